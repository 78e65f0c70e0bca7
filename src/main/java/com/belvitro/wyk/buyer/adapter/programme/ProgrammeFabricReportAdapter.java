/*
 * Shows the fabric rows of a sample report on a grey rounded card. Each row has the delete and
 * add-ratio actions from the base class, plus a SampleReportRatioAdapter that lists its ratios
 * using the row's price and unit. getFabricData turns the rows into MaterialReq objects and can
 * require that a main fabric be present.
 */
package com.belvitro.wyk.buyer.adapter.programme;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialReq;
import com.belvitro.wyk.buyer.utils.BuyerConvertUtils;
import com.belvitro.wyk.listener.MyOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class ProgrammeFabricReportAdapter extends ProgrammeFabricBaseAdapter {

    public ProgrammeFabricReportAdapter(List<ProgrammeFabricInfo> data, MyOnClickListener listener) {
        super(data, listener);
    }

    @Override
    public ProgrammeFabricBaseAdapter.ViewHolder onCreateHolder(int viewType) {
        return new ContentViewHolder(getViewByRes(R.layout.buyer_item_programme_fabric_config));
    }
    
    public class ContentViewHolder extends ProgrammeFabricBaseAdapter.ViewHolder {

        SampleReportRatioAdapter ratioAdapter;
        public ContentViewHolder(View view) {
            super(view);
            view.setBackgroundResource(R.drawable.shape_solid_f8f8f8_r8);
            // Replaces the add-ratio label with the style-ratio wording used in reports.
            addRatioTv.setText(R.string.buyer_add_style_ratio);
            ratioRv.setLayoutManager(new LinearLayoutManager(context));
            ratioAdapter = new SampleReportRatioAdapter(1, null);
            ratioRv.setAdapter(ratioAdapter);
        }

        @Override
        public void loadData(ProgrammeFabricInfo info, int position) {
            super.loadData(info, position);
            if(info == null) {
                return;
            }
            // The delete and add listeners are rebound on every bind, so after recycling they act
            // on this row's fabric.
            setAddDeleteListener(info);
            ratioAdapter.setUnit(info.getPrice(), info.getUnit());
            ratioAdapter.setData(info.getProportions(), false);
        }
    }

    /**
     * Converts each row with BuyerConvertUtils and skips rows that convert to null. Returns null
     * when there are no rows, or when hasMain is true and no converted row has type 1. For
     * example, two auxiliary rows give null when hasMain is true, and a list of two when it is
     * false.
     */
    public List<MaterialReq> getFabricData(boolean hasMain) {
        List<ProgrammeFabricInfo> fabrics = getData();
        if(fabrics == null || fabrics.size() <= 0) {
            return null;
        }
        List<MaterialReq> fabricList = new ArrayList<>();
        // Becomes true once any converted row is a main fabric and is never reset within the loop.
        boolean flag = false;
        int mainOrSupplement;
        for(int i=0, len = fabrics.size(); i<len; i++) {
            MaterialReq materialReq = BuyerConvertUtils.programmeFabricInfo2MaterialReq(fabrics.get(i));
            if(materialReq != null) {
                mainOrSupplement = materialReq.getMainorsupplement();
                // 1 marks the main fabric
                if(mainOrSupplement == 1) {
                    flag = true;
                }
                fabricList.add(materialReq);
            }
        }
        if(hasMain && !flag) {
            fabricList = null;
        }
        return fabricList;
    }
}
