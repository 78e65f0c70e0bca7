package com.belvitro.wyk.merchandiser.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 用料单: GET task/material_consumption/{flowid}. One entry per material and style; entries of the
 * same material share materialid and are shown together under one card.
 */
public class FabircListInfo {

    private List<CommonBean> fabrics;//面料
    private List<CommonBean> accessories;//辅料

    /**
     * Never null, so callers can iterate without a check.
     */
    public List<CommonBean> getFabrics() {
        // The new list is stored, so items a caller adds to it stay in this object.
        if (fabrics == null) {
            fabrics = new ArrayList<>();
        }
        return fabrics;
    }

    /**
     * Null may be set again. The getter then replaces it with an empty list on the next call.
     */
    public void setFabrics(List<CommonBean> fabrics) {
        this.fabrics = fabrics;
    }

    public List<CommonBean> getAccessories() {
        // Same rule as getFabrics: created once, then kept.
        if (accessories == null) {
            accessories = new ArrayList<>();
        }
        return accessories;
    }

    public void setAccessories(List<CommonBean> accessories) {
        this.accessories = accessories;
    }

    public static class CommonBean {
        /**
         * Key of the grouping map in FabircAdapter; a long so that it boxes to Long.
         */
        private long materialid;
        private String title;
        private String path;
        private String style;//颜色/款式名
        private double totalconsumption;//总用量(含耗损)
        private String unit;

        /**
         * Entries with equal materialid are grouped under one card. Two materials must never share
         * an id.
         */
        public long getMaterialid() {
            return materialid;
        }

        public void setMaterialid(long materialid) {
            this.materialid = materialid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public double getTotalconsumption() {
            return totalconsumption;
        }

        public void setTotalconsumption(double totalconsumption) {
            this.totalconsumption = totalconsumption;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
