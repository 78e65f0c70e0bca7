package com.belvitro.wyk.sampler.model;

/**
 * One replenishment work order of a sample order (material_replenish_apply/list/...).
 */
public class ReplenishmentOrderInfo {

    /**
     * The replenishment's own id, the one material_replenish_apply/detail reads.
     */
    private long id;
    /**
     * Status code, e.g. REJECT; status_show is its display text.
     */
    private String status;
    /**
     * Display text for the user; compare against status, which holds the code.
     */
    private String status_show;
    private String ordernum;
    private String reason;
    /**
     * Server date text, left unparsed.
     */
    private String ordertime;

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_show() {
        return status_show;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public String getReason() {
        return reason;
    }

    public String getOrdertime() {
        return ordertime;
    }
}
