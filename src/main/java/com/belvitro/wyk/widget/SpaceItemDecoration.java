/*
 * Gives each RecyclerView item the same fixed space on each of its four sides, set once at
 * construction. No item is treated differently, so the gap between neighbours is the sum of their
 * facing sides.
 */
package com.belvitro.wyk.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项间距：每一项四周留出给定的像素（调用方已换算成 px）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mLeft;
    private final int mTop;
    private final int mRight;
    private final int mBottom;

    /**
     * 四边同样的间距
     */
    public SpaceItemDecoration(int space) {
        this(space, space, space, space);
    }

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Items are not told apart by position: with 10px on every side, two adjacent items end up
        // 20px apart, while the list edges get 10px.
        outRect.set(mLeft, mTop, mRight, mBottom);
    }
}
