package com.belvitro.wyk.model.account;

/**
 * Profile of the logged-in user (GET user/info/{userid}), cached as JSON by CacheSPManager.
 * Ids are Java longs; area ids are ints like the ones in the bundled area list.
 */
public class UserInfo {

    /**
     * Record id, distinct from userid; SamplerBindActivity binds with it.
     */
    private long id;
    /**
     * The account's user id ("userid" like every other payload of this server).
     */
    private long userid;
    private String account;
    private String nickname;
    private String realname;
    /**
     * Role code: 11 mini designer, 12 sampler (see UserManager).
     */
    private int applyrole;
    private String applyroleshow;
    /**
     * 1 means platform self-operated, anything else third party.
     */
    private int platform;
    private String path;
    /**
     * provinceid/province, cityid/city and areaid/area are separate pairs. Setting one half leaves
     * the other half stale, so set both together.
     */
    private int provinceid;
    private String province;
    private int cityid;
    private String city;
    private int areaid;
    private String area;
    private String address;
    /**
     * Comma-separated sample abilities chosen by a sampler.
     */
    private String checkability;
    private int servicehour;
    private String birthday;
    private String designstyle;
    private String email;
    private int gender;
    private String personalsign;
    /**
     * 1 while the user is taking orders.
     */
    private int ordertake;
    /**
     * ordertakecount has a setter but no getter in this class.
     */
    private int ordertakecount;

    public long getId() {
        return id;
    }

    /**
     * The accessors are camel-cased, but the field keeps the name userid.
     */
    public long getUserId() {
        return userid;
    }

    public void setUserId(long userid) {
        this.userid = userid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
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

    public int getApplyrole() {
        return applyrole;
    }

    public String getApplyroleshow() {
        return applyroleshow;
    }

    /**
     * Only 1 means self-operated; 0 from a missing field reads as third party.
     */
    public int getPlatform() {
        return platform;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public String getArea() {
        return area;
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

    public String getCheckability() {
        return checkability;
    }

    public void setCheckability(String checkability) {
        this.checkability = checkability;
    }

    public int getServicehour() {
        return servicehour;
    }

    public void setServicehour(int servicehour) {
        this.servicehour = servicehour;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDesignstyle() {
        return designstyle;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getPersonalsign() {
        return personalsign;
    }

    public int getOrdertake() {
        return ordertake;
    }

    /**
     * setOrdertake and isOrderTake share one flag: any value other than 1 reads as off.
     */
    public void setOrdertake(int ordertake) {
        this.ordertake = ordertake;
    }

    public void setOrdertakecount(int ordertakecount) {
        this.ordertakecount = ordertakecount;
    }

    /**
     * True while order taking is switched on (ordertake == 1).
     */
    public boolean isOrderTake() {
        return ordertake == 1;
    }
}
