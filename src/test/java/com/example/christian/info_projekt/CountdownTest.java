/*
 * Drives the countdown by moving the main looper's clock. seconds() idles the looper, helper()
 * launches HelperActivity with a DO action, and shown() reads back the notification posted under
 * id 1. The timer helpers record each callback in log as a string, with no prefix for a tick, f
 * for finish, p for pause and c for a turn. assertLog compares the log and then clears it, so each
 * check sees only the callbacks since the previous one.
 */
package com.example.christian.info_projekt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The week's countdown: HelperActivity, NotificationControl and the timers. The app's classes are
 * instrumented, so the time that the timers read follows the looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.example.christian.info_projekt")
public class CountdownTest {
    Application app;
    SharedPreferences aktuell;
    List<String> log = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        aktuell = app.getSharedPreferences("woche_aktuell", 0);
        // HelperActivity.timer is static and outlives a test, so it is cleared here; otherwise a
        // timer from an earlier test would still be set.
        HelperActivity.timer = null;
    }

    static void seconds(double s) {
        // Truncates to whole milliseconds. For example, 0.35 becomes 350 ms, which with a 100 ms
        // period covers ticks at 100, 200 and 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (s * 1000)));
    }

    private void helper(String action) {
        Intent intent = new Intent(app, HelperActivity.class).putExtra("DO", action);
        // setup() runs create, start and resume, so the action has been handled when this returns.
        Robolectric.buildActivity(HelperActivity.class, intent).setup();
    }

    private static Notification notification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(1);
    }

    /** The text of the "Lerndosis Control" notification. */
    static String shown() {
        Notification n = notification();
        assertEquals("Lerndosis Control", n.extras.getString(Notification.EXTRA_TITLE));
        // EXTRA_TEXT holds the remaining time as hh:mm:ss.
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void fertigTurnsTheCountUp() {
        // Start with 2 seconds left. Three seconds of play run one second past zero, so fertig is
        // set and gesamt reads 1. The next play counts up (direction 1), and two more seconds
        // bring gesamt to 3.
        aktuell.edit().putInt("gesamt", 2).putBoolean("fertig", false).commit();
        helper("play");
        seconds(3);
        assertTrue(aktuell.getBoolean("fertig", false));
        assertEquals(1, aktuell.getInt("gesamt", 0));
        helper("play");
        assertEquals(1, HelperActivity.timer.getDirection());
        seconds(2);
        assertEquals(3, aktuell.getInt("gesamt", 0));
        assertEquals("00:00:03", shown());
    }

    @Test
    public void notificationShowsHoursAndItsTapOpensMain() throws Exception {
        // 3725 seconds is 1 h 2 min 5 s, hence 01:02:05.
        aktuell.edit().putInt("gesamt", 3725).commit();
        new NotificationControl(app, true, true);
        assertEquals("01:02:05", shown());
        // send() fires the notification's PendingIntent, and the shadow application records the
        // activity it starts.
        notification().contentIntent.send();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private Timer timer(int dir, long start, long end) {
        // An end of -1 selects the constructor without an end. Only that variant overrides
        // onPause, so p entries come only from timers built without an end.
        Timer t = end == -1 ? new Timer(dir, 100, start) {
            public void onTick(long c) { log.add("" + c); }
            public void onFinish(long c) { log.add("f" + c); }
            public void onPause(long c) { log.add("p" + c); }
            public void onChange(long c) { log.add("c" + c); }
        } : new Timer(dir, 100, start, end) {
            public void onTick(long c) { log.add("" + c); }
            public void onFinish(long c) { log.add("f" + c); }
            public void onChange(long c) { log.add("c" + c); }
        };
        t.start();
        return t;
    }

    private Timer2 timer2(int dir, long start, long end) {
        // Timer2 and Timer3 use a 1000 ms period, so their tests advance the clock in seconds.
        Timer2 t = new Timer2(dir, 1000, start, end) {
            public void onTick(long c) { log.add("" + c); }
            public void onFinish(long c) { log.add("f" + c); }
            public void onChange(long c) { log.add("c" + c); }
        };
        t.start();
        return t;
    }

    private Timer3 timer3(int dir, long start, long end) {
        Timer3 t = new Timer3(dir, 1000, start, end) {
            public void onTick(long c) { log.add("" + c); }
            public void onFinish(long c) { log.add("f" + c); }
            public void onChange(long c) { log.add("c" + c); }
        };
        t.start();
        return t;
    }

    private void assertLog(String... entries) {
        assertEquals(Arrays.asList(entries), log);
        log.clear();
    }

    @Test
    public void timerTicksToItsEnd() {
        // Counting up from 0 to 300 in 100 ms steps gives three ticks, then f300; the rest of the
        // second logs nothing.
        timer(1, 0, 300);
        seconds(1);
        assertLog("100", "200", "300", "f300");
    }

    @Test
    public void timerDirectionsWithAndWithoutEnd() {
        // As these checks use them, direction 1 counts up, 2 counts down, and 3 counts down, turns
        // (c entry) and counts up again.
        Timer up = timer(1, 0, -1);
        seconds(0.35);
        assertLog("100", "200", "300");
        up.stop();
        // Stopping this up-counter reports f0, not the 300 it reached.
        assertLog("f0");
        timer(2, 300, -1);
        seconds(1);
        assertLog("200", "100", "0", "f0");
        // Down to an end of 100, the tick at 100 is followed by f100, with no 0.
        timer(2, 300, 100);
        seconds(1);
        assertLog("200", "100", "f100");
        Timer turning = timer(3, 200, -1);
        seconds(0.45);
        // Within 0.45 s there are four ticks: 100, 0, then after the turn c0, 100 and 200.
        assertLog("100", "0", "c0", "100", "200");
        turning.stop();
        assertLog("f200");
        Timer back = timer(3, 300, 100);
        seconds(0.35);
        // With an end of 100, the turn comes at 100 instead of 0.
        assertLog("200", "100", "c100", "200");
        back.stop();
    }

    @Test
    public void pauseKeepsTheTimeAndStopStartsAfresh() {
        // Ticks come at 100 ms (0, turn) and 200 ms (100). The pause at 250 ms logs p100, and the
        // paused second that follows logs nothing.
        Timer t = timer(3, 100, -1);
        seconds(0.25);
        t.pause();
        assertLog("0", "c0", "100", "p100");
        seconds(1);
        assertLog();
        // Restart continues from the paused 100, so the next tick gives 200.
        t.start();
        seconds(0.1);
        assertLog("200");
        t.stop();
        // After stop, getCurrenttime reads the start value 100, not the 200 reached.
        assertEquals(100, t.getCurrenttime());
        t.start();
        seconds(0.1);
        // The log holds f100 from stop, then the fresh run from 100 down to 0 with its turn.
        assertLog("f100", "0", "c0");
        t.stop();
    }

    @Test
    public void timer2CountsTheTimeThatPassed() {
        // Only running time counts. 1.5 s gives the tick 2000, the 5 paused seconds add nothing,
        // and after restart 1000, 0 and f0 follow.
        Timer2 t = timer2(2, 3000, 0);
        seconds(1.5);
        t.pause();
        seconds(5);
        t.start();
        seconds(5);
        assertLog("2000", "1000", "0", "f0");
        timer2(1, 0, 2000);
        seconds(3);
        assertLog("1000", "2000", "f2000");
        // Direction 3 turns at the end 1000, and stop after 2.5 s reports the 2000 reached.
        Timer2 back = timer2(3, 2000, 1000);
        seconds(2.5);
        back.stop();
        assertLog("1000", "c1000", "2000", "f2000");
    }

    @Test
    public void timer3MirrorsTheOvershootPastZero() {
        // Built without an end or onFinish. From 2500, steps of 1000 give 1500 and 500; the next
        // step's -500 is logged as the turn, and counting resumes upward from 500.
        Timer3 t = new Timer3(3, 1000, 2500) {
            public void onTick(long c) { log.add("" + c); }
            public void onChange(long c) { log.add("c" + c); }
        };
        t.start();
        seconds(4);
        t.stop();
        assertLog("1500", "500", "c-500", "500", "1500");
        // With end 0 the count does not stop at 0. It ticks to -500 and finishes there.
        timer3(2, 2500, 0);
        seconds(5);
        assertLog("1500", "500", "-500", "f-500");
        Timer3 back = timer3(3, 2500, 1000);
        seconds(3.5);
        back.stop();
        // With end 1000 the turn is logged at 500, the first value below the end, and the stop
        // after 3.5 s reports f2500.
        assertLog("1500", "500", "c500", "1500", "f2500");
        timer3(1, 500, 2500);
        seconds(3);
        // Counting up from 500 meets the end 2500 exactly and finishes there.
        assertLog("1500", "2500", "f2500");
    }
}
