package com.belvitro.wyk.sampler.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Mini designers' requests to bind this sampler (GET user/bind/applylist and applycount): the
 * number of new requests and, for the list call, the requests themselves.
 */
public class NewDesignerApplyRsp {

    /**
     * Read separately from list, so it stays valid on the count call, where no list is sent.
     */
    private int count;
    private List<ApplyDesignerInfo> list;

    public int getCount() {
        return count;
    }

    /**
     * Never null; the count call carries no list.
     */
    public List<ApplyDesignerInfo> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
