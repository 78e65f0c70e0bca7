/*
 * Mutable data holder for one accessory record: a flat set of private fields, each read and
 * written only through its own getter and setter. No method does more than store or return its
 * field, so there is no validation, defaulting, copying or cross-field rule, and every consistency
 * check falls to callers. Nothing is initialised, so a new instance holds null in each String, 0
 * in each int and 0L in each long until a setter runs. Java supplies the public no-argument
 * constructor, the get/set names follow the JavaBeans pattern that reflection-based binders use to
 * find properties, and there is no locking, so an instance shared between threads needs outside
 * coordination.
 */
package com.belvitro.wyk.buyer.model.programme.edit;

/**
 * Inherits equals and hashCode from Object, so two instances carrying the same id are still
 * unequal and count as distinct keys in a HashMap or HashSet.
 */
public class AccessoriesInfo {

    /**
     * Held separately from id; setting either never changes the other, and no rule here relates
     * them.
     */
    private long snapshootid;
    private String checkuser;
    private String color;
    private String city;
    private int paycount;
    /**
     * Every date in this class (createdate, updatedate, publishdate, unpublishdate, checkdate) is
     * a plain String, so no format is checked and compareTo orders by characters: "9" sorts after
     * "10", so text order matches time order only if all writers use one fixed-width layout.
     */
    private String createdate;
    private String title;
    /**
     * Primitive long, so an unset value reads as 0 and cannot be told apart from a real value of
     * 0; the same holds for id, seriesid and addressid.
     */
    private long userid;
    private String path;
    private String specs;
    private String seriesname;
    private int minpurchasenum;
    private String province;
    private String updatedate;
    /**
     * int here but long in MaterialBaseInfo; copying from there needs an explicit (int) cast,
     * which keeps only the low 32 bits, so 3000000000L becomes -1294967296.
     */
    private int price;
    private String supplier;
    private String nickname;
    /**
     * Set independently of checkstatusshow; nothing keeps the number and its display text in step,
     * so a caller changing one has to change the other.
     */
    private int checkstatus;
    private String publishdate;
    private long id;
    private String brand;
    private String unpublishdate;
    private String area;
    private int parcel;
    private String address;
    private String shape;
    private String texture;
    private String modelnum;
    private String checkopinion;
    private long seriesid;
    private long addressid;
    private int applyrole;
    private String itemnum;
    private String unit;
    private String checkstatusshow;
    private String func;
    private String statusshow;
    /**
     * A String here but a long in MaterialBaseInfo, so moving it across needs parsing, and
     * Long.parseLong throws NumberFormatException on null, empty or non-numeric text.
     */
    private String pageview;
    /**
     * Like checkstatus, kept apart from statusshow with no link between them; any int is accepted.
     */
    private int status;
    private String checkdate;
    private String updateuser;

    public long getSnapshootid() {
        return snapshootid;
    }

    /**
     * Each setter assigns directly with no checks, so null, empty text and negative numbers are
     * all kept as given and the last call wins.
     */
    public void setSnapshootid(long snapshootid) {
        this.snapshootid = snapshootid;
    }

    public String getCheckuser() {
        return checkuser;
    }

    public void setCheckuser(String checkuser) {
        this.checkuser = checkuser;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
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

    /**
     * Accepts negative or zero prices unchanged; any limit has to be applied before calling.
     */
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getTexture() {
        return texture;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public String getModelnum() {
        return modelnum;
    }

    public void setModelnum(String modelnum) {
        this.modelnum = modelnum;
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

    public String getCheckstatusshow() {
        return checkstatusshow;
    }

    public void setCheckstatusshow(String checkstatusshow) {
        this.checkstatusshow = checkstatusshow;
    }

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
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

    /**
     * updateuser and updatedate are separate fields, so recording an edit takes two setter calls;
     * setting one leaves the other as it was.
     */
    public String getUpdateuser() {
        return updateuser;
    }

    public void setUpdateuser(String updateuser) {
        this.updateuser = updateuser;
    }
}
