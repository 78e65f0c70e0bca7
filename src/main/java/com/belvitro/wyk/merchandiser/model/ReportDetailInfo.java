/*
 * Holds the report edit detail: a header, the start-report material rows and the unqualified
 * shipment rows. Each list getter creates an empty list the first time when the server sent none,
 * then keeps it, so later calls return the same instance and additions stay in this object.
 * StartListBean is read and written: the edit screen fills its four checks and remarks after a
 * save and passes it between screens through serialization.
 */
package com.belvitro.wyk.merchandiser.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 报告编辑详情: GET task/report_edit_detail/{flowid}. startList holds the material rows of a start
 * report, qcList the unqualified rows of a shipment report.
 */
public class ReportDetailInfo {

    /**
     * May be null when the response lacks it; unlike the lists, its getter supplies no default.
     */
    private ReportBean report;
    private List<StartListBean> startList;
    private List<QcListBean> qcList;

    public ReportBean getReport() {
        return report;
    }

    /**
     * Never null: the report screens pass it straight to addAll.
     */
    public List<StartListBean> getStartList() {
        // The created list is stored in the field, so every call after the first returns that same
        // instance.
        if (startList == null) {
            startList = new ArrayList<>();
        }
        return startList;
    }

    /**
     * Same lazy empty default as startList.
     */
    public List<QcListBean> getQcList() {
        if (qcList == null) {
            qcList = new ArrayList<>();
        }
        return qcList;
    }

    public static class ReportBean {
        private long id;//报告id
        private String createdate;
        private String becheckedcategory;//验货品类
        /**
         * Stays 0 when the server omits it.
         */
        private int qcnumber;//已检商品数
        private String nickname;//跟单员
        private String phone;
        private String remark;//报告备注
        /**
         * 报告结论: 1 合格, 0 不合格, null 未填写
         */
        private Integer qualified;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public String getBecheckedcategory() {
            return becheckedcategory;
        }

        public void setBecheckedcategory(String becheckedcategory) {
            this.becheckedcategory = becheckedcategory;
        }

        public int getQcnumber() {
            return qcnumber;
        }

        public void setQcnumber(int qcnumber) {
            this.qcnumber = qcnumber;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Integer getQualified() {
            return qualified;
        }

        public void setQualified(Integer qualified) {
            this.qualified = qualified;
        }
    }

    /**
     * One material of a start report. Serializable because it travels as the report_item extra.
     */
    public static class StartListBean implements Serializable {
        /**
         * The row id, sent as the item id when the row is saved.
         */
        private long id;
        /**
         * Has only a getter; it is passed back unchanged as the report id on save.
         */
        private long startreportid;
        private long materialid;
        private int materialtype;//1 面料, 2 辅料
        private String materialtitle;
        private String styletitle;
        private String path;
        /**
         * The three checks: 1 相符, anything else 不符.
         */
        private int fabricinfo;
        /**
         * logisticsinfo and fabricnum use the same encoding as fabricinfo; an absent value stays 0
         * and shows as the second, "no", button.
         */
        private int logisticsinfo;
        private int fabricnum;
        /**
         * null 未核对, 0 不合格, 1 合格
         */
        private Integer qualified;
        /**
         * May be null; the edit screen shows it only when qualified is set.
         */
        private String remarks;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getStartreportid() {
            return startreportid;
        }

        public long getMaterialid() {
            return materialid;
        }

        public void setMaterialid(long materialid) {
            this.materialid = materialid;
        }

        public int getMaterialtype() {
            return materialtype;
        }

        public String getMaterialtitle() {
            return materialtitle;
        }

        public void setMaterialtitle(String materialtitle) {
            this.materialtitle = materialtitle;
        }

        public String getStyletitle() {
            return styletitle;
        }

        public void setStyletitle(String styletitle) {
            this.styletitle = styletitle;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getFabricinfo() {
            return fabricinfo;
        }

        public void setFabricinfo(int fabricinfo) {
            this.fabricinfo = fabricinfo;
        }

        public int getLogisticsinfo() {
            return logisticsinfo;
        }

        public void setLogisticsinfo(int logisticsinfo) {
            this.logisticsinfo = logisticsinfo;
        }

        public int getFabricnum() {
            return fabricnum;
        }

        public void setFabricnum(int fabricnum) {
            this.fabricnum = fabricnum;
        }

        /**
         * Returns the boxed value, so callers must test for null before unboxing, as the edit
         * screen does.
         */
        public Integer getQualified() {
            return qualified;
        }

        /**
         * The edit screen passes an int here, which autoboxes, so a saved row never goes back to
         * null.
         */
        public void setQualified(Integer qualified) {
            this.qualified = qualified;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }

    /**
     * Not Serializable, unlike StartListBean, so it cannot travel as an Intent extra as it stands.
     */
    public static class QcListBean {
        private long id;
        /**
         * Only a getter; the value comes solely from the server.
         */
        private int ordernumber;//不合格商品序号
        private String position;//不合格部位
        private String unqualifiedopinions;
        /**
         * Each picture arrives as an object with a path field rather than as a plain string.
         */
        private List<PathsBean> paths;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getOrdernumber() {
            return ordernumber;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getUnqualifiedopinions() {
            return unqualifiedopinions;
        }

        /**
         * Never null: ShipmentReportChildAdapter iterates it without a check.
         */
        public List<PathsBean> getPaths() {
            if (paths == null) {
                paths = new ArrayList<>();
            }
            return paths;
        }

        /**
         * Wraps a single picture path as sent in the paths array.
         */
        public static class PathsBean {
            private String path;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }
    }
}
