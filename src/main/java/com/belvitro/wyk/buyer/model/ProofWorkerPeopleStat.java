/*
 * Carries six int counters, arranged as three count and bind-count pairs, each with a plain getter
 * and setter.
 */
package com.belvitro.wyk.buyer.model;

public class ProofWorkerPeopleStat {
    /**
     * The class neither computes nor checks any relation between the counters, so a bind count
     * larger than its count is stored as given. Any total, such as platformcount 5 plus teamcount
     * 3 plus thirdcount 2 giving 10, must be added up by the caller.
     */
    private int platformcount;
    private int platformbindcount;
    private int teamcount;
    private int teambindcount;
    private int thirdcount;
    private int thirdbindcount;

    public int getPlatformcount() {
        return platformcount;
    }

    public void setPlatformcount(int platformcount) {
        this.platformcount = platformcount;
    }

    public int getPlatformbindcount() {
        return platformbindcount;
    }

    public void setPlatformbindcount(int platformbindcount) {
        this.platformbindcount = platformbindcount;
    }

    public int getTeamcount() {
        return teamcount;
    }

    public void setTeamcount(int teamcount) {
        this.teamcount = teamcount;
    }

    public int getTeambindcount() {
        return teambindcount;
    }

    public void setTeambindcount(int teambindcount) {
        this.teambindcount = teambindcount;
    }

    public int getThirdcount() {
        return thirdcount;
    }

    public void setThirdcount(int thirdcount) {
        this.thirdcount = thirdcount;
    }

    public int getThirdbindcount() {
        return thirdbindcount;
    }

    public void setThirdbindcount(int thirdbindcount) {
        this.thirdbindcount = thirdbindcount;
    }
}
