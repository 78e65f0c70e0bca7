/*
 * Holds one order detail record as plain mutable state. The outer class carries receiver, status
 * and several time fields, and the nested TaskBean carries the attached task's location, factory
 * contact, quality-control and agreement fields. Every method is a getter or setter that reads or
 * writes one private field, with no checks, conversion or copying, so values come out exactly as
 * they went in. No call order is needed: a fresh instance reads 0 from each long field and null
 * from each String, Object and Integer field until its setter runs.
 */
package com.belvitro.wyk.merchandiser.model;

public class MerOrderDetailInfo {

    /**
     * Null until setTask runs, so any caller chaining getTask().getX() must check for null first
     * or it gets a NullPointerException.
     */
    private TaskBean task;
    /**
     * id and taskid are stored independently of the nested task: setTask never updates taskid, and
     * setTaskid never changes task, so the two can disagree unless the caller sets both.
     */
    private long id;
    private long taskid;
    /**
     * The String time fields and the ts fields below are stored separately; setting one never
     * changes another, so a caller that updates a time must set every form it relies on.
     */
    private String finished_time;
    private long receiverid;
    private String cancel_time;
    private String arrival_time;
    private String distribution_time;
    /**
     * finishedts and arrivalts are typed Object, so they hold whatever type the setter received,
     * or null; read them with an instanceof check and cast. cancelts, distributionts and
     * arriveontimets are primitive long instead and read as 0 when never set.
     */
    private Object finishedts;
    private Object arrivalts;
    /**
     * Primitive long here, while MerchandiserListInfo.ListBean declares its cancelts as Object.
     * Code copying from a row into this class must cast and handle null, because unboxing a null
     * into this long throws a NullPointerException.
     */
    private long cancelts;
    private String receiver;
    private String phone;
    private long arriveontimets;
    private long distributionts;
    /**
     * Boxed Integer, so null means never set. Unboxing a null cancelfine into an int throws a
     * NullPointerException, so test for null before arithmetic.
     */
    private Integer cancelfine;
    /**
     * status_show and status are independent Strings; nothing here derives one from the other, so
     * changing one leaves the other stale.
     */
    private String status_show;
    private String status;

    public TaskBean getTask() {
        return task;
    }

    /**
     * Stores the caller's reference as given, so later edits to that TaskBean show through getTask
     * and through any other holder sharing it.
     */
    public void setTask(TaskBean task) {
        this.task = task;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTaskid() {
        return taskid;
    }

    public void setTaskid(long taskid) {
        this.taskid = taskid;
    }

    public String getFinished_time() {
        return finished_time;
    }

    public void setFinished_time(String finished_time) {
        this.finished_time = finished_time;
    }

    public long getReceiverid() {
        return receiverid;
    }

    public void setReceiverid(long receiverid) {
        this.receiverid = receiverid;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public String getArrival_time() {
        return arrival_time;
    }

    public void setArrival_time(String arrival_time) {
        this.arrival_time = arrival_time;
    }

    public String getDistribution_time() {
        return distribution_time;
    }

    public void setDistribution_time(String distribution_time) {
        this.distribution_time = distribution_time;
    }

    public Object getFinishedts() {
        return finishedts;
    }

    public void setFinishedts(Object finishedts) {
        this.finishedts = finishedts;
    }

    public Object getArrivalts() {
        return arrivalts;
    }

    public void setArrivalts(Object arrivalts) {
        this.arrivalts = arrivalts;
    }

    public long getCancelts() {
        return cancelts;
    }

    public void setCancelts(long cancelts) {
        this.cancelts = cancelts;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getArriveontimets() {
        return arriveontimets;
    }

    public void setArriveontimets(long arriveontimets) {
        this.arriveontimets = arriveontimets;
    }

    public long getDistributionts() {
        return distributionts;
    }

    public void setDistributionts(long distributionts) {
        this.distributionts = distributionts;
    }

    public Integer getCancelfine() {
        return cancelfine;
    }

    public void setCancelfine(Integer cancelfine) {
        this.cancelfine = cancelfine;
    }

    public String getStatus_show() {
        return status_show;
    }

    public void setStatus_show(String status_show) {
        this.status_show = status_show;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be created without an outer instance. It is a separate class from
     * MerchandiserListInfo.ListBean.TaskBean even though most field names match, so an instance of
     * one cannot be cast to the other. Only this one has buyerstyleid and minidesignid.
     */
    public static class TaskBean {

        private String agree_type_show;
        /**
         * agreeid, agreetype and agree_type_show are set independently; nothing keeps the display
         * text in step with the type.
         */
        private long agreeid;
        private String agreetype;
        private long applicantid;
        private String area;
        /**
         * availablefeeqt, payablefeeqt and qcnumber are typed Object, so their runtime type is
         * whatever the setter received; test and cast before use.
         */
        private Object availablefeeqt;
        private String becheckedcategory;
        private long buyerstyleid;
        private String bulkcategory;
        private String category;
        private String category_show;
        private String city;
        private String createdate;
        /**
         * createdate (String) and createts (long) are stored separately; createts reads 0 if never
         * set, which cannot be told apart from an explicit 0.
         */
        private long createts;
        private String factoryaddress;
        private String factorycontacts;
        private String factorycontactsphone;
        private String factoryname;
        /**
         * The task's own id, set independently of the outer record's taskid; the code never checks
         * that they match.
         */
        private long id;
        private long minidesignid;
        private Object payablefeeqt;
        private String province;
        private Object qcnumber;
        private String qcphone;
        private String qualitycontroller;
        /**
         * A receiverid also exists on the outer record; the two are set separately and may differ.
         */
        private long receiverid;
        private long snapshotid;
        /**
         * The task's status is separate from the outer record's status and status_show; updating
         * one leaves the others unchanged.
         */
        private String status;
        private long targetid;

        /**
         * buyerstyleid and minidesignid exist only in this TaskBean, not in the list row's
         * TaskBean, so code written against both types cannot use them.
         */
        public long getBuyerstyleid() {
            return buyerstyleid;
        }

        public void setBuyerstyleid(long buyerstyleid) {
            this.buyerstyleid = buyerstyleid;
        }
        public long getMinidesignid() {
            return minidesignid;
        }

        public void setMinidesignid(long minidesignid) {
            this.minidesignid = minidesignid;
        }

        public String getAgree_type_show() {
            return agree_type_show;
        }

        public void setAgree_type_show(String agree_type_show) {
            this.agree_type_show = agree_type_show;
        }

        public long getAgreeid() {
            return agreeid;
        }

        public void setAgreeid(long agreeid) {
            this.agreeid = agreeid;
        }

        public String getAgreetype() {
            return agreetype;
        }

        public void setAgreetype(String agreetype) {
            this.agreetype = agreetype;
        }

        public long getApplicantid() {
            return applicantid;
        }

        public void setApplicantid(long applicantid) {
            this.applicantid = applicantid;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public Object getAvailablefeeqt() {
            return availablefeeqt;
        }

        public void setAvailablefeeqt(Object availablefeeqt) {
            this.availablefeeqt = availablefeeqt;
        }

        public String getBecheckedcategory() {
            return becheckedcategory;
        }

        public void setBecheckedcategory(String becheckedcategory) {
            this.becheckedcategory = becheckedcategory;
        }

        public String getBulkcategory() {
            return bulkcategory;
        }

        public void setBulkcategory(String bulkcategory) {
            this.bulkcategory = bulkcategory;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategory_show() {
            return category_show;
        }

        public void setCategory_show(String category_show) {
            this.category_show = category_show;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public long getCreatets() {
            return createts;
        }

        public void setCreatets(long createts) {
            this.createts = createts;
        }

        public String getFactoryaddress() {
            return factoryaddress;
        }

        public void setFactoryaddress(String factoryaddress) {
            this.factoryaddress = factoryaddress;
        }

        public String getFactorycontacts() {
            return factorycontacts;
        }

        public void setFactorycontacts(String factorycontacts) {
            this.factorycontacts = factorycontacts;
        }

        public String getFactorycontactsphone() {
            return factorycontactsphone;
        }

        public void setFactorycontactsphone(String factorycontactsphone) {
            this.factorycontactsphone = factorycontactsphone;
        }

        public String getFactoryname() {
            return factoryname;
        }

        public void setFactoryname(String factoryname) {
            this.factoryname = factoryname;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public Object getPayablefeeqt() {
            return payablefeeqt;
        }

        public void setPayablefeeqt(Object payablefeeqt) {
            this.payablefeeqt = payablefeeqt;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public Object getQcnumber() {
            return qcnumber;
        }

        public void setQcnumber(Object qcnumber) {
            this.qcnumber = qcnumber;
        }

        public String getQcphone() {
            return qcphone;
        }

        public void setQcphone(String qcphone) {
            this.qcphone = qcphone;
        }

        public String getQualitycontroller() {
            return qualitycontroller;
        }

        public void setQualitycontroller(String qualitycontroller) {
            this.qualitycontroller = qualitycontroller;
        }

        public long getReceiverid() {
            return receiverid;
        }

        public void setReceiverid(long receiverid) {
            this.receiverid = receiverid;
        }

        public long getSnapshotid() {
            return snapshotid;
        }

        public void setSnapshotid(long snapshotid) {
            this.snapshotid = snapshotid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getTargetid() {
            return targetid;
        }

        public void setTargetid(long targetid) {
            this.targetid = targetid;
        }
    }
}
