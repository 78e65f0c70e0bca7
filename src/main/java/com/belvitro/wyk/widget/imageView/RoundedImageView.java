/*
 * Draws the image through a rounded-rectangle clip that covers the whole view, with corners of
 * 4dp. The clip path is rebuilt whenever the size changes, so onDraw only applies it around the
 * normal image drawing.
 */
package com.belvitro.wyk.widget.imageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片：把图片裁成 4dp 圆角矩形显示
 */
public class RoundedImageView extends AppCompatImageView {

    private static final int CORNER_RADIUS_DP = 4;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * Corner radius in pixels, computed once from the display density: 4dp at density 2.5 is 10
     * px. It is not rounded.
     */
    private float mRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect.set(0, 0, w, h);
        mClipPath.reset();
        // The rectangle spans the full view bounds, padding included, so padding area is also
        // clipped at the corners.
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The save count lets the clip be undone afterwards, so it applies only to this view's
        // image drawing.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
