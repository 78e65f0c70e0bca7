/*
 * Holds one bind record as flat fields: the proofworker's id, account, name and path, a status
 * with its display text, a creation time, a bind type and city fields. All sit behind plain
 * accessors that store and return values unchanged, with no validation.
 */
package com.belvitro.wyk.buyer.model;

public class SamplerBindInfo {
    /**
     * id and proofworkerid are separate longs, both 0 when unset, and nothing ties one to the
     * other.
     */
    private long id;
    private long proofworkerid;
    private String proofworkeraccount;
    private String proofworkername;
    private String proofworkerpath;
    private String remark;
    /**
     * status here is a String, unlike the int status in MaterialBuyerInfo, and statusshow is kept
     * separately, so changing status does not update statusshow.
     */
    private String status;
    private String statusshow;
    private long createts;
    /**
     * bindtype is also free text, with no fixed set of allowed values enforced here.
     */
    private String bindtype;
    /**
     * samecity is an int rather than a boolean and is not derived from city or citytip; the three
     * are set independently, so a caller changing city must also update samecity and citytip if
     * they are to agree.
     */
    private int samecity;
    private String city;
    private String citytip;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getProofworkerid() {
        return proofworkerid;
    }

    public void setProofworkerid(long proofworkerid) {
        this.proofworkerid = proofworkerid;
    }

    public String getProofworkeraccount() {
        return proofworkeraccount;
    }

    public void setProofworkeraccount(String proofworkeraccount) {
        this.proofworkeraccount = proofworkeraccount;
    }

    public String getProofworkername() {
        return proofworkername;
    }

    public void setProofworkername(String proofworkername) {
        this.proofworkername = proofworkername;
    }

    public String getProofworkerpath() {
        return proofworkerpath;
    }

    public void setProofworkerpath(String proofworkerpath) {
        this.proofworkerpath = proofworkerpath;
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

    public int getSamecity() {
        return samecity;
    }

    public void setSamecity(int samecity) {
        this.samecity = samecity;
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

    public String getBindtype() {
        return bindtype;
    }

    public void setBindtype(String bindtype) {
        this.bindtype = bindtype;
    }
}
