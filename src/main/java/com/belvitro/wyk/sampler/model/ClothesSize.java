/*
 * Stores one size row of garment measurements, keeping every measurement as a free-form String, so
 * this class enforces no unit, number format or range. Besides the size name and the measurements,
 * it records a creation timestamp, the id of the creating user and a target id, all as nullable
 * Long values. CraftReportReq in this package holds lists of these rows in its clothesSizeReqList.
 * Instances are Serializable.
 */
package com.belvitro.wyk.sampler.model;

import java.io.Serializable;

public class ClothesSize implements Serializable {

	/**
	 * A fixed serialVersionUID stops Java serialization from computing one from the class shape,
	 * so adding a field does not by itself make older serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * A boxed Long, so a row that has not been saved or assigned an id holds null rather than 0.
	 */
	private Long id;

	private String sizename;

	/**
	 * This field and every measurement field after it, through specialparts, is stored exactly as
	 * given. No trimming, parsing or validation happens here, so callers decide how a value such
	 * as a number with a unit is read.
	 */
	private String coatlength;

	private String bust;

	private String waistupper;

	private String bottomwidthupper;

	private String neckopen;

	private String neckwidth;

	private String shoulder;

	private String armhole;

	private String sleevelength;

	private String sleevewidth;

	private String cuff;

	private String hipupper;

	private String trousersskirtlength;

	private String hipbelow;

	private String waistbelow;

	/**
	 * The getter and setter use this same spelling, getBottomwidtbelow and setBottomwidtbelow, so
	 * any mapping by property name must use it exactly.
	 */
	private String bottomwidtbelow;

	private String frontrise;

	private String backrise;

	private String thighcircumference;

	private String kneeline;

	private String bottomline;

	private String waistband;

	private String zipper;

	private String specialparts;

	/**
	 * Like createuserid and targetid, this is a boxed Long, so an unset value stays null rather
	 * than defaulting to 0.
	 */
	private Long createdate;

	private Long createuserid;

	private Long targetid;

	/**
	 * Returns null when id was never set. Assigning that result to a primitive long unboxes it and
	 * throws NullPointerException.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSizename() {
		return sizename;
	}

	public void setSizename(String sizename) {
		this.sizename = sizename;
	}

	public String getCoatlength() {
		return coatlength;
	}

	public void setCoatlength(String coatlength) {
		this.coatlength = coatlength;
	}

	public String getBust() {
		return bust;
	}

	public void setBust(String bust) {
		this.bust = bust;
	}

	public String getWaistupper() {
		return waistupper;
	}

	public void setWaistupper(String waistupper) {
		this.waistupper = waistupper;
	}

	public String getBottomwidthupper() {
		return bottomwidthupper;
	}

	public void setBottomwidthupper(String bottomwidthupper) {
		this.bottomwidthupper = bottomwidthupper;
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

	public String getArmhole() {
		return armhole;
	}

	public void setArmhole(String armhole) {
		this.armhole = armhole;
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

	public String getCuff() {
		return cuff;
	}

	public void setCuff(String cuff) {
		this.cuff = cuff;
	}

	public String getHipupper() {
		return hipupper;
	}

	public void setHipupper(String hipupper) {
		this.hipupper = hipupper;
	}

	public String getTrousersskirtlength() {
		return trousersskirtlength;
	}

	public void setTrousersskirtlength(String trousersskirtlength) {
		this.trousersskirtlength = trousersskirtlength;
	}

	public String getHipbelow() {
		return hipbelow;
	}

	public void setHipbelow(String hipbelow) {
		this.hipbelow = hipbelow;
	}

	public String getWaistbelow() {
		return waistbelow;
	}

	public void setWaistbelow(String waistbelow) {
		this.waistbelow = waistbelow;
	}

	public String getBottomwidtbelow() {
		return bottomwidtbelow;
	}

	public void setBottomwidtbelow(String bottomwidtbelow) {
		this.bottomwidtbelow = bottomwidtbelow;
	}

	public String getFrontrise() {
		return frontrise;
	}

	public void setFrontrise(String frontrise) {
		this.frontrise = frontrise;
	}

	public String getBackrise() {
		return backrise;
	}

	public void setBackrise(String backrise) {
		this.backrise = backrise;
	}

	public String getThighcircumference() {
		return thighcircumference;
	}

	public void setThighcircumference(String thighcircumference) {
		this.thighcircumference = thighcircumference;
	}

	public String getKneeline() {
		return kneeline;
	}

	public void setKneeline(String kneeline) {
		this.kneeline = kneeline;
	}

	public String getBottomline() {
		return bottomline;
	}

	public void setBottomline(String bottomline) {
		this.bottomline = bottomline;
	}

	public String getWaistband() {
		return waistband;
	}

	public void setWaistband(String waistband) {
		this.waistband = waistband;
	}

	public String getZipper() {
		return zipper;
	}

	public void setZipper(String zipper) {
		this.zipper = zipper;
	}

	public String getSpecialparts() {
		return specialparts;
	}

	public void setSpecialparts(String specialparts) {
		this.specialparts = specialparts;
	}

	/**
	 * The timestamp is returned as stored. Its unit and epoch are not fixed by this class.
	 */
	public Long getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Long createdate) {
		this.createdate = createdate;
	}

	public Long getCreateuserid() {
		return createuserid;
	}

	public void setCreateuserid(Long createuserid) {
		this.createuserid = createuserid;
	}

	public Long getTargetid() {
		return targetid;
	}

	public void setTargetid(Long targetid) {
		this.targetid = targetid;
	}
}
