/*
 * Models a paged list: the outer object keeps paging counters and a List of ListBean rows, and
 * each row is a flat set of order and settlement values. Both classes are plain getter and setter
 * beans with no logic, so count, totalcount, pagesize and the list's length are never reconciled
 * here. Both implement Serializable, so an instance can be written with Java object serialization
 * provided every value it holds at that time is serializable too.
 */
package com.belvitro.wyk.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is a marker interface, and serialization writes every non-transient field. No
 * serialVersionUID is declared, so Java serialization computes one from the class's shape, and
 * adding or removing a field stops bytes written earlier from reading back.
 */
public class SettleInfo implements Serializable {

    /**
     * category, like newproofcount and totalproofcount in ListBean, is an Object. A
     * non-serializable value stored here makes writing the whole object throw
     * NotSerializableException, and readers must check its type before casting.
     */
    private Object category;
    private int count;
    /**
     * pageindex, pagesize, count and totalcount are independent ints that nothing here relates to
     * each other or to the list. Setting pagesize to 20, for example, neither trims nor checks the
     * list, so callers must keep these values aligned themselves.
     */
    private int pageindex;
    private int pagesize;
    private int totalcount;
    /**
     * The list reference is stored and returned as is, with no copy. Its implementation must also
     * be serializable for the object to serialize, and ArrayList is one that is.
     */
    private List<ListBean> list;

    public Object getCategory() {
        return category;
    }

    public void setCategory(Object category) {
        this.category = category;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Because this class is static nested, a ListBean holds no hidden reference to an enclosing
     * SettleInfo. It can be created, serialized and passed around on its own, whereas a non-static
     * inner class would carry its outer instance along when serialized.
     */
    public static class ListBean implements Serializable{

        /**
         * createts is a long and createtsshow is a separate String. As with each amt and amtshow
         * pair below, setting one never updates the other.
         */
        private long createts;
        private String createtsshow;
        /**
         * Amounts are ints, and no field is derived from another. For instance, incomeamt is not
         * recomputed from orderamt, deductamt, rebateamt or refundamt when any of them changes.
         */
        private int deductamt;
        private String deductamtshow;
        private long id;
        private int incomeamt;
        private String incomeamtshow;
        private Object newproofcount;
        private int orderamt;
        private String orderamtshow;
        private String orderdate;
        private long orderid;
        private String orderpath;
        private String ordertitle;
        private int ordertype;
        private String ordertypeshow;
        private String reason;
        private int rebateamt;
        private String rebateamtshow;
        private int refundamt;
        private String refundamtshow;
        private String refunddate;
        private long settleid;
        private int settlemonth;
        private String settletype;
        /**
         * teamid is a long here, but FinanceInfo keeps teamid as an Object, so copying between
         * them needs a type check and conversion.
         */
        private long teamid;
        private Object totalproofcount;
        /**
         * userid is int, unlike the long id, orderid and settleid above. A long user id beyond the
         * int range cannot be stored here without losing its high bits.
         */
        private int userid;
        private String username;

        public long getCreatets() {
            return createts;
        }

        public void setCreatets(long createts) {
            this.createts = createts;
        }

        public String getCreatetsshow() {
            return createtsshow;
        }

        public void setCreatetsshow(String createtsshow) {
            this.createtsshow = createtsshow;
        }

        public int getDeductamt() {
            return deductamt;
        }

        public void setDeductamt(int deductamt) {
            this.deductamt = deductamt;
        }

        public String getDeductamtshow() {
            return deductamtshow;
        }

        public void setDeductamtshow(String deductamtshow) {
            this.deductamtshow = deductamtshow;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getIncomeamt() {
            return incomeamt;
        }

        public void setIncomeamt(int incomeamt) {
            this.incomeamt = incomeamt;
        }

        public String getIncomeamtshow() {
            return incomeamtshow;
        }

        public void setIncomeamtshow(String incomeamtshow) {
            this.incomeamtshow = incomeamtshow;
        }

        public Object getNewproofcount() {
            return newproofcount;
        }

        public void setNewproofcount(Object newproofcount) {
            this.newproofcount = newproofcount;
        }

        public int getOrderamt() {
            return orderamt;
        }

        public void setOrderamt(int orderamt) {
            this.orderamt = orderamt;
        }

        public String getOrderamtshow() {
            return orderamtshow;
        }

        public void setOrderamtshow(String orderamtshow) {
            this.orderamtshow = orderamtshow;
        }

        public String getOrderdate() {
            return orderdate;
        }

        public void setOrderdate(String orderdate) {
            this.orderdate = orderdate;
        }

        public long getOrderid() {
            return orderid;
        }

        public void setOrderid(long orderid) {
            this.orderid = orderid;
        }

        public String getOrderpath() {
            return orderpath;
        }

        public void setOrderpath(String orderpath) {
            this.orderpath = orderpath;
        }

        public String getOrdertitle() {
            return ordertitle;
        }

        public void setOrdertitle(String ordertitle) {
            this.ordertitle = ordertitle;
        }

        public int getOrdertype() {
            return ordertype;
        }

        public void setOrdertype(int ordertype) {
            this.ordertype = ordertype;
        }

        public String getOrdertypeshow() {
            return ordertypeshow;
        }

        public void setOrdertypeshow(String ordertypeshow) {
            this.ordertypeshow = ordertypeshow;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getRebateamt() {
            return rebateamt;
        }

        public void setRebateamt(int rebateamt) {
            this.rebateamt = rebateamt;
        }

        public String getRebateamtshow() {
            return rebateamtshow;
        }

        public void setRebateamtshow(String rebateamtshow) {
            this.rebateamtshow = rebateamtshow;
        }

        public int getRefundamt() {
            return refundamt;
        }

        public void setRefundamt(int refundamt) {
            this.refundamt = refundamt;
        }

        public String getRefundamtshow() {
            return refundamtshow;
        }

        public void setRefundamtshow(String refundamtshow) {
            this.refundamtshow = refundamtshow;
        }

        public String getRefunddate() {
            return refunddate;
        }

        public void setRefunddate(String refunddate) {
            this.refunddate = refunddate;
        }

        public long getSettleid() {
            return settleid;
        }

        public void setSettleid(long settleid) {
            this.settleid = settleid;
        }

        public int getSettlemonth() {
            return settlemonth;
        }

        public void setSettlemonth(int settlemonth) {
            this.settlemonth = settlemonth;
        }

        public String getSettletype() {
            return settletype;
        }

        public void setSettletype(String settletype) {
            this.settletype = settletype;
        }

        public long getTeamid() {
            return teamid;
        }

        public void setTeamid(long teamid) {
            this.teamid = teamid;
        }

        public Object getTotalproofcount() {
            return totalproofcount;
        }

        public void setTotalproofcount(Object totalproofcount) {
            this.totalproofcount = totalproofcount;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
