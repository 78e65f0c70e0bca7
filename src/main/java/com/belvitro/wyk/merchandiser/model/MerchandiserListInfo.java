/*
 * Holds one page of a list result: paging counters plus a List of ListBean rows. Each row carries
 * receiver, status and time fields and a nested TaskBean with the task's location, factory,
 * quality-control and agreement fields. All methods are plain getters and setters with no derived
 * values, so count, pageindex, pagesize and totalcount are never computed from or checked against
 * the list; they hold whatever was set. A new instance reads 0 from each int field and null from
 * list and category.
 */
package com.belvitro.wyk.merchandiser.model;

import java.util.List;

public class MerchandiserListInfo {

    /**
     * Typed Object, so its runtime type depends on what was set. It is unrelated to the String
     * category inside each row's TaskBean.
     */
    private Object category;
    /**
     * Stored independently of list.size(). For example, setting count to 10 while the list holds 3
     * rows still leaves getCount at 10, so iterate by the list's own size.
     */
    private int count;
    /**
     * pageindex, pagesize and totalcount are raw ints with no range checks: a zero or negative
     * value is kept as given, and no page count is derived here.
     */
    private int pageindex;
    private int pagesize;
    private int totalcount;

    /**
     * Null until setList runs. An empty list and a null list are distinct states, and getList
     * reports whichever was set, so loops over rows must guard against null.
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

    /**
     * Keeps the caller's List reference rather than a copy. Adding or removing rows in that list
     * later changes what getList returns.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One row of the list, static nested so it can be built without an outer instance. Its fields
     * mirror MerOrderDetailInfo's, but cancelts is Object here rather than long, and there is no
     * cancelfine field.
     */
    public static class ListBean {
        private String cancel_time;
        private String finished_time;
        private String distribution_time;
        private String phone;
        /**
         * finishedts and arrivalts are typed Object, holding any type or null; test and cast
         * before reading them as a number.
         */
        private Object finishedts;
        /**
         * distributionts and arriveontimets are primitive long, so a row without a value reads 0,
         * and an unset value cannot be told apart from an explicit 0.
         */
        private long distributionts;
        private long arriveontimets;
        private long receiverid;
        /**
         * Object here, so it can be null, unlike MerOrderDetailInfo's long cancelts. Moving a
         * value into that field needs a null check and a cast.
         */
        private Object cancelts;
        private String receiver;
        private String arrival_time;
        private Object arrivalts;
        /**
         * taskid is stored apart from task: setting one never updates the other, so they can
         * disagree.
         */
        private long taskid;

        /**
         * Null until setTask runs; callers reading nested fields must check it first.
         */
        private TaskBean task;
        private long id;
        /**
         * status_show and status are independent Strings; neither is derived from the other.
         */
        private String status_show;
        private String status;

        public String getCancel_time() {
            return cancel_time;
        }

        public void setCancel_time(String cancel_time) {
            this.cancel_time = cancel_time;
        }

        public String getFinished_time() {
            return finished_time;
        }

        public void setFinished_time(String finished_time) {
            this.finished_time = finished_time;
        }

        public String getDistribution_time() {
            return distribution_time;
        }

        public void setDistribution_time(String distribution_time) {
            this.distribution_time = distribution_time;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public Object getFinishedts() {
            return finishedts;
        }

        public void setFinishedts(Object finishedts) {
            this.finishedts = finishedts;
        }

        public long getDistributionts() {
            return distributionts;
        }

        public void setDistributionts(long distributionts) {
            this.distributionts = distributionts;
        }

        public long getArriveontimets() {
            return arriveontimets;
        }

        public void setArriveontimets(long arriveontimets) {
            this.arriveontimets = arriveontimets;
        }

        public long getReceiverid() {
            return receiverid;
        }

        public void setReceiverid(long receiverid) {
            this.receiverid = receiverid;
        }

        /**
         * Returns whatever object was stored. Casting it to a different type than the one actually
         * stored throws a ClassCastException.
         */
        public Object getCancelts() {
            return cancelts;
        }

        public void setCancelts(Object cancelts) {
            this.cancelts = cancelts;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getArrival_time() {
            return arrival_time;
        }

        public void setArrival_time(String arrival_time) {
            this.arrival_time = arrival_time;
        }

        public Object getArrivalts() {
            return arrivalts;
        }

        public void setArrivalts(Object arrivalts) {
            this.arrivalts = arrivalts;
        }

        public long getTaskid() {
            return taskid;
        }

        public void setTaskid(long taskid) {
            this.taskid = taskid;
        }

        public TaskBean getTask() {
            return task;
        }

        /**
         * Stores the reference as given, so edits to that TaskBean show through this row.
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
         * A separate class from MerOrderDetailInfo.TaskBean despite the shared field names. It
         * lacks buyerstyleid and minidesignid, and an instance cannot be cast to that type, so
         * copying between them is field by field.
         */
        public static class TaskBean {
            private String category;
            private long agreeid;
            private String status;
            private long targetid;
            /**
             * The task's receiverid is set independently of the row's receiverid, and the two may
             * differ.
             */
            private long receiverid;
            private String province;
            private String factoryname;
            /**
             * The task's own id, never checked against the row's taskid.
             */
            private long id;
            private String bulkcategory;
            /**
             * qcnumber, availablefeeqt and payablefeeqt are typed Object; their runtime type is
             * whatever was set, so test before casting.
             */
            private Object qcnumber;
            private String factorycontactsphone;
            private String factorycontacts;
            private String qcphone;
            private String city;
            /**
             * createdate (String) and createts (long) are stored separately; createts reads 0 when
             * never set.
             */
            private String createdate;
            private long snapshotid;
            private long applicantid;
            private long createts;
            private String agreetype;
            private String agree_type_show;
            private Object availablefeeqt;
            private String becheckedcategory;
            private String category_show;
            private String qualitycontroller;
            private Object payablefeeqt;
            private String factoryaddress;
            private String area;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public long getAgreeid() {
                return agreeid;
            }

            public void setAgreeid(long agreeid) {
                this.agreeid = agreeid;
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

            public long getReceiverid() {
                return receiverid;
            }

            public void setReceiverid(long receiverid) {
                this.receiverid = receiverid;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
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

            public String getBulkcategory() {
                return bulkcategory;
            }

            public void setBulkcategory(String bulkcategory) {
                this.bulkcategory = bulkcategory;
            }

            public Object getQcnumber() {
                return qcnumber;
            }

            public void setQcnumber(Object qcnumber) {
                this.qcnumber = qcnumber;
            }

            public String getFactorycontactsphone() {
                return factorycontactsphone;
            }

            public void setFactorycontactsphone(String factorycontactsphone) {
                this.factorycontactsphone = factorycontactsphone;
            }

            public String getFactorycontacts() {
                return factorycontacts;
            }

            public void setFactorycontacts(String factorycontacts) {
                this.factorycontacts = factorycontacts;
            }

            public String getQcphone() {
                return qcphone;
            }

            public void setQcphone(String qcphone) {
                this.qcphone = qcphone;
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

            public long getSnapshotid() {
                return snapshotid;
            }

            public void setSnapshotid(long snapshotid) {
                this.snapshotid = snapshotid;
            }

            public long getApplicantid() {
                return applicantid;
            }

            public void setApplicantid(long applicantid) {
                this.applicantid = applicantid;
            }

            public long getCreatets() {
                return createts;
            }

            public void setCreatets(long createts) {
                this.createts = createts;
            }

            public String getAgreetype() {
                return agreetype;
            }

            public void setAgreetype(String agreetype) {
                this.agreetype = agreetype;
            }

            public String getAgree_type_show() {
                return agree_type_show;
            }

            public void setAgree_type_show(String agree_type_show) {
                this.agree_type_show = agree_type_show;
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

            public String getCategory_show() {
                return category_show;
            }

            public void setCategory_show(String category_show) {
                this.category_show = category_show;
            }

            public String getQualitycontroller() {
                return qualitycontroller;
            }

            public void setQualitycontroller(String qualitycontroller) {
                this.qualitycontroller = qualitycontroller;
            }

            public Object getPayablefeeqt() {
                return payablefeeqt;
            }

            public void setPayablefeeqt(Object payablefeeqt) {
                this.payablefeeqt = payablefeeqt;
            }

            public String getFactoryaddress() {
                return factoryaddress;
            }

            public void setFactoryaddress(String factoryaddress) {
                this.factoryaddress = factoryaddress;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }
        }
    }
}
