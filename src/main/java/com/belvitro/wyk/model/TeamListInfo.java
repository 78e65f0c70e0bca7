/*
 * Holds one entry of a team member listing as plain mutable state, with no checks, conversions or
 * derived values, so an unset field keeps Java's default of 0, false or null. Many values come as
 * a raw field plus a String whose name ends in "show", such as status and statusshow. The class
 * never computes one from the other, so whoever fills the object must set both to keep them
 * consistent. It implements Serializable without declaring a serialVersionUID, so the JVM derives
 * the stream identifier from the class shape. Adding, removing or retyping a field therefore stops
 * earlier serialized copies from being read back. No method depends on another or on call order.
 */
package com.belvitro.wyk.model;

import java.io.Serializable;

public class TeamListInfo implements Serializable {


    /**
     * Stored as a long and left at 0 until setId is called; nothing here enforces that it is
     * unique.
     */
    private long id;
    private long teamid;
    /**
     * teamrole is an int code and teamroleshow, declared further down, is its text; setTeamrole(3)
     * leaves getTeamroleshow() returning whatever was set before, or null.
     */
    private int teamrole;
    /**
     * rolename and username are Strings kept exactly as given, with no trimming or case change,
     * and are null until set.
     */
    private String rolename;
    private String username;
    /**
     * Declared as Object, like idnum, position, lastsettlets, dept, remark, procategory, notice,
     * personalsign, vipexpdate and designstyle. The field accepts any value and its getter returns
     * that same reference, so callers must test the runtime type before casting or risk a
     * ClassCastException. For the object to serialize, any value stored here must itself be
     * serializable.
     */
    private Object jobnum;
    private int gender;
    private Object idnum;
    /**
     * applytype holds the code and applytypeshow its text; the two setters are independent of each
     * other.
     */
    private int applytype;
    private String applytypeshow;
    /**
     * Example of the pairing rule: after setStatus(1) and setStatusshow("x"), a later setStatus(2)
     * still leaves getStatusshow() returning "x".
     */
    private int status;
    private String statusshow;
    private long userid;
    /**
     * Location is kept both as names (area, city, province) and as ids (cityid, provinceid, and
     * areaid at the end of the list). Nothing ties a name to its id, so changing one leaves the
     * other as it was.
     */
    private String area;
    private String city;
    private int cityid;
    private String province;
    private int provinceid;
    private Object position;
    /**
     * createts is a long and createtsshow a String; neither setter converts or formats, so the
     * String does not follow later updates to the number.
     */
    private long createts;
    private String createtsshow;
    private Object lastsettlets;
    private Object dept;
    private Object remark;
    private Object procategory;
    /**
     * jointsshow is declared before the long joints that it pairs with by name, and the two are
     * stored separately like the other "show" pairs.
     */
    private String jointsshow;
    /**
     * saledcount and the counters coocount and coolastcount are plain ints with no negative or
     * overflow check; each setter stores whatever it receives.
     */
    private int saledcount;
    private long joints;
    private String teamname;
    private String leaderaccount;
    /**
     * hours has no range check, so a negative or very large value is stored as given.
     */
    private int hours;
    private long leaderid;
    private Object notice;
    private Object personalsign;
    private Object vipexpdate;
    /**
     * Unlike most pairs, omlevel and omlevelshow are both Strings; the same holds for openvip with
     * openvipshow and exorder with exordershow further down.
     */
    private String omlevel;
    private String omlevelshow;
    private int deliverysave;
    private String teamroleshow;
    private String path;
    private int brandtype;
    /**
     * praiserate and coorate are plain ints, and no setter bounds its input, so setPraiserate(150)
     * stores 150.
     */
    private int praiserate;
    private int opencooperation;
    private int coorate;
    /**
     * factorycheck is the int code and factorycheckshow its String; setting one does not update
     * the other.
     */
    private int factorycheck;
    private String factorycheckshow;
    private int openstore;
    private int cooplan;
    private int newcooplan;
    private int coocount;
    private int coopunish;
    /**
     * Stored as a single String that the class neither splits nor parses.
     */
    private String enquirywhitelist;
    private int coolastcount;
    private Object designstyle;
    private int platformquality;
    private int bizinfo;
    private String openvip;
    private String openvipshow;
    private String exorder;
    private String exordershow;
    private int crowdfunding;
    /**
     * The getter for this boolean is isCheck rather than getCheck, which follows the JavaBeans
     * rule for boolean properties, so reflection-based mappers see a property named check.
     */
    private boolean check;
    private int areaid;

    /**
     * The accessors are not in field-declaration order; each getter returns its field, and each
     * setter overwrites it with no side effects.
     */
    public int getPraiserate() {
        return praiserate;
    }

    public void setPraiserate(int praiserate) {
        this.praiserate = praiserate;
    }

    public Object getJobnum() {
        return jobnum;
    }

    public void setJobnum(Object jobnum) {
        this.jobnum = jobnum;
    }

    public long getJoints() {
        return joints;
    }

    public void setJoints(long joints) {
        this.joints = joints;
    }

    public String getTeamroleshow() {
        return teamroleshow;
    }

    public void setTeamroleshow(String teamroleshow) {
        this.teamroleshow = teamroleshow;
    }

    public int getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getOpenstore() {
        return openstore;
    }

    public void setOpenstore(int openstore) {
        this.openstore = openstore;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public String getOmlevel() {
        return omlevel;
    }

    public void setOmlevel(String omlevel) {
        this.omlevel = omlevel;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }


    public int getCoocount() {
        return coocount;
    }

    public void setCoocount(int coocount) {
        this.coocount = coocount;
    }

    public String getEnquirywhitelist() {
        return enquirywhitelist;
    }

    public void setEnquirywhitelist(String enquirywhitelist) {
        this.enquirywhitelist = enquirywhitelist;
    }

    public long getTeamid() {
        return teamid;
    }

    public void setTeamid(long teamid) {
        this.teamid = teamid;
    }

    public String getExorder() {
        return exorder;
    }

    public void setExorder(String exorder) {
        this.exorder = exorder;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getFactorycheck() {
        return factorycheck;
    }

    public void setFactorycheck(int factorycheck) {
        this.factorycheck = factorycheck;
    }

    public String getOpenvip() {
        return openvip;
    }

    public void setOpenvip(String openvip) {
        this.openvip = openvip;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getExordershow() {
        return exordershow;
    }

    public void setExordershow(String exordershow) {
        this.exordershow = exordershow;
    }

    public int getCoorate() {
        return coorate;
    }

    public void setCoorate(int coorate) {
        this.coorate = coorate;
    }

    public String getOmlevelshow() {
        return omlevelshow;
    }

    public void setOmlevelshow(String omlevelshow) {
        this.omlevelshow = omlevelshow;
    }

    public int getCoopunish() {
        return coopunish;
    }

    public void setCoopunish(int coopunish) {
        this.coopunish = coopunish;
    }

    public String getOpenvipshow() {
        return openvipshow;
    }

    public void setOpenvipshow(String openvipshow) {
        this.openvipshow = openvipshow;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    /**
     * Returns false until setCheck(true) is called, because a boolean field defaults to false.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getCreatetsshow() {
        return createtsshow;
    }

    public void setCreatetsshow(String createtsshow) {
        this.createtsshow = createtsshow;
    }

    public String getStatusshow() {
        return statusshow;
    }

    public void setStatusshow(String statusshow) {
        this.statusshow = statusshow;
    }

    public Object getPosition() {
        return position;
    }

    public void setPosition(Object position) {
        this.position = position;
    }

    public Object getLastsettlets() {
        return lastsettlets;
    }

    public void setLastsettlets(Object lastsettlets) {
        this.lastsettlets = lastsettlets;
    }

    public int getSaledcount() {
        return saledcount;
    }

    public void setSaledcount(int saledcount) {
        this.saledcount = saledcount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDeliverysave() {
        return deliverysave;
    }

    public void setDeliverysave(int deliverysave) {
        this.deliverysave = deliverysave;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLeaderaccount() {
        return leaderaccount;
    }

    public void setLeaderaccount(String leaderaccount) {
        this.leaderaccount = leaderaccount;
    }

    public int getTeamrole() {
        return teamrole;
    }

    public void setTeamrole(int teamrole) {
        this.teamrole = teamrole;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getProcategory() {
        return procategory;
    }

    public void setProcategory(Object procategory) {
        this.procategory = procategory;
    }

    public String getApplytypeshow() {
        return applytypeshow;
    }

    public void setApplytypeshow(String applytypeshow) {
        this.applytypeshow = applytypeshow;
    }

    public Object getNotice() {
        return notice;
    }

    public void setNotice(Object notice) {
        this.notice = notice;
    }

    public Object getPersonalsign() {
        return personalsign;
    }

    public void setPersonalsign(Object personalsign) {
        this.personalsign = personalsign;
    }

    public int getBrandtype() {
        return brandtype;
    }

    public void setBrandtype(int brandtype) {
        this.brandtype = brandtype;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getOpencooperation() {
        return opencooperation;
    }

    public void setOpencooperation(int opencooperation) {
        this.opencooperation = opencooperation;
    }

    public Object getDept() {
        return dept;
    }

    public void setDept(Object dept) {
        this.dept = dept;
    }

    public Object getVipexpdate() {
        return vipexpdate;
    }

    public void setVipexpdate(Object vipexpdate) {
        this.vipexpdate = vipexpdate;
    }

    public long getLeaderid() {
        return leaderid;
    }

    public void setLeaderid(long leaderid) {
        this.leaderid = leaderid;
    }

    public int getCooplan() {
        return cooplan;
    }

    public void setCooplan(int cooplan) {
        this.cooplan = cooplan;
    }

    public int getNewcooplan() {
        return newcooplan;
    }

    public void setNewcooplan(int newcooplan) {
        this.newcooplan = newcooplan;
    }

    public String getFactorycheckshow() {
        return factorycheckshow;
    }

    public void setFactorycheckshow(String factorycheckshow) {
        this.factorycheckshow = factorycheckshow;
    }

    public int getCrowdfunding() {
        return crowdfunding;
    }

    public void setCrowdfunding(int crowdfunding) {
        this.crowdfunding = crowdfunding;
    }

    public Object getDesignstyle() {
        return designstyle;
    }

    public void setDesignstyle(Object designstyle) {
        this.designstyle = designstyle;
    }

    public int getPlatformquality() {
        return platformquality;
    }

    public void setPlatformquality(int platformquality) {
        this.platformquality = platformquality;
    }

    public int getBizinfo() {
        return bizinfo;
    }

    public void setBizinfo(int bizinfo) {
        this.bizinfo = bizinfo;
    }

    public long getCreatets() {
        return createts;
    }

    public void setCreatets(long createts) {
        this.createts = createts;
    }

    public String getJointsshow() {
        return jointsshow;
    }

    public void setJointsshow(String jointsshow) {
        this.jointsshow = jointsshow;
    }

    public int getCoolastcount() {
        return coolastcount;
    }

    public void setCoolastcount(int coolastcount) {
        this.coolastcount = coolastcount;
    }

    public Object getIdnum() {
        return idnum;
    }

    public void setIdnum(Object idnum) {
        this.idnum = idnum;
    }

    public int getApplytype() {
        return applytype;
    }

    public void setApplytype(int applytype) {
        this.applytype = applytype;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
