/*
 * Wraps a programme detail together with a category code and collect and paid flags. detail stays
 * null until set, the flags start false and category starts at 0, and nothing here derives one
 * field from another.
 */
package com.belvitro.wyk.buyer.model.programme;

public class MaterialProgrammeDetailInfo {
    private MaterialProgrammeDetail detail;
    private int category;
    private boolean collect;
    private boolean ispayed;

    public MaterialProgrammeDetail getDetail() {
        return detail;
    }

    public void setDetail(MaterialProgrammeDetail detail) {
        this.detail = detail;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isIspayed() {
        return ispayed;
    }

    public void setIspayed(boolean ispayed) {
        this.ispayed = ispayed;
    }
}
