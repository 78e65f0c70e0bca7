package com.belvitro.wyk.utils;

/**
 * Description: 常量
 * 订单状态: the codes grow with the order's progress (pay -> size/pattern back -> sent), callers
 * compare them with <= and >=. 3040 sits between STATUS_SENT and STATUS_CANCEL and is used as a
 * literal.
 */
public class Constants {
    /**
     * 待付款
     */
    public static final Integer STATUS_PAYING = 3010;
    /**
     * 打版中 / 待上传版型
     */
    public static final Integer STATUS_BACK = 3020;
    /**
     * 已发货
     */
    public static final Integer STATUS_SENT = 3030;
    /**
     * 订单取消
     */
    public static final Integer STATUS_CANCEL = 3050;
}
