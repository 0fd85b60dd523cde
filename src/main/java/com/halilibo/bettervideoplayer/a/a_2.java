/*
 * Implements each method of the player's a_2 interface with an empty body. An instance does
 * nothing on any call, so a subclass only has to override the methods it uses.
 */
package com.halilibo.bettervideoplayer.a;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;

public class a_2 implements com.halilibo.bettervideoplayer.a_2 {
    @Override
    public void a(BetterVideoPlayer player) {

    }

    @Override
    public void b(BetterVideoPlayer player) {

    }

    @Override
    public void c(BetterVideoPlayer player) {

    }

    @Override
    public void d(BetterVideoPlayer player) {

    }

    @Override
    public void a(int position) {

    }

    @Override
    public void a(BetterVideoPlayer player, Exception e) {

    }

    @Override
    public void e(BetterVideoPlayer player) {

    }

    @Override
    public void a(BetterVideoPlayer player, boolean isFullscreen) {

    }
}
