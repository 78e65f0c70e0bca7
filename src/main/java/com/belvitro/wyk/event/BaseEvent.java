package com.belvitro.wyk.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of all EventBus events: an action code, scoped to the subclass, plus an optional payload.
 */
public class BaseEvent {

    private int action;
    private Object data;

    public BaseEvent(int action) {
        this(action, null);
    }

    public BaseEvent(int action, Object data) {
        this.action = action;
        this.data = data;
    }

    public int getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }

    /**
     * Posts this event on the default EventBus.
     */
    public void post() {
        EventBus.getDefault().post(this);
    }
}
