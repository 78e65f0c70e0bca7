package com.belvitro.wyk.buyer.model.programme;

import com.belvitro.wyk.model.AttachmentInfo;

import java.util.List;

/**
 * One sample technology (工艺) of a programme detail. Besides the title it carries the fields that
 * SamplerTechActivity reads back when the list is handed over as JSON.
 */
public class SampleTechnologyInfo {
    private long id;
    //1 特殊工艺 2 通用工艺
    private int type;
    private String title;
    private String explain;
    private List<AttachmentInfo> imgList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
