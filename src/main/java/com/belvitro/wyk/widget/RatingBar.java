/*
 * Draws five stars as a rating and can let the user set the rating by tapping. The rating is a
 * float clamped to 0..5. onDraw paints every star grey and then repaints each star's share of the
 * rating in gold through a clip, so 3.5 shows three full stars and half of the fourth. Star size
 * follows the content height once the view is laid out and otherwise falls back to 14dp.
 */
package com.belvitro.wyk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分：setSelectedNumber 设 0~5 分（可带小数，按比例点亮半颗星等）；
 * setIsClick(true) 时点击第 n 颗星设为 n 分
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int STAR_SIZE_DP = 14;
    private static final int STAR_SPACING_DP = 4;

    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFilledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private final int mDefaultStarSize;
    private final int mStarSpacing;

    private float mSelectedNumber;
    private boolean mIsClick = true;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to px, rounded to nearest: at density 2.75, 14dp gives (int)(38.5 + 0.5) =
        // 39px.
        mDefaultStarSize = (int) (STAR_SIZE_DP * density + 0.5f);
        mStarSpacing = (int) (STAR_SPACING_DP * density + 0.5f);
        mEmptyPaint.setColor(Color.parseColor("#E1E1E1"));
        mFilledPaint.setColor(Color.parseColor("#FFB400"));
    }

    public void setSelectedNumber(float selectedNumber) {
        // Clamped to 0..5: -1 becomes 0 and 7 becomes 5. Fractions are kept, and onDraw uses them
        // for partial stars.
        mSelectedNumber = Math.max(0f, Math.min(selectedNumber, STAR_COUNT));
        invalidate();
    }

    public void setIsClick(boolean isClick) {
        this.mIsClick = isClick;
    }

    private int getStarSize() {
        // Stars are squares whose side equals the content height, so a taller view draws bigger
        // stars. Before layout, or when there is no room, the default size is used.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return height > 0 ? height : mDefaultStarSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted size with 14dp stars and 4dp gaps: at density 2 that is 28*5 + 8*4 = 172px wide
        // and 28px tall, plus padding. resolveSize then fits this to the parent's limits.
        int width = mDefaultStarSize * STAR_COUNT + mStarSpacing * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int height = mDefaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsClick) {
            // Returning false hands the touch to the parents, and no click happens.
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // The star is picked by dividing the position by the star-plus-gap pitch: with 28px
            // stars and 8px gaps, x = 80 gives (int)(80/36) + 1 = 3. A tap in the gap after a star
            // counts as that star. A tap past the last star is clamped to 5 by setSelectedNumber.
            int star = (int) (x / (getStarSize() + mStarSpacing)) + 1;
            setSelectedNumber(star);
            performClick();
        }
        // Returns true for every event while clickable, so the view keeps the gesture and receives
        // ACTION_UP. Only the up event changes the rating.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = getStarSize();
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + mStarSpacing);
            buildStar(left, top, size);
            canvas.drawPath(mStarPath, mEmptyPaint);
            // Share of star i to fill: with a rating of 3.5, stars 0-2 get 1, star 3 gets 0.5 and
            // star 4 gets 0 (clamped from -0.5).
            float fill = Math.max(0f, Math.min(mSelectedNumber - i, 1f));
            if (fill > 0f) {
                int save = canvas.save();
                // The clip limits the gold paint to the left fill fraction of the star's square.
                // restoreToCount removes the clip before the next star is drawn.
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(mStarPath, mFilledPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    /**
     * 以 (left, top) 为左上角、边长 size 的正方形内的五角星
     */
    private void buildStar(float left, float top, int size) {
        mStarPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        // The inner radius is 0.4 of the outer one, which sets how deep the notches between the
        // points are.
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            float r = k % 2 == 0 ? outer : inner;
            // Ten vertices 36 degrees apart, alternating between outer points and inner notches.
            // They start at -90 degrees, so the first point is straight up, since screen y grows
            // downward.
            double angle = Math.toRadians(-90 + k * 36);
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}
