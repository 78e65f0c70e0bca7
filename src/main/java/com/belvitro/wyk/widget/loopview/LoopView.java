/*
 * A vertical wheel of AreaInfo names in which the row under the centre line is the selection.
 * mTotalScrollY is the single scroll state that every method reads, and item i is centred when it
 * equals i * mItemHeight. A drag changes it directly; a fast release hands it to an OverScroller
 * fling, and computeScroll copies scroller positions into it until the scroller stops.
 * snapToNearest then aligns it to a row, and notifySettled reports the result. Setter calls go
 * through moveTo, which jumps without animation and posts the settle callback. onItemScrolling
 * fires on every step of movement, and onItemScrollStateChanged fires only when the wheel is
 * neither dragging nor scrolling.
 */
package com.belvitro.wyk.widget.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.belvitro.wyk.model.sys.AreaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区滚轮：竖直排列 AreaInfo 的名称，中线上的一项为选中项。可拖动、惯性滚动，松手后回正到最近的一项。
 * 位置被代码设置（setItems、setInitPosition、resetTotalScrollY、setCurrentPosition）后，
 * 在下一次消息循环里回调一次 onItemScrollStateChanged，所以联动的下级滚轮在设置数据之后也会被填充。
 */
public class LoopView extends View {

    /**
     * 可见的行数，选中行上下各两行
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Row height in dp. The measured height asks for five rows plus padding.
     */
    private static final int ITEM_HEIGHT_DP = 40;
    /**
     * Used for both snap-back and tap-to-row animations.
     */
    private static final int SNAP_DURATION_MS = 250;

    private List<AreaInfo> mItems = new ArrayList<>();
    /**
     * Never negative. setItems and resetTotalScrollY return to this position, clamped to the
     * current list.
     */
    private int mInitPosition;

    /**
     * 滚动距离：第 i 项居中时为 i * mItemHeight
     */
    private float mTotalScrollY;
    /**
     * Row height in px, rounded: 40dp at density 3 is 120.5, which becomes 120.
     */
    private final int mItemHeight;

    private final TextPaint mCenterPaint;
    private final TextPaint mOuterPaint;
    private final Paint mLinePaint;

    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    /**
     * mDownY is where the gesture started, used for the touch-slop check; mLastY is the previous
     * finger position, used to turn each move into a scroll delta.
     */
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    /**
     * True while the scroller drives mTotalScrollY after a fling, snap or tap-scroll.
     * computeScroll does nothing while it is false.
     */
    private boolean mScrolling;

    /**
     * 上一次停稳时的位置
     */
    private int mSettledIndex;

    private OnItemScrollListener mListener;
    /**
     * A single Runnable instance, so removeCallbacks can cancel a pending settle before a new one
     * is posted.
     */
    private final Runnable mSettleRunnable = this::notifySettled;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mItemHeight = (int) (ITEM_HEIGHT_DP * density + 0.5f);

        mCenterPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mCenterPaint.setColor(Color.parseColor("#333333"));
        // The centre row uses 16sp dark text, and the outer rows use 14sp lighter text.
        mCenterPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mCenterPaint.setTextAlign(Paint.Align.CENTER);

        mOuterPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mOuterPaint.setColor(Color.parseColor("#999999"));
        mOuterPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mOuterPaint.setTextAlign(Paint.Align.CENTER);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.parseColor("#E1E1E1"));
        // The divider is at least 1 px wide even on low-density screens.
        mLinePaint.setStrokeWidth(Math.max(1f, density));

        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 设置数据（null 视为空），停在 setInitPosition 设置的位置
     */
    public void setItems(List<AreaInfo> items) {
        mItems = items == null ? new ArrayList<AreaInfo>() : items;
        // The initial position is clamped against the new list size, so a position past the end
        // lands on the last item.
        moveTo(mInitPosition);
    }

    public void setInitPosition(int initPosition) {
        // A negative value becomes 0. It is not checked against the list size here; moveTo clamps
        // it.
        mInitPosition = Math.max(initPosition, 0);
        moveTo(mInitPosition);
    }

    /**
     * 回到初始位置
     */
    public void resetTotalScrollY() {
        moveTo(mInitPosition);
    }

    /**
     * 直接停到第 position 项；超出范围时不动
     */
    public void setCurrentPosition(int position) {
        // Out-of-range positions are ignored here, unlike moveTo, which would clamp them to the
        // nearest end.
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        moveTo(position);
    }

    /**
     * 中线上的一项；没有数据时为 null
     */
    public AreaInfo getSelectedArea() {
        if (mItems.isEmpty()) {
            return null;
        }
        // getCurrentIndex clamps, so this index is valid whenever the list is non-empty.
        return mItems.get(getCurrentIndex());
    }

    public void setOnItemScrollListener(OnItemScrollListener listener) {
        this.mListener = listener;
    }

    private int getMaxScrollY() {
        // With 10 items of 120 px this is 9 * 120 = 1080. An empty list gives 0.
        return Math.max(mItems.size() - 1, 0) * mItemHeight;
    }

    private int getCurrentIndex() {
        if (mItems.isEmpty()) {
            return 0;
        }
        // Rounds to the nearest row. With 120 px rows, a scroll of 170 gives 1.42 and so row 1; a
        // scroll of 181 gives 1.51 and so row 2.
        int index = Math.round(mTotalScrollY / mItemHeight);
        return Math.max(0, Math.min(index, mItems.size() - 1));
    }

    private int getOffsetY() {
        // Signed distance from the nearest row: a scroll of 170 on row 1 gives 50, and a scroll of
        // 190 on row 2 gives -50.
        return (int) (mTotalScrollY - getCurrentIndex() * mItemHeight);
    }

    /**
     * 停止滚动，无动画地停到 index（越界时取最近的一项），并安排一次停稳回调
     */
    private void moveTo(int index) {
        // Stops any running fling or snap, so computeScroll cannot overwrite the jump.
        mScroller.forceFinished(true);
        mScrolling = false;
        int max = Math.max(mItems.size() - 1, 0);
        mTotalScrollY = Math.max(0, Math.min(index, max)) * mItemHeight;
        // Removing the callback before posting leaves at most one settle pending, so several
        // setter calls in a row produce one callback.
        removeCallbacks(mSettleRunnable);
        post(mSettleRunnable);
        invalidate();
    }

    private void notifySettled() {
        removeCallbacks(mSettleRunnable);
        // 还在滚动时不算停稳，滚动结束后会再回调
        if (mDragging || mScrolling) {
            return;
        }
        // previous is the last settled index, not the last frame; after a setter call it can equal
        // current.
        int previous = mSettledIndex;
        int current = getCurrentIndex();
        mSettledIndex = current;
        if (mListener != null) {
            // current is passed as both the selected and the aligned index. The offset is 0 when
            // the scroll sits exactly on a row.
            mListener.onItemScrollStateChanged(this, previous, current, current, getOffsetY());
        }
    }

    private void notifyScrolling() {
        if (mListener != null) {
            // The first index is the last settled row, so a listener can compare the start of the
            // movement with the row now nearest the centre.
            mListener.onItemScrolling(this, mSettledIndex, getCurrentIndex(), getOffsetY());
        }
    }

    private void scrollByDistance(float dy) {
        // Clamped to the range from 0 to the last row's offset, so a drag cannot pull the wheel
        // past either end.
        mTotalScrollY = Math.max(0, Math.min(mTotalScrollY + dy, getMaxScrollY()));
        notifyScrolling();
        invalidate();
    }

    /**
     * 回正到最近的一项；已对齐时直接算停稳
     */
    private void snapToNearest() {
        // start is rounded, so a scroll of 240.3 with 120 px rows counts as aligned at 240; it is
        // set to exactly 240 and reported as settled.
        int target = getCurrentIndex() * mItemHeight;
        int start = Math.round(mTotalScrollY);
        if (start == target) {
            mTotalScrollY = target;
            notifySettled();
            return;
        }
        // The animation moves from the rounded start to the row target. mScrolling lets
        // computeScroll consume it, and the settle is reported when it ends.
        mScroller.startScroll(0, start, 0, target - start, SNAP_DURATION_MS);
        mScrolling = true;
        postInvalidateOnAnimation();
    }

    private void smoothScrollToIndex(int index) {
        // The target index is clamped, so a tap two rows below the last item scrolls to the last
        // item.
        int target = Math.max(0, Math.min(index, mItems.size() - 1)) * mItemHeight;
        int start = Math.round(mTotalScrollY);
        mScroller.startScroll(0, start, 0, target - start, SNAP_DURATION_MS);
        mScrolling = true;
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!mScrolling) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            // startScroll has no bounds, so each scroller position is clamped again here.
            mTotalScrollY = Math.max(0, Math.min(mScroller.getCurrY(), getMaxScrollY()));
            notifyScrolling();
            postInvalidateOnAnimation();
        } else {
            // The flag is cleared before snapping because notifySettled returns early while
            // mScrolling is set. A fling can stop between rows, and the snap aligns it.
            mScrolling = false;
            snapToNearest();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the wheel takes no drag or tap and falls back to the default View
        // handling.
        if (mItems.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any animation and cancels a pending settle; the settle is reported
                // after the release instead.
                mScroller.forceFinished(true);
                mScrolling = false;
                removeCallbacks(mSettleRunnable);
                mDownY = y;
                mLastY = y;
                mDragging = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only after the finger passes the touch slop. mLastY is reset here,
                // so the slop distance itself is not scrolled.
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                    mLastY = y;
                }
                if (mDragging) {
                    // Moving the finger up lowers y and raises the scroll, which brings later
                    // items towards the centre.
                    scrollByDistance(mLastY - y);
                    mLastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    // Velocity in px per second, capped at the system's maximum fling velocity.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    float velocityY = mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinFlingVelocity) {
                        // The velocity is negated because the scroll grows opposite to the
                        // finger's motion. The fling is bounded from 0 to the last row.
                        mScroller.fling(0, Math.round(mTotalScrollY), 0, (int) -velocityY, 0, 0, 0, getMaxScrollY());
                        mScrolling = true;
                        postInvalidateOnAnimation();
                    } else {
                        snapToNearest();
                    }
                } else {
                    // 点击中线上下的某一行，滚到那一行
                    performClick();
                    // The tap offset from the centre is counted in rows: with 120 px rows, a
                    // height of 600 and a tap at y = 530, (530 - 300) / 120 = 1.92, which rounds
                    // to 2 rows below.
                    int rows = Math.round((y - getHeight() / 2f) / mItemHeight);
                    if (rows == 0) {
                        snapToNearest();
                    } else {
                        smoothScrollToIndex(getCurrentIndex() + rows);
                    }
                }
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // A cancelled gesture never flings; it only snaps to the nearest row.
                snapToNearest();
                recycleVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a pending settle so the listener is not called after the view leaves the window.
        removeCallbacks(mSettleRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The desired height is five rows plus vertical padding; resolveSize keeps it within the
        // parent's constraint.
        int height = resolveSize(mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float halfItem = mItemHeight / 2f;
        // The two lines bound the centre row, half a row above and below the centre.
        canvas.drawLine(0, centerY - halfItem, getWidth(), centerY - halfItem, mLinePaint);
        canvas.drawLine(0, centerY + halfItem, getWidth(), centerY + halfItem, mLinePaint);
        if (mItems.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float textWidth = Math.max(getWidth() - getPaddingLeft() - getPaddingRight(), 0);
        int current = getCurrentIndex();
        // half is 3, one row more than the two visible on each side, so rows sliding into view are
        // already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = current - half; i <= current + half; i++) {
            if (i < 0 || i >= mItems.size()) {
                continue;
            }
            AreaInfo item = mItems.get(i);
            String name = item == null || item.getName() == null ? "" : item.getName();
            // Item i is centred on the line exactly when mTotalScrollY equals i * mItemHeight.
            float itemCenterY = centerY + i * mItemHeight - mTotalScrollY;
            // The larger centre paint applies only while the row's centre is within half a row of
            // the centre line.
            TextPaint paint = Math.abs(itemCenterY - centerY) < halfItem ? mCenterPaint : mOuterPaint;
            // The text is shortened to the width inside the horizontal padding, but it is still
            // centred on the full view width.
            CharSequence text = TextUtils.ellipsize(name, paint, textWidth, TextUtils.TruncateAt.END);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Offsetting by the average of ascent and descent puts the middle of the glyphs on
            // itemCenterY.
            float baseline = itemCenterY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, 0, text.length(), centerX, baseline, paint);
        }
    }
}
