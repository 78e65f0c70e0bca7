package com.belvitro.wyk.model.account;

/**
 * One bound bank card (GET bank/list/{userid}).
 */
public class BankCardInfo {

    private long id;
    private String bankname;
    private String banknum;
    /**
     * 1 debit card, otherwise credit card.
     */
    private int banktype;

    public long getId() {
        return id;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBanknum() {
        return banknum;
    }

    /**
     * Only 1 is a debit card; any other value, including 0 when the field is missing, counts as
     * credit.
     */
    public int getBanktype() {
        return banktype;
    }
}
