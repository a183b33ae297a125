/*
 * Launches FruitVeggie, calls every static Umeng wrapper once or more, then pauses and resumes to
 * check what the agents stored. EgameAgent's calls are read back from ShadowLog. Umeng's counters
 * are read from its SharedPreferences files um_g_cache and umeng_general_config. The level is not
 * yet stored when pause returns, so the test polls for it.
 */
package cn.torrario.fruitveggie.egame;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Umeng keeps the first context it sees: this test runs in a JVM of its own. */
@RunWith(RobolectricTestRunner.class)
public class UmengTest {
    @Test
    public void sessionEventsLevelsAndSpendingReachTheAgents() throws InterruptedException {
        // setup runs create, start and resume, so EgameAgent's log entry 0 is that onResume, and
        // the later pause and resume add entries 1 and 2.
        ActivityController<FruitVeggie> controller = Robolectric.buildActivity(FruitVeggie.class).setup();
        FruitVeggie.umengOnEvent("share");
        FruitVeggie.umengOnEventValue("gift", "coins", "6", 1);
        FruitVeggie.umengPay(6, "coins", 1, 6, 1);
        FruitVeggie.umengUse("coins", 1, 6);
        FruitVeggie.umengStartLv("1");
        Thread.sleep(20); // Umeng drops a level that lasted 0 ms.
        FruitVeggie.umengFailLv("1");
        FruitVeggie.umengStartLv("2");
        Thread.sleep(20);
        FruitVeggie.umengFinishLv("2");
        // Level 3 is never finished or failed, so it is the level still open at the pause.
        FruitVeggie.umengStartLv("3");
        controller.pause().resume();
        String name = FruitVeggie.class.getName();
        assertEquals("onPause " + name, ShadowLog.getLogsForTag("EgameAgent").get(1).msg);
        assertEquals("onResume " + name, ShadowLog.getLogsForTag("EgameAgent").get(2).msg);
        // Umeng's resume stops at the missing appkey; its pause stores what it saw, the level last.
        SharedPreferences level = controller.get().getSharedPreferences("um_g_cache", 0);
        // Waits at most 100 times 50 ms, about five seconds, and the assertion below fails if the
        // key never appears.
        for (int i = 0; i < 100 && !level.contains("stat_game_level"); i++) {
            Thread.sleep(50);
        }
        assertEquals("3", level.getString("stat_game_level", null));
        SharedPreferences counts = controller.get().getSharedPreferences("umeng_general_config", 0);
        // ekvc counts only the two plain events, share and gift, while the level and spending
        // calls go to gkvc.
        assertEquals(2, counts.getInt("ekvc", 0));
        // pay (a payment and a purchase), use, three starts, a fail and a finish
        assertEquals(8, counts.getInt("gkvc", 0));
    }
}
