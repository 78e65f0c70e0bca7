package com.belvitro.wyk.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of deductions (POST punish/list).
 */
public class PunishInfo {

    private List<ListBean> list;

    /**
     * No empty default: this may be null.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * One deduction. Serializable because the detail and appeal screens receive it in an
     * Intent.
     */
    public static class ListBean implements Serializable {

        private long id;
        private long detailid;
        /**
         * Amount in fen.
         */
        private int money;
        private String reason;
        private String forusernickname;
        /**
         * "yyyy-MM-dd HH:mm:ss"; the screens show its first 11 characters.
         */
        private String createdate;
        /**
         * Last moment an appeal is accepted, "yyyy-MM-dd HH:mm:ss".
         */
        private String appealdate;

        public long getId() {
            return id;
        }

        public long getDetailid() {
            return detailid;
        }

        public int getMoney() {
            return money;
        }

        public String getReason() {
            return reason;
        }

        public String getForusernickname() {
            return forusernickname;
        }

        /**
         * The first 11 characters are the date plus the following space, "yyyy-MM-dd ".
         */
        public String getCreatedate() {
            return createdate;
        }

        /**
         * Both dates share one fixed-width, zero-padded format, so string comparison orders them
         * like times.
         */
        public String getAppealdate() {
            return appealdate;
        }
    }
}
