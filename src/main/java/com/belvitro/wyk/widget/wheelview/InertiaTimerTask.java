/*
 * Runs repeatedly on a timer after a fling and moves the wheel's scroll offset by a velocity that
 * shrinks each tick. The first run caps the fling speed at ±2000, and each tick moves by
 * velocity/100 pixels, then lowers the speed by 20. Once the speed is within 20 of zero, the task
 * cancels the wheel's future and posts message 2000; otherwise it posts message 1000. For example,
 * a fling of 3500 is capped to 2000, moves 20 pixels, then 1980 moves 19, and so on.
 */
package com.belvitro.wyk.widget.wheelview;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {

    private final float mFirstVelocityY;
    private final WheelView mWheelView;
    private float mCurrentVelocityY;


    public InertiaTimerTask(WheelView wheelView, float f) {
        mWheelView = wheelView;
        mFirstVelocityY = f;
        // sentinel: velocity not yet initialised
        mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            if (Math.abs(mFirstVelocityY) > 2000F) {
                mCurrentVelocityY = mFirstVelocityY > 0.0F ? 2000F : -2000F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        if (Math.abs(mCurrentVelocityY) >= 0.0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        int i = (int) (mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - i);
        // On a non-looping wheel, a step that ends within a quarter item of either end pins the
        // wheel at its position before the step. It sets the speed to ±40, which the decrement of
        // 20 below leaves at ±20, so the next tick stops.
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            // Allowed scroll range, in pixels, relative to the initial item: top puts item 0 in
            // the centre and bottom puts the last item there.
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = ((float) mWheelView.getItemsCount() - 1.0F - (float) mWheelView.getInitPosition()) * itemHeight;
            if ((double) mWheelView.getTotalScrollY() - (double) itemHeight * 0.25D < (double) top) {
                top = mWheelView.getTotalScrollY() + i;
            } else if ((double) mWheelView.getTotalScrollY() + (double) itemHeight * 0.25D > (double) bottom) {
                bottom = mWheelView.getTotalScrollY() + i;
            }
            if (mWheelView.getTotalScrollY() <= top) {
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }
        if (mCurrentVelocityY < 0.0F) {
            mCurrentVelocityY += 20F;
        } else {
            mCurrentVelocityY -= 20F;
        }
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
