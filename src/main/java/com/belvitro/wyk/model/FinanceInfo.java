/*
 * Holds a set of int amounts and counters for one userid, each in a private field behind a getter
 * and setter with no logic. No total is computed here or checked against its parts. The implicit
 * no-arg constructor starts every int at 0 and teamid at null.
 */
package com.belvitro.wyk.model;

public class FinanceInfo {

    /**
     * All amounts are int, limited to -2147483648..2147483647. Adding two large values, such as
     * 2000000000 + 200000000, wraps to a negative number, so callers that sum these fields should
     * widen to long first.
     */
    private int cashout;
    private int cashoutno;
    private int creditamt;
    private int frozenincome;
    private int frozenincomecoo;
    private int monthincome;
    private int monthincomecoo;
    private int rebatemoney;
    private int settleincome;
    /**
     * teamid is typed as Object here, unlike the long teamid in SettleInfo.ListBean. A caller must
     * check its runtime type before casting.
     */
    private Object teamid;
    private int totalincome;
    private int totalincomecoo;
    /**
     * userid is int here but long in BillApplyInfo. Assigning that long needs a cast, which keeps
     * only the low 32 bits of values beyond the int range.
     */
    private int userid;
    private int frozenamt;

    public int getWithdrawamt() {
        return withdrawamt;
    }

    public void setWithdrawamt(int withdrawamt) {
        this.withdrawamt = withdrawamt;
    }

    /**
     * This field is declared between its accessors and the next field, but member order has no
     * effect in Java.
     */
    private int withdrawamt;
    private int totalamt;

    public int getTotalamt() {
        return totalamt;
    }

    public void setTotalamt(int totalamt) {
        this.totalamt = totalamt;
    }

    public int getCashout() {
        return cashout;
    }

    public void setCashout(int cashout) {
        this.cashout = cashout;
    }

    public int getCashoutno() {
        return cashoutno;
    }

    public void setCashoutno(int cashoutno) {
        this.cashoutno = cashoutno;
    }

    public int getCreditamt() {
        return creditamt;
    }

    public void setCreditamt(int creditamt) {
        this.creditamt = creditamt;
    }

    public int getFrozenincome() {
        return frozenincome;
    }

    public void setFrozenincome(int frozenincome) {
        this.frozenincome = frozenincome;
    }

    public int getFrozenincomecoo() {
        return frozenincomecoo;
    }

    public void setFrozenincomecoo(int frozenincomecoo) {
        this.frozenincomecoo = frozenincomecoo;
    }

    public int getMonthincome() {
        return monthincome;
    }

    public void setMonthincome(int monthincome) {
        this.monthincome = monthincome;
    }

    public int getMonthincomecoo() {
        return monthincomecoo;
    }

    public void setMonthincomecoo(int monthincomecoo) {
        this.monthincomecoo = monthincomecoo;
    }

    public int getRebatemoney() {
        return rebatemoney;
    }

    public void setRebatemoney(int rebatemoney) {
        this.rebatemoney = rebatemoney;
    }

    public int getSettleincome() {
        return settleincome;
    }

    public void setSettleincome(int settleincome) {
        this.settleincome = settleincome;
    }

    public Object getTeamid() {
        return teamid;
    }

    public void setTeamid(Object teamid) {
        this.teamid = teamid;
    }

    public int getTotalincome() {
        return totalincome;
    }

    public void setTotalincome(int totalincome) {
        this.totalincome = totalincome;
    }

    public int getTotalincomecoo() {
        return totalincomecoo;
    }

    public void setTotalincomecoo(int totalincomecoo) {
        this.totalincomecoo = totalincomecoo;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getFrozenamt() {
        return frozenamt;
    }

    public void setFrozenamt(int frozenamt) {
        this.frozenamt = frozenamt;
    }
}
