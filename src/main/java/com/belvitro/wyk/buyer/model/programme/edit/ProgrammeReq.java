/*
 * Holds the data of one programme request: the owning user and team, the buyer style, a
 * clothes-size block, a list of MaterialReq entries (each with its own ProportionReq list), a list
 * of SampleTechnologyReq entries, a MiniDesignBuildSelfReq block and several int selectors and
 * free-text fields. The class only stores values and applies no validation, so it does not check
 * that the proof and build-self fields form a consistent combination.
 */
package com.belvitro.wyk.buyer.model.programme.edit;

import com.belvitro.wyk.model.ClothesSizeInfo;

import java.util.List;

public class ProgrammeReq {
    /**
     * Null unless set; nothing ties it to isbulidself, so a non-null buildSelfReq can coexist with
     * any isbulidself value.
     */
    private MiniDesignBuildSelfReq buildSelfReq;
    private long buyerstyleid; //款式编号
    /**
     * Typed as ClothesSizeInfo although the field and accessors use the Req suffix;
     * getClothesSizeReq returns the stored object itself, not a copy.
     */
    private ClothesSizeInfo clothesSizeReq;
    /**
     * Each MaterialReq carries its own proportion list, so this is a two-level structure; the list
     * reference is stored as passed and stays null if never set.
     */
    private List<MaterialReq> designMaterialReqList;
    /**
     * Defaults to 0 when not set, since long fields are never null.
     */
    private long id;
    private int isbulidself;

    private String materialdeliverytime; //送料时限
    private int myteamproof; //自团队打版
    private String others; //其他需要
    private int platformproof; //平台打版
    private String remark;
    private String samplemakeservice;
    private long teamid; //所属团队编号
    private List<SampleTechnologyReq> techReqList;
    /**
     * Like myteamproof and platformproof, an independent int defaulting to 0; nothing here makes
     * the three exclusive, so several may be non-zero together.
     */
    private int thirdproof;
    private long userid;
    /**
     * Held as an int with no range check; negative values are accepted.
     */
    private int designfee;
    /**
     * tempGeneralList and tempSpecialList are plain string lists, null until set, and their
     * setters keep the caller's list references.
     */
    private List<String> tempGeneralList;
    private List<String> tempSpecialList;

    public MiniDesignBuildSelfReq getBuildSelfReq() {
        return buildSelfReq;
    }

    public void setBuildSelfReq(MiniDesignBuildSelfReq buildSelfReq) {
        this.buildSelfReq = buildSelfReq;
    }

    public long getBuyerstyleid() {
        return buyerstyleid;
    }

    public void setBuyerstyleid(long buyerstyleid) {
        this.buyerstyleid = buyerstyleid;
    }

    public ClothesSizeInfo getClothesSizeReq() {
        return clothesSizeReq;
    }

    public void setClothesSizeReq(ClothesSizeInfo clothesSizeReq) {
        this.clothesSizeReq = clothesSizeReq;
    }

    public List<MaterialReq> getDesignMaterialReqList() {
        return designMaterialReqList;
    }

    public void setDesignMaterialReqList(List<MaterialReq> designMaterialReqList) {
        this.designMaterialReqList = designMaterialReqList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsbulidself() {
        return isbulidself;
    }

    public void setIsbulidself(int isbulidself) {
        this.isbulidself = isbulidself;
    }

    public String getMaterialdeliverytime() {
        return materialdeliverytime;
    }

    public void setMaterialdeliverytime(String materialdeliverytime) {
        this.materialdeliverytime = materialdeliverytime;
    }

    public int getMyteamproof() {
        return myteamproof;
    }

    public void setMyteamproof(int myteamproof) {
        this.myteamproof = myteamproof;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public int getPlatformproof() {
        return platformproof;
    }

    public void setPlatformproof(int platformproof) {
        this.platformproof = platformproof;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSamplemakeservice() {
        return samplemakeservice;
    }

    public void setSamplemakeservice(String samplemakeservice) {
        this.samplemakeservice = samplemakeservice;
    }

    public long getTeamid() {
        return teamid;
    }

    public void setTeamid(long teamid) {
        this.teamid = teamid;
    }

    public List<SampleTechnologyReq> getTechReqList() {
        return techReqList;
    }

    public void setTechReqList(List<SampleTechnologyReq> techReqList) {
        this.techReqList = techReqList;
    }

    public int getThirdproof() {
        return thirdproof;
    }

    public void setThirdproof(int thirdproof) {
        this.thirdproof = thirdproof;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public int getDesignfee() {
        return designfee;
    }

    public void setDesignfee(int designfee) {
        this.designfee = designfee;
    }

    public List<String> getTempGeneralList() {
        return tempGeneralList;
    }

    public void setTempGeneralList(List<String> tempGeneralList) {
        this.tempGeneralList = tempGeneralList;
    }

    public List<String> getTempSpecialList() {
        return tempSpecialList;
    }

    public void setTempSpecialList(List<String> tempSpecialList) {
        this.tempSpecialList = tempSpecialList;
    }
}
