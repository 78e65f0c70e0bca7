/*
 * Mutable holder with a getter and setter for every field, so the same object can be filled in by
 * the request form before it is sent and read back from the request detail.
 */
package com.belvitro.wyk.sampler.model;

/**
 * One fabric or accessory line of a replenishment request (sent as "materials" of
 * material_replenish_apply/init, read back in the request detail).
 */
public class MaterialInfo {

    /**
     * FABRIC or ACCESSORY.
     */
    private String category;
    private String path;
    private String title;
    private String styletitle;
    private String unit;
    /**
     * An int, so a fractional quantity cannot be carried; it stays 0 until set.
     */
    private int count;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStyletitle() {
        return styletitle;
    }

    public void setStyletitle(String styletitle) {
        this.styletitle = styletitle;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
