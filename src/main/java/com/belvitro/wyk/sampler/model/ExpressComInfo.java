package com.belvitro.wyk.sampler.model;

/**
 * Courier company recognised from a waybill number (GET express/company/{number}).
 */
public class ExpressComInfo {

    /**
     * Company code, sent back as expresscode when shipping.
     */
    private String type;
    /**
     * Company name shown to the user.
     */
    private String name;

    /**
     * No setters: both values only come from the server's JSON.
     */
    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
