/*
 * Holds a shipment's express company, code and number as three Strings. The only constructor sets
 * all three at once, and setters can change them afterwards.
 */
package com.belvitro.wyk.sampler.model;

public class ExpressInfo {
    private String expresscom;
    private String expresscode;
    private String expressnum;

    public String getExpresscom() {
        return expresscom;
    }

    /**
     * The class declares no other constructor, so it has no no-argument constructor and every
     * instance must be given all three values, any of which may be null.
     */
    public ExpressInfo(String expresscom, String expresscode, String expressnum) {
        this.expresscom = expresscom;
        this.expresscode = expresscode;
        this.expressnum = expressnum;
    }

    public void setExpresscom(String expresscom) {
        this.expresscom = expresscom;
    }

    public String getExpresscode() {
        return expresscode;
    }

    public void setExpresscode(String expresscode) {
        this.expresscode = expresscode;
    }

    public String getExpressnum() {
        return expressnum;
    }

    public void setExpressnum(String expressnum) {
        this.expressnum = expressnum;
    }
}
