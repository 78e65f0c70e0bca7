package com.belvitro.wyk.buyer.model;

/**
 * One category (制式) from category/list, offered when creating a micro design.
 */
public class MiniDesignCategoryInfo {
    private long id;
    private String categoryname;
    /**
     * Which size rows apply: 2 trousers/skirt, 3 suit, anything else jacket.
     */
    private int sizetype;
    /**
     * Which sample picture is shown, see ProgrammeManager.bindSampleImg.
     */
    private int imgtype;

    public long getId() {
        return id;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public int getSizetype() {
        return sizetype;
    }

    public int getImgtype() {
        return imgtype;
    }
}
