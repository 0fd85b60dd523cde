package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.halilibo.bettervideoplayer.a.b_2;

/**
 * Stand-in for the video player library's view: plays through the platform MediaPlayer and
 * reports its events to the callback. It shows a dark surface with a time label as its controls;
 * it draws no video frames.
 */
public class BetterVideoPlayer extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private final TextView controls;
    private MediaPlayer player;
    private a_2 callback = new com.halilibo.bettervideoplayer.a.a_2();
    private boolean autoPlay;

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        controls = new TextView(context);
        controls.setTextColor(Color.WHITE);
        addView(controls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public void setCallback(a_2 callback) {
        this.callback = callback;
    }

    /** Kept for the loading indicator's style; this stand-in has one plain style. */
    public void setLoadingStyle(int style) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSource(Uri source) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            // No buffering listener is set, so the buffering callback is never called, unlike the
            // library, which forwards the player's buffering updates.
            player.setOnErrorListener(this);
        }
        try {
            player.setDataSource(getContext(), source);
            callback.c(this);
            player.prepareAsync();
        } catch (Exception e) {
            callback.a(this, e);
        }
    }

    public void i() {
        if (player != null && player.isPlaying()) {
            player.pause();
            callback.b(this);
        }
    }

    public void j() {
        if (player != null) {
            player.reset();
        }
    }

    public void h() {
        controls.setVisibility(INVISIBLE);
    }

    public void a() {
        controls.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The label is set once on prepare and never advances, unlike the library's controls,
        // which follow the playing position.
        controls.setText(b_2.a(0, false) + " / " + b_2.a(mp.getDuration(), false));
        callback.d(this);
        if (autoPlay) {
            mp.start();
            callback.a(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        callback.e(this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        callback.a(this, new Exception("MediaPlayer error " + what + ", " + extra));
        return true;
    }
}
