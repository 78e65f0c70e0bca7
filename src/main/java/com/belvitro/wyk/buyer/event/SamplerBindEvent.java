/*
 * Event for sampler binding whose what value is APPLY, UNBIND, BIND_ALL_COUNT or ALL_LIST_COUNT,
 * optionally carrying a payload object.
 */
package com.belvitro.wyk.buyer.event;

import com.belvitro.wyk.event.BaseEvent;

public class SamplerBindEvent extends BaseEvent {
    public static final int APPLY = 1;
    public static final int UNBIND = 2;
    public static final int BIND_ALL_COUNT = 3;
    public static final int ALL_LIST_COUNT = 4;

    public SamplerBindEvent(int what) {
        super(what);
    }

    public SamplerBindEvent(int what, Object msg) {
        super(what, msg);
    }
}
