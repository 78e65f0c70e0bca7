/*
 * Carries two int counts with plain accessors; each reads 0 until set, and nothing here sums them
 * or rejects negative values.
 */
package com.belvitro.wyk.buyer.model;

public class MaterialCollectCountInfo {
    private int fabriccount;
    private int accessorycount;

    public int getFabriccount() {
        return fabriccount;
    }

    public void setFabriccount(int fabriccount) {
        this.fabriccount = fabriccount;
    }

    public int getAccessorycount() {
        return accessorycount;
    }

    public void setAccessorycount(int accessorycount) {
        this.accessorycount = accessorycount;
    }
}
