/*
 * Mutable request bean for a profile update. Every field has a setter, but only nickname, realname
 * and address can be read back. Fields that are never set keep Java defaults: 0 for the numbers
 * and null for the Strings.
 */
package com.belvitro.wyk.model.account;

/**
 * Body of PUT user/info. UserManager.getUserInfoReq() fills it from the cached UserInfo, and the
 * screens then change the one field they edit.
 */
public class UserInfoReq {

    /**
     * Java long, like UserInfo's userid. It stays 0 if setUserid is never called.
     */
    private long userid;
    /**
     * Role applied for at registration.
     */
    private int regapplyrole;
    private String nickname;
    private String realname;
    private String path;
    /**
     * Each area level travels as an id plus a name (provinceid/province, cityid/city,
     * areaid/area). Nothing here derives one from the other, so a caller changing a region sets
     * both.
     */
    private int provinceid;
    private String province;
    private int cityid;
    private String city;
    private int areaid;
    private String area;
    private String address;
    /**
     * Same comma-separated text as UserInfo.checkability. It is stored as given, without
     * splitting.
     */
    private String checkability;
    /**
     * servicehour and gender are plain ints with no range check in this class.
     */
    private int servicehour;
    private String birthday;
    private String designstyle;
    private String email;
    private int gender;
    private String personalsign;

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setRegapplyrole(int regapplyrole) {
        this.regapplyrole = regapplyrole;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCheckability(String checkability) {
        this.checkability = checkability;
    }

    public void setServicehour(int servicehour) {
        this.servicehour = servicehour;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDesignstyle(String designstyle) {
        this.designstyle = designstyle;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setPersonalsign(String personalsign) {
        this.personalsign = personalsign;
    }
}
