package com.belvitro.wyk.model.account;

/**
 * Bond account of the user for one bond type (GET bond/{userid}/{bondtype}). Amounts are in fen.
 */
public class DepositInfo {

    private long id;
    /**
     * Required bond amount; money - remainmoney is what is owed.
     */
    private int money;
    /**
     * Example: money 50000 and remainmoney 30000 leave 20000 fen (200 yuan) owed.
     */
    private int remainmoney;
    /**
     * Payment deadline in millis, 0 when there is none.
     */
    private long payexpts;
    /**
     * 1 means the bond is short and must be topped up.
     */
    private int status;

    public long getId() {
        return id;
    }

    public int getMoney() {
        return money;
    }

    public int getRemainmoney() {
        return remainmoney;
    }

    public long getPayexpts() {
        return payexpts;
    }

    public int getStatus() {
        return status;
    }
}
