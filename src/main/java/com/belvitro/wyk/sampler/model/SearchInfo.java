package com.belvitro.wyk.sampler.model;

/**
 * Order list filter: sent as the body of POST order/prooflist and order/sellerlist, and passed
 * between the order tab and the search screens as "info" JSON. startTime, endTime, desc and type
 * only live on the client (the search screens read them back to refill their fields).
 */
public class SearchInfo {

    /**
     * These fields go out as the request body, so their names must keep matching the server's
     * keys.
     */
    private long userid;
    private long teamid;
    /**
     * Tab of the order list the search was opened from; 1 is the size-grading (放码) orders.
     */
    private int type;
    /**
     * 0 sample orders, 21 size-grading orders.
     */
    private int targettype;
    private String key;
    private String ordernumkey;
    private String buyerkey;
    private String sellerkey;
    private String begindate;
    private String enddate;
    /**
     * Status code; 0 means no status filter.
     */
    private int status;
    /**
     * 0 when not set, since the field is a primitive long.
     */
    private long enquiryid;
    private String nickname;
    /**
     * Paging travels in the same body as the filters.
     */
    private int pageindex;
    private int pagesize;

    /**
     * Millisecond bounds kept for the search screens; the server gets begindate and enddate as
     * text instead.
     */
    private long startTime;
    private long endTime;
    /**
     * Readable summary of the filters, shown above the list.
     */
    private String desc;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public long getTeamid() {
        return teamid;
    }

    public void setTeamid(long teamid) {
        this.teamid = teamid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTargettype() {
        return targettype;
    }

    public void setTargettype(int targettype) {
        this.targettype = targettype;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getOrdernumkey() {
        return ordernumkey;
    }

    public void setOrdernumkey(String ordernumkey) {
        this.ordernumkey = ordernumkey;
    }

    public String getBuyerkey() {
        return buyerkey;
    }

    public void setBuyerkey(String buyerkey) {
        this.buyerkey = buyerkey;
    }

    public String getSellerkey() {
        return sellerkey;
    }

    public void setSellerkey(String sellerkey) {
        this.sellerkey = sellerkey;
    }

    /**
     * begindate and enddate have setters but no getters: they are only written here and read when
     * the object is serialised.
     */
    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Takes both the int list index of the offer search and the Integer codes of the order search
     * (unboxed here).
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getEnquiryid() {
        return enquiryid;
    }

    public void setEnquiryid(long enquiryid) {
        this.enquiryid = enquiryid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
