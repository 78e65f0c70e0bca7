/*
 * Holds one material record as a flat set of fields with paired getters and setters, and serves as
 * the base that MaterialBuyerDetail extends with pictures and size. No method derives one field
 * from another or validates a value: each setter stores exactly what it is given and each getter
 * returns it unchanged. Unset primitives read as 0 or false and unset strings as null, so a
 * default 0 for status, id or teamsource cannot be told apart from an explicit 0.
 */
package com.belvitro.wyk.buyer.model;

public class MaterialBuyerInfo {
    /**
     * made and madeSelf are two independent flags with separate accessors; setting one never
     * changes the other, and both start as false.
     */
    private boolean made;
    private String title;
    /**
     * The body measurements (shoulder, height, bust, hipline, waist) and weight are kept as
     * strings, so this class does no numeric parsing, range check or unit handling, and any text
     * passes through as is.
     */
    private String shoulder;
    private int categoryimgtype;
    private String weight;
    private int categorysizetype;
    private String height;
    private String bust;
    private String categoryname;
    private String hipline;
    private String remark;
    private String waist;
    private String path;
    /**
     * createts and updatets are longs, while createtsshow and updatetsshow are separate strings;
     * setting a timestamp does not refresh its display string, so whoever fills the object must
     * set both to keep them consistent.
     */
    private long createts;
    /**
     * status is an int and statusShow is a separate string, with no mapping between them here;
     * updating status alone leaves statusShow as it was.
     */
    private int status;
    private int visibletoall;
    /**
     * userid, updateuser, categoryid, teamid and id are longs that default to 0, so a record built
     * without them carries 0 rather than a missing marker.
     */
    private long userid;
    private long updatets;
    private long updateuser;
    private String sizenum;
    private long categoryid;
    private String teamname;
    /**
     * checkuser1 and checkuser2 are two independent string slots, with no ordering or uniqueness
     * enforced between them.
     */
    private String checkuser1;
    private int applyrole;
    private String createtsshow;
    private String checkuser2;
    private String updatetsshow;

    private long id;
    // 作者账号
    private String nickname;
    // 作者头像
    private String publishAvatar;
    private boolean madeSelf;

    /**
     * teamid and teamname are separate fields; setting one does not look up or change the other.
     */
    private long teamid;
    private String statusShow;
    /**
     * 0是平台素材,1是团队版素材
     */
    private int teamsource;
    /**
     * 团队拥有的权限(1与图片操作权限,2文字操作权限,不为0时说明团队版素材且能操作)
     */
    private int teampermission;

    public int getApplyrole() {
        return applyrole;
    }

    public void setApplyrole(int applyrole) {
        this.applyrole = applyrole;
    }

    public String getBust() {
        return bust;
    }

    public void setBust(String bust) {
        this.bust = bust;
    }

    public long getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(long categoryid) {
        this.categoryid = categoryid;
    }

    public int getCategoryimgtype() {
        return categoryimgtype;
    }

    public void setCategoryimgtype(int categoryimgtype) {
        this.categoryimgtype = categoryimgtype;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public int getCategorysizetype() {
        return categorysizetype;
    }

    public void setCategorysizetype(int categorysizetype) {
        this.categorysizetype = categorysizetype;
    }

    public String getCheckuser1() {
        return checkuser1;
    }

    public void setCheckuser1(String checkuser1) {
        this.checkuser1 = checkuser1;
    }

    public String getCheckuser2() {
        return checkuser2;
    }

    public void setCheckuser2(String checkuser2) {
        this.checkuser2 = checkuser2;
    }

    public long getCreatets() {
        return createts;
    }

    public void setCreatets(long createts) {
        this.createts = createts;
    }

    public String getCreatetsshow() {
        return createtsshow;
    }

    public void setCreatetsshow(String createtsshow) {
        this.createtsshow = createtsshow;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHipline() {
        return hipline;
    }

    public void setHipline(String hipline) {
        this.hipline = hipline;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isMadeSelf() {
        return madeSelf;
    }

    public void setMadeSelf(boolean madeSelf) {
        this.madeSelf = madeSelf;
    }

    public boolean isMade() {
        return made;
    }

    public void setMade(boolean made) {
        this.made = made;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShoulder() {
        return shoulder;
    }

    public void setShoulder(String shoulder) {
        this.shoulder = shoulder;
    }

    public String getSizenum() {
        return sizenum;
    }

    public void setSizenum(String sizenum) {
        this.sizenum = sizenum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusShow() {
        return statusShow;
    }

    public void setStatusShow(String statusShow) {
        this.statusShow = statusShow;
    }

    public long getTeamid() {
        return teamid;
    }

    public void setTeamid(long teamid) {
        this.teamid = teamid;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    /**
     * The value is returned as stored; no method here tests its bits or compares it with 0, so the
     * permission checks described on the field are left to callers.
     */
    public int getTeampermission() {
        return teampermission;
    }

    public void setTeampermission(int teampermission) {
        this.teampermission = teampermission;
    }

    public int getTeamsource() {
        return teamsource;
    }

    public void setTeamsource(int teamsource) {
        this.teamsource = teamsource;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUpdatets() {
        return updatets;
    }

    public void setUpdatets(long updatets) {
        this.updatets = updatets;
    }

    public String getUpdatetsshow() {
        return updatetsshow;
    }

    public void setUpdatetsshow(String updatetsshow) {
        this.updatetsshow = updatetsshow;
    }

    public long getUpdateuser() {
        return updateuser;
    }

    public void setUpdateuser(long updateuser) {
        this.updateuser = updateuser;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    /**
     * This is an int rather than a boolean, so values other than 0 and 1 are stored without
     * complaint; nothing here restricts its range.
     */
    public int getVisibletoall() {
        return visibletoall;
    }

    public void setVisibletoall(int visibletoall) {
        this.visibletoall = visibletoall;
    }

    public String getWaist() {
        return waist;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPublishAvatar() {
        return publishAvatar;
    }

    public void setPublishAvatar(String publishAvatar) {
        this.publishAvatar = publishAvatar;
    }
}
