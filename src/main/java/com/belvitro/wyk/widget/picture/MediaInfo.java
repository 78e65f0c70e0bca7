/*
 * A picture-selector LocalMedia with one added url string. GridImageBaseAdapter displays it only
 * when neither local path is set.
 */
package com.belvitro.wyk.widget.picture;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * 选图列表中的一项：本地选择的图片（LocalMedia 的字段），上传成功后或已在服务器上的图片带 url
 */
public class MediaInfo extends LocalMedia {

    private String url;

    public MediaInfo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
