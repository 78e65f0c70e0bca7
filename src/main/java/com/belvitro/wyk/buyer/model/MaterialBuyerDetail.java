/*
 * Extends the buyer-side material record with its pictures, a size record and a design count, and
 * exposes each through a plain getter and setter with no checks or conversion. Each getter hands
 * back the stored object or list reference itself, so a caller that changes a returned list
 * changes this object's state.
 */
package com.belvitro.wyk.buyer.model;

import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.model.ClothesSizeInfo;

import java.util.List;

public class MaterialBuyerDetail extends MaterialBuyerInfo {

    /**
     * Both list fields stay null until a setter runs, and nothing here substitutes an empty list,
     * so callers must check for null before iterating.
     */
    private List<AttachmentInfo> otherImgs;
    private AttachmentInfo behindImg;
    private AttachmentInfo frontImg;
    private List<AttachmentInfo> tileImgs;
    private AttachmentInfo rightImg;
    private AttachmentInfo leftImg;
    private ClothesSizeInfo size;
    /**
     * This is a primitive int, so it reads 0 when never set rather than null.
     */
    private int designcount;

    public AttachmentInfo getBehindImg() {
        return behindImg;
    }

    public void setBehindImg(AttachmentInfo behindImg) {
        this.behindImg = behindImg;
    }

    public AttachmentInfo getRightImg() {
        return rightImg;
    }

    public void setRightImg(AttachmentInfo rightImg) {
        this.rightImg = rightImg;
    }

    public AttachmentInfo getLeftImg() {
        return leftImg;
    }

    public void setLeftImg(AttachmentInfo leftImg) {
        this.leftImg = leftImg;
    }

    public AttachmentInfo getFrontImg() {
        return frontImg;
    }

    public void setFrontImg(AttachmentInfo frontImg) {
        this.frontImg = frontImg;
    }

    public List<AttachmentInfo> getTileImgs() {
        return tileImgs;
    }

    public void setTileImgs(List<AttachmentInfo> tileImgs) {
        this.tileImgs = tileImgs;
    }

    public List<AttachmentInfo> getOtherImgs() {
        return otherImgs;
    }

    public void setOtherImgs(List<AttachmentInfo> otherImgs) {
        this.otherImgs = otherImgs;
    }

    public ClothesSizeInfo getSize() {
        return size;
    }

    public void setSize(ClothesSizeInfo size) {
        this.size = size;
    }

    public int getDesigncount() {
        return designcount;
    }

    public void setDesigncount(int designcount) {
        this.designcount = designcount;
    }
}
