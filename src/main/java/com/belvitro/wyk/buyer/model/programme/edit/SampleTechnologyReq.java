package com.belvitro.wyk.buyer.model.programme.edit;

/**
 * One chosen sample technology in ProgrammeReq.techReqList; type 1 is special, 2 is general.
 */
public class SampleTechnologyReq {
    private int type;
    private String title;

    /**
     * Used by Gson when the request comes back from JSON (preview intent).
     */
    public SampleTechnologyReq() {
    }

    public SampleTechnologyReq(int type, String title) {
        this.type = type;
        this.title = title;
    }
}
