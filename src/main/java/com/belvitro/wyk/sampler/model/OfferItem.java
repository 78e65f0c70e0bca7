/*
 * Represents one priced line of an offer with its own id, offer and enquiry ids, a technique text,
 * a price and an average price. Both prices are plain ints with no unit set here, and they default
 * to 0 when unset, as do the three ids.
 */
package com.belvitro.wyk.sampler.model;

public class OfferItem {
	private int avgprice;
	private long enquiryid;
	private long id;
	private long offerid;
	private int price;
	private String tech;

	public int getAvgprice() {
		return avgprice;
	}

	public void setAvgprice(int avgprice) {
		this.avgprice = avgprice;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getTech() {
		return tech;
	}

	public void setTech(String tech) {
		this.tech = tech;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getEnquiryid() {
		return enquiryid;
	}

	public void setEnquiryid(long enquiryid) {
		this.enquiryid = enquiryid;
	}

	public long getOfferid() {
		return offerid;
	}

	public void setOfferid(long offerid) {
		this.offerid = offerid;
	}
}
