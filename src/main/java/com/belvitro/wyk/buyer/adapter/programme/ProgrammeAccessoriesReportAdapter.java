/*
 * Shows accessory rows on a grey rounded card, each with its own ratio list and working delete and
 * add controls. The shared base holder binds the common fields, and this holder adds the report
 * ratio list and rebinds the buttons on every bind. getAccessoriesData converts the current rows
 * into MaterialReq objects to be sent on.
 */
package com.belvitro.wyk.buyer.adapter.programme;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialReq;
import com.belvitro.wyk.buyer.utils.BuyerConvertUtils;
import com.belvitro.wyk.listener.MyOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class ProgrammeAccessoriesReportAdapter extends ProgrammeAccessoriesBaseAdapter {


    public ProgrammeAccessoriesReportAdapter(List<ProgrammeAccessoriesInfo> data, MyOnClickListener listener) {
        super(data, listener);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ContentViewHolder(getViewByRes(R.layout.buyer_item_programme_fabric_config));
    }

    public class ContentViewHolder extends ProgrammeAccessoriesBaseAdapter.ViewHolder{
        /**
         * 款式配比
         */
        SampleReportRatioAdapter ratioAdapter;

        public ContentViewHolder(View itemView) {
            super(itemView);
            // Set once per holder; it stays on the view when the row is rebound.
            itemView.setBackgroundResource(R.drawable.shape_solid_f8f8f8_r8);
            addRatioTv.setText(R.string.buyer_add_style_ratio);
            ratioRv.setLayoutManager(new LinearLayoutManager(context));
            // Each holder builds one nested ratio adapter with no data, refilled from the row on
            // every bind.
            ratioAdapter = new SampleReportRatioAdapter(2, null);
            ratioRv.setAdapter(ratioAdapter);
        }

        @Override
        public void loadData(ProgrammeAccessoriesInfo data, int position) {
            super.loadData(data, position);
            if(data == null){
                return;
            }
            // Rebinds the buttons so a recycled row deletes or extends the item it currently
            // shows.
            setAddDeleteListener(data);

            // Price and unit are set before the proportions so the nested rows bind with the
            // current row's values.
            ratioAdapter.setUnit(data.getPrice(), data.getUnit());
            ratioAdapter.setData(data.getProportions(), false);
        }
    }

    /**
     * 获取面辅料数据
     */
    public List<MaterialReq> getAccessoriesData(){
        // Stays null when the adapter has no rows, so callers must handle null as well as an empty
        // list.
        List<MaterialReq> materialReqList = null;
        List<ProgrammeAccessoriesInfo> mAccessoriesList = getData();
        if(mAccessoriesList != null && mAccessoriesList.size() > 0){
            materialReqList = new ArrayList<>();
            int size = mAccessoriesList.size();
            for (int i = 0; i < size; i++) {
                ProgrammeAccessoriesInfo accessoriesInfo = mAccessoriesList.get(i);
                MaterialReq materialReq = BuyerConvertUtils.programmeAccessoriesInfo2MaterialReq(accessoriesInfo);
                // Rows that convert to null are left out; with three rows and one failed
                // conversion, two requests are returned.
                if(materialReq == null){
                    continue;
                }
                materialReqList.add(materialReq);
            }
        }
        return materialReqList;
    }

}
