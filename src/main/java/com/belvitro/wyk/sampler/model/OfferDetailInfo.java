/*
 * Groups one offer's details: creation date text, a user id, a nickname, a path, a scheme id, a
 * title, a category price and an average total, plus three lists of offer items and craft
 * techniques. Each list getter replaces a null field with a new empty ArrayList and keeps it, so
 * reads never return null and additions stay in this object. Fields are declared both before and
 * after the accessors, and all of them are private instance fields wherever they appear.
 */
package com.belvitro.wyk.sampler.model;

import java.util.ArrayList;

public class OfferDetailInfo {

	private String createdate;
	private long minidesignuserid;
	private String nickname;
	private ArrayList<OfferItem> offerTechList;
	private String path;
	private CategoryPrice categoryPrice;

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public long getMinidesignuserid() {
		return minidesignuserid;
	}

	public void setMinidesignuserid(long minidesignuserid) {
		this.minidesignuserid = minidesignuserid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public ArrayList<OfferItem> getOfferTechList() {
		if(offerTechList == null){
			offerTechList = new ArrayList<>();
		}
		return offerTechList;
	}

	public void setOfferTechList(ArrayList<OfferItem> offerTechList) {
		this.offerTechList = offerTechList;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getSchemeid() {
		return schemeid;
	}

	public void setSchemeid(long schemeid) {
		this.schemeid = schemeid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<CraftTech> getTechList() {
		if(techList == null){
			techList = new ArrayList<>();
		}
		return techList;
	}

	public void setTechList(ArrayList<CraftTech> techList) {
		this.techList = techList;
	}

	public ArrayList<OfferItem> getAvgList() {
		if(avgList == null){
			avgList = new ArrayList<>();
		}
		return avgList;
	}

	public void setAvgList(ArrayList<OfferItem> avgList) {
		this.avgList = avgList;
	}

	/**
	 * Returned as stored. It is not computed from avgList here, so the two can disagree.
	 */
	public int getAvgTotal() {
		return avgTotal;
	}

	public void setAvgTotal(int avgTotal) {
		this.avgTotal = avgTotal;
	}

	private long schemeid;
	private String title;
	private ArrayList<CraftTech> techList;

	private ArrayList<OfferItem> avgList;

	/**
	 * Not created lazily, unlike the lists, so this returns null until set. Calling getFixedPrice
	 * on the result therefore needs a null check first.
	 */
	public CategoryPrice getCategoryPrice() {
		return categoryPrice;
	}

	public void setCategoryPrice(CategoryPrice categoryPrice) {
		this.categoryPrice = categoryPrice;
	}

	private int avgTotal;
}
