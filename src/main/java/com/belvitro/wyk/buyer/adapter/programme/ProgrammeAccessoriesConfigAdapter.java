/*
 * Uses the shared accessory holder in one of two modes chosen at construction. In config mode each
 * row shows delete, add and commission controls and an editable ratio list wired to the adapter's
 * listener; otherwise the controls are hidden, the price is shown in red and a read-only dosage
 * list is used. The holder's nested adapter is chosen once when it is created and refilled from
 * the row on every bind.
 */
package com.belvitro.wyk.buyer.adapter.programme;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

import java.util.List;

public class ProgrammeAccessoriesConfigAdapter extends ProgrammeAccessoriesBaseAdapter {

    /**
     * Read by each holder both when it is created and on every bind, so both steps pick the same
     * nested adapter.
     */
    private boolean mIsConfig;

    public ProgrammeAccessoriesConfigAdapter(List<ProgrammeAccessoriesInfo> data, boolean isConfig, MyOnClickListener listener){
        super(data, listener);
        mIsConfig = isConfig;
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        // The returned holder is declared as the base type, so onHolder's loadData call runs the
        // override below.
        return new ContentViewHolder(getViewByRes(R.layout.buyer_item_programme_fabric_config));
    }

    public class ContentViewHolder extends ProgrammeAccessoriesBaseAdapter.ViewHolder{
        /**
         * 配比
         */
        ProgrammeRatioAdapter ratioAdapter;
        /**
         * 消耗量
         */
        ProgrammeRatioDosageAdapter ratioDosageAdapter;

        public ContentViewHolder(View itemView) {
            super(itemView);

            ratioRv.setLayoutManager(new LinearLayoutManager(context));
            // Adds 3dp spacing around the ratio rows; it is added once per holder, so the spacing
            // does not stack when rows are rebound.
            int dp3 = ScreenUtils.dp2px(context, 3);
            SpaceItemDecoration infoSpace = new SpaceItemDecoration(0, dp3, 0, dp3);
            ratioRv.addItemDecoration(infoSpace);
            if(mIsConfig){
                deleteIv.setVisibility(View.VISIBLE);
                addRatioLl.setVisibility(View.VISIBLE);
                commissionTv.setVisibility(View.VISIBLE);

                // Only one of ratioAdapter and ratioDosageAdapter is created per holder; the other
                // stays null, and loadData branches on the same flag.
                ratioAdapter = new ProgrammeRatioAdapter(null, 2, ProgrammeAccessoriesConfigAdapter.this.mListener);
                ratioRv.setAdapter(ratioAdapter);
            } else {
                deleteIv.setVisibility(View.GONE);
                addRatioLl.setVisibility(View.GONE);
                commissionTv.setVisibility(View.GONE);
                // Only read-only rows get the red price colour.
                perMetreMoneyTv.setTextColor(context.getResources().getColor(R.color.color_cc0000));

                // The activity is read when the holder is created, so in this mode setActivity
                // must be called before the list first builds its rows.
                ratioDosageAdapter = new ProgrammeRatioDosageAdapter(mBaseActivity, 1, null);
                ratioRv.setAdapter(ratioDosageAdapter);
            }
        }

        @Override
        public void loadData(ProgrammeAccessoriesInfo data, int position) {
            super.loadData(data, position);
            if(data == null){
                return;
            }
            if(mIsConfig){
                // The activity and row are given again on each bind so the editable ratio list
                // works on the item shown now.
                ratioAdapter.setActivity(mBaseActivity);
                ratioAdapter.setProgrammeAccessoriesInfo(data);
                ratioAdapter.setUnit(data.getUnit());
                ratioAdapter.setData(data.getProportions(), false);

                // The delete and add listeners are only set in config mode, where those controls
                // are visible.
                setAddDeleteListener(data);
            } else {
                ratioDosageAdapter.setUnit(data.getPrice(), data.getUnit());
                // Standard consumption is set to 1 for every row.
                ratioDosageAdapter.setStandConsumption(1);
                ratioDosageAdapter.setData(data.getProportions(), false);
            }
        }
    }
}
