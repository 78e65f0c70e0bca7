/*
 * Holds one designer binding record as plain fields with getters and setters. Three boolean
 * helpers turn the raw status, bind type and same-city values into yes/no answers. Each helper
 * compares its field with one fixed value, so any other value, including null or zero, reads as
 * false.
 */
package com.belvitro.wyk.sampler.model;

public class ApplyDesignerInfo {

    private long id;
    private long minidesignerid;
    private String minidesigneraccount;
    private String minidesignername;
    private String minidesignerpath;
    private String remark;
    /**
     * isBinded compares this field case-sensitively with "BINDED". The separate statusshow field
     * plays no part in that check.
     */
    private String status;
    private String statusshow;
    private long createts;
    private String city;
    private String citytip;
    private String bindtypeshow;
    /**
     * isBindManual matches only the exact uppercase string, and a null bind type yields false.
     */
    private String bindtype; // MANUAL:手动绑定
    /**
     * Only the value 1 makes isSameCity true. Zero, 2 or any other integer counts as not the same
     * city.
     */
    private int samecity; // 是否同一个城市, 1 = 是

    public boolean isBinded() {
        // Calling equals on the constant rather than on status means a null status returns false
        // instead of throwing NullPointerException.
        return "BINDED".equals(status);
    }

    public boolean isBindManual() {
        // Like isBinded, this puts the literal first so that an unset bindtype is simply false;
        // lowercase "manual" would also give false.
        return "MANUAL".equals(bindtype);
    }

    public boolean isSameCity() {
        return 1 == samecity;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMinidesignerid() {
        return minidesignerid;
    }

    public void setMinidesignerid(long minidesignerid) {
        this.minidesignerid = minidesignerid;
    }

    public String getMinidesigneraccount() {
        return minidesigneraccount;
    }

    public void setMinidesigneraccount(String minidesigneraccount) {
        this.minidesigneraccount = minidesigneraccount;
    }

    public String getMinidesignername() {
        return minidesignername;
    }

    public void setMinidesignername(String minidesignername) {
        this.minidesignername = minidesignername;
    }

    public String getMinidesignerpath() {
        return minidesignerpath;
    }

    public void setMinidesignerpath(String minidesignerpath) {
        this.minidesignerpath = minidesignerpath;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusshow() {
        return statusshow;
    }

    public void setStatusshow(String statusshow) {
        this.statusshow = statusshow;
    }

    public long getCreatets() {
        return createts;
    }

    public void setCreatets(long createts) {
        this.createts = createts;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCitytip() {
        return citytip;
    }

    public void setCitytip(String citytip) {
        this.citytip = citytip;
    }

    public String getBindtypeshow() {
        return bindtypeshow;
    }

    public void setBindtypeshow(String bindtypeshow) {
        this.bindtypeshow = bindtypeshow;
    }

    public String getBindtype() {
        return bindtype;
    }

    public void setBindtype(String bindtype) {
        this.bindtype = bindtype;
    }

    public int getSamecity() {
        return samecity;
    }

    public void setSamecity(int samecity) {
        this.samecity = samecity;
    }
}
