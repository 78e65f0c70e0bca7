package com.belvitro.wyk.model;

/**
 * A shipping address: receiver name, phone and address.
 */
public class AdressInfo {

    /**
     * There are no setters, so only parsing fills these fields, and each may be null.
     */
    private String name;
    private String phone;
    private String address;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
