package com.belvitro.wyk.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of bond bills (GET bond/record/list/...).
 */
public class MarginBillsInfo {

    private List<ListBean> list;

    /**
     * No empty default: this may be null.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * One bond bill. Serializable because BillAppealActivity receives it in an Intent.
     * When userid equals foruserid the money went into the bond, otherwise it was deducted.
     */
    public static class ListBean implements Serializable {

        private long id;
        private long userid;
        /**
         * Only the comparison with userid gives the direction, not the amount.
         */
        private long foruserid;
        /**
         * Amount in fen.
         */
        private int money;
        private long createts;
        private String createtsshow;
        private String detailtitle;
        private String fornickname;
        private String reason;

        public long getId() {
            return id;
        }

        public long getUserid() {
            return userid;
        }

        public long getForuserid() {
            return foruserid;
        }

        /**
         * An int of fen holds up to 2147483647, about 21.47 million yuan. 1250 is 12.50 yuan.
         */
        public int getMoney() {
            return money;
        }

        /**
         * The raw time is for logic; createtsshow is the prepared display text.
         */
        public long getCreatets() {
            return createts;
        }

        public String getCreatetsshow() {
            return createtsshow;
        }

        public String getDetailtitle() {
            return detailtitle;
        }

        public String getFornickname() {
            return fornickname;
        }

        public String getReason() {
            return reason;
        }
    }
}
