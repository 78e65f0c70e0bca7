/*
 * One usage entry, held in the proportions lists of fabric and accessory records. It ties a layout
 * id and a binding fabric id to a position, with consumption and evaluation figures. The class
 * stores values only and does no arithmetic between consumption and evaluation.
 */
package com.belvitro.wyk.buyer.model.programme;

import com.belvitro.wyk.buyer.model.MaterialStyleInfo;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialInfo;

public class ProgrammeProportionData{
    //布局 布局时使用的面料ID的ID
    private long bindingid;

    /**
     * An int with a default of 0, so an entry that was never filled cannot be told apart from one
     * with zero consumption.
     */
    private int consumption;

    /**
     * A long, unlike consumption. Nothing here computes it from consumption or position.
     */
    private long evaluation;

    //布局 ID
    private long id;

    //辅料 位置
    private String position;

    /**
     * Each entry carries its own temp objects, separate from those on its parent fabric or
     * accessory. Setting one does not update the other.
     */
    private MaterialInfo tempMaterialInfo;

    private MaterialStyleInfo tempStyleInfo;

    public long getBindingid() {
        return bindingid;
    }

    public void setBindingid(long bindingid) {
        this.bindingid = bindingid;
    }

    public int getConsumption() {
        return consumption;
    }

    public void setConsumption(int consumption) {
        this.consumption = consumption;
    }

    public long getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(long evaluation) {
        this.evaluation = evaluation;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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
