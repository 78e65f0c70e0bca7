/*
 * Models one page of withdrawal records as a count and a list of entries, each entry a static
 * nested ListBean. An entry holds amounts, bank and identity details, handler names and dates, and
 * a status. Callers fill both objects through setters, and the outer count is stored apart from
 * the list and never compared with list.size(), so the two can differ. Every field is plain state
 * with Java defaults until set, and no method depends on another.
 */
package com.belvitro.wyk.model;

import java.io.Serializable;
import java.util.List;

public class WithdrawalRecordInfo implements Serializable {

    /**
     * Kept independent of list, so setCount(20) with a three-element list still reports 20.
     */
    private int count;
    /**
     * Null until setList runs. The getter and setter pass the same reference through, so changes
     * the caller later makes to that list show up in this object. Because java.util.List is not
     * itself Serializable, the list stored here must be a serializable implementation, or writing
     * this object throws NotSerializableException.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Being static, each entry holds no reference to an enclosing WithdrawalRecordInfo, so it can
     * be created and serialized on its own.
     */
    public static class ListBean implements Serializable {

        private long id;
        private long userid;
        private long teamid;
        private int status;
        /**
         * money, receivemoney and servicemoney are ints, each with a String "show" counterpart.
         * Nothing here relates the three amounts or formats them, so setMoney(100) leaves
         * moneyshow and the other two amounts untouched.
         */
        private int money;
        private String moneyshow;
        private int receivemoney;
        private String receivemoneyshow;
        private int servicemoney;
        private String servicemoneyshow;
        /**
         * The identity and bank fields are Strings stored exactly as given; keeping idno and
         * banknum as Strings preserves any leading zeros a number type would drop.
         */
        private String idname;
        private String idno;
        private String phone;
        private String bankname;
        private String banknum;
        private String openingbank;
        private String account;
        private String gmname;
        /**
         * createdate, gmhandledate and financehandledate are Strings that the class neither parses
         * nor validates, so whatever format the caller supplies is kept.
         */
        private String createdate;
        private String gmhandledate;
        private String financename;
        private String financehandledate;
        /**
         * statusshow is the text for the int status field and is set separately from it, as with
         * the amounts.
         */
        private String statusshow;
        /**
         * financeuserid is an Object defaulting to null, while gmuserid is a long defaulting to 0.
         * A caller must check and cast financeuserid before comparing it with gmuserid.
         */
        private Object financeuserid;
        /**
         * An int with no constraint; it stays 0 until setTransfer is called.
         */
        private int transfer;
        private long gmuserid;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getBanknum() {
            return banknum;
        }

        public void setBanknum(String banknum) {
            this.banknum = banknum;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public String getFinancehandledate() {
            return financehandledate;
        }

        public void setFinancehandledate(String financehandledate) {
            this.financehandledate = financehandledate;
        }

        public String getFinancename() {
            return financename;
        }

        public void setFinancename(String financename) {
            this.financename = financename;
        }

        public Object getFinanceuserid() {
            return financeuserid;
        }

        public void setFinanceuserid(Object financeuserid) {
            this.financeuserid = financeuserid;
        }

        public String getGmhandledate() {
            return gmhandledate;
        }

        public void setGmhandledate(String gmhandledate) {
            this.gmhandledate = gmhandledate;
        }

        public String getGmname() {
            return gmname;
        }

        public void setGmname(String gmname) {
            this.gmname = gmname;
        }

        public long getGmuserid() {
            return gmuserid;
        }

        public void setGmuserid(long gmuserid) {
            this.gmuserid = gmuserid;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getIdname() {
            return idname;
        }

        public void setIdname(String idname) {
            this.idname = idname;
        }

        public String getIdno() {
            return idno;
        }

        public void setIdno(String idno) {
            this.idno = idno;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getMoneyshow() {
            return moneyshow;
        }

        public void setMoneyshow(String moneyshow) {
            this.moneyshow = moneyshow;
        }

        public String getOpeningbank() {
            return openingbank;
        }

        public void setOpeningbank(String openingbank) {
            this.openingbank = openingbank;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getReceivemoney() {
            return receivemoney;
        }

        public void setReceivemoney(int receivemoney) {
            this.receivemoney = receivemoney;
        }

        public String getReceivemoneyshow() {
            return receivemoneyshow;
        }

        public void setReceivemoneyshow(String receivemoneyshow) {
            this.receivemoneyshow = receivemoneyshow;
        }

        public int getServicemoney() {
            return servicemoney;
        }

        public void setServicemoney(int servicemoney) {
            this.servicemoney = servicemoney;
        }

        public String getServicemoneyshow() {
            return servicemoneyshow;
        }

        public void setServicemoneyshow(String servicemoneyshow) {
            this.servicemoneyshow = servicemoneyshow;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusshow() {
            return statusshow;
        }

        public void setStatusshow(String statusshow) {
            this.statusshow = statusshow;
        }

        public long getTeamid() {
            return teamid;
        }

        public void setTeamid(long teamid) {
            this.teamid = teamid;
        }

        public int getTransfer() {
            return transfer;
        }

        public void setTransfer(int transfer) {
            this.transfer = transfer;
        }

        public long getUserid() {
            return userid;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }
    }
}
