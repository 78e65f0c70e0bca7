package com.belvitro.wyk.model;

import java.io.Serializable;

/**
 * The user's last team application (GET team/apply/last/{userid}). Unlike TeamListInfo, status is
 * a code string. Serializable because it is passed in an Intent.
 */
public class IsAddTeamInfo implements Serializable {

    /**
     * All fields are long or String, so the object serializes as a whole. A new field must keep
     * that.
     */
    private long id;
    private long teamid;
    private String teamname;
    private String path;
    /**
     * APPLY, PASS, REJECT, CANCEL or DELETE.
     */
    private String status;
    private String statusshow;
    private String teamroleshow;
    /**
     * "SELF" for a self-operated team.
     */
    private String omlevel;

    public long getId() {
        return id;
    }

    public long getTeamid() {
        return teamid;
    }

    public String getTeamname() {
        return teamname;
    }

    public String getPath() {
        return path;
    }

    /**
     * Compare codes with "APPLY".equals(status) and the like, since status may be null.
     */
    public String getStatus() {
        return status;
    }

    public String getStatusshow() {
        return statusshow;
    }

    public String getTeamroleshow() {
        return teamroleshow;
    }

    /**
     * Anything other than "SELF", including null, is not self-operated.
     */
    public String getOmlevel() {
        return omlevel;
    }
}
