package com.belvitro.wyk.model.pay;

/**
 * Answer of pay/precreate: the pay code to poll with pay/paycheck and the order string for the
 * payment SDK.
 */
public class PayCreateRsp {

    private String paycode;
    /**
     * body goes whole to the payment SDK; paycode is only for pay/paycheck polling.
     */
    private String body;

    public String getPaycode() {
        return paycode;
    }

    public String getBody() {
        return body;
    }
}
