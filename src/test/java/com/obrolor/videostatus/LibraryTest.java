/*
 * Checks DebugLog's enable switch and the exact outputs expected from the library's static calls
 * under Robolectric.
 */
package com.obrolor.videostatus;

import static org.junit.Assert.*;

import android.app.Activity;
import android.util.Log;

import com.halilibo.bettervideoplayer.a.a_2;
import com.halilibo.bettervideoplayer.a.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void debugLogWritesAtErrorLevelOnlyWhileEnabled() {
        DebugLog.log("tag", "first");
        DebugLog.enabled = false;
        DebugLog.log("tag", "second");
        // DebugLog.enabled is static, so it is set back to true before asserting, leaving other
        // tests with logging on.
        DebugLog.enabled = true;
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("tag");
        assertEquals(1, logs.size());
        assertEquals("first", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(0).type);
    }

    @Test
    public void playerHelpersFormatTimesGiveThemeDrawablesAndIgnoreCallbacks() {
        // Read as milliseconds, 3725000 is 3725 s, or 1 h 2 min 5 s, matching 01:02:05; 3599999 is
        // just under one hour, and its expected 59:59 has no hour field.
        assertEquals("01:02:05", b_2.a(3725000, false));
        assertEquals("-01:02:05", b_2.a(3725000, true));
        assertEquals("59:59", b_2.a(3599999, false));
        assertEquals("-00:05", b_2.a(5000, true));
        assertNotNull(b_2.a(Robolectric.setupActivity(Activity.class), android.R.attr.selectableItemBackground));
        new a_2().a(null, new Exception());
    }
}
