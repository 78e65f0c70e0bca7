package com.belvitro.wyk.sampler.model;

import com.belvitro.wyk.model.AttachmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One technique of a craft report: the programme's technique title, the sampler's explanation and
 * the pictures of how it was made. Its JSON keys match SampleTechnologyInfo, so a programme's
 * technique list can be read back as CraftTech.
 */
public class CraftTech {

    private long id;
    /**
     * 1 special technique, 2 common technique.
     */
    private int type;
    /**
     * Has no setter: the title is only filled from the JSON read back from a programme's technique
     * list.
     */
    private String title;
    private String explain;
    private List<AttachmentInfo> imgList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    /**
     * Never null: an empty list is created and kept, so callers can clear and add to it.
     */
    public List<AttachmentInfo> getImgList() {
        // Later calls return this same list instance, so changes made through it stay in this
        // object.
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        return imgList;
    }
}
