/*
 * Describes one fabric (面料) record. It shares most attributes with ProgrammeAccessoriesInfo and
 * adds composition, yarn count and a snapshot id, but lacks the accessory's colour, function,
 * model number, shape, specs and texture. The two classes share no supertype, so code handling
 * both must treat each type separately despite matching getter names. Values are only stored: the
 * proportions list and both temp objects start null and are kept by reference.
 */
package com.belvitro.wyk.buyer.model.programme;

import com.belvitro.wyk.buyer.model.MaterialStyleInfo;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialInfo;

import java.util.List;

public class ProgrammeFabricInfo {
    //面料 品牌
    private String brand;

    /**
     * Null until setTempMaterialInfo is called. The getter returns this same object, not a copy.
     */
    private MaterialInfo tempMaterialInfo;

    private MaterialStyleInfo tempStyleInfo;

    //面料 类别
    private int category;

    //成份
    private String component;

    //换算单位 0.无换算率 1.一码几米
    private int conversionunit;

    //面料 ID
    private long id;

    //是否非上架辅料 0上架辅料 1非上架辅料
    private int isunpublish;

    //面料 货号
    private String itemnum;

    //主料/辅料 0-主料 1-辅料
    private int mainorsupplement;

    //面料 对应主数据的编号
    private long materialid;

    //云仓用 素材图片
    private String path;

    //面料 价格
    private long price;

    /**
     * Null until set. The getter hands back this same list, so changes made through it show up
     * here.
     */
    private List<ProgrammeProportionData> proportions;

    //面料 对应样衣快照id
    private long snapshootid;

    //面料 风格
    private String style;

    //面料 对应风格的编号
    private long styleid;

    //面料 供应商
    private String supplier;

    //面料ID
    private long targetid;

    //面料 名称
    private String title;

    //面料 单位
    private String unit;

    //面料 纱支
    private String yarnnum;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * No codes are listed for fabric, unlike the accessory class. Any int is stored, with 0 as the
     * default.
     */
    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public int getConversionunit() {
        return conversionunit;
    }

    public void setConversionunit(int conversionunit) {
        this.conversionunit = conversionunit;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Uses the same 0/1 meaning as its comment gives. The default 0 reads as listed.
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
     * The default 0 marks this fabric as main material whenever the value was never set.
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * No display-string twin is kept, so turning this number into text is the caller's job.
     */
    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public List<ProgrammeProportionData> getProportions() {
        return proportions;
    }

    public void setProportions(List<ProgrammeProportionData> proportions) {
        this.proportions = proportions;
    }

    /**
     * Only the fabric class holds a snapshot id. Code reading snapshot ids from fabrics and
     * accessories together cannot treat the two alike.
     */
    public long getSnapshootid() {
        return snapshootid;
    }

    public void setSnapshootid(long snapshootid) {
        this.snapshootid = snapshootid;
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

    public long getTargetid() {
        return targetid;
    }

    public void setTargetid(long targetid) {
        this.targetid = targetid;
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

    /**
     * Kept as text, so any yarn-count notation is stored unparsed.
     */
    public String getYarnnum() {
        return yarnnum;
    }

    public void setYarnnum(String yarnnum) {
        this.yarnnum = yarnnum;
    }

    public MaterialInfo getTempMaterialInfo() {
        return tempMaterialInfo;
    }

    public void setTempMaterialInfo(MaterialInfo tempMaterialInfo) {
        this.tempMaterialInfo = tempMaterialInfo;
    }

    public MaterialStyleInfo getTempStyleInfo() {
        return tempStyleInfo;
    }

    public void setTempStyleInfo(MaterialStyleInfo tempStyleInfo) {
        this.tempStyleInfo = tempStyleInfo;
    }
}
