/*
 * Carries one set of garment measurement values plus record identifiers, each in a private field
 * behind a getter and setter that do nothing but read or write it. No field is checked, converted
 * or tied to another, so keeping the measurements consistent is up to whoever fills the object.
 * The implicit no-arg constructor leaves every measurement null and every long at 0 until set.
 */
package com.belvitro.wyk.model;

public class ClothesSizeInfo {

    /**
     * Every measurement is a String, so values such as "92", "92.5" or free text are kept exactly
     * as given, with no parsing, unit or range check. A caller that does arithmetic must parse
     * them and handle null and non-numeric input itself.
     */
    private String armhole;
    private String backrise;
    private String bottomline;
    /**
     * Under JavaBeans naming the property name comes from getBottomwidtbelow and
     * setBottomwidtbelow. Renaming only the field keeps the property as bottomwidtbelow, while
     * renaming the accessors changes it for anything that maps by property name.
     */
    private String bottomwidtbelow;
    private String bottomwidthupper;
    private String bust;
    private String coatlength;
    private String cuff;
    private String frontrise;
    private String hipbelow;
    private String hipupper;
    private String kneeline;
    private String neckopen;
    private String neckwidth;
    private String shoulder;
    private String sleevelength;
    private String sleevewidth;
    private String specialparts;
    private String thighcircumference;
    private String trousersskirtlength;
    private String waistband;
    private String waistbelow;
    private String waistupper;
    private String zipper;
    /**
     * createdate is a long here, but BillApplyInfo keeps its createdate as a String, so values
     * cannot be copied between the two without conversion.
     */
    private long createdate;
    private long createuserid;
    /**
     * id, targetid and createuserid are plain longs that default to 0 when unset. Nothing here
     * stops two instances from sharing an id or targetid.
     */
    private long id;
    private long targetid;

    /**
     * The accessors store and return the same String reference. Strings are immutable, so no copy
     * is needed to stop the stored value from changing.
     */
    public String getArmhole() {
        return armhole;
    }

    public void setArmhole(String armhole) {
        this.armhole = armhole;
    }

    public String getBackrise() {
        return backrise;
    }

    public void setBackrise(String backrise) {
        this.backrise = backrise;
    }

    public String getBottomline() {
        return bottomline;
    }

    public void setBottomline(String bottomline) {
        this.bottomline = bottomline;
    }

    public String getBottomwidtbelow() {
        return bottomwidtbelow;
    }

    public void setBottomwidtbelow(String bottomwidtbelow) {
        this.bottomwidtbelow = bottomwidtbelow;
    }

    public String getBottomwidthupper() {
        return bottomwidthupper;
    }

    public void setBottomwidthupper(String bottomwidthupper) {
        this.bottomwidthupper = bottomwidthupper;
    }

    public String getBust() {
        return bust;
    }

    public void setBust(String bust) {
        this.bust = bust;
    }

    public String getCoatlength() {
        return coatlength;
    }

    public void setCoatlength(String coatlength) {
        this.coatlength = coatlength;
    }

    public String getCuff() {
        return cuff;
    }

    public void setCuff(String cuff) {
        this.cuff = cuff;
    }

    public String getFrontrise() {
        return frontrise;
    }

    public void setFrontrise(String frontrise) {
        this.frontrise = frontrise;
    }

    public String getHipbelow() {
        return hipbelow;
    }

    public void setHipbelow(String hipbelow) {
        this.hipbelow = hipbelow;
    }

    public String getHipupper() {
        return hipupper;
    }

    public void setHipupper(String hipupper) {
        this.hipupper = hipupper;
    }

    public String getKneeline() {
        return kneeline;
    }

    public void setKneeline(String kneeline) {
        this.kneeline = kneeline;
    }

    public String getNeckopen() {
        return neckopen;
    }

    public void setNeckopen(String neckopen) {
        this.neckopen = neckopen;
    }

    public String getNeckwidth() {
        return neckwidth;
    }

    public void setNeckwidth(String neckwidth) {
        this.neckwidth = neckwidth;
    }

    public String getShoulder() {
        return shoulder;
    }

    public void setShoulder(String shoulder) {
        this.shoulder = shoulder;
    }

    public String getSleevelength() {
        return sleevelength;
    }

    public void setSleevelength(String sleevelength) {
        this.sleevelength = sleevelength;
    }

    public String getSleevewidth() {
        return sleevewidth;
    }

    public void setSleevewidth(String sleevewidth) {
        this.sleevewidth = sleevewidth;
    }

    public String getSpecialparts() {
        return specialparts;
    }

    public void setSpecialparts(String specialparts) {
        this.specialparts = specialparts;
    }

    public String getThighcircumference() {
        return thighcircumference;
    }

    public void setThighcircumference(String thighcircumference) {
        this.thighcircumference = thighcircumference;
    }

    public String getTrousersskirtlength() {
        return trousersskirtlength;
    }

    public void setTrousersskirtlength(String trousersskirtlength) {
        this.trousersskirtlength = trousersskirtlength;
    }

    public String getWaistband() {
        return waistband;
    }

    public void setWaistband(String waistband) {
        this.waistband = waistband;
    }

    public String getWaistbelow() {
        return waistbelow;
    }

    public void setWaistbelow(String waistbelow) {
        this.waistbelow = waistbelow;
    }

    public String getWaistupper() {
        return waistupper;
    }

    public void setWaistupper(String waistupper) {
        this.waistupper = waistupper;
    }

    public String getZipper() {
        return zipper;
    }

    public void setZipper(String zipper) {
        this.zipper = zipper;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public long getCreateuserid() {
        return createuserid;
    }

    public void setCreateuserid(long createuserid) {
        this.createuserid = createuserid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * targetid is held only as a number, with no reference to another object, so finding whatever
     * it identifies is up to the caller.
     */
    public long getTargetid() {
        return targetid;
    }

    public void setTargetid(long targetid) {
        this.targetid = targetid;
    }
}
