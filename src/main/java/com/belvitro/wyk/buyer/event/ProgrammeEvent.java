/*
 * Event carrying a programme change code to BaseEvent as its what value (ADD, DELETE,
 * STATUS_CHANGE or UPDATE), with an optional payload.
 */
package com.belvitro.wyk.buyer.event;

import com.belvitro.wyk.event.BaseEvent;

public class ProgrammeEvent extends BaseEvent {
    public static final int ADD = 1;
    public static final int DELETE = 2;
    public static final int STATUS_CHANGE = 3;
    public static final int UPDATE = 5;

    public ProgrammeEvent(int what) {
        super(what);
    }

    public ProgrammeEvent(int what, Object msg) {
        super(what, msg);
    }
}
