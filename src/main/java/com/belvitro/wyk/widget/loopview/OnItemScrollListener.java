package com.belvitro.wyk.widget.loopview;

/**
 * LoopView 的滚动回调
 */
public interface OnItemScrollListener {

    /**
     * 滚动过程中（拖动、惯性、回正）每一步都会回调
     *
     * @param previousIndex        本次滚动开始前停留的位置
     * @param currentSelectedIndex 当前最靠近中线的位置
     * @param scrollOffsetY        当前偏离该位置的距离（px）
     */
    void onItemScrolling(LoopView loopView, int previousIndex, int currentSelectedIndex, int scrollOffsetY);

    /**
     * 滚轮停稳时回调：手势滚动结束回正之后，以及 setItems / setCurrentPosition 等设置位置之后第一次停稳时
     *
     * @param previousIndex               上一次停稳的位置
     * @param currentSelectedIndex        现在选中的位置
     * @param alignedCurrentSelectedIndex 回正后的位置（停稳时与 currentSelectedIndex 相同）
     * @param scrollOffsetY               偏离选中位置的距离（停稳时为 0）
     */
    void onItemScrollStateChanged(LoopView loopView, int previousIndex, int currentSelectedIndex, int alignedCurrentSelectedIndex, int scrollOffsetY);
}
