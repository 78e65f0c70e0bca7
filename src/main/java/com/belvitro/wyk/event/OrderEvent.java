/*
 * Order event with a single action, CHANGE, and an optional content object passed to BaseEvent.
 */
package com.belvitro.wyk.event;

public class OrderEvent extends BaseEvent {

    // 订单变更
    public static final int CHANGE = 1;

    public OrderEvent(int action) {
        super(action);
    }

    public OrderEvent(int action, Object content) {
        super(action, content);
    }
}
