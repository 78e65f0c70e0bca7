/*
 * Holds one size entry for a sample: its server-side name, id and image path, its display order, a
 * count, a local image Uri and a default flag. The class only stores these values through getters
 * and setters, except isUploaded, which derives an upload state from the server image path.
 */
package com.belvitro.wyk.sampler.model;

import android.net.Uri;

import com.belvitro.wyk.utils.StringUtils;

public class SizeInfo {
    private long id;
    // 对应服务端sizename
    private String sizename;
    // 尺码的顺序
    private int odr;
    private int count;
    // 对应服务端该尺码的id
    private String targetid;
    //对应服务端该尺码的图片路径
    private String putsizepath;
    //对应图片的URI
    private Uri localUri;
    private boolean isDefault;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getOdr() {
        return odr;
    }

    public void setOdr(int odr) {
        this.odr = odr;
    }

    public String getPutsizepath() {
        return putsizepath;
    }

    public void setPutsizepath(String putsizepath) {
        this.putsizepath = putsizepath;
    }

    public String getSizename() {
        return sizename;
    }

    public void setSizename(String sizename) {
        this.sizename = sizename;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    /**
     * Needs a path that StringUtils.isNotEmpty accepts and that is not the literal marker
     * "waiting". A path still set to "waiting" counts as not uploaded, and any other non-empty
     * path counts as uploaded.
     */
    public boolean isUploaded(){
        return StringUtils.isNotEmpty(putsizepath) && !"waiting".equals(putsizepath);
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
