/*
 * Mutable holder for two IM configuration URLs, an object-storage base address and a file-upload
 * gateway, each with a plain getter and setter.
 */
package com.belvitro.huhuim.model;

/**
 * Description: 系统配置
 */
public class IMSysConfigs {

    private String ossurl;
    private String uploadfilewebsiteurl;//文件上传网关

    public String getOssurl() {
        return ossurl;
    }

    public void setOssurl(String ossurl) {
        this.ossurl = ossurl;
    }

    public String getUploadfilewebsiteurl() {
        return uploadfilewebsiteurl;
    }

    public void setUploadfilewebsiteurl(String uploadfilewebsiteurl) {
        this.uploadfilewebsiteurl = uploadfilewebsiteurl;
    }
}
