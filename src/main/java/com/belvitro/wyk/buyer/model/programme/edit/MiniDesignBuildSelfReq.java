package com.belvitro.wyk.buyer.model.programme.edit;

/**
 * Header of a self-built micro design, sent as ProgrammeReq.buildSelfReq with isbulidself 1. The
 * field names match MaterialProgrammeInfo.
 */
public class MiniDesignBuildSelfReq {
    //1 自用 0 团队
    private int teamsource;
    private String title;
    private long categoryid;
    private String categoryname;
    private int categorysizetype;
    private int categoryimgtype;
    //试穿人群
    private String sizenum;
    private String height;
    private String weight;
    private String waist;
    private String bust;
    private String shoulder;
    private String hipline;

    public int getTeamsource() {
        return teamsource;
    }

    public void setTeamsource(int teamsource) {
        this.teamsource = teamsource;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategoryid(long categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public int getCategorysizetype() {
        return categorysizetype;
    }

    public void setCategorysizetype(int categorysizetype) {
        this.categorysizetype = categorysizetype;
    }

    public int getCategoryimgtype() {
        return categoryimgtype;
    }

    public void setCategoryimgtype(int categoryimgtype) {
        this.categoryimgtype = categoryimgtype;
    }

    public void setSizenum(String sizenum) {
        this.sizenum = sizenum;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWaist() {
        return waist;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public String getBust() {
        return bust;
    }

    public void setBust(String bust) {
        this.bust = bust;
    }

    public String getShoulder() {
        return shoulder;
    }

    public void setShoulder(String shoulder) {
        this.shoulder = shoulder;
    }

    public String getHipline() {
        return hipline;
    }

    public void setHipline(String hipline) {
        this.hipline = hipline;
    }
}
