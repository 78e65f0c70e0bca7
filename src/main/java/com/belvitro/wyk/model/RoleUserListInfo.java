package com.belvitro.wyk.model;

/**
 * A team member holding a given role (POST team/role/user/list).
 */
public class RoleUserListInfo {

    /**
     * Read-only: there are no setters in this class.
     */
    private long userid;
    private String username;

    public long getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }
}
