package com.belvitro.wyk.model.pay;

import java.util.List;

/**
 * Body of POST pay/precreate for the order details returned by order/genservice.
 */
public class PayCreateReq {

    private List<Long> orderdetailids;
    private long userid;
    /**
     * Payment channel chosen in PayTypeDialog.
     */
    private String paytype;

    /**
     * Keeps the list given, not a copy: later changes to it show in the request.
     */
    public void setOrderdetailids(List<Long> orderdetailids) {
        this.orderdetailids = orderdetailids;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    /**
     * The setter is camel-cased while the field stays paytype.
     */
    public void setPayType(String paytype) {
        this.paytype = paytype;
    }
}
