/*
 * Carries the filters and paging values for one list request: user and team ids, five boolean
 * filter flags, a status string, and a page index and size. The constructor presets status to
 * "ALL", so a request built without setStatus carries that value. The other fields keep the Java
 * defaults of 0 and false until set.
 */
package com.belvitro.wyk.sampler.model;

/**
 * desc: program page list request
 */
public class ProgramReq {

//    userid  number  用户ID
//    teamid  number  设计师团队ID
//    appointMe boolean 是否指定我的方案
//    sameTeam  boolean 是否同一个单位的
//    commonlyTech    boolean  是否常用工艺
//    platProof boolean  是否需要平台打样
//    specialTech boolean   是否有不常用工艺
//    pageindex
//    status  打样状态
    private long userid;
    private long teamid;
    private boolean appointMe;
    private boolean sameTeam;
    private boolean commonlyTech;
    private boolean platProof;
    private boolean specialTech;
    private String status;
    private int pageindex;
    /**
     * pagesize is not in the field notes above. Like pageindex it defaults to 0, and nothing here
     * checks either value for a positive number.
     */
    private int pagesize;

    public ProgramReq(){
        // This is only an initial value. Calling setStatus later, even with null, replaces it.
        status = "ALL";
    }

    public boolean isAppointMe() {
        return appointMe;
    }

    public void setAppointMe(boolean appointMe) {
        this.appointMe = appointMe;
    }

    public boolean isCommonlyTech() {
        return commonlyTech;
    }

    public void setCommonlyTech(boolean commonlyTech) {
        this.commonlyTech = commonlyTech;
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

    public boolean isPlatProof() {
        return platProof;
    }

    public void setPlatProof(boolean platProof) {
        this.platProof = platProof;
    }

    public boolean isSameTeam() {
        return sameTeam;
    }

    public void setSameTeam(boolean sameTeam) {
        this.sameTeam = sameTeam;
    }

    public boolean isSpecialTech() {
        return specialTech;
    }

    public void setSpecialTech(boolean specialTech) {
        this.specialTech = specialTech;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTeamid() {
        return teamid;
    }

    public void setTeamid(long teamid) {
        this.teamid = teamid;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
