package com.belvitro.wyk.model.account;

/**
 * One bond record shown in the deduction history and the appeal screens. The shown values are
 * Strings because they go straight into TextViews.
 */
public class DeductionInfo {

    /**
     * id and detailid are Strings, unlike userid and foruserid, which are compared as longs.
     */
    private String id;
    private String detailid;
    private long userid;
    /**
     * Account the money went to; equal to userid when the user paid into the bond.
     */
    private long foruserid;
    private String money;
    private String fornickname;
    private String reason;
    private String bondname;
    private String createtsshow;

    public String getId() {
        return id;
    }

    public String getDetailid() {
        return detailid;
    }

    public String getMoney() {
        return money;
    }

    public String getFornickname() {
        return fornickname;
    }

    public String getReason() {
        return reason;
    }

    public String getBondname() {
        return bondname;
    }

    public String getCreatetsshow() {
        return createtsshow;
    }

    /**
     * A recharge (payment into the bond) goes to the user's own account, as in MarginBillsAdapter.
     */
    public boolean isRecharge() {
        // Both ids default to 0, so a record missing both also counts as a recharge.
        return userid == foruserid;
    }
}
