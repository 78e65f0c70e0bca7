/*
 * Carries the detail view of one material as a mutable bean: image attachments, two
 * MaterialBaseInfo sections, a monthly sales count and a list of MaterialStyleInfo entries, each
 * read and written only through its own getter and setter.
 */
package com.belvitro.wyk.buyer.model.programme.edit;

import com.belvitro.wyk.buyer.model.MaterialStyleInfo;
import com.belvitro.wyk.model.AttachmentInfo;

import java.util.List;

public class MaterialDeailInfo {

    /**
     * Null until setDetailImgList is called; the setter keeps the caller's list reference, so
     * later changes to that list show through getDetailImgList.
     */
    private List<AttachmentInfo> detailImgList;
    private MaterialBaseInfo fabric; //面料详情
    private MaterialBaseInfo accessory; //辅料详情
    private long monthSaleCount;
    private List<MaterialStyleInfo> styleList; //料款信息

    public List<AttachmentInfo> getDetailImgList() {
        return detailImgList;
    }

    public void setDetailImgList(List<AttachmentInfo> detailImgList) {
        this.detailImgList = detailImgList;
    }

    public MaterialBaseInfo getFabric() {
        return fabric;
    }

    public void setFabric(MaterialBaseInfo fabric) {
        this.fabric = fabric;
    }

    public MaterialBaseInfo getAccessory() {
        return accessory;
    }

    public void setAccessory(MaterialBaseInfo accessory) {
        this.accessory = accessory;
    }

    public long getMonthSaleCount() {
        return monthSaleCount;
    }

    public void setMonthSaleCount(long monthSaleCount) {
        this.monthSaleCount = monthSaleCount;
    }

    public List<MaterialStyleInfo> getStyleList() {
        return styleList;
    }

    public void setStyleList(List<MaterialStyleInfo> styleList) {
        this.styleList = styleList;
    }
}
