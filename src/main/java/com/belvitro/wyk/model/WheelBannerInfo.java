package com.belvitro.wyk.model;

/**
 * One banner picture with its title and the page it links to.
 */
public class WheelBannerInfo {

    private String path;
    private String title;
    private String link;

    public String getPath() {
        return path;
    }

    /**
     * path is the only field with a setter, so it can be rewritten after parsing.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
