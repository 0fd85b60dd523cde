package com.halilibo.bettervideoplayer;

/**
 * Stand-in for the video player library's callback (short names as the app overrides them).
 */
public interface a_2 {
    /** Started. */
    void a(BetterVideoPlayer player);

    /** Paused. */
    void b(BetterVideoPlayer player);

    /** Preparing. */
    void c(BetterVideoPlayer player);

    /** Prepared. */
    void d(BetterVideoPlayer player);

    /** Buffering, in percent. */
    void a(int percent);

    /** An error. */
    void a(BetterVideoPlayer player, Exception e);

    /** Completed. */
    void e(BetterVideoPlayer player);

    /** Fullscreen changed. */
    void a(BetterVideoPlayer player, boolean isFullscreen);
}
