/*
 * Holds one record of plain values in private fields, each behind a getter and setter that only
 * reads or writes that field, so nothing here keeps any two fields consistent. No constructor is
 * declared, so the implicit no-arg one leaves numbers at 0 and strings, the Object field and the
 * list at null until a setter runs. Callers fill the object field by field and read it back the
 * same way.
 */
package com.belvitro.wyk.model;

import java.util.List;

public class BillApplyInfo {

    /**
     * Each String field whose name ends in show is stored apart from any numeric field with a
     * similar name, and setting one never updates the other. A caller that changes checkamt, for
     * example, must also set checkamtshow if both are read later.
     */
    private String checkamtshow;
    private String checkdate;
    private String checkopinion;
    private String checkuser;
    /**
     * Declared as Object, so any value, including null, is accepted. A reader must check the
     * runtime type before casting, or a ClassCastException follows.
     */
    private Object checkuserid;
    private String content;
    private String createdate;
    /**
     * id, targetid and userid are long, so values above 2147483647 fit here, unlike the int fields
     * such as status or targetamt.
     */
    private long id;
    private String nickname;
    private int prestatus;
    private int status;
    private String statusshow;
    private int targetamt;
    private String targetamtshow;
    private String targetdate;
    private long targetid;
    private String targetpath;
    private String targetremark;
    private String targettitle;
    private int targettype;
    private String targettypeshow;
    private long userid;
    /**
     * Stored and returned as the same reference passed in, with no copy. Changing the list after
     * setImglist, or through the list getImglist returns, changes what this object holds, and null
     * stays null.
     */
    private List<String> imglist;

    public int getCheckamt() {
        return checkamt;
    }

    public void setCheckamt(int checkamt) {
        this.checkamt = checkamt;
    }

    /**
     * This field sits after its accessors, but Java allows members in any order, so moving it
     * changes nothing.
     */
    private int checkamt;

    public String getCheckamtshow() {
        return checkamtshow;
    }

    public void setCheckamtshow(String checkamtshow) {
        this.checkamtshow = checkamtshow;
    }

    public String getCheckdate() {
        return checkdate;
    }

    public void setCheckdate(String checkdate) {
        this.checkdate = checkdate;
    }

    public String getCheckopinion() {
        return checkopinion;
    }

    public void setCheckopinion(String checkopinion) {
        this.checkopinion = checkopinion;
    }

    public String getCheckuser() {
        return checkuser;
    }

    public void setCheckuser(String checkuser) {
        this.checkuser = checkuser;
    }

    public Object getCheckuserid() {
        return checkuserid;
    }

    public void setCheckuserid(Object checkuserid) {
        this.checkuserid = checkuserid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPrestatus() {
        return prestatus;
    }

    public void setPrestatus(int prestatus) {
        this.prestatus = prestatus;
    }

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

    public int getTargetamt() {
        return targetamt;
    }

    public void setTargetamt(int targetamt) {
        this.targetamt = targetamt;
    }

    public String getTargetamtshow() {
        return targetamtshow;
    }

    public void setTargetamtshow(String targetamtshow) {
        this.targetamtshow = targetamtshow;
    }

    public String getTargetdate() {
        return targetdate;
    }

    public void setTargetdate(String targetdate) {
        this.targetdate = targetdate;
    }

    public long getTargetid() {
        return targetid;
    }

    public void setTargetid(long targetid) {
        this.targetid = targetid;
    }

    public String getTargetpath() {
        return targetpath;
    }

    public void setTargetpath(String targetpath) {
        this.targetpath = targetpath;
    }

    public String getTargetremark() {
        return targetremark;
    }

    public void setTargetremark(String targetremark) {
        this.targetremark = targetremark;
    }

    public String getTargettitle() {
        return targettitle;
    }

    public void setTargettitle(String targettitle) {
        this.targettitle = targettitle;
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

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public List<String> getImglist() {
        return imglist;
    }

    public void setImglist(List<String> imglist) {
        this.imglist = imglist;
    }
}
