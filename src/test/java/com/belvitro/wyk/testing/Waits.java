package com.belvitro.wyk.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Lets RxJava's io threads finish and runs what they post to Robolectric's paused main looper. */
public final class Waits {

    private Waits() {
    }

    public static void until(Callable<Boolean> done) throws Exception {
        // Ten seconds from the first check, then the test fails with an AssertionError.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One last idle, so what the final step posted to the main looper has run before the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
