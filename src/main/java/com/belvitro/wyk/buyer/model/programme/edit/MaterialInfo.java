/*
 * Holds one material listing as a flat mutable bean: supplier and location strings, ids held as
 * long, sale and view counters, int codes, date strings and audit users. Every field has a plain
 * getter and setter that store and return the value unchanged, so the class does no conversion,
 * validation or defaulting; primitives read 0 and strings read null until set. No field is derived
 * from another, so a caller that sets one value must keep any related field in step itself.
 */
package com.belvitro.wyk.buyer.model.programme.edit;

public class MaterialInfo {
    /**
     * address is free text while addressid is a separate long; setting one does not change the
     * other, and addressid reads 0 until set.
     */
    private String address;
    private long addressid;
    /**
     * applyrole is an int code with no range check; any int is stored, and 0 is what an unset
     * value reads.
     */
    private int applyrole;
    private String area;
    private String brand;
    /**
     * colorcardid, colorcardparcel and salecolorcard are separate fields; nothing here requires
     * colorcardid to be set when salecolorcard is non-zero.
     */
    private long colorcardid;
    private int colorcardparcel;
    private String component;
    /**
     * conversionunit is an int stored as given, with no link in code to the unit string; the class
     * performs no unit conversion itself.
     */
    private int conversionunit;
    /**
     * createdate, publishdate, unpublishdate and updatedate are kept as strings, not date types,
     * so no format is parsed or checked and no order between them is enforced.
     */
    private String createdate;
    /**
     * havesourcesupplier, hoursservice, provideinvoices, returnpolicy, warrantyservice and
     * strictselection are plain ints, not booleans; any int value is stored and 0 is read when
     * unset.
     */
    private int havesourcesupplier;
    private int hoursservice;
    /**
     * id is a primitive long, so a record whose id was never set reads 0 rather than null.
     */
    private long id;
    private int ischooseregionaladmin;
    private String itemnum;
    private String texture;
    private String shape;
    private String color;
    private String func;
    /**
     * laststatupdatetime is a long, unlike the string date fields, and is stored as given without
     * any unit conversion.
     */
    private long laststatupdatetime;
    /**
     * minpurchasenum is an int; nothing here rejects zero or negative values.
     */
    private int minpurchasenum;
    /**
     * monthsalecount and totalsalecount are int, whereas MaterialDeailInfo keeps its monthly count
     * as long; copying that long here needs an explicit cast, which keeps only the low 32 bits, so
     * counts above Integer.MAX_VALUE wrap.
     */
    private int monthsalecount;
    private String nickname;
    /**
     * omlevel is stored as a string, unlike the int codes around it, so any text is accepted.
     */
    private String omlevel;
    /**
     * pageview is long while paycount and the sale counters are int.
     */
    private long pageview;
    private int parcel;
    /**
     * path is a plain string; nothing here checks its format.
     */
    private String path;
    private int paycount;
    /**
     * praiserate is an int with no bound; nothing here limits its range.
     */
    private int praiserate;
    /**
     * price is a long, so it holds whole numbers only; any fractional amount has to be scaled
     * before it is set.
     */
    private long price;
    private int provideinvoices;
    private String province;
    private String publishdate;
    private int returnpolicy;
    private int salecolorcard;
    private long seriesid;
    private String seriesname;
    /**
     * snapshootid and seriesid are long ids defaulting to 0; seriesname is kept beside seriesid
     * with no check that the two match.
     */
    private long snapshootid;
    /**
     * The ss-prefixed strings are independent free-text fields, each null until set.
     */
    private String sscommoditynumber;
    private String sscontacts;
    private String sscontactsphone;
    private String ssofficeaddress;
    private String ssofflinestoreaddress;
    private String sstitle;
    /**
     * status is the int code and statusShow a separate display string; setStatus does not refresh
     * statusShow, so whoever changes one must set the other too.
     */
    private int status;
    private String statusShow;
    private int strictselection;
    /**
     * supplier is a plain string with no link in code to havesourcesupplier.
     */
    private String supplier;
    /**
     * teamid and userid are long ids that read 0 when unset.
     */
    private long teamid;
    private String title;
    private int totalsalecount;
    private String unit;
    private String unpublishdate;
    private String updatedate;
    private String updateuser;
    private long userid;
    private int warrantyservice;
    private String yarnnum;
    /**
     * checkuser1 and checkuser2 are two independent strings; nothing here requires both or orders
     * them.
     */
    private String checkuser1;
    private String checkuser2;
    private String city;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getColorcardid() {
        return colorcardid;
    }

    public void setColorcardid(long colorcardid) {
        this.colorcardid = colorcardid;
    }

    public int getColorcardparcel() {
        return colorcardparcel;
    }

    public void setColorcardparcel(int colorcardparcel) {
        this.colorcardparcel = colorcardparcel;
    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public int getConversionunit() {
        return conversionunit;
    }

    public void setConversionunit(int conversionunit) {
        this.conversionunit = conversionunit;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public int getHavesourcesupplier() {
        return havesourcesupplier;
    }

    public void setHavesourcesupplier(int havesourcesupplier) {
        this.havesourcesupplier = havesourcesupplier;
    }

    public int getHoursservice() {
        return hoursservice;
    }

    public void setHoursservice(int hoursservice) {
        this.hoursservice = hoursservice;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIschooseregionaladmin() {
        return ischooseregionaladmin;
    }

    public void setIschooseregionaladmin(int ischooseregionaladmin) {
        this.ischooseregionaladmin = ischooseregionaladmin;
    }

    public String getItemnum() {
        return itemnum;
    }

    public void setItemnum(String itemnum) {
        this.itemnum = itemnum;
    }

    public long getLaststatupdatetime() {
        return laststatupdatetime;
    }

    public void setLaststatupdatetime(long laststatupdatetime) {
        this.laststatupdatetime = laststatupdatetime;
    }

    public int getMinpurchasenum() {
        return minpurchasenum;
    }

    public void setMinpurchasenum(int minpurchasenum) {
        this.minpurchasenum = minpurchasenum;
    }

    public int getMonthsalecount() {
        return monthsalecount;
    }

    public void setMonthsalecount(int monthsalecount) {
        this.monthsalecount = monthsalecount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOmlevel() {
        return omlevel;
    }

    public void setOmlevel(String omlevel) {
        this.omlevel = omlevel;
    }

    public long getPageview() {
        return pageview;
    }

    public void setPageview(long pageview) {
        this.pageview = pageview;
    }

    public int getParcel() {
        return parcel;
    }

    public void setParcel(int parcel) {
        this.parcel = parcel;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPaycount() {
        return paycount;
    }

    public void setPaycount(int paycount) {
        this.paycount = paycount;
    }

    public int getPraiserate() {
        return praiserate;
    }

    public void setPraiserate(int praiserate) {
        this.praiserate = praiserate;
    }

    public long getPrice() {
        return price;
    }

    /**
     * Assigns without validation; a negative or zero price is kept as is.
     */
    public void setPrice(long price) {
        this.price = price;
    }

    public int getProvideinvoices() {
        return provideinvoices;
    }

    public void setProvideinvoices(int provideinvoices) {
        this.provideinvoices = provideinvoices;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public int getReturnpolicy() {
        return returnpolicy;
    }

    public void setReturnpolicy(int returnpolicy) {
        this.returnpolicy = returnpolicy;
    }

    public int getSalecolorcard() {
        return salecolorcard;
    }

    public void setSalecolorcard(int salecolorcard) {
        this.salecolorcard = salecolorcard;
    }

    public long getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(long seriesid) {
        this.seriesid = seriesid;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public long getSnapshootid() {
        return snapshootid;
    }

    public void setSnapshootid(long snapshootid) {
        this.snapshootid = snapshootid;
    }

    public String getSscommoditynumber() {
        return sscommoditynumber;
    }

    public void setSscommoditynumber(String sscommoditynumber) {
        this.sscommoditynumber = sscommoditynumber;
    }

    public String getSscontacts() {
        return sscontacts;
    }

    public void setSscontacts(String sscontacts) {
        this.sscontacts = sscontacts;
    }

    public String getSscontactsphone() {
        return sscontactsphone;
    }

    public void setSscontactsphone(String sscontactsphone) {
        this.sscontactsphone = sscontactsphone;
    }

    public String getSsofficeaddress() {
        return ssofficeaddress;
    }

    public void setSsofficeaddress(String ssofficeaddress) {
        this.ssofficeaddress = ssofficeaddress;
    }

    public String getSsofflinestoreaddress() {
        return ssofflinestoreaddress;
    }

    public void setSsofflinestoreaddress(String ssofflinestoreaddress) {
        this.ssofflinestoreaddress = ssofflinestoreaddress;
    }

    public String getSstitle() {
        return sstitle;
    }

    public void setSstitle(String sstitle) {
        this.sstitle = sstitle;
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

    public int getStrictselection() {
        return strictselection;
    }

    public void setStrictselection(int strictselection) {
        this.strictselection = strictselection;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public long getTeamid() {
        return teamid;
    }

    public void setTeamid(long teamid) {
        this.teamid = teamid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalsalecount() {
        return totalsalecount;
    }

    public void setTotalsalecount(int totalsalecount) {
        this.totalsalecount = totalsalecount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnpublishdate() {
        return unpublishdate;
    }

    public void setUnpublishdate(String unpublishdate) {
        this.unpublishdate = unpublishdate;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public String getUpdateuser() {
        return updateuser;
    }

    public void setUpdateuser(String updateuser) {
        this.updateuser = updateuser;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public int getWarrantyservice() {
        return warrantyservice;
    }

    public void setWarrantyservice(int warrantyservice) {
        this.warrantyservice = warrantyservice;
    }

    public String getYarnnum() {
        return yarnnum;
    }

    public void setYarnnum(String yarnnum) {
        this.yarnnum = yarnnum;
    }

    public String getTexture() {
        return texture;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFunc() {
        return func;
    }

    /**
     * func is a plain string like texture, shape and color; the setters for all four store the
     * given reference directly.
     */
    public void setFunc(String func) {
        this.func = func;
    }

}
