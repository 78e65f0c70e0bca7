/*
 * Pairs a position string with an int consumption amount, one element of MaterialReq's proportion
 * list; the two fields start as null and 0.
 */
package com.belvitro.wyk.buyer.model.programme.edit;

public class ProportionReq {
    private int consumption;
    private String position;

    public int getConsumption() {
        return consumption;
    }

    public void setConsumption(int consumption) {
        this.consumption = consumption;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
