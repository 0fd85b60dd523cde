/*
 * Plays one entry of the static VideoListFragment.videos list, chosen by the intent's "position",
 * and lists every entry below the player so the user can switch videos. currentPosition tracks the
 * shown entry and is read by the download and share buttons. Both buttons run DownloadTask, which
 * saves the file to an app-named folder on external storage and registers it with MediaStore. It
 * then offers sharing through ConfirmDialog. Downloading and sharing go through
 * AdManager.runWithAd first; the share button skips it for the download step.
 */
package com.obrolor.videostatus;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Video.Media;
import android.provider.MediaStore.Video.VideoColumns;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.obrolor.videostatus.MyAppData.AdManager;
import com.obrolor.videostatus.MyAppData.AdRequestFactory;
import com.obrolor.videostatus.MyAppData.PrefsUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class VideoPlayActivity extends AppCompatActivity {

    AdView adView;
    AdView bannerAdView;
    RelativeLayout adContainer;
    AdRequest adRequest;

    BetterVideoPlayer videoPlayer;
    TextView titleView;
    RecyclerView videoList;
    /**
     * Starts at startPosition and changes on each list click. The download and share actions read
     * it when they run, not when the button was pressed.
     */
    int currentPosition;
    int startPosition;
    RelativeLayout loadingView;
    /**
     * Stays false for the video opened from the intent, so callback c shows the loading view only
     * after the user has picked a video from the list.
     */
    boolean userSelected = false;
    SubCategoryAdapter.OnItemClickListener adapterListener;
    SubCategoryAdapter adapter;

    String category = "";
    String videoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        adContainer = findViewById(R.id.rl_adview);
        setupAds();
        // A missing extra gives 0. VideoListFragment.videos must be non-null and hold an entry at
        // this index, or the later get calls throw.
        startPosition = getIntent().getIntExtra("position", 0);
        category = getIntent().getStringExtra("cat");
        videoName = getIntent().getStringExtra("name");
        currentPosition = startPosition;

        loadingView = findViewById(R.id.rl_video_pb);
        titleView = findViewById(R.id.tv_currentplay);

        videoList = findViewById(R.id.recyclerView);


        videoList.setHasFixedSize(true);
        videoList.setLayoutManager(new LinearLayoutManager(this));

        // A TextView only scrolls its marquee while selected. The callbacks below clear this state
        // in d and set it again in e.
        titleView.setSelected(true);

        videoPlayer = findViewById(R.id.bvp);
        videoPlayer.setLoadingStyle(3);

        videoPlayer.setCallback(new com.halilibo.bettervideoplayer.a_2() {
            @Override
            public void a(BetterVideoPlayer player) {
            }

            @Override
            public void b(BetterVideoPlayer player) {
            }

            // Shows the loading overlay only once userSelected is set; for the first video it
            // stays hidden.
            @Override
            public void c(BetterVideoPlayer player) {
                if (userSelected) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }

            // Hides the loading overlay and stops the title marquee.
            @Override
            public void d(BetterVideoPlayer player) {
                loadingView.setVisibility(View.GONE);
                titleView.setSelected(false);
            }

            @Override
            public void a(int position) {
            }

            @Override
            public void a(BetterVideoPlayer player, Exception e) {
            }

            @Override
            public void e(BetterVideoPlayer player) {
                titleView.setSelected(true);
            }

            @Override
            public void a(BetterVideoPlayer player, boolean isFullscreen) {
            }
        });

        adapterListener = new SubCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Records the pick so callback c shows the loading view. It moves currentPosition,
                // switches the player's source to the clicked entry's URL and turns autoplay on.
                userSelected = true;
                currentPosition = position;
                videoPlayer.j();
                videoPlayer.setSource(Uri.parse(VideoListFragment.videos.get(position).getUrl()));
                videoPlayer.h();
                videoPlayer.a();
                videoPlayer.setAutoPlay(true);

                titleView.setText(VideoListFragment.videos.get(position).getTitle());

                // Marks only the clicked entry as selected, then refreshes the whole adapter so
                // its highlight moves.
                for (int i = 0; i < VideoListFragment.videos.size(); i++) {
                    VideoListFragment.videos.get(i).setSelected(position == i);
                }
                adapter.notifyDataSetChanged();
            }
        };

        // Marks only the starting entry as selected before the adapter is built, so the first
        // drawn list already highlights it.
        for (int i = 0; i < VideoListFragment.videos.size(); i++) {
            VideoListFragment.videos.get(i).setSelected(startPosition == i);
        }

        adapter = new SubCategoryAdapter(this, VideoListFragment.videos, adapterListener, category);

        videoList.setAdapter(adapter);

        // The first video is set up without the j, h and a calls that onItemClick makes when
        // switching.
        videoPlayer.setSource(Uri.parse(VideoListFragment.videos.get(startPosition).getUrl()));
        titleView.setText(VideoListFragment.videos.get(startPosition).getTitle());
        videoPlayer.setAutoPlay(true);


        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.img_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only in onProceed. The position is read at that moment.
                AdManager.getInstance().runWithAd(new AdManager.AdCallback() {
                    @Override
                    public void onProceed() {
                        new DownloadTask().execute(VideoListFragment.videos.get(currentPosition).getUrl(), VideoListFragment.videos.get(currentPosition).getTitle());
                    }
                }, VideoPlayActivity.this);
            }
        });

        findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs the same DownloadTask without an ad first. Sharing is offered from the
                // dialog that follows the download.
                new DownloadTask().execute(VideoListFragment.videos.get(currentPosition).getUrl(), VideoListFragment.videos.get(currentPosition).getTitle());
            }
        });

    }

    @Override
    public void onPause() {
        // videoPlayer.i() runs before super.onPause, and the banner is paused after it.
        videoPlayer.i();
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }


    @Override
    public void onDestroy() {

        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setupAds() {
        MobileAds.initialize(this, PrefsUtils.getString(this, "M_id", ""));
        String id = PrefsUtils.getString(this, "B_id", "");
        adRequest = AdRequestFactory.getInstance().buildRequest();
        // Create an ad
        bannerAdView = new AdView(this);
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.setAdUnitId(id);
        bannerAdView.loadAd(adRequest);
        adContainer.addView(bannerAdView);
        bannerAdView.setAdListener(new AdListener() {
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
     * Downloads data[0] to "data[1].mp4" in an external-storage folder named after the app, with a
     * horizontal percentage dialog. The outcome reaches onPostExecute through the videoFile and
     * alreadyExists fields, and the returned string is always null. videoFile is null after any
     * failure.
     */
    class DownloadTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        /**
         * Set true only when the target file already existed, in which case nothing is written.
         */
        boolean alreadyExists = false;
        File videoFile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(VideoPlayActivity.this);
            progressDialog.setMessage("Downloading...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(true);

            // Show ProgressBar

            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... data) {
            try {
                URL url = new URL(data[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();

                // download the file
                InputStream inputStream = new BufferedInputStream(connection.getInputStream(), 8192);
                // mkdirs has no effect when the folder already exists. A failure to create it
                // surfaces later as an exception when the file is opened.
                File dir = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator);
                dir.mkdirs();
                File candidate = new File(dir, data[1] + ".mp4");
                // The canonical target must stay inside the folder. A title such as "../x"
                // resolves outside it and raises an IOException before anything is written.
                if (!candidate.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    inputStream.close();
                    throw new IOException("Invalid file name: " + data[1]);
                }
                videoFile = candidate;
                alreadyExists = false;
                // An existing file of the same name is reused without downloading. The stream is
                // closed unread.
                if (!videoFile.exists()) {

                    OutputStream outputStream = new FileOutputStream(videoFile);
                    try {
                        byte dataBuffer[] = new byte[1024];
                        long total = 0;
                        int count;
                        while ((count = inputStream.read(dataBuffer)) != -1) {
                            total += count;
                            // publishing the progress....
                            if (fileLength > 0) publishProgress("" + (int) ((total * 100) / fileLength));
                            outputStream.write(dataBuffer, 0, count);
                        }
                        // A length of -1, meaning unknown, skips this check. With a known length,
                        // a short or long stream fails the download.
                        if (fileLength >= 0 && total != fileLength) throw new IOException("Incomplete download");

                        outputStream.flush();
                    } finally {
                        outputStream.close();
                        inputStream.close();
                    }
                } else {
                    alreadyExists = true;
                    inputStream.close();
                }
            } catch (Exception e) {
                // Any exception, including the path check, lands here. It clears videoFile, and
                // onPostExecute reads that as a failure.
                Log.e("Error: ", e.getMessage());
                // A partial file is removed so that a later download does not take it as saved.
                if (videoFile != null && !alreadyExists) videoFile.delete();
                videoFile = null;
            }

            return null;
        }

        /**
         * Runs with the percentage strings sent by publishProgress, always whole numbers from 0 to
         * 100.
         */
        protected void onProgressUpdate(String... progress) {
            // Set progress percentage
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            try {
                progressDialog.dismiss();
                // A null videoFile means doInBackground failed. Only a toast is shown and no share
                // dialog follows.
                if (videoFile == null) {
                    Toast.makeText(VideoPlayActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The toast and the media entry are skipped when the file already existed, but the
                // share dialog still follows.
                if (!alreadyExists) {
                    // Registers the new file in MediaStore by path and MIME type so other apps can
                    // find it.
                    Toast.makeText(VideoPlayActivity.this, "Video Saved In " + getString(R.string.app_name) + " Folder", Toast.LENGTH_SHORT).show();
                    ContentValues values = new ContentValues();
                    values.put(VideoColumns.DATA, videoFile.getAbsolutePath());
                    values.put(VideoColumns.MIME_TYPE, "video/mp4");
                    getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
                }

                // Choice 1, ok, shares the file as video/mp4 through a chooser after AdManager
                // calls onProceed. Choice 0, cancel, does nothing.
                new ConfirmDialog(VideoPlayActivity.this, new ConfirmDialog.ChoiceListener() {
                    @Override
                    public void onChoice(int choice) {
                        switch (choice) {

                            case 1: {
                                AdManager.getInstance().runWithAd(new AdManager.AdCallback() {
                                    @Override
                                    public void onProceed() {
                                        Intent share = new Intent(Intent.ACTION_SEND);
                                        Uri uri = Uri.fromFile(videoFile);
                                        share.setType("video/mp4");
                                        share.putExtra(Intent.EXTRA_STREAM, uri);
                                        startActivity(Intent.createChooser(share, "Share Video"));


                                    }
                                }, VideoPlayActivity.this);

                                break;
                            }

                            default:
                                break;
                        }

                    }
                }).show();

            } catch (Exception e) {
                // Any exception from dismissing the dialog, inserting into MediaStore or showing
                // ConfirmDialog is only printed, so no share dialog appears.
                e.printStackTrace();
            }
        }
    }
}
