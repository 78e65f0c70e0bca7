/*
 * Carries a named set of integer price components that can be serialized, and derives one combined
 * fixed price from four of them. The components are boxed Integers, so each may be null until a
 * setter or a deserializer fills it.
 */
package com.belvitro.wyk.sampler.model;

import java.io.Serializable;

public class CategoryPrice implements Serializable {
	private String name;
	private Integer buyerStylePrice;
	private Integer expressPrice;
	private Integer expressPriceBP;
	private Integer gradingPrice;
	private Integer materialExpressPrice;
	private Integer otherPrice;
	private Integer packPrice;
	private Integer processPrice;
	private Integer proofPrice;
	private Integer samplePrice;

	/**
	 * Adds only the express, other, proof and sample prices. Buyer-style, express BP, grading,
	 * material express, pack and process prices are left out. For example 10 + 5 + 20 + 30 gives
	 * 50. Each addend is unboxed, so a null component throws NullPointerException, and a sum above
	 * Integer.MAX_VALUE wraps to a negative number.
	 */
	public Integer getFixedPrice(){
		return expressPrice +
				otherPrice +
				proofPrice+
				samplePrice;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getBuyerStylePrice() {
		return buyerStylePrice;
	}

	public void setBuyerStylePrice(Integer buyerStylePrice) {
		this.buyerStylePrice = buyerStylePrice;
	}

	public Integer getExpressPrice() {
		return expressPrice;
	}

	public void setExpressPrice(Integer expressPrice) {
		this.expressPrice = expressPrice;
	}

	public Integer getExpressPriceBP() {
		return expressPriceBP;
	}

	public void setExpressPriceBP(Integer expressPriceBP) {
		this.expressPriceBP = expressPriceBP;
	}

	public Integer getGradingPrice() {
		return gradingPrice;
	}

	public void setGradingPrice(Integer gradingPrice) {
		this.gradingPrice = gradingPrice;
	}

	public Integer getMaterialExpressPrice() {
		return materialExpressPrice;
	}

	public void setMaterialExpressPrice(Integer materialExpressPrice) {
		this.materialExpressPrice = materialExpressPrice;
	}

	public Integer getOtherPrice() {
		return otherPrice;
	}

	public void setOtherPrice(Integer otherPrice) {
		this.otherPrice = otherPrice;
	}

	public Integer getPackPrice() {
		return packPrice;
	}

	public void setPackPrice(Integer packPrice) {
		this.packPrice = packPrice;
	}

	public Integer getProcessPrice() {
		return processPrice;
	}

	public void setProcessPrice(Integer processPrice) {
		this.processPrice = processPrice;
	}

	public Integer getProofPrice() {
		return proofPrice;
	}

	public void setProofPrice(Integer proofPrice) {
		this.proofPrice = proofPrice;
	}

	public Integer getSamplePrice() {
		return samplePrice;
	}

	public void setSamplePrice(Integer samplePrice) {
		this.samplePrice = samplePrice;
	}

}
