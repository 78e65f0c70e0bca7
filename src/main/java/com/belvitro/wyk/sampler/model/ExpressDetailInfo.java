package com.belvitro.wyk.sampler.model;

/**
 * One parcel sent for an order (GET express/list/{detailid}), with the fields of the waybill rows
 * sent by finishsend. Its expressnum selects the parcel in GET express/detail/{detailid}/{expressnum}.
 */
public class ExpressDetailInfo {

    /**
     * Read-only: every field is filled from the express/list JSON and has no setter.
     */
    private long id;
    private String expresscompany;
    private String expresscode;
    private String expressnum;
    /**
     * Kept as the server's text, not parsed into a time.
     */
    private String createdate;

    public long getId() {
        return id;
    }

    public String getExpresscompany() {
        return expresscompany;
    }

    public String getExpresscode() {
        return expresscode;
    }

    public String getExpressnum() {
        return expressnum;
    }

    public String getCreatedate() {
        return createdate;
    }
}
