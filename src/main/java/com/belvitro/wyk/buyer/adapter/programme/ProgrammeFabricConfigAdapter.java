/*
 * Adds a mode flag to the base fabric list. In config mode, rows can be deleted and given more
 * ratios, and their ratios are listed through ProgrammeRatioAdapter. Otherwise rows are read-only,
 * show the price in red, and list dosages through ProgrammeRatioDosageAdapter. The flag is fixed
 * at construction; each holder chooses its views and nested adapter once, when it is created, and
 * loadData then feeds that adapter the row's data.
 */
package com.belvitro.wyk.buyer.adapter.programme;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.manager.FabricManager;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

import java.util.List;

public class ProgrammeFabricConfigAdapter extends ProgrammeFabricBaseAdapter {

    /**
     * Set only in the constructor. Holders read it both at creation and on every bind, so each
     * holder uses only the nested adapter that its own mode created.
     */
    private boolean mIsConfig;
    public ProgrammeFabricConfigAdapter(List<ProgrammeFabricInfo> data, boolean isConfig, MyOnClickListener listener) {
        super(data, listener);
        this.mIsConfig = isConfig;
    }

    @Override
    public ProgrammeFabricBaseAdapter.ViewHolder onCreateHolder(int viewType) {
        return new ContentViewHolder(getViewByRes(R.layout.buyer_item_programme_fabric_config));
    }

    public class ContentViewHolder extends ProgrammeFabricBaseAdapter.ViewHolder {

        ProgrammeRatioAdapter ratioAdapter;
        ProgrammeRatioDosageAdapter ratioDosageAdapter;
        public ContentViewHolder(View view) {
            super(view);

            ratioRv.setLayoutManager(new LinearLayoutManager(context));
            // Adds 3dp above and below each ratio row, converted to pixels once per holder.
            int verticalSpace = ScreenUtils.dp2px(context, 3);
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, verticalSpace, 0, verticalSpace);
            ratioRv.addItemDecoration(spaceItemDecoration);
            if(mIsConfig) {
                deleteIv.setVisibility(View.VISIBLE);
                addRatioLl.setVisibility(View.VISIBLE);
                commissionTv.setVisibility(View.VISIBLE);
                ratioAdapter = new ProgrammeRatioAdapter(null, 1, mListener);
                ratioRv.setAdapter(ratioAdapter);
            } else {
                deleteIv.setVisibility(View.GONE);
                addRatioLl.setVisibility(View.GONE);
                commissionTv.setVisibility(View.GONE);
                perMetreMoneyTv.setTextColor(context.getResources().getColor(R.color.color_cc0000));
                // mBaseActivity is read here, when the holder is created, so setActivity has to be
                // called before holders are created for the activity to reach this adapter.
                ratioDosageAdapter = new ProgrammeRatioDosageAdapter(mBaseActivity, 1, null);
                ratioRv.setAdapter(ratioDosageAdapter);
            }


        }

        @Override
        public void loadData(ProgrammeFabricInfo info, int position) {
            super.loadData(info, position);
            // The base class's null check only returns from super.loadData, so the check has to be
            // repeated here before the row's fields are used.
            if(info == null) {
                return;
            }
            if(mIsConfig) {
                // The config adapter receives the activity, the owning fabric and the unit before
                // its data. setAddDeleteListener then rebinds the delete and add-ratio actions to
                // this row.
                ratioAdapter.setActivity(mBaseActivity);
                ratioAdapter.setProgrammeFabricInfo(info);
                ratioAdapter.setUnit(info.getUnit());
                ratioAdapter.setData(info.getProportions(), false);
                setAddDeleteListener(info);
            } else {
                ratioDosageAdapter.setUnit(info.getPrice(), info.getUnit());
                // Each row's standard consumption is derived through FabricManager from the
                // adapter-wide value and this fabric's conversion unit.
                ratioDosageAdapter.setStandConsumption(FabricManager.calaConsumptionStand(mStandConsumption,
                        info.getConversionunit()));
                ratioDosageAdapter.setData(info.getProportions(), false);
            }
        }
    }
}
