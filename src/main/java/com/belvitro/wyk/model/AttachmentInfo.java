package com.belvitro.wyk.model;

/**
 * An uploaded file (usually a picture): its id and its storage path.
 */
public class AttachmentInfo {

    private long id;
    private String path;

    /**
     * id has no setter. Only path can be replaced after parsing.
     */
    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
