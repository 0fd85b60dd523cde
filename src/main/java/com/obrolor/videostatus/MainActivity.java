/*
 * The app's main screen: a toolbar, a card-style navigation drawer, a banner ad and a container,
 * mainfrm, that holds either the home fragment or a category's video list. Drawer items open
 * categories, the store, a share chooser, or a no-internet notice. Opening a category or the
 * player goes through AdManager.runWithAd, and the real work runs in onProceed. Each fragment is
 * placed under the tag "Fragment", which onBackPressed uses to tell whether home is showing.
 * Drawer items 2 to 12 are mapped to entries of getCategories through categoryIndex.
 */
package com.obrolor.videostatus;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.obrolor.videostatus.MyAppData.AdManager;
import com.obrolor.videostatus.MyAppData.AdRequestFactory;
import com.obrolor.videostatus.MyAppData.PrefsUtils;
import com.rupins.drawercardbehaviour.CardDrawerLayout;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Only meaningful inside onBackPressed, which recomputes it from the current fragment before
     * reading it.
     */
    boolean isHomeShown = false;
    AdView adView;
    RelativeLayout adContainer;
    AdRequest adRequest;
    Toolbar toolbar;
    /**
     * Holds the drawer item number from 1 to 11 until reopenCategory decrements it to a list
     * index.
     */
    int categoryIndex = 0;
    Context appContext;
    private CardDrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The activity itself, used as the Context for intents, toasts and dialogs.
        appContext = this;
        setupViews();
    }

    public void setupViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must be looked up before setupAds, which adds the AdView to this container and changes
        // its visibility.
        adContainer = findViewById(R.id.rl_adview);
        setupAds();
        drawerLayout = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawerLayout.a(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Card effect settings for the start drawer
        drawerLayout.a(Gravity.START, 0.9F);
        drawerLayout.c(Gravity.START, 35F);
        drawerLayout.b(Gravity.START, 20F);


        // Both storage permissions are requested with code 101 only when Utils.hasPermissions
        // reports any as missing. The home fragment is shown right away, without waiting for the
        // answer.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!Utils.hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 101);
        }

        showHomeFragment();
    }

    @Override
    public void onBackPressed() {

        // When drawerLayout.g(START) is true, back only calls f(START). Otherwise it works on the
        // fragment tagged "Fragment". super.onBackPressed is never called, so back never falls
        // through to the default handling.
        if (drawerLayout.g(GravityCompat.START)) {
            drawerLayout.f(GravityCompat.START);
        } else {
            Fragment fragment = getFragmentManager().findFragmentByTag("Fragment");
            isHomeShown = fragment instanceof HomeFragment;
            // Any non-home fragment, including a VideoListFragment or no fragment at all, is
            // replaced by a new home fragment, and the title is reset to the app name.
            if (!isHomeShown) {
                toolbar.setTitle(getString(R.string.app_name));
                showHomeFragment();
            } else {

                // On the home screen, back shows a rating prompt instead of leaving. Only "No,
                // thanks" finishes the activity.
                android.support.v7.app.d.a_2 builder = new android.support.v7.app.d.a_2(MainActivity.this);

                builder.a(R.mipmap.icon);
                builder.a("Rate This App");
                builder.b("If You Enjoy Using This App !");
                builder.a("Rate Now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        String appPackageName = getPackageName();
                        // Tries the market: scheme first. If no app handles it, the same package
                        // page opens as an https URL.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                });
                builder.b("No, thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
                builder.c();


            }

        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        switch (item.getItemId()) {


            // Item 1 is handled on its own because its "jesus" playlist and ff image are not in
            // getCategories. If its title is already shown, the drawer call is made instead of
            // reopening it.
            case R.id._1: {
                if (toolbar.getTitle().equals(getString(R.string._1))) {
                    drawerLayout.f(GravityCompat.START);
                } else {
                    openCategory(getString(R.string._1), "jesus", R.mipmap.ff);
                }
                break;
            }
            case R.id._2: {
                // Each of items 2 to 12 stores its item number, and reopenCategory turns it into a
                // list index. For example, item _5 stores 4, which becomes index 3, the
                // R.string._5 "ganesh" entry.
                categoryIndex = 1;
                reopenCategory();
                break;
            }
            case R.id._3: {
                categoryIndex = 2;
                reopenCategory();
                break;
            }
            case R.id._4: {
                categoryIndex = 3;
                reopenCategory();
                break;
            }
            case R.id._5: {
                categoryIndex = 4;
                reopenCategory();
                break;
            }

            case R.id._6: {
                categoryIndex = 5;
                reopenCategory();
                break;
            }

            case R.id._7: {
                categoryIndex = 6;
                reopenCategory();
                break;
            }

            case R.id._8: {
                categoryIndex = 7;
                reopenCategory();
                break;
            }

            case R.id._9: {
                categoryIndex = 8;
                reopenCategory();
                break;
            }

            case R.id._10: {
                categoryIndex = 9;
                reopenCategory();
                break;
            }

            case R.id._11: {
                categoryIndex = 10;
                reopenCategory();
                break;
            }
            case R.id._12: {
                categoryIndex = 11;
                reopenCategory();
                break;
            }

            // Only checks connectivity and shows the no-internet dialog when offline. When online
            // this item does nothing else.
            case R.id.nav_story:


                if (!Utils.isNetworkAvailable(appContext)) {
                    Utils.showNoInternetDialog(appContext);
                }

                break;
            case R.id.nav_character:

                if (!Utils.isNetworkAvailable(appContext)) {
                    Utils.showNoInternetDialog(appContext);
                }
                break;

            case R.id.nav_more:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps")));
                }
                break;
            case R.id.nav_rate:

                // Opens the store listing for this package through the market: scheme. If no app
                // can handle it, a toast is shown instead.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appContext.getPackageName()));
                try {
                    appContext.startActivity(rateIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(appContext, "Google play store not found", Toast.LENGTH_SHORT).show();


                }
                break;

            // Shares a plain-text message with the app's store link through a system chooser.
            case R.id.nav_share:

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                String body = "Watch Category Wise Video Status using this app.\n\nTry now - https://play.google.com/store/apps/details?id=" + appContext.getPackageName();

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Watch Video with this app");
                sendIntent.putExtra(Intent.EXTRA_TEXT, body);
                appContext.startActivity(Intent.createChooser(sendIntent, "Share via"));
                break;

        }

        // Runs for every item, so item 1 with its title already shown gets f(START) twice.
        drawerLayout.f(GravityCompat.START);
        return true;
    }

    /**
     * The fragment change runs only in onProceed, when AdManager lets it through. The video list
     * gets its playlist name, image id and title as arguments.
     */
    public void openCategory(final String title, final String playlist, final int imageResId) {
        AdManager.getInstance().runWithAd(new AdManager.AdCallback() {
            @Override
            public void onProceed() {
                toolbar.setTitle(title);
                Bundle bundle = new Bundle();
                bundle.putString("playlist", playlist);
                bundle.putInt("img", imageResId);
                bundle.putString("title", title);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                VideoListFragment videoListFragment = new VideoListFragment();
                videoListFragment.setArguments(bundle);
                // Uses the same "Fragment" tag as showHomeFragment so onBackPressed can find
                // either fragment. Unlike the home fragment, this transaction is added to the back
                // stack.
                transaction.replace(R.id.mainfrm, videoListFragment, "Fragment");
                transaction.addToBackStack(null);
                // commitAllowingStateLoss does not throw if the activity state has already been
                // saved.
                transaction.commitAllowingStateLoss();
            }
        }, this);

    }

    /**
     * Starts VideoPlayActivity only after AdManager calls onProceed. It passes just "position", so
     * the "cat" and "name" extras read there are absent and come back as null.
     */
    public void openVideoPlayer(final int position) {
        AdManager.getInstance().runWithAd(new AdManager.AdCallback() {
            @Override
            public void onProceed() {
                Intent intent = new Intent(appContext, VideoPlayActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        }, this);
    }

    /**
     * Replaces rather than adds, so mainfrm holds one fragment. It is not put on the back stack.
     */
    public void showHomeFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.mainfrm, new HomeFragment(), "Fragment");
        transaction.commitAllowingStateLoss();
    }


    /**
     * Builds a new list on each call. The order fixes the mapping from drawer items _2 to _12 to
     * indexes 0 to 10.
     */
    public ArrayList<VideoItem> getCategories() {
        ArrayList<VideoItem> items = new ArrayList<>();
        items.add(new VideoItem(getString(R.string._2), R.mipmap.aa, "goodmorning"));
        items.add(new VideoItem(getString(R.string._3), R.mipmap.cc, "goodnight"));
        items.add(new VideoItem(getString(R.string._4), R.mipmap.dd, "female"));
        items.add(new VideoItem(getString(R.string._5), R.mipmap.ee, "ganesh"));
        items.add(new VideoItem(getString(R.string._6), R.mipmap.bb, "birthday"));
        items.add(new VideoItem(getString(R.string._7), R.mipmap.gg, "ram"));
        items.add(new VideoItem(getString(R.string._8), R.mipmap.hh, "swaminarayan"));
        items.add(new VideoItem(getString(R.string._9), R.mipmap.ii, "mataji"));
        items.add(new VideoItem(getString(R.string._10), R.mipmap.jj, "krishna"));
        items.add(new VideoItem(getString(R.string._11), R.mipmap.kk, "mahadev"));
        items.add(new VideoItem(getString(R.string._12), R.mipmap.ll, "hanuman"));
        return items;
    }

    /**
     * Decrements categoryIndex from the drawer item number to a list index. Each drawer case sets
     * the value again before calling, so the decrement does not add up across calls. If the
     * toolbar already shows that category's title, the drawer call is made instead of reopening.
     */
    public void reopenCategory() {
        categoryIndex--;
        if (toolbar.getTitle().equals(getCategories().get(categoryIndex).getCategory())) {
            drawerLayout.f(GravityCompat.START);
        } else {
            openCategory(getCategories().get(categoryIndex).getCategory(), getCategories().get(categoryIndex).getPlaylist(), getCategories().get(categoryIndex).getImageResId());
        }
    }


    /**
     * Reads the ad ids from PrefsUtils under "M_id" and "B_id", with empty defaults. It builds a
     * request through AdRequestFactory and loads a banner into adContainer. The container is
     * hidden on a load failure, with the error code logged, and shown once an ad loads.
     */
    public void setupAds() {
        MobileAds.initialize(this, PrefsUtils.getString(this, "M_id", ""));
        String id = PrefsUtils.getString(this, "B_id", "");
        adRequest = AdRequestFactory.getInstance().buildRequest();
        // Create an ad
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(id);
        adView.loadAd(adRequest);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adContainer.setVisibility(View.GONE);
                Log.e("error", errorCode + "");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * The pause, resume and destroy handlers forward to the banner. The null check covers the
     * period before setupAds has created it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

}
