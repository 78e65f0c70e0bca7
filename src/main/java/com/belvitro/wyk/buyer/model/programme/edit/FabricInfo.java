/*
 * Mutable data holder for one fabric record, built the same way as AccessoriesInfo: private fields
 * reached only through plain getters and setters with no validation, defaults or cross-field
 * rules. It shares most of that class's fields but lacks color, specs, shape, texture, modelnum
 * and func, and adds fabric width and weight, yarn, component, process and purpose fields. The two
 * classes have no common supertype or interface, so code that handles both must treat them as
 * unrelated types and copy shared fields one by one or by property name. Unset fields hold null, 0
 * or 0L, and instances carry no locking.
 */
package com.belvitro.wyk.buyer.model.programme.edit;

/**
 * Object's equals and hashCode apply, so equality is by identity, not by id.
 */
public class FabricInfo {

    /**
     * Separate from id; neither setter touches the other field.
     */
    private long snapshootid;
    /**
     * praiserate is text here but an int in MaterialBaseInfo; Integer.parseInt throws
     * NumberFormatException on input like "98.5" or "98%", so a copy across needs its own
     * conversion rule.
     */
    private String praiserate;
    private String checkuser;
    private String city;
    /**
     * purpose and purposenum are set separately and nothing ties the text to the number, so
     * updating one leaves the other unchanged unless both are set.
     */
    private String purpose;
    /**
     * fabricwidth and fabricweight are Strings whose text is never checked to be numeric, so any
     * arithmetic on them needs parsing that can fail.
     */
    private String fabricwidth;
    private int paycount;
    private String createdate;
    private String title;
    /**
     * Primitive long: 0 stands for both unset and a real 0, as with id, seriesid and addressid.
     */
    private long userid;
    private String yarnnum;
    private String path;
    /**
     * conversionunit accepts any int, including 0 or negatives; code that divides by it must guard
     * against 0 itself, since int division by zero throws ArithmeticException.
     */
    private int conversionunit;
    private String seriesname;
    private int minpurchasenum;
    private String province;
    private String updatedate;
    /**
     * int here but long in MaterialBaseInfo; going from this class there widens without loss,
     * while the reverse needs an (int) cast that drops the high bits.
     */
    private int price;
    private String supplier;
    private String nickname;
    private int checkstatus;
    private String publishdate;
    private long id;
    private String brand;
    /**
     * processnum and purposenum are int here and long in MaterialBaseInfo, with the same narrowing
     * effect as price when values move back.
     */
    private int processnum;
    private String unpublishdate;
    private String area;
    private int parcel;
    /**
     * process text is independent of processnum; neither setter updates the other.
     */
    private String process;
    private String address;
    private String fabricweight;
    private String checkopinion;
    private long seriesid;
    private long addressid;
    private int applyrole;
    private String itemnum;
    private String unit;
    /**
     * component is free text with no format check.
     */
    private String component;
    /**
     * checkstatusshow and statusshow are display strings stored apart from checkstatus and status;
     * none is derived from its number, so each pair must be written together.
     */
    private String checkstatusshow;
    private String statusshow;
    /**
     * pageview is a String here but a long in MaterialBaseInfo; Long.parseLong rejects null, empty
     * or non-numeric text with NumberFormatException.
     */
    private String pageview;
    private int purposenum;
    private int status;
    /**
     * checkdate, like every date here, is a String; text order equals time order only when all
     * writers use one fixed-width layout, since "9" sorts after "10".
     */
    private String checkdate;
    private String updateuser;

    public long getSnapshootid() {
        return snapshootid;
    }

    public void setSnapshootid(long snapshootid) {
        this.snapshootid = snapshootid;
    }

    public String getPraiserate() {
        return praiserate;
    }

    public void setPraiserate(String praiserate) {
        this.praiserate = praiserate;
    }

    public String getCheckuser() {
        return checkuser;
    }

    public void setCheckuser(String checkuser) {
        this.checkuser = checkuser;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getFabricwidth() {
        return fabricwidth;
    }

    public void setFabricwidth(String fabricwidth) {
        this.fabricwidth = fabricwidth;
    }

    public int getPaycount() {
        return paycount;
    }

    public void setPaycount(int paycount) {
        this.paycount = paycount;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getYarnnum() {
        return yarnnum;
    }

    public void setYarnnum(String yarnnum) {
        this.yarnnum = yarnnum;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getConversionunit() {
        return conversionunit;
    }

    public void setConversionunit(int conversionunit) {
        this.conversionunit = conversionunit;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public int getMinpurchasenum() {
        return minpurchasenum;
    }

    public void setMinpurchasenum(int minpurchasenum) {
        this.minpurchasenum = minpurchasenum;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getCheckstatus() {
        return checkstatus;
    }

    public void setCheckstatus(int checkstatus) {
        this.checkstatus = checkstatus;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getProcessnum() {
        return processnum;
    }

    public void setProcessnum(int processnum) {
        this.processnum = processnum;
    }

    public String getUnpublishdate() {
        return unpublishdate;
    }

    public void setUnpublishdate(String unpublishdate) {
        this.unpublishdate = unpublishdate;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getParcel() {
        return parcel;
    }

    public void setParcel(int parcel) {
        this.parcel = parcel;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFabricweight() {
        return fabricweight;
    }

    public void setFabricweight(String fabricweight) {
        this.fabricweight = fabricweight;
    }

    public String getCheckopinion() {
        return checkopinion;
    }

    public void setCheckopinion(String checkopinion) {
        this.checkopinion = checkopinion;
    }

    public long getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(long seriesid) {
        this.seriesid = seriesid;
    }

    public long getAddressid() {
        return addressid;
    }

    public void setAddressid(long addressid) {
        this.addressid = addressid;
    }

    public int getApplyrole() {
        return applyrole;
    }

    public void setApplyrole(int applyrole) {
        this.applyrole = applyrole;
    }

    public String getItemnum() {
        return itemnum;
    }

    public void setItemnum(String itemnum) {
        this.itemnum = itemnum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public String getCheckstatusshow() {
        return checkstatusshow;
    }

    public void setCheckstatusshow(String checkstatusshow) {
        this.checkstatusshow = checkstatusshow;
    }

    public String getStatusshow() {
        return statusshow;
    }

    public void setStatusshow(String statusshow) {
        this.statusshow = statusshow;
    }

    public String getPageview() {
        return pageview;
    }

    public void setPageview(String pageview) {
        this.pageview = pageview;
    }

    public int getPurposenum() {
        return purposenum;
    }

    public void setPurposenum(int purposenum) {
        this.purposenum = purposenum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCheckdate() {
        return checkdate;
    }

    public void setCheckdate(String checkdate) {
        this.checkdate = checkdate;
    }

    public String getUpdateuser() {
        return updateuser;
    }

    /**
     * Assigns with no check; null, empty text and repeated calls are all accepted, and the last
     * value wins.
     */
    public void setUpdateuser(String updateuser) {
        this.updateuser = updateuser;
    }
}
