package com.belvitro.wyk.sampler.model;

/**
 * One step of an order's status history (GET targetstatus/list/asc/{id}).
 */
public class OrderStatus {

    private String statusshow;
    /**
     * Server date text of the change, left unparsed.
     */
    private String changedate;

    public String getStatusshow() {
        return statusshow;
    }

    public String getChangedate() {
        return changedate;
    }
}
