/*
 * Mutable holder for an enquiry side and an offer side: each side has a numeric date, a separately
 * stored display string for that date, a nickname, a team id and a user id. Alongside these sit
 * the record's own id, path, title, target id, type, platform and tech values. Getters and setters
 * pass values straight through, so a date and its Show string are never derived from each other; a
 * caller that changes one must set the other too.
 */
package com.belvitro.wyk.sampler.model;

/**
 * Unlike the order record, this class does not implement Serializable, so Java serialization of an
 * instance, or of an object that holds one in a non-transient field, throws
 * NotSerializableException.
 */
public class SamplerOrderOfferInfo {
	private long id;
	private String path;
	private String enquiryDateShow;
	/**
	 * enquirydate and offerdate are longs, unlike the string dates of the order record; 0 is both
	 * the default and a value a caller may pass.
	 */
	private long enquirydate;
	private long enquiryid;
	private String enquirynickname;
	private long enquiryteamid;
	private long enquiryuserid;
	private String offerDateShow;
	private long offerdate;
	private String offernickname;
	private long offerteamid;
	private long offeruserid;
	private int platform;
	private String specialtechability;
	/**
	 * Named targetId, so its bean property is targetId, while the order record's is targetid;
	 * name-based mapping between the two treats them as different keys.
	 */
	private long targetId;
	/**
	 * A long, so totals above 2,147,483,647 fit; nothing here recomputes it from other fields.
	 */
	private long techtotal;
	private String title;
	/**
	 * Plain int code, 0 until set; no allowed values are checked.
	 */
	private int type;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getEnquiryDateShow() {
		return enquiryDateShow;
	}
	public void setEnquiryDateShow(String enquiryDateShow) {
		this.enquiryDateShow = enquiryDateShow;
	}
	public long getEnquirydate() {
		return enquirydate;
	}
	public void setEnquirydate(long enquirydate) {
		this.enquirydate = enquirydate;
	}
	public long getEnquiryid() {
		return enquiryid;
	}
	public void setEnquiryid(long enquiryid) {
		this.enquiryid = enquiryid;
	}
	public String getEnquirynickname() {
		return enquirynickname;
	}
	public void setEnquirynickname(String enquirynickname) {
		this.enquirynickname = enquirynickname;
	}
	public long getEnquiryteamid() {
		return enquiryteamid;
	}
	public void setEnquiryteamid(long enquiryteamid) {
		this.enquiryteamid = enquiryteamid;
	}
	public long getEnquiryuserid() {
		return enquiryuserid;
	}
	public void setEnquiryuserid(long enquiryuserid) {
		this.enquiryuserid = enquiryuserid;
	}
	public String getOfferDateShow() {
		return offerDateShow;
	}
	public void setOfferDateShow(String offerDateShow) {
		this.offerDateShow = offerDateShow;
	}
	public long getOfferdate() {
		return offerdate;
	}
	public void setOfferdate(long offerdate) {
		this.offerdate = offerdate;
	}
	public String getOffernickname() {
		return offernickname;
	}
	public void setOffernickname(String offernickname) {
		this.offernickname = offernickname;
	}
	public long getOfferteamid() {
		return offerteamid;
	}
	public void setOfferteamid(long offerteamid) {
		this.offerteamid = offerteamid;
	}
	public long getOfferuserid() {
		return offeruserid;
	}
	public void setOfferuserid(long offeruserid) {
		this.offeruserid = offeruserid;
	}
	public int getPlatform() {
		return platform;
	}
	public void setPlatform(int platform) {
		this.platform = platform;
	}
	public String getSpecialtechability() {
		return specialtechability;
	}
	public void setSpecialtechability(String specialtechability) {
		this.specialtechability = specialtechability;
	}
	public long getTargetId() {
		return targetId;
	}
	public void setTargetId(long targetId) {
		this.targetId = targetId;
	}
	public long getTechtotal() {
		return techtotal;
	}
	public void setTechtotal(long techtotal) {
		this.techtotal = techtotal;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
