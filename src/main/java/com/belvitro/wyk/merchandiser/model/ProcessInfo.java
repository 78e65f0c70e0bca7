/*
 * Holds four design and style values through plain getters and setters with no checks. styletitle
 * is an int that reads 0 until set, while the three String fields read null.
 */
package com.belvitro.wyk.merchandiser.model;

public class ProcessInfo {
    public String getDesigndetail() {
        return designdetail;
    }

    public void setDesigndetail(String designdetail) {
        this.designdetail = designdetail;
    }

    public String getDesigntitle() {
        return designtitle;
    }

    public void setDesigntitle(String designtitle) {
        this.designtitle = designtitle;
    }

    public String getStylepath() {
        return stylepath;
    }

    public void setStylepath(String stylepath) {
        this.stylepath = stylepath;
    }

    public int getStyletitle() {
        return styletitle;
    }

    public void setStyletitle(int styletitle) {
        this.styletitle = styletitle;
    }

    private String designdetail;
    private String designtitle;
    private String stylepath;
    private int styletitle;

}
