/*
 * Assembles one replenishment detail: an Apply record with timing, status and reason texts, plus
 * lists of fabric materials, accessory materials and remark images. Each list getter substitutes a
 * new empty ArrayList for a null field and keeps it, so callers always get a list they can change
 * in place. The apply field is not created lazily and stays null until setApply is called.
 */
package com.belvitro.wyk.sampler.model;

import com.belvitro.wyk.model.AttachmentInfo;

import java.util.ArrayList;
import java.util.List;

public class ReplenishmentDetailInfo {
	/**
	 * 补货详情单
	 */

	private Apply apply;
	private List<MaterialInfo> fabricList; // 申请材料明细
	/**
	 * Holds the same element type as fabricList. The two lists are kept apart and never merged
	 * here.
	 */
	private List<MaterialInfo> accessoryList;
	/**
	 * Images come from the shared AttachmentInfo model, not from a type defined in this package.
	 */
	private List<AttachmentInfo> remarkImgList;

	public List<AttachmentInfo> getRemarkImgList() {
		if(remarkImgList == null){
			remarkImgList = new ArrayList<>();
		}
		return remarkImgList;
	}

	public void setRemarkImgList(List<AttachmentInfo> remarkImgList) {
		this.remarkImgList = remarkImgList;
	}

	public List<MaterialInfo> getFabricList() {
		if(fabricList == null){
			fabricList = new ArrayList<>();
		}
		return fabricList;
	}

	public void setFabricList(List<MaterialInfo> fabricList) {
		this.fabricList = fabricList;
	}

	public List<MaterialInfo> getAccessoryList() {
		if(accessoryList == null){
			accessoryList = new ArrayList<>();
		}
		return accessoryList;
	}

	public void setAccessoryList(List<MaterialInfo> accessoryList) {
		this.accessoryList = accessoryList;
	}

	public Apply getApply() {
		return apply;
	}

	public void setApply(Apply apply) {
		this.apply = apply;
	}

	/**
	 * Apply is a non-static inner class, so each instance belongs to an enclosing
	 * ReplenishmentDetailInfo and must be created through one, as in outer.new Apply().
	 */
	public class Apply {
		/**
		 * Times are kept as Strings under underscore names. The accessors keep the underscores,
		 * for example getCreate_time, so the property names match these field names.
		 */
		private String create_time;
		private String deal_time; // 处理时间
		private String delivery_time;
		private String receivets_time;
		private String rejectreason;
		private String remark;
		private String ordernum;
		private String status;
		/**
		 * status_show and reason_show are stored independently of status and rejectreason, and
		 * nothing here derives one from the other.
		 */
		private String status_show;
		private String reason_show;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getStatus_show() {
			return status_show;
		}

		public void setStatus_show(String status_show) {
			this.status_show = status_show;
		}

		public String getReason_show() {
			return reason_show;
		}

		public void setReason_show(String reason_show) {
			this.reason_show = reason_show;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getOrdernum() {
			return ordernum;
		}

		public void setOrdernum(String ordernum) {
			this.ordernum = ordernum;
		}

		public String getCreate_time() {
			return create_time;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public String getDeal_time() {
			return deal_time;
		}

		public void setDeal_time(String deal_time) {
			this.deal_time = deal_time;
		}

		public String getDelivery_time() {
			return delivery_time;
		}

		public void setDelivery_time(String delivery_time) {
			this.delivery_time = delivery_time;
		}

		public String getReceivets_time() {
			return receivets_time;
		}

		public void setReceivets_time(String receivets_time) {
			this.receivets_time = receivets_time;
		}

		public String getRejectreason() {
			return rejectreason;
		}

		public void setRejectreason(String rejectreason) {
			this.rejectreason = rejectreason;
		}

	}
}
