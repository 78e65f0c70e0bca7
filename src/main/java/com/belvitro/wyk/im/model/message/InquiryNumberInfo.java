/*
 * Holds the fields of an inquiry card. It has only getters, so its values come from parsing the
 * card JSON.
 */
package com.belvitro.wyk.im.model.message;

/**
 * 询价单（询价卡片的 JSON 数据）
 */
public class InquiryNumberInfo {

    /**
     * This field is boxed, so JSON without an id leaves it null, unlike designid, which stays 0.
     */
    private Long id;
    private String path;
    private String designtitle;
    private String createdate;
    private long designid;

    public Long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getDesigntitle() {
        return designtitle;
    }

    public String getCreatedate() {
        return createdate;
    }

    public long getDesignid() {
        return designid;
    }
}
