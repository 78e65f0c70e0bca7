/*
 * Gathers one craft report request: a self-plate flag, an agreement id, a remark, two ids, a
 * target type, and four lists of materials, sizes, techniques and clothes sizes. Each list getter
 * creates an empty ArrayList on first call when its field is null, so callers can add to the
 * returned list directly and never receive null. Setters store the given list reference as it is,
 * null included, and the next getter call then replaces a null with a fresh list.
 */
package com.belvitro.wyk.sampler.model;

import com.belvitro.wyk.buyer.model.programme.edit.MaterialReq;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: program craft info
 */
public class CraftReportReq {
	/**
	 * The accessors are isSelfPlate and setSelfPlate, so bean-style tools see a property named
	 * selfPlate rather than isSelfPlate.
	 */
	private boolean isSelfPlate;
	private long agreeid;
	private String remark;
	private List<MaterialReq> designMaterialReqList;
	private List<SizeInfo> sizeReqList;
	private List<CraftTech> techReqList;
	/**
	 * With accessors named getmId and setmId, bean introspection keeps the lowercase m in the
	 * property name.
	 */
	private long mId;
	private long id;
	private List<ClothesSize> clothesSizeReqList;
	private int targetType;

	public boolean isSelfPlate() {
		return isSelfPlate;
	}

	public void setSelfPlate(boolean selfPlate) {
		isSelfPlate = selfPlate;
	}

	public long getAgreeid() {
		return agreeid;
	}

	public void setAgreeid(long agreeid) {
		this.agreeid = agreeid;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public List<MaterialReq> getDesignMaterialReqList() {
		// Creating the list lazily and storing it means repeated calls return the same instance,
		// so items added through the getter persist in this object.
		if(designMaterialReqList == null){
			designMaterialReqList = new ArrayList<>();
		}
		return designMaterialReqList;
	}

	public void setDesignMaterialReqList(List<MaterialReq> designMaterialReqList) {
		this.designMaterialReqList = designMaterialReqList;
	}

	public List<SizeInfo> getSizeReqList() {
		if(sizeReqList == null){
			sizeReqList = new ArrayList<>();
		}
		return sizeReqList;
	}

	public void setSizeReqList(List<SizeInfo> sizeReqList) {
		this.sizeReqList = sizeReqList;
	}

	public List<CraftTech> getTechReqList() {
		if(techReqList == null){
			techReqList = new ArrayList<>();
		}
		return techReqList;
	}

	public void setTechReqList(List<CraftTech> techReqList) {
		this.techReqList = techReqList;
	}

	public long getmId() {
		return mId;
	}

	public void setmId(long mId) {
		this.mId = mId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<ClothesSize> getClothesSizeReqList() {
		if(clothesSizeReqList == null){
			clothesSizeReqList = new ArrayList<>();
		}
		return clothesSizeReqList;
	}

	public void setClothesSizeReqList(List<ClothesSize> clothesSizeReqList) {
		this.clothesSizeReqList = clothesSizeReqList;
	}

	public int getTargetType() {
		return targetType;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}
}
