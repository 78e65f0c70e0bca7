/*
 * Holds counters for one goods item identified by targetid, covering clicks, payments, sales,
 * praise, proofing and mass production. Every value is set from outside. The class totals,
 * compares and recalculates nothing, so related figures can hold any combination of values.
 */
package com.belvitro.wyk.buyer.model.programme;

public class ProgrammeStatGoods {
    /**
     * A text date only, with no timestamp twin as MaterialProgrammeInfo has.
     */
    private String createdate;

    private int havepicturescount;

    private long id;

    /**
     * Pairs with masstotalcount. Nothing keeps the finished count at or below the total.
     */
    private int massfinishcount;

    private int masstotalcount;

    private int monthsalecount;

    private int negativecount;

    //累计付款单数（前置条件：支付成功）
    private int paycount;

    private int praisecount;

    /**
     * Stored as an int and not derived from praisecount or negativecount. Its scale is whatever
     * the setter supplied.
     */
    private int praiserate;

    /**
     * Pairs with prooftotalcount under the same rule as the mass pair: finish is not checked
     * against total.
     */
    private int prooffinishcount;

    private int prooftotalcount;

    private long targetid;

    private int thirdcount;

    //加持次数
    private int additionalcount;

    //点击统计次数（前置条件：显示模式）
    private int clickcount;

    //累计成交单数（前置条件：支付成功）
    private int totalsalecount;

    //周销量
    private int weeksalecount;

    public int getAdditionalcount() {
        return additionalcount;
    }

    public void setAdditionalcount(int additionalcount) {
        this.additionalcount = additionalcount;
    }

    public int getClickcount() {
        return clickcount;
    }

    public void setClickcount(int clickcount) {
        this.clickcount = clickcount;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public int getHavepicturescount() {
        return havepicturescount;
    }

    public void setHavepicturescount(int havepicturescount) {
        this.havepicturescount = havepicturescount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMassfinishcount() {
        return massfinishcount;
    }

    public void setMassfinishcount(int massfinishcount) {
        this.massfinishcount = massfinishcount;
    }

    public int getMasstotalcount() {
        return masstotalcount;
    }

    public void setMasstotalcount(int masstotalcount) {
        this.masstotalcount = masstotalcount;
    }

    /**
     * monthsalecount, weeksalecount and totalsalecount are separate fields. None is derived from
     * another, so a month need not equal the sum of its weeks.
     */
    public int getMonthsalecount() {
        return monthsalecount;
    }

    public void setMonthsalecount(int monthsalecount) {
        this.monthsalecount = monthsalecount;
    }

    public int getNegativecount() {
        return negativecount;
    }

    public void setNegativecount(int negativecount) {
        this.negativecount = negativecount;
    }

    public int getPaycount() {
        return paycount;
    }

    public void setPaycount(int paycount) {
        this.paycount = paycount;
    }

    public int getPraisecount() {
        return praisecount;
    }

    public void setPraisecount(int praisecount) {
        this.praisecount = praisecount;
    }

    public int getPraiserate() {
        return praiserate;
    }

    public void setPraiserate(int praiserate) {
        this.praiserate = praiserate;
    }

    public int getProoffinishcount() {
        return prooffinishcount;
    }

    public void setProoffinishcount(int prooffinishcount) {
        this.prooffinishcount = prooffinishcount;
    }

    public int getProoftotalcount() {
        return prooftotalcount;
    }

    public void setProoftotalcount(int prooftotalcount) {
        this.prooftotalcount = prooftotalcount;
    }

    public long getTargetid() {
        return targetid;
    }

    public void setTargetid(long targetid) {
        this.targetid = targetid;
    }

    public int getThirdcount() {
        return thirdcount;
    }

    public void setThirdcount(int thirdcount) {
        this.thirdcount = thirdcount;
    }

    /**
     * These counters are ints. Accumulating them into another int wraps past 2147483647, so use a
     * long for totals.
     */
    public int getTotalsalecount() {
        return totalsalecount;
    }

    public void setTotalsalecount(int totalsalecount) {
        this.totalsalecount = totalsalecount;
    }

    public int getWeeksalecount() {
        return weeksalecount;
    }

    public void setWeeksalecount(int weeksalecount) {
        this.weeksalecount = weeksalecount;
    }
}
