package com.belvitro.wyk.sampler.model;

import java.util.List;

/**
 * Tracking of one parcel (GET express/detail/...): the waybill, the courier and the tracking
 * steps, newest first.
 */
public class LogisticsInfo {

    /**
     * Waybill number.
     */
    private String number;
    /**
     * Courier company code.
     */
    private String type;
    /**
     * Courier company name.
     */
    private String expName;
    /**
     * Delivery state code reported by the courier.
     */
    private String deliverystatus;
    /**
     * "1" once the parcel has been signed for.
     */
    private String issign;
    /**
     * May be null when the server sends no steps; unlike CraftTech's list, getList does not
     * replace it with an empty one.
     */
    private List<TimeInfo> list;

    /**
     * Only type, expName and the steps have getters; the other fields are read from JSON but not
     * exposed.
     */
    public String getType() {
        return type;
    }

    public String getExpName() {
        return expName;
    }

    public List<TimeInfo> getList() {
        return list;
    }

    /**
     * One tracking step: when ("yyyy-MM-dd HH:mm:ss") and what happened.
     */
    public static class TimeInfo {

        private String time;
        private String status;

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }
    }
}
