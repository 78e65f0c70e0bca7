package com.belvitro.wyk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Description: 倒计时器
 * Same behaviour as android.os.CountDownTimer (onTick right after start, then every interval,
 * onFinish once the time is up), but the ticks are posted to the main looper, so the timer may be
 * built on any thread (android.os.CountDownTimer needs a Looper on the building thread).
 */
public abstract class CountDownTimer {

    private static final int MSG = 1;

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private long mStopTimeInFuture;
    /**
     * The handler checks this flag, so a tick already being handled when cancel() runs does
     * nothing.
     */
    private boolean mCancelled = false;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Cancels any run in progress; a later start() begins again from the full time.
     */
    public synchronized final void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * Starts (or restarts) the countdown.
     */
    public synchronized final CountDownTimer start() {
        mCancelled = false;
        // Drops the ticks of an earlier run, so a restart does not run two chains of ticks.
        mHandler.removeMessages(MSG);
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes, so the end
        // time is not moved by them.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Same lock as start() and cancel(), so a cancel from another thread cannot interleave
            // with rescheduling.
            synchronized (CountDownTimer.this) {
                if (mCancelled) {
                    return;
                }
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;
                    if (millisLeft < mCountdownInterval) {
                        // just delay until done
                        delay = millisLeft - lastTickDuration;
                        if (delay < 0) delay = 0;
                    } else {
                        // For example, with an interval of 1000 and an onTick of 2300 ms, the
                        // delay of -1300 becomes 700, so the next tick lands on an interval
                        // boundary.
                        delay = mCountdownInterval - lastTickDuration;
                        // special case: user's onTick took more than interval to complete,
                        // skip to next interval
                        while (delay < 0) delay += mCountdownInterval;
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
