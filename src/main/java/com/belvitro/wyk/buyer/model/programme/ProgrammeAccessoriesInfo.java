/*
 * Describes one accessory (辅料) record: identifiers, catalogue attributes, a price, two temp
 * objects and a list of ProgrammeProportionData entries. The class only stores values. The list
 * and the temp objects are held and returned by reference, so edits made through a getter's result
 * change this instance. id, targetid and materialid are three separate numbers, and setting one
 * never changes the others.
 */
package com.belvitro.wyk.buyer.model.programme;

import com.belvitro.wyk.buyer.model.MaterialStyleInfo;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialInfo;

import java.util.List;

public class ProgrammeAccessoriesInfo{
    //辅料 品牌
    private String brand;

    //辅料组件ID：1.里料 4.固定子料 5.配件
    private int category;

    //辅料颜色
    private String color;

    /**
     * The accessors for tempMaterialInfo and tempStyleInfo sit here, above the fields they read.
     * Both fields start null.
     */
    public MaterialInfo getTempMaterialInfo() {
        return tempMaterialInfo;
    }

    public void setTempMaterialInfo(MaterialInfo tempMaterialInfo) {
        this.tempMaterialInfo = tempMaterialInfo;
    }

    /**
     * Returns the stored object itself, not a copy, or null if it was never set.
     */
    public MaterialStyleInfo getTempStyleInfo() {
        return tempStyleInfo;
    }

    public void setTempStyleInfo(MaterialStyleInfo tempStyleInfo) {
        this.tempStyleInfo = tempStyleInfo;
    }

    //辅料 换算单位 0.无换算率 1.一码几米
    private int conversionunit;

    //辅料特殊功能
    private String func;

    //辅料 ID
    private long id;

    //是否非上架辅料 0上架辅料 1非上架辅料
    private int isunpublish;

    //辅料 货号
    private String itemnum;

    //辅料 主料/辅料 0-主料 1-辅料
    private int mainorsupplement;

    //辅料 对应主数据的编号
    private long materialid;

    //云仓用 模型编号
    private String modelnum;

    //云仓用 素材图片
    private String path;

    //辅料 价格（推荐价）
    private long price;

    /**
     * Free text with no descriptive comment. No format or allowed values are enforced here.
     */
    private String shape;

    //辅料信息 规格
    private String specs;

    //辅料 风格
    private String style;

    //辅料 风格ID
    private long styleid;

    //辅料 供应商
    private String supplier;

    //辅料ID
    private long targetid;

    //辅料 质地
    private String texture;

    //辅料 名称
    private String title;

    //辅料 单位
    private String unit;

    /**
     * Null until setProportions is called, not an empty list, so check for null before iterating.
     */
    private List<ProgrammeProportionData> proportions;

    private MaterialInfo tempMaterialInfo;

    private MaterialStyleInfo tempStyleInfo;

    /**
     * Returns the same list object that was set. Adding to or removing from it changes this
     * instance.
     */
    public List<ProgrammeProportionData> getProportions() {
        return proportions;
    }

    public void setProportions(List<ProgrammeProportionData> proportions) {
        this.proportions = proportions;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Only 1, 4 and 5 are listed. The default 0, as well as 2, 3 or any other int, is stored just
     * as readily.
     */
    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Holds only whether a conversion applies. The conversion rate itself is not a field of this
     * class.
     */
    public int getConversionunit() {
        return conversionunit;
    }

    public void setConversionunit(int conversionunit) {
        this.conversionunit = conversionunit;
    }

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * 0, which is also the default, means listed, so an accessory never given a value reads as
     * listed.
     */
    public int getIsunpublish() {
        return isunpublish;
    }

    public void setIsunpublish(int isunpublish) {
        this.isunpublish = isunpublish;
    }

    public String getItemnum() {
        return itemnum;
    }

    public void setItemnum(String itemnum) {
        this.itemnum = itemnum;
    }

    /**
     * The comment allows 0 for main material even on this accessory type. The class does not force
     * 1.
     */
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

    public String getModelnum() {
        return modelnum;
    }

    public void setModelnum(String modelnum) {
        this.modelnum = modelnum;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * A bare number with no display-string twin, unlike the price pairs in MaterialProgrammeInfo.
     * Formatting is left to the caller.
     */
    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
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

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    /**
     * Kept apart from id and materialid. Code that needs to link them must set each explicitly.
     */
    public long getTargetid() {
        return targetid;
    }

    public void setTargetid(long targetid) {
        this.targetid = targetid;
    }

    public String getTexture() {
        return texture;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
