/*
 * Write-only request body: every field has a setter and none has a getter. The caller sets only
 * what it knows, so any unset number stays 0 and any unset string stays null in the body.
 */
package com.belvitro.wyk.model;

/**
 * Body of POST report/add: a complaint about a picture or a user.
 */
public class ReportReq {

    /**
     * Stays 0 unless a caller sets it.
     */
    private long id;
    private int type;
    private String typetitle;
    private int point;
    private long targetid;
    private String title;
    private String content;
    private String path;
    /**
     * The reportee's id and name are set separately, so one can be filled without the other.
     */
    private long reporteeid;
    private String reportee;
    private String reporter;
    /**
     * An int flag rather than a boolean; it stays 0 unless set.
     */
    private int isintellectualproperty;

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypetitle(String typetitle) {
        this.typetitle = typetitle;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setTargetid(long targetid) {
        this.targetid = targetid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setReporteeid(long reporteeid) {
        this.reporteeid = reporteeid;
    }

    public void setReportee(String reportee) {
        this.reportee = reportee;
    }

    public void setReporter(String reporter) {
        this.reporter = reporter;
    }

    public void setIsintellectualproperty(int isintellectualproperty) {
        this.isintellectualproperty = isintellectualproperty;
    }
}
