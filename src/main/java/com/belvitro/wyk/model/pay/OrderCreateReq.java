package com.belvitro.wyk.model.pay;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of POST order/genservice: a service order for the given targets (e.g. a bond top-up).
 */
public class OrderCreateReq {

    private long teamid;
    private long userid;
    private int targettype;
    /**
     * Amount in fen.
     */
    private int detailamt;
    /**
     * Starts empty; callers add to it.
     */
    private List<Long> targetids = new ArrayList<>();

    public void setTeamid(long teamid) {
        this.teamid = teamid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setTargettype(int targettype) {
        this.targettype = targettype;
    }

    /**
     * Amount in fen, e.g. 20000 for 200 yuan.
     */
    public void setDetailamt(int detailamt) {
        this.detailamt = detailamt;
    }

    public List<Long> getTargetids() {
        return targetids;
    }
}
