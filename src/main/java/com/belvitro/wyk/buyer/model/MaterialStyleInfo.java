package com.belvitro.wyk.buyer.model;

/**
 * One style (colour/pattern) of a fabric or accessory, as returned by fabric|accessory/style/{id}
 * and in MaterialDeailInfo.styleList. The price is in fen.
 */
public class MaterialStyleInfo {
    private long id;
    private String title;
    /**
     * Price in fen as an int, e.g. 1250 means 12.50 yuan. Divide by 100 before display.
     */
    private int price;
    private String unit;
    private String path;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * AddMaterialUsageDialog fills in the material's unit when the style has none.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPath() {
        return path;
    }
}
