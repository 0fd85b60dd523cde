/*
 * Sends tagged messages to a sink while the public static enabled flag is true. The sink is
 * created on the first enabled call and writes each message to Logcat at error level.
 */
package com.obrolor.videostatus;

import android.util.Log;

public final class DebugLog {

    public static boolean enabled = true;
    private static LogSink sink;

    public static void log(String tag, String msg) {
        if (enabled) {
            if (sink == null)
                sink = new LogcatLogger();
            sink.write(tag, msg);
        }
    }

    static class LogcatLogger implements LogSink {
        @Override
        public final void write(String tag, String msg) {
            Log.e(tag, msg);
        }
    }

    public interface LogSink {
        void write(String tag, String msg);
    }

}
