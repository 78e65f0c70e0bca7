/*
 * Passes its arguments straight to GridLayoutManager and adds no behaviour of its own, so all
 * measuring and layout come from GridLayoutManager.
 */
package com.belvitro.wyk.widget.picture;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 图片网格的布局管理器；RecyclerView 为 wrap_content 时按全部行的高度测量（GridLayoutManager 的自动测量），
 * 可以放在滚动布局里完整显示
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
