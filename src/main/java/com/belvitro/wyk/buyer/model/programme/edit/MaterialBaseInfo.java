/*
 * Mutable data holder for one material record, carrying color plus most FabricInfo fields, along
 * with sale counters, a team id, a set of ss-prefixed text fields and several int settings. As in
 * those classes, each field is private and reached only through a plain getter and setter, with no
 * validation, defaults, derived values or locking. Some fields shared with the other two use other
 * types here: price, processnum and purposenum are long instead of int, pageview is long instead
 * of String and praiserate is int instead of String, so values moving between the classes need
 * casts or parsing. Of the check fields found there, only checkuser1 and checkuser2 appear, and
 * status text lives in statusShow rather than statusshow.
 */
package com.belvitro.wyk.buyer.model.programme.edit;

/**
 * Object's equals and hashCode apply, so two records with the same id are unequal unless they are
 * the same instance.
 */
public class MaterialBaseInfo {

    private String address;
    private long addressid;
    private int applyrole;
    private String area;
    private String brand;
    /**
     * Two independent check-user slots stand where the other classes have a single checkuser;
     * neither is filled from the other, and a copier must decide which one receives that value.
     */
    private String checkuser1;
    private String checkuser2;
    private String city;
    private String color;
    /**
     * colorcardparcel, like parcel and the other int settings, takes any int; nothing here limits
     * it to a fixed set of codes.
     */
    private int colorcardparcel;
    private String component;
    /**
     * conversionunit may be 0 or negative; a caller that divides by it must check for 0, since int
     * division by zero throws ArithmeticException.
     */
    private int conversionunit;
    /**
     * Dates are Strings except laststatupdatetime; text comparison only tracks time order under
     * one fixed-width layout, since "9" sorts after "10".
     */
    private String createdate;
    private String fabricweight;
    private String fabricwidth;
    /**
     * havesourcesupplier, hoursservice, provideinvoices, returnpolicy, salecolorcard,
     * strictselection and warrantyservice are plain ints defaulting to 0; the class gives no
     * meaning to 0 and does not restrict them to 0 and 1.
     */
    private int havesourcesupplier;
    private int hoursservice;
    private long id;
    /**
     * Held as a String, so any text or null can be stored; compare it with equals, since == tests
     * reference identity.
     */
    private String ischooseregionaladmin;
    private String itemnum;
    /**
     * The only time value stored as a long; relating it to the String dates needs a conversion
     * whose unit this class does not fix.
     */
    private long laststatupdatetime;
    private int minpurchasenum;
    /**
     * monthsalecount and totalsalecount are independent longs; nothing keeps the first at or below
     * the second, and neither is updated by any other setter.
     */
    private long monthsalecount;
    private String nickname;
    private String omlevel;
    /**
     * long here but String in the other two classes; going from there needs Long.parseLong, which
     * throws NumberFormatException on null, empty or non-numeric text, while going back needs
     * String.valueOf.
     */
    private long pageview;
    private int parcel;
    private String path;
    private int paycount;
    /**
     * int here but String in FabricInfo; Integer.parseInt fails on text such as "98.5", and
     * String.valueOf(98) gives "98" going the other way.
     */
    private int praiserate;
    /**
     * long here but int elsewhere; narrowing with (int) keeps the low 32 bits, so 3000000000L
     * turns into -1294967296, while int to long is exact.
     */
    private long price;
    private String process;
    /**
     * processnum and purposenum are long here and int in the other classes, with the same
     * narrowing effect as price when copied back.
     */
    private long processnum;
    private int provideinvoices;
    private String province;
    private String publishdate;
    private String purpose;
    private long purposenum;
    private int returnpolicy;
    private int salecolorcard;
    private long seriesid;
    private String seriesname;
    private long snapshootid;
    /**
     * The ss-prefixed String fields have no format check; a phone number or address is stored
     * exactly as given, including null or empty.
     */
    private String sscommoditynumber;
    private String sscontacts;
    private String sscontactsphone;
    private String ssofficeaddress;
    private String ssofflinestoreaddress;
    private String sstitle;
    private int status;
    /**
     * The accessors getStatusShow and setStatusShow give the bean property name statusShow, unlike
     * statusshow in the other classes, so copiers that match property names exactly will not move
     * this value between them.
     */
    private String statusShow;
    private int strictselection;
    private String supplier;
    /**
     * teamid is a primitive long, so 0 means both unset and a real 0, as with id, userid, seriesid
     * and addressid.
     */
    private long teamid;
    private String title;
    private long totalsalecount;
    private String unit;
    private String unpublishdate;
    private String updatedate;
    private String updateuser;
    private long userid;
    private int warrantyservice;
    private String yarnnum;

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

    public String getFabricweight() {
        return fabricweight;
    }

    public void setFabricweight(String fabricweight) {
        this.fabricweight = fabricweight;
    }

    public String getFabricwidth() {
        return fabricwidth;
    }

    public void setFabricwidth(String fabricwidth) {
        this.fabricwidth = fabricwidth;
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

    public String getIschooseregionaladmin() {
        return ischooseregionaladmin;
    }

    public void setIschooseregionaladmin(String ischooseregionaladmin) {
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

    public long getMonthsalecount() {
        return monthsalecount;
    }

    public void setMonthsalecount(long monthsalecount) {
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

    public void setPrice(long price) {
        this.price = price;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public long getProcessnum() {
        return processnum;
    }

    public void setProcessnum(long processnum) {
        this.processnum = processnum;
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

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public long getPurposenum() {
        return purposenum;
    }

    public void setPurposenum(long purposenum) {
        this.purposenum = purposenum;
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

    /**
     * Stores the text with no check against status; the number and its display string change only
     * when each setter is called.
     */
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

    public long getTotalsalecount() {
        return totalsalecount;
    }

    public void setTotalsalecount(long totalsalecount) {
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

    /**
     * color's accessors come last, out of the field order; placement has no effect on behaviour.
     */
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
