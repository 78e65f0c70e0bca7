/*
 * Shows what the report request holds, its sizes and technique count, and writes the sampler's
 * remark back into it. Because loadData may run before or after the views exist, both loadData and
 * initView call bindReq. bindReq binds only once both the request and the adapter are present.
 * getData copies the trimmed remark into the request.
 */
package com.belvitro.wyk.sampler.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.sampler.adapter.SamplerSizeSelectedAdapter;
import com.belvitro.wyk.sampler.model.CraftReportReq;
import com.belvitro.wyk.sampler.model.SizeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 工艺单完成信息: the last input step before the report is sent. It shows what the report holds
 * (sizes and number of techniques) and takes the sampler's remark.
 */
public class SamplerDesignCompleteMsgFragment extends SamplerDesignFragment {

    /**
     * The adapter holds this same list, so loadData refills it in place and notifyDataSetChanged
     * shows the change.
     */
    private final List<String> sizeNames = new ArrayList<>();
    private SamplerSizeSelectedAdapter sizeAdapter;
    private View sizeView;
    private TextView techTv;
    private EditText remarkEt;
    private CraftReportReq req;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sampler_fragment_design_complete_msg, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        sizeView = view.findViewById(R.id.complete_sizeLl);
        techTv = view.findViewById(R.id.complete_techTv);
        remarkEt = view.findViewById(R.id.complete_remarkEt);
        RecyclerView sizeListView = view.findViewById(R.id.complete_sizeListView);
        sizeListView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        sizeListView.setNestedScrollingEnabled(false);
        sizeAdapter = new SamplerSizeSelectedAdapter(sizeNames);
        sizeListView.setAdapter(sizeAdapter);
        // loadData may have run before the views existed
        bindReq();
    }

    @Override
    public void loadData(CraftReportReq info) {
        req = info;
        sizeNames.clear();
        // For example, sizes S and M give two names, and the size section becomes visible.
        for (SizeInfo sizeInfo : info.getSizeReqList()) {
            sizeNames.add(sizeInfo.getSizename());
        }
        bindReq();
    }

    private void bindReq() {
        if (req == null || sizeAdapter == null) {
            return;
        }
        sizeAdapter.notifyDataSetChanged();
        sizeView.setVisibility(sizeNames.isEmpty() ? View.GONE : View.VISIBLE);
        techTv.setText(getString(R.string.sampler_complete_tech_count, req.getTechReqList().size()));
        // The remark is filled from the request only while the field is empty, so text typed
        // earlier is not overwritten when the step is shown again.
        if (remarkEt.getText().length() == 0) {
            remarkEt.setText(req.getRemark());
        }
    }

    @Override
    public boolean getData(CraftReportReq info) {
        // The remark is trimmed, or null if the views were never created; the result is always
        // true, so this step never blocks sending.
        info.setRemark(remarkEt == null ? null : remarkEt.getText().toString().trim());
        return true;
    }
}
