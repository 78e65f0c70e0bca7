/*
 * Common base for the design-step fragments. It gives empty setProgramme and loadData hooks, and a
 * getData that accepts the request by returning true.
 */
package com.belvitro.wyk.sampler.fragment;

import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.sampler.model.CraftReportReq;

public class SamplerDesignFragment extends BaseFragment {


    public void setProgramme(MaterialProgrammeDetail info) {
    }

    public void loadData(CraftReportReq info) {

    }

    public boolean getData(CraftReportReq info) {

        return true;
    }
}
