/*
 * Drives one pull on a screen's paged list: it scrolls the list to its first or last item, sends a
 * four-event drag to the refresh layout, then advances Robolectric's paused main looper so the
 * refresh or load-more can run.
 */
package com.belvitro.wyk.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;

import java.time.Duration;

/** A finger on a screen's paged list. */
public final class Gestures {

    private Gestures() {
    }

    /** A finger pulling the list down (refresh) or, at its end, up (load more); then the 1 s delay. */
    public static void pull(Activity screen, boolean up) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.scrollToPosition(up ? list.getAdapter().getItemCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View layout = screen.findViewById(R.id.refresh_layout);
        float x = layout.getWidth() / 2f;
        float from = layout.getHeight() * (up ? 0.8f : 0.2f);
        // Drag length is 100 dp; at density 2 an up pull starts at 80% of the height and moves 200
        // px towards the top.
        float step = (up ? -1 : 1) * 100 * layout.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The first move goes a quarter of the way and the second the full way; the lift happens
        // where the drag ended.
        float[] ys = {from, from + step / 4, from + step, from + step};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The condition is already true, so this only idles the main looper once more.
        Waits.until(() -> true);
    }
}
