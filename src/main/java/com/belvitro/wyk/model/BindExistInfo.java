/*
 * Wraps a single int, bindexist, which is 0 until it is set.
 */
package com.belvitro.wyk.model;

public class BindExistInfo {

    private int bindexist;

    public int getBindexist() {
        return bindexist;
    }

    public void setBindexist(int bindexist) {
        this.bindexist = bindexist;
    }
}
