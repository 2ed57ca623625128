/*
 * Repeatedly idles Robolectric's paused main looper, because results posted from background
 * threads run only when the test idles it.
 */
package com.privevia.baqi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the paused main looper while work on other threads (AsyncTask, OkHttp) comes back to it. */
public final class MainLooper {
    private MainLooper() {
    }

    /** Idles the main looper until the condition holds, for 10 seconds at most. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms; each round idles first, so callbacks posted since the last round run
        // before the condition is read.
        long end = System.currentTimeMillis() + 10_000;
        while (!idle(condition) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Checks once more after the deadline, so a condition met in the last round still passes;
        // otherwise the test fails.
        assertTrue("condition not reached within 10 s", idle(condition));
    }

    /** Idles the main looper for the given time, for work that should bring nothing back. */
    public static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // The condition is ignored; only the idling matters here.
            idle(() -> false);
            Thread.sleep(20);
        }
    }

    private static boolean idle(BooleanSupplier condition) {
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
