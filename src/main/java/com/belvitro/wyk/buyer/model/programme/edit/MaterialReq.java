/*
 * Describes one material chosen for a design request: which material and style it refers to, its
 * category and unit, and a list of ProportionReq entries giving consumption per position, all held
 * in plain fields with getters and setters.
 */
package com.belvitro.wyk.buyer.model.programme.edit;

import java.util.List;

public class MaterialReq {
    private int category;
    private int mainorsupplement;
    private long materialid;
    /**
     * Null until set; the setter stores the given list itself, so the request and the caller share
     * one list, and nothing here checks for empty or duplicate positions.
     */
    private List<ProportionReq> proportionReqList;
    private String style;
    private long styleid;
    private String unit;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getMainorsupplement() {
        return mainorsupplement;
    }

    public void setMainorsupplement(int mainorsupplement) {
        this.mainorsupplement = mainorsupplement;
    }

    public long getMaterialid() {
        return materialid;
    }

    public void setMaterialid(long materialid) {
        this.materialid = materialid;
    }

    public List<ProportionReq> getProportionReqList() {
        return proportionReqList;
    }

    public void setProportionReqList(List<ProportionReq> proportionReqList) {
        this.proportionReqList = proportionReqList;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public long getStyleid() {
        return styleid;
    }

    public void setStyleid(long styleid) {
        this.styleid = styleid;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
