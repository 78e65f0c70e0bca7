package com.belvitro.wyk.model;

/**
 * One saved material search key (GET searchkey/list/{userid}).
 */
public class UserSearchInfo {

    /**
     * The only field kept from each saved search record.
     */
    private String searchkey;

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }
}
