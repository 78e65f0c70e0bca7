/*
 * Mutable holder for a record id and four newproof values (address, nickname, numeric id, phone),
 * reached only through plain getter and setter pairs. Unset longs read as 0 and unset strings as
 * null.
 */
package com.belvitro.wyk.sampler.model;

public class SamplerChangeInfo {
	private long id;
	private String newproofaddress;
	private String newproofnickname;
	private long newproofid;

	public String getNewproofphone() {
		return newproofphone;
	}

	public void setNewproofphone(String newproofphone) {
		this.newproofphone = newproofphone;
	}

	/**
	 * Declared after its accessors; Java allows members in any order, so this field behaves like
	 * the others.
	 */
	private String newproofphone;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getNewproofaddress() {
		return newproofaddress;
	}
	public void setNewproofaddress(String newproofaddress) {
		this.newproofaddress = newproofaddress;
	}
	public String getNewproofnickname() {
		return newproofnickname;
	}
	public void setNewproofnickname(String newproofnickname) {
		this.newproofnickname = newproofnickname;
	}
	public long getNewproofid() {
		return newproofid;
	}
	public void setNewproofid(long newproofid) {
		this.newproofid = newproofid;
	}
}
