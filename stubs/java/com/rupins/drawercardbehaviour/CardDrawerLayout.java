package com.rupins.drawercardbehaviour;

import android.content.Context;
import android.graphics.Outline;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Stand-in for the card drawer library: while a drawer is open, the main content moves aside as a
 * card, scaled (a), raised (b) and with rounded corners (c), as set for that drawer's gravity.
 */
public class CardDrawerLayout extends DrawerLayout {

    private final SparseArray<float[]> settings = new SparseArray<>();

    public CardDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(int gravity, float scale) {
        settings(gravity)[0] = scale;
    }

    public void b(int gravity, float elevation) {
        settings(gravity)[1] = elevation;
    }

    public void c(int gravity, float radius) {
        settings(gravity)[2] = radius;
    }

    private float[] settings(int gravity) {
        if (settings.get(gravity) == null) {
            settings.put(gravity, new float[]{1F, 0F, 0F});
        }
        return settings.get(gravity);
    }

    @Override
    protected void onDrawerChanged(int gravity, boolean open) {
        // The card look switches all at once when the drawer opens or closes, unlike the library,
        // which moves and scales the content along with the drawer's slide.
        final float[] card = open ? settings(gravity) : new float[]{1F, 0F, 0F};
        View drawer = drawer(gravity);
        View content = getChildAt(0) == drawer ? getChildAt(1) : getChildAt(0);
        content.setTranslationX(open ? drawer.getLayoutParams().width : 0);
        content.setScaleX(card[0]);
        content.setScaleY(card[0]);
        content.setElevation(card[1]);
        content.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), card[2]);
            }
        });
        content.setClipToOutline(open);
    }
}
