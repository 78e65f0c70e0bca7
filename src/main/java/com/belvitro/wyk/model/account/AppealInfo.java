package com.belvitro.wyk.model.account;

/**
 * Body of POST appeal/save: an appeal against one bond bill or deduction. Same fields as the
 * request side of BillApplyInfo, which is what GET appeal/last returns for it.
 */
public class AppealInfo {

    /**
     * Taken from GET genid before saving.
     */
    private long id;
    /**
     * userid and nickname say who appeals; content is the appeal text itself.
     */
    private long userid;
    private String nickname;
    private String content;
    /**
     * Amount in fen of the bill appealed against.
     */
    private int targetamt;
    private String targetdate;
    private long targetid;
    private String targettitle;
    private String targetpath;
    private int targettype;

    /**
     * Every field here has only a setter: the object is built and sent, not read back. Leaving a
     * target field unset sends its default 0 or null.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTargetamt(int targetamt) {
        this.targetamt = targetamt;
    }

    public void setTargetdate(String targetdate) {
        this.targetdate = targetdate;
    }

    public void setTargetid(long targetid) {
        this.targetid = targetid;
    }

    public void setTargettitle(String targettitle) {
        this.targettitle = targettitle;
    }

    public void setTargetpath(String targetpath) {
        this.targetpath = targetpath;
    }

    public void setTargettype(int targettype) {
        this.targettype = targettype;
    }
}
