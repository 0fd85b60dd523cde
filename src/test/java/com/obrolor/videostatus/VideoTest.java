/*
 * Runs MainActivity and VideoPlayActivity against a local catalogue server that serves
 * stubs/videos, from playlist loading through playback, downloading and sharing. Each test starts
 * the server on a free port and stores that address as the api_url setting before the activity
 * starts, so VideoListFragment's requests reach it. Background tasks are awaited with waitFor,
 * which polls while idling the main looper so their onPostExecute runs.
 */
package com.obrolor.videostatus;

import static com.obrolor.videostatus.MainActivityTest.idle;
import static com.obrolor.videostatus.MainActivityTest.rows;
import static com.obrolor.videostatus.MainActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import catalogue.CatalogueServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    HttpServer server;
    MainActivity main;
    MediaPlayer mediaPlayer;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the trailing slash in the stored url is
        // needed because VideoListFragment appends the playlist name directly.
        server = CatalogueServer.start(0, new File("stubs/videos"));
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("api_url", "http://localhost:" + server.getAddress().getPort() + "/").commit();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each data source reports 1000 ms and no preparation delay; the create listener keeps the
        // most recent MediaPlayer for the playback checks.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayer = player);
        main = Robolectric.setupActivity(MainActivity.class);
        idle();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Waits for a background task, running what it posts to the main looper. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds; the final assert fails the test if the
        // condition never became true.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    ViewGroup openCategory(int homeRow) throws InterruptedException {
        rows(main.getFragmentManager().findFragmentByTag("Fragment").getView()).getChildAt(homeRow).performClick();
        idle();
        ViewGroup rows = rows(main.findViewById(R.id.rv_videos));
        // Waits until rows appear or the playlist task logs a failure under VideoListFragment; the
        // log persists within a test, so after one logged failure later calls return at once.
        waitFor(() -> rows.getChildCount() > 0 || !ShadowLog.getLogsForTag("VideoListFragment").isEmpty());
        return rows;
    }

    ActivityController<VideoPlayActivity> openPlayer(int position) throws InterruptedException {
        openCategory(0).getChildAt(position).performClick();
        // The player is built from the intent MainActivity started, so it receives the same
        // extras, such as position.
        return Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    void assertPlaying(VideoPlayActivity player, int position, String title) {
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mediaPlayer).getState());
        assertEquals(DataSource.toDataSource(player, Uri.parse(VideoListFragment.videos.get(position).getUrl())),
                shadowOf(mediaPlayer).getDataSource());
        assertEquals(title, player.titleView.getText().toString());
        assertEquals(View.GONE, player.findViewById(R.id.rl_video_pb).getVisibility());
        ViewGroup rows = rows(player.findViewById(R.id.recyclerView));
        // Relies on a two-video playlist: 1 - position is the other row, and the playing row's
        // background must differ from it, so position 1 compares rows 1 and 0.
        assertNotEquals(((ColorDrawable) rows.getChildAt(position).getBackground()).getColor(),
                ((ColorDrawable) rows.getChildAt(1 - position).getBackground()).getColor());
    }

    static File saved(String title) {
        return new File(Environment.getExternalStorageDirectory(), "Video Status/" + title + ".mp4");
    }

    static ConfirmDialog confirmDialog() throws InterruptedException {
        waitFor(() -> getLatestDialog() instanceof ConfirmDialog && getLatestDialog().isShowing());
        return (ConfirmDialog) getLatestDialog();
    }

    @Test
    public void videoListLoadsThePlaylistAndATapOpensThePlayer() throws Exception {
        ViewGroup rows = openCategory(0);
        // Home row 0's playlist is expected to hold Coffee then Sunrise, and every row carries the
        // Good Morning label passed in as the category title.
        assertEquals(2, rows.getChildCount());
        assertEquals("Coffee", text(rows.getChildAt(0), R.id.tv_name));
        assertEquals("Sunrise", text(rows.getChildAt(1), R.id.tv_name));
        assertEquals("Good Morning", text(rows.getChildAt(1), R.id.tv_category));
        rows.getChildAt(1).performClick();
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void videoListStaysEmptyForAnUnknownPlaylistAndWarnsOffline() throws Exception {
        // Home row 3's playlist is expected to fail, leaving no rows and no alert, since only the
        // offline path shows one.
        assertEquals(0, openCategory(3).getChildCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.onBackPressed();
        idle();
        // Offline, no task starts; openCategory still returns because the failure logged for row 3
        // above already satisfies its wait.
        openCategory(0);
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(VideoListFragment.videos.isEmpty());
    }

    @Test
    public void playerPlaysThePickSwitchesVideosAndPausesWithTheBanner() throws Exception {
        ActivityController<VideoPlayActivity> controller = openPlayer(1);
        VideoPlayActivity player = controller.get();
        assertPlaying(player, 1, "Sunrise");
        rows(player.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Checked before assertPlaying idles, so the progress view is seen while the new video
        // prepares.
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_video_pb).getVisibility());
        assertPlaying(player, 0, "Coffee");
        assertEquals(View.GONE, player.findViewById(R.id.rl_adview).getVisibility());

        // Clearing the log makes the Ads indexes count from this pause: paused at 0, resumed at 1,
        // and destroyed expected at index 3.
        ShadowLog.clear();
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(mediaPlayer).getState());
        controller.resume();
        player.findViewById(R.id.img_back).performClick();
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
        List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag("Ads");
        assertEquals("banner paused", ads.get(0).msg.trim());
        assertEquals("banner resumed", ads.get(1).msg.trim());
        assertEquals("banner destroyed", ads.get(3).msg.trim());
    }

    @Test
    public void downloadSavesRegistersAndOffersToShare() throws Exception {
        VideoPlayActivity player = openPlayer(1).get();
        player.findViewById(R.id.img_download).performClick();
        ConfirmDialog confirm = confirmDialog();
        // The saved file must be byte-identical to the stub the server serves for Sunrise.
        assertArrayEquals(Files.readAllBytes(new File("stubs/videos/goodmorning/Sunrise.mp4").toPath()),
                Files.readAllBytes(saved("Sunrise").toPath()));
        assertEquals("Video Saved In Video Status Folder", ShadowToast.getTextOfLatestToast());
        // The first insert into the content resolver is expected to record the saved path in the
        // _data column.
        assertEquals(saved("Sunrise").getPath(), shadowOf(player.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString("_data"));

        confirm.okButton.performClick();
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());
        // The share chooser wraps a video/mp4 send whose stream is the saved file's file uri.
        assertEquals(Uri.fromFile(saved("Sunrise")), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareKeepsAFileAlreadyThereAndDropsAFailedDownload() throws Exception {
        VideoPlayActivity player = openPlayer(0).get();
        saved("Coffee").getParentFile().mkdirs();
        // A file already at the target path is kept as is: sharing is expected to show the dialog
        // without downloading, showing a toast or starting anything.
        Files.write(saved("Coffee").toPath(), new byte[]{1, 2, 3});
        player.findViewById(R.id.img_share).performClick();
        confirmDialog().cancelButton.performClick();
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved("Coffee").toPath()));
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(player).getNextStartedActivity());

        // Declares 9 bytes but writes only 3 before closing, so every download from /cut ends
        // short.
        server.createContext("/cut", x -> {
            x.sendResponseHeaders(200, 9);
            x.getResponseBody().write(new byte[3]);
            x.close();
        });
        String cut = "http://localhost:" + server.getAddress().getPort() + "/cut";
        // The first title has a parent-directory step; the checks below expect no Escape.mp4 one
        // level above the Video Status folder and no partial Cut file.
        for (VideoItem video : new VideoItem[]{new VideoItem("../Escape", cut), new VideoItem("Cut", cut)}) {
            // Reset so the wait sees this round's toast, not the previous one.
            ShadowToast.reset();
            // The player was opened at position 0, so replacing entry 0 of the shared list changes
            // what its share button acts on without reopening it.
            VideoListFragment.videos.set(0, video);
            player.findViewById(R.id.img_share).performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
            assertFalse(getLatestDialog().isShowing());
        }
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Escape.mp4").exists());
        assertFalse(saved("Cut").exists());
    }
}
