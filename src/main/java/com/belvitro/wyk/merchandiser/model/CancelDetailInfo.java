/*
 * Read-only holder of two server values: the minutes since the order was taken and the
 * cancellation fee in fen.
 */
package com.belvitro.wyk.merchandiser.model;

/**
 * 取消接单详情: GET task/cancel_detail/{flowid}.
 */
public class CancelDetailInfo {

    /**
     * 接单至今的分钟数
     */
    private int min;
    /**
     * 取消要扣的费用，单位分
     */
    private int fine;

    public int getMin() {
        return min;
    }

    public int getFine() {
        return fine;
    }
}
