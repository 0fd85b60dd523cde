/*
 * Drives MainActivity under Robolectric through its toolbar, home list, navigation drawer and back
 * button. It checks titles, which fragment is shown under the tag Fragment, dialogs, toasts and
 * started intents. Each test gets a freshly set-up activity with the main looper idled. Helpers
 * open the drawer by its content description, click rows and register intent handlers so the store
 * links can resolve.
 */
package com.obrolor.videostatus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume; the idle afterwards runs
        // work the activity posted to the main looper.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each caller passes a view whose first child holds the rows, so the rows come from that child
     * rather than from the view itself.
     */
    static ViewGroup rows(View recyclerView) {
        return (ViewGroup) ((ViewGroup) recyclerView).getChildAt(0);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    Fragment shown() {
        return activity.getFragmentManager().findFragmentByTag("Fragment");
    }

    boolean drawerOpen() {
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).g(GravityCompat.START);
    }

    void openDrawer() {
        ArrayList<View> button = new ArrayList<>();
        // The toggle button is found by its content description, the navigation_drawer_open
        // string, so the test clicks it as a user would.
        activity.toolbar.findViewsWithText(button, activity.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        button.get(0).performClick();
        assertTrue(drawerOpen());
    }

    void pickFromDrawer(int row) {
        openDrawer();
        // Clicking a row leaves work on the main looper, so the idle is needed before checking the
        // result.
        rows(activity.findViewById(R.id.nav_view)).getChildAt(row).performClick();
        idle();
    }

    void assertCategoryShown(String title, String playlist) {
        assertEquals(title, activity.toolbar.getTitle().toString());
        assertEquals(playlist, ((VideoListFragment) shown()).getArguments().getString("playlist"));
        assertFalse(drawerOpen());
    }

    /**
     * With checkActivities on, starting an intent that no activity resolves fails instead of being
     * recorded; this registers a resolver for exactly this ACTION_VIEW url.
     */
    void handled(String url) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void startShowsTitleCategoriesDrawerBannerAndAsksForStorage() {
        assertEquals("Video Status", activity.toolbar.getTitle().toString());
        ViewGroup home = rows(((HomeFragment) shown()).getView());
        assertEquals(11, home.getChildCount());
        assertEquals("Good Morning", text(home.getChildAt(0), R.id.tv_name));
        assertNotNull(((ImageView) home.getChildAt(0).findViewById(R.id.img_item)).getDrawable());

        assertFalse(drawerOpen());
        ViewGroup menu = rows(activity.findViewById(R.id.nav_view));
        // The drawer is expected to have 17 rows with Share last at index 16. Rows 0, 1 and 11
        // open categories in the drawer test, while rows 12, 14, 15 and 16 are covered by the
        // later tests.
        assertEquals(17, menu.getChildCount());
        assertEquals("Share", ((TextView) menu.getChildAt(16)).getText());

        assertEquals(View.GONE, activity.findViewById(R.id.rl_adview).getVisibility());
        assertEquals("3", ShadowLog.getLogsForTag("error").get(0).msg);
        // The fifth Ads log entry, at index 4, is expected to read banner destroyed once the
        // lifecycle reaches destroy.
        controller.pause().resume().pause().stop().destroy();
        assertEquals("banner destroyed", ShadowLog.getLogsForTag("Ads").get(4).msg.trim());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void homePickOpensCategoryAndBackReturnsHome() {
        rows(shown().getView()).getChildAt(0).performClick();
        idle();
        assertCategoryShown("Good Morning", "goodmorning");

        // Back from a category returns to HomeFragment and restores the app title rather than
        // offering the rating dialog.
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof HomeFragment);
        assertEquals("Video Status", activity.toolbar.getTitle().toString());
    }

    @Test
    public void drawerCategoriesFollowTheIndexRule() {
        // Drawer row 0 opens Jesus, while drawer row 1 opens what home row 0 opens, Good Morning.
        pickFromDrawer(0);
        assertCategoryShown("Jesus", "jesus");
        Fragment jesus = shown();
        pickFromDrawer(0);
        // Picking the category already shown keeps the same fragment instance and still closes the
        // drawer.
        assertSame(jesus, shown());
        assertFalse(drawerOpen());

        pickFromDrawer(1);
        assertCategoryShown("Good Morning", "goodmorning");
        pickFromDrawer(11);
        assertCategoryShown("Hanuman", "hanuman");
        Fragment hanuman = shown();
        pickFromDrawer(11);
        assertSame(hanuman, shown());
    }

    @Test
    public void storyWarnsOnlyWhenOffline() {
        pickFromDrawer(12);
        assertNull(getLatestAlertDialog());

        // A null active network makes Utils.isNetworkAvailable return false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pickFromDrawer(12);
        assertEquals("No Internet Connection", shadowOf(getLatestAlertDialog()).getTitle().toString());
        assertFalse(drawerOpen());
    }

    @Test
    public void moreAppsRateAndShareLeaveTheApp() {
        pickFromDrawer(14);
        assertTrue(nextStarted().contains("/store/apps/developer?id="));

        // With no resolver registered, the rate entry cannot start its market intent and is
        // expected to show a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pickFromDrawer(15);
        assertEquals("Google play store not found", ShadowToast.getTextOfLatestToast());
        handled("market://details?id=com.obrolor.videostatus");
        pickFromDrawer(15);
        assertEquals("market://details?id=com.obrolor.videostatus", nextStarted());

        // Checking is turned off so the share chooser starts without a registered handler; the
        // send intent is read from the chooser's EXTRA_INTENT.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        pickFromDrawer(16);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.obrolor.videostatus"));
    }

    @Test
    public void backClosesDrawerThenOffersRatingThatOpensTheStoreOrItsPageOrFinishes() {
        openDrawer();
        // With the drawer open, back only closes it and shows no dialog.
        activity.onBackPressed();
        assertFalse(drawerOpen());
        assertNull(getLatestAlertDialog());

        // Only the https store page resolves here, so the positive button is expected to open it;
        // once the market url also resolves, the market one is expected instead.
        handled("https://play.google.com/store/apps/details?id=com.obrolor.videostatus");
        activity.onBackPressed();
        assertEquals("Rate This App", shadowOf(getLatestAlertDialog()).getTitle().toString());
        getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(nextStarted().startsWith("https://"));
        handled("market://details?id=com.obrolor.videostatus");
        activity.onBackPressed();
        getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(nextStarted().startsWith("market://"));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The negative button is expected to finish the activity, unlike the positive one.
        getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
