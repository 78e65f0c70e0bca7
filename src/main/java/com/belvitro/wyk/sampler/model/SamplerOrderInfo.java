/*
 * Serializable, mutable record of one order's values: numeric ids, integer codes that mostly come
 * with a separately settable display string, numeric amounts, dates kept as strings, and a few
 * flags. Fields are private and read and written through getter and setter pairs, which pass
 * values through unchanged and check nothing. Three methods compute an answer instead of returning
 * a field: isSelfPlate and isChanged test integer codes, and getShowText returns the same string
 * as getAgreestatusshow. No call order is required; a field that was never set reads as 0, false
 * or null.
 */
package com.belvitro.wyk.sampler.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives the stream version from the class's shape
 * (fields and non-private methods). Adding, removing or retyping a member changes that version,
 * and instances serialized before the change then fail to deserialize with InvalidClassException.
 * Every field is a primitive or a String, so serialization needs no other Serializable types.
 */
public class SamplerOrderInfo implements Serializable {
	private String orderaccount;
	private String ordernickname;
	/**
	 * Long id fields such as this one default to 0, so a reader cannot tell an id of 0 from one
	 * that was never set.
	 */
	private long orderteamid;
	/**
	 * Read by isChanged, which counts only the value 1 as changed.
	 */
	private int proofchange;
	private int proofchangestatus;
	/**
	 * Each code and its matching show string are stored independently: setting proofchangestatus
	 * leaves proofchangestatusshow as it was, so callers must set both to keep them consistent.
	 * The same holds for buytype, paystatus, paytype, postage, status, targettype, agreestatus and
	 * the other code and show pairs.
	 */
	private String proofchangestatusshow;
	private long addcommentid;
	private String address;
	/**
	 * agreeTarget, cooAgreeTarget and materialTarget are primitive booleans, so they read false
	 * until set and cannot express an unknown value.
	 */
	private boolean agreeTarget;
	private int applytype;
	private String bondid;
	private int buytype;
	private String buytypeshow;
	private String contact;
	private boolean cooAgreeTarget;
	private int coorate;
	private int delaydays;
	private String deliverydate;
	private int deliverysave;
	private long designid;
	/**
	 * detailamt is a long, while fields such as prooffee, postage and targetprice are int; a value
	 * above 2,147,483,647 fits here but would overflow if cast into one of those int fields.
	 */
	private long detailamt;
	private String detailamtshow;
	private int discount;
	/**
	 * id and orderid are separate fields; nothing here copies one into the other, so each must be
	 * set on its own.
	 */
	private long id;
	private String invoiceid;
	private String linktargetid;
	private String maincommentid;
	private boolean materialTarget;
	private int materialsent;
	private long buyerstyleid;
	private int minsettle;
	private int mintomonth;
	private long minuserid;
	/**
	 * orderdate, paydate, receivingdate, settlementdate and deliverydate are plain strings;
	 * nothing here parses or checks them, so whatever format the caller supplies is kept as given.
	 */
	private String orderdate;
	private long orderid;
	private String ordernum;
	private String orderuseraccount;
	private long orderuserid;
	private long originalmainfee;
	/**
	 * originalmainfee and originaltotal are longs with no link to any other field; no total is
	 * recomputed when another value changes.
	 */
	private long originaltotal;
	private int parcel;
	private String path;
	private String paycode;
	private String paydate;
	private int paystatus;
	private String paystatusshow;
	private String paysystemid;
	private int paytype;
	private String paytypeshow;
	private long payuserid;
	private String phone;
	private int platforminspectionfee;
	private int platformquality;
	private int postage;
	private String postageshow;
	private int prestatus;
	private int proof;
	private int prooffee;
	private long proofworkerid;
	private String proofworkername;
	private int proofservicehour;
	private int proofworkersettle;
	private int provideinvoices;
	private String provideinvoicesshow;
	private int qualityinspectionfee;
	private String receivingdate;
	private String remark;
	private int returnpolicy;
	private String returnpolicyshow;
	private int saledapplystatus;
	private String secretaryaccount;
	/**
	 * secretaryuserid is a String while orderuserid, selleruserid, payuserid and minuserid are
	 * long, so comparing it with those ids needs an explicit conversion.
	 */
	private String secretaryuserid;
	private int sellercomment;
	private String sellernickname;
	private int sellerrole;
	private long selleruserid;
	private String settlementdate;
	private int settlementstatus;
	private String sizeid;
	private String sizename;
	private long snapshootid;
	private long sparemoney;
	private int specialtech;
	private String specificationinfo;
	private int status;
	private String statusshow;
	private long styleid;
	private String stylename;
	private int targetcount;
	private long targetid;
	private int targetprice;
	private String targetpriceshow;
	private int targettype;
	private String targettypeshow;
	private String title;
	private int warrantyservice;
	private String warrantyserviceshow;
	private int agreestatus;
	private String agreestatusshow;
	private long sellerteamid;
	/**
	 * Read by isSelfPlate, where both 1 and 2 count as true.
	 */
	private int selfplate;
	private int selfpickup;
	/**
	 * proofcancelstatus, materialsendtype and the materialreplenish fields are strings, unlike the
	 * int status codes above, so their values are compared as text, not numbers.
	 */
	private String proofcancelstatus;
	private String materialsendtype;


	/**
	 * These three accessor pairs come before the fields they use; member order has no effect, and
	 * they behave like the other getters and setters.
	 */
	public String getMaterialreplenishstatus() {
		return materialreplenishstatus;
	}

	public void setMaterialreplenishstatus(String materialreplenishstatus) {
		this.materialreplenishstatus = materialreplenishstatus;
	}

	public long getMaterialreplenishid() {
		return materialreplenishid;
	}

	/**
	 * Stored as given; 0 is both the default and a value a caller may pass, so it does not
	 * reliably mean "no record".
	 */
	public void setMaterialreplenishid(long materialreplenishid) {
		this.materialreplenishid = materialreplenishid;
	}

	public String getMaterialreplenishsendtype() {
		return materialreplenishsendtype;
	}

	public void setMaterialreplenishsendtype(String materialreplenishsendtype) {
		this.materialreplenishsendtype = materialreplenishsendtype;
	}

	//auth-mate-发货状态
	private String materialreplenishstatus;
	//auth-mate-id
	private long materialreplenishid;
	//auth-mate-快递
	private String materialreplenishsendtype;

	public String getProofcancelstatus() {
		return proofcancelstatus;
	}

	public void setProofcancelstatus(String proofcancelstatus) {
		this.proofcancelstatus = proofcancelstatus;
	}

	/**
	 * Returns true only when selfplate is 1 or 2; the default 0, negatives and values such as 3
	 * all give false. For example, setSelfplate(2) makes this true and setSelfplate(3) makes it
	 * false. Under JavaBeans naming it reads as a property called selfPlate that has no setter,
	 * separate from the selfplate property below.
	 */
	public boolean isSelfPlate(){
		return selfplate == 2 || selfplate == 1;
	}

	/**
	 * Returns the raw code, whereas isSelfPlate reduces it to a boolean.
	 */
	public int getSelfplate() {
		return selfplate;
	}

	public void setSelfplate(int selfplate) {
		this.selfplate = selfplate;
	}


	/**
	 * Unlike selfplate, selfpickup has no boolean helper, so callers must test the raw code
	 * themselves.
	 */
	public int getSelfpickup() {
		return selfpickup;
	}

	public void setSelfpickup(int selfpickup) {
		this.selfpickup = selfpickup;
	}

	public String getOrderaccount() {
		return orderaccount;
	}

	public void setOrderaccount(String orderaccount) {
		this.orderaccount = orderaccount;
	}

	public String getOrdernickname() {
		return ordernickname;
	}

	public void setOrdernickname(String ordernickname) {
		this.ordernickname = ordernickname;
	}

	/**
	 * Stores and returns the long unchanged; 0 also stands for a team that was never set.
	 */
	public long getOrderteamid() {
		return orderteamid;
	}

	public void setOrderteamid(long orderteamid) {
		this.orderteamid = orderteamid;
	}

	public int getProofchange() {
		return proofchange;
	}

	public void setProofchange(int proofchange) {
		this.proofchange = proofchange;
	}

	public int getProofchangestatus() {
		return proofchangestatus;
	}

	public void setProofchangestatus(int proofchangestatus) {
		this.proofchangestatus = proofchangestatus;
	}

	public String getProofchangestatusshow() {
		return proofchangestatusshow;
	}

	public void setProofchangestatusshow(String proofchangestatusshow) {
		this.proofchangestatusshow = proofchangestatusshow;
	}

	public long getAddcommentid() {
		return addcommentid;
	}
	public void setAddcommentid(long addcommentid) {
		this.addcommentid = addcommentid;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * Boolean getters named with is, such as this one, give bean properties agreeTarget,
	 * cooAgreeTarget and materialTarget, matched to the setters with the same capitalization.
	 */
	public boolean isAgreeTarget() {
		return agreeTarget;
	}
	public void setAgreeTarget(boolean agreeTarget) {
		this.agreeTarget = agreeTarget;
	}
	public int getApplytype() {
		return applytype;
	}
	public void setApplytype(int applytype) {
		this.applytype = applytype;
	}
	public String getBondid() {
		return bondid;
	}
	public void setBondid(String bondid) {
		this.bondid = bondid;
	}
	public int getBuytype() {
		return buytype;
	}
	public void setBuytype(int buytype) {
		this.buytype = buytype;
	}
	public String getBuytypeshow() {
		return buytypeshow;
	}
	public void setBuytypeshow(String buytypeshow) {
		this.buytypeshow = buytypeshow;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public boolean isCooAgreeTarget() {
		return cooAgreeTarget;
	}
	public void setCooAgreeTarget(boolean cooAgreeTarget) {
		this.cooAgreeTarget = cooAgreeTarget;
	}
	public int getCoorate() {
		return coorate;
	}
	/**
	 * Stored without a range check, so negative or very large values are kept as given.
	 */
	public void setCoorate(int coorate) {
		this.coorate = coorate;
	}
	public int getDelaydays() {
		return delaydays;
	}
	public void setDelaydays(int delaydays) {
		this.delaydays = delaydays;
	}
	public String getDeliverydate() {
		return deliverydate;
	}
	public void setDeliverydate(String deliverydate) {
		this.deliverydate = deliverydate;
	}
	public int getDeliverysave() {
		return deliverysave;
	}
	public void setDeliverysave(int deliverysave) {
		this.deliverysave = deliverysave;
	}
	public long getDesignid() {
		return designid;
	}
	public void setDesignid(long designid) {
		this.designid = designid;
	}
	public long getDetailamt() {
		return detailamt;
	}
	public void setDetailamt(long detailamt) {
		this.detailamt = detailamt;
	}
	public String getDetailamtshow() {
		return detailamtshow;
	}
	public void setDetailamtshow(String detailamtshow) {
		this.detailamtshow = detailamtshow;
	}
	public int getDiscount() {
		return discount;
	}
	/**
	 * No bounds are enforced; any int, including a negative one, is stored.
	 */
	public void setDiscount(int discount) {
		this.discount = discount;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getInvoiceid() {
		return invoiceid;
	}
	public void setInvoiceid(String invoiceid) {
		this.invoiceid = invoiceid;
	}
	public String getLinktargetid() {
		return linktargetid;
	}
	public void setLinktargetid(String linktargetid) {
		this.linktargetid = linktargetid;
	}
	public String getMaincommentid() {
		return maincommentid;
	}
	public void setMaincommentid(String maincommentid) {
		this.maincommentid = maincommentid;
	}
	public boolean isMaterialTarget() {
		return materialTarget;
	}
	public void setMaterialTarget(boolean materialTarget) {
		this.materialTarget = materialTarget;
	}
	public int getMaterialsent() {
		return materialsent;
	}
	public void setMaterialsent(int materialsent) {
		this.materialsent = materialsent;
	}
	/**
	 * buyerstyleid and styleid are independent longs; setting one leaves the other unchanged.
	 */
	public long getBuyerstyleid() {
		return buyerstyleid;
	}
	public void setBuyerstyleid(long buyerstyleid) {
		this.buyerstyleid = buyerstyleid;
	}
	public int getMinsettle() {
		return minsettle;
	}
	public void setMinsettle(int minsettle) {
		this.minsettle = minsettle;
	}
	public int getMintomonth() {
		return mintomonth;
	}
	public void setMintomonth(int mintomonth) {
		this.mintomonth = mintomonth;
	}
	public long getMinuserid() {
		return minuserid;
	}
	public void setMinuserid(long minuserid) {
		this.minuserid = minuserid;
	}
	public String getOrderdate() {
		return orderdate;
	}
	public void setOrderdate(String orderdate) {
		this.orderdate = orderdate;
	}
	public long getOrderid() {
		return orderid;
	}
	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}
	public String getOrdernum() {
		return ordernum;
	}
	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}
	public String getOrderuseraccount() {
		return orderuseraccount;
	}
	public void setOrderuseraccount(String orderuseraccount) {
		this.orderuseraccount = orderuseraccount;
	}
	public long getOrderuserid() {
		return orderuserid;
	}
	public void setOrderuserid(long orderuserid) {
		this.orderuserid = orderuserid;
	}
	public long getOriginalmainfee() {
		return originalmainfee;
	}
	public void setOriginalmainfee(long originalmainfee) {
		this.originalmainfee = originalmainfee;
	}
	public long getOriginaltotal() {
		return originaltotal;
	}
	public void setOriginaltotal(long originaltotal) {
		this.originaltotal = originaltotal;
	}
	public int getParcel() {
		return parcel;
	}
	public void setParcel(int parcel) {
		this.parcel = parcel;
	}
	/**
	 * Stored as given; no path normalization or null check happens here.
	 */
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getPaycode() {
		return paycode;
	}
	public void setPaycode(String paycode) {
		this.paycode = paycode;
	}
	public String getPaydate() {
		return paydate;
	}
	public void setPaydate(String paydate) {
		this.paydate = paydate;
	}
	/**
	 * paystatus is a bare int and no code is checked here, so any value is accepted.
	 */
	public int getPaystatus() {
		return paystatus;
	}
	public void setPaystatus(int paystatus) {
		this.paystatus = paystatus;
	}
	public String getPaystatusshow() {
		return paystatusshow;
	}
	public void setPaystatusshow(String paystatusshow) {
		this.paystatusshow = paystatusshow;
	}
	public String getPaysystemid() {
		return paysystemid;
	}
	public void setPaysystemid(String paysystemid) {
		this.paysystemid = paysystemid;
	}
	public int getPaytype() {
		return paytype;
	}
	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}
	public String getPaytypeshow() {
		return paytypeshow;
	}
	public void setPaytypeshow(String paytypeshow) {
		this.paytypeshow = paytypeshow;
	}
	public long getPayuserid() {
		return payuserid;
	}
	public void setPayuserid(long payuserid) {
		this.payuserid = payuserid;
	}
	/**
	 * phone and contact are independent strings; nothing here formats or validates either.
	 */
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public int getPlatforminspectionfee() {
		return platforminspectionfee;
	}
	public void setPlatforminspectionfee(int platforminspectionfee) {
		this.platforminspectionfee = platforminspectionfee;
	}
	public int getPlatformquality() {
		return platformquality;
	}
	public void setPlatformquality(int platformquality) {
		this.platformquality = platformquality;
	}
	/**
	 * postage is an int and postageshow a separate string; changing postage leaves postageshow as
	 * it was.
	 */
	public int getPostage() {
		return postage;
	}
	public void setPostage(int postage) {
		this.postage = postage;
	}
	public String getPostageshow() {
		return postageshow;
	}
	public void setPostageshow(String postageshow) {
		this.postageshow = postageshow;
	}
	public int getPrestatus() {
		return prestatus;
	}
	public void setPrestatus(int prestatus) {
		this.prestatus = prestatus;
	}
	/**
	 * proof and prooffee are unrelated fields here; setting one leaves the other unchanged.
	 */
	public int getProof() {
		return proof;
	}
	public void setProof(int proof) {
		this.proof = proof;
	}
	public int getProoffee() {
		return prooffee;
	}
	public void setProoffee(int prooffee) {
		this.prooffee = prooffee;
	}
	public long getProofworkerid() {
		return proofworkerid;
	}
	public void setProofworkerid(long proofworkerid) {
		this.proofworkerid = proofworkerid;
	}
	public String getProofworkername() {
		return proofworkername;
	}
	public void setProofworkername(String proofworkername) {
		this.proofworkername = proofworkername;
	}
	public int getProofservicehour() {
		return proofservicehour;
	}
	public void setProofservicehour(int proofservicehour) {
		this.proofservicehour = proofservicehour;
	}
	public int getProofworkersettle() {
		return proofworkersettle;
	}
	public void setProofworkersettle(int proofworkersettle) {
		this.proofworkersettle = proofworkersettle;
	}
	public int getProvideinvoices() {
		return provideinvoices;
	}
	public void setProvideinvoices(int provideinvoices) {
		this.provideinvoices = provideinvoices;
	}
	public String getProvideinvoicesshow() {
		return provideinvoicesshow;
	}
	public void setProvideinvoicesshow(String provideinvoicesshow) {
		this.provideinvoicesshow = provideinvoicesshow;
	}
	public int getQualityinspectionfee() {
		return qualityinspectionfee;
	}
	public void setQualityinspectionfee(int qualityinspectionfee) {
		this.qualityinspectionfee = qualityinspectionfee;
	}
	public String getReceivingdate() {
		return receivingdate;
	}
	public void setReceivingdate(String receivingdate) {
		this.receivingdate = receivingdate;
	}
	/**
	 * Free text stored as given; null is allowed and is also the default.
	 */
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getReturnpolicy() {
		return returnpolicy;
	}
	public void setReturnpolicy(int returnpolicy) {
		this.returnpolicy = returnpolicy;
	}
	public String getReturnpolicyshow() {
		return returnpolicyshow;
	}
	public void setReturnpolicyshow(String returnpolicyshow) {
		this.returnpolicyshow = returnpolicyshow;
	}
	public int getSaledapplystatus() {
		return saledapplystatus;
	}
	public void setSaledapplystatus(int saledapplystatus) {
		this.saledapplystatus = saledapplystatus;
	}
	public String getSecretaryaccount() {
		return secretaryaccount;
	}
	public void setSecretaryaccount(String secretaryaccount) {
		this.secretaryaccount = secretaryaccount;
	}
	public String getSecretaryuserid() {
		return secretaryuserid;
	}
	public void setSecretaryuserid(String secretaryuserid) {
		this.secretaryuserid = secretaryuserid;
	}
	public int getSellercomment() {
		return sellercomment;
	}
	public void setSellercomment(int sellercomment) {
		this.sellercomment = sellercomment;
	}
	public String getSellernickname() {
		return sellernickname;
	}
	public void setSellernickname(String sellernickname) {
		this.sellernickname = sellernickname;
	}
	public int getSellerrole() {
		return sellerrole;
	}
	public void setSellerrole(int sellerrole) {
		this.sellerrole = sellerrole;
	}
	public long getSelleruserid() {
		return selleruserid;
	}
	public void setSelleruserid(long selleruserid) {
		this.selleruserid = selleruserid;
	}
	public String getSettlementdate() {
		return settlementdate;
	}
	public void setSettlementdate(String settlementdate) {
		this.settlementdate = settlementdate;
	}
	public int getSettlementstatus() {
		return settlementstatus;
	}
	public void setSettlementstatus(int settlementstatus) {
		this.settlementstatus = settlementstatus;
	}
	/**
	 * sizeid is a String while styleid and targetid are long, so size ids are never handled as
	 * numbers here.
	 */
	public String getSizeid() {
		return sizeid;
	}
	public void setSizeid(String sizeid) {
		this.sizeid = sizeid;
	}
	public String getSizename() {
		return sizename;
	}
	public void setSizename(String sizename) {
		this.sizename = sizename;
	}
	public long getSnapshootid() {
		return snapshootid;
	}
	public void setSnapshootid(long snapshootid) {
		this.snapshootid = snapshootid;
	}
	public long getSparemoney() {
		return sparemoney;
	}
	public void setSparemoney(long sparemoney) {
		this.sparemoney = sparemoney;
	}
	public int getSpecialtech() {
		return specialtech;
	}
	public void setSpecialtech(int specialtech) {
		this.specialtech = specialtech;
	}
	public String getSpecificationinfo() {
		return specificationinfo;
	}
	public void setSpecificationinfo(String specificationinfo) {
		this.specificationinfo = specificationinfo;
	}
	/**
	 * Returns the raw status code; statusshow is not derived from it and may be stale if only
	 * setStatus was called.
	 */
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getStatusshow() {
		return statusshow;
	}
	public void setStatusshow(String statusshow) {
		this.statusshow = statusshow;
	}
	public long getStyleid() {
		return styleid;
	}
	public void setStyleid(long styleid) {
		this.styleid = styleid;
	}
	public String getStylename() {
		return stylename;
	}
	public void setStylename(String stylename) {
		this.stylename = stylename;
	}
	/**
	 * targetcount is an int with no lower bound, so 0 or a negative count is stored as given.
	 */
	public int getTargetcount() {
		return targetcount;
	}
	public void setTargetcount(int targetcount) {
		this.targetcount = targetcount;
	}
	public long getTargetid() {
		return targetid;
	}
	public void setTargetid(long targetid) {
		this.targetid = targetid;
	}
	/**
	 * targetprice is an int like postage and prooffee, so values above 2,147,483,647 cannot be
	 * held.
	 */
	public int getTargetprice() {
		return targetprice;
	}
	public void setTargetprice(int targetprice) {
		this.targetprice = targetprice;
	}
	public String getTargetpriceshow() {
		return targetpriceshow;
	}
	public void setTargetpriceshow(String targetpriceshow) {
		this.targetpriceshow = targetpriceshow;
	}
	public int getTargettype() {
		return targettype;
	}
	public void setTargettype(int targettype) {
		this.targettype = targettype;
	}
	public String getTargettypeshow() {
		return targettypeshow;
	}
	public void setTargettypeshow(String targettypeshow) {
		this.targettypeshow = targettypeshow;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getWarrantyservice() {
		return warrantyservice;
	}
	public void setWarrantyservice(int warrantyservice) {
		this.warrantyservice = warrantyservice;
	}
	public String getWarrantyserviceshow() {
		return warrantyserviceshow;
	}
	public void setWarrantyserviceshow(String warrantyserviceshow) {
		this.warrantyserviceshow = warrantyserviceshow;
	}

	/**
	 * agreestatusshow, the display string for this code, is also what getShowText returns.
	 */
	public int getAgreestatus() {
		return agreestatus;
	}

	public void setAgreestatus(int agreestatus) {
		this.agreestatus = agreestatus;
	}

	public String getAgreestatusshow() {
		return agreestatusshow;
	}

	public void setAgreestatusshow(String agreestatusshow) {
		this.agreestatusshow = agreestatusshow;
	}

	public long getSellerteamid() {
		return sellerteamid;
	}

	public void setSellerteamid(long sellerteamid) {
		this.sellerteamid = sellerteamid;
	}

	public String getMaterialsendtype() {
		return materialsendtype;
	}

	public void setMaterialsendtype(String materialsendtype) {
		this.materialsendtype = materialsendtype;
	}

	/**
	 * Returns agreestatusshow, the same reference getAgreestatusshow gives, so it is null until
	 * setAgreestatusshow is called and follows every later call to it. It has no setter, so
	 * bean-based mappers see showText as a read-only property.
	 */
	public String getShowText() {
		return agreestatusshow;
	}
	/**
	 * True only when proofchange equals exactly 1; setProofchange(2) or the default 0 gives false.
	 * It ignores proofchangestatus.
	 */
	public boolean isChanged(){
		return proofchange==1;
	}

}
