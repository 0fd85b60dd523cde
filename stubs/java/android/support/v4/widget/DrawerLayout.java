package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's DrawerLayout (short method names as the app calls them):
 * the child laid out with a layout_gravity is a drawer (hidden in the layout), shown over the content
 * while open.
 */
public class DrawerLayout extends FrameLayout {

    private final List<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a drawer listener. */
    public void a(DrawerListener listener) {
        listeners.add(listener);
    }

    /** Opens the drawer of this gravity. */
    public void e(int gravity) {
        setOpen(gravity, true);
    }

    /** Closes the drawer of this gravity. */
    public void f(int gravity) {
        setOpen(gravity, false);
    }

    /** Tells whether the drawer of this gravity is open. */
    public boolean g(int gravity) {
        View drawer = drawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    protected View drawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity == gravity) {
                return getChildAt(i);
            }
        }
        return null;
    }

    protected void onDrawerChanged(int gravity, boolean open) {
    }

    private void setOpen(int gravity, boolean open) {
        View drawer = drawer(gravity);
        // A gravity with no drawer is ignored here, whereas the real DrawerLayout throws; the
        // drawer also shows or hides without sliding.
        if (drawer == null || g(gravity) == open) {
            return;
        }
        drawer.setVisibility(open ? VISIBLE : GONE);
        onDrawerChanged(gravity, open);
        for (DrawerListener listener : listeners) {
            if (open) {
                listener.onDrawerOpened(drawer);
            } else {
                listener.onDrawerClosed(drawer);
            }
        }
    }

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
