/*
 * Base adapter for an editable list of accessory materials, each holding a list of style
 * proportions. Its holder binds only the shared text and image fields; subclasses set up the
 * nested ratio list and call setAddDeleteListener on each bind. Deleting asks for confirmation
 * before removing the row, and adding opens a style-choice dialog built from the activity and
 * fragment given through setActivity and setFragment, so those must be set before the user taps
 * add. addProportionList groups incoming proportions by style id into existing or new rows, and
 * removeNoProportions drops rows left without any proportion.
 */
package com.belvitro.wyk.buyer.adapter.programme;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.dialog.MaterialChooseStyleDialog;
import com.belvitro.wyk.buyer.model.MaterialStyleInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialInfo;
import com.belvitro.wyk.dialog.PromptDialog;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgrammeAccessoriesBaseAdapter extends BaseRecyclerAdapter<ProgrammeAccessoriesInfo, ProgrammeAccessoriesBaseAdapter.ViewHolder> {

    /**
     * Handed to the style-choice dialog and read by subclasses for their nested adapters; null
     * until setActivity is called.
     */
    protected BaseActivity mBaseActivity;
    private BaseFragment mBaseFragment;
    /**
     * Raw listener type; told when ratios are added and passed on by subclasses to nested
     * adapters. May be null.
     */
    protected MyOnClickListener mListener;

    public ProgrammeAccessoriesBaseAdapter(List<ProgrammeAccessoriesInfo> data, MyOnClickListener listener){
        super(data);
        mListener = listener;
    }

    public void setActivity(BaseActivity baseActivity){
        mBaseActivity = baseActivity;
    }
    public void setFragment(BaseFragment baseFragment){
        mBaseFragment = baseFragment;
    }


    @Override
    public void onHolder(ViewHolder holder, ProgrammeAccessoriesInfo item, int position) {
        holder.loadData(item, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.buyer_item_programme_fabric_config));
    }

    /**
     * Binds only the fields shared by all subclasses; the ratio list, delete button and add button
     * are left to the subclass holders to set up.
     */
    public class ViewHolder extends BaseViewHolder{
        /**
         * 面辅料图片
         */
        RoundImageView iconIv;
        /**
         * 面辅料类型
         */
        ImageView fabricTypeIv;
        /**
         * 面辅料名称
         */
        TextView nameTv;
        /**
         * 删除
         */
        ImageView deleteIv;
        /**
         * 款式名称
         */
        TextView styleTv;
        /**
         * 件均价格
         */
        TextView perMetreMoneyTv;
        /**
         * 佣金
         */
        TextView commissionTv;
        /**
         * 物料编号
         */
        TextView doorWidthTv;
        /**
         * 原料质地
         */
        TextView componentTv;
        /**
         * 供应商
         */
        TextView supplierTv;
        /**
         * 款式配比
         */
        RecyclerView ratioRv;
        /**
         * 添加款式配比
         */
        LinearLayout addRatioLl;
        /**
         * 添加款式配比文字
         */
        TextView addRatioTv;

        public ViewHolder(View itemView) {
            super(itemView);
            iconIv = (RoundImageView) itemView.findViewById(R.id.icon_iv);
            fabricTypeIv = (ImageView) itemView.findViewById(R.id.fabric_type_iv);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            deleteIv = (ImageView) itemView.findViewById(R.id.delete_iv);
            styleTv = (TextView) itemView.findViewById(R.id.style_tv);
            perMetreMoneyTv = (TextView) itemView.findViewById(R.id.per_metre_money_tv);
            commissionTv = (TextView) itemView.findViewById(R.id.commission_tv);
            doorWidthTv = (TextView) itemView.findViewById(R.id.door_width_tv);
            componentTv = (TextView) itemView.findViewById(R.id.component_tv);
            supplierTv = (TextView) itemView.findViewById(R.id.supplier_tv);
            ratioRv = (RecyclerView) itemView.findViewById(R.id.ratio_rv);
            addRatioLl = (LinearLayout) itemView.findViewById(R.id.add_ratio_ll);
            addRatioTv = (TextView) itemView.findViewById(R.id.add_ratio_tv);
        }

        public void loadData(ProgrammeAccessoriesInfo data, int position) {
            if(data == null){
                return;
            }
            // With no path the placeholder is set directly instead of going through the image
            // loader.
            if(TextUtils.isEmpty(data.getPath())){
                iconIv.setImageResource(R.mipmap.buyer_default_fabric);
            } else {
                ImageLoader.loadImage(context, data.getPath(), iconIv, R.mipmap.buyer_default_fabric);
            }
            fabricTypeIv.setVisibility(View.GONE);
            nameTv.setText(context.getString(R.string.buyer_name_colon) + data.getTitle());
            styleTv.setText(data.getStyle());
            perMetreMoneyTv.setText(context.getString(R.string.coin) + BigDecimalUtil.caclPrice(data.getPrice()) + "/" + data.getUnit());
            // Runs on every bind, so it takes effect after any visibility a subclass holder set on
            // this view when it was created.
            commissionTv.setVisibility(View.GONE);
            doorWidthTv.setText(context.getString(R.string.buyer_article_number_colon) + data.getItemnum());
            componentTv.setText(context.getString(R.string.buyer_texture_of_material) + data.getTexture());
            supplierTv.setText(data.getSupplier());
        }

        /**
         * Only the right-hand button of the prompt removes the row, through the adapter's remove;
         * cancelling leaves the data unchanged.
         */
        public void confirmDelete(ProgrammeAccessoriesInfo data){
            new PromptDialog(context, R.string.please_confirm, R.string.buyer_you_deleting_fabric_accessories_style, R.string.cancel, R.string.delete, ((id, o) -> {
                if(id == R.id.right_tv){
                    remove(data);
                }
            })).showDialog();
        }

        /**
         * Subclasses call this on every bind so the buttons of a recycled row act on the item it
         * currently shows.
         */
        public void setAddDeleteListener(ProgrammeAccessoriesInfo info) {
            deleteIv.setOnClickListener(v -> confirmDelete(info));
            addRatioLl.setOnClickListener(v -> {
                // Called by the style dialog with the chosen proportions as a plain Object; if it
                // is not a List the cast throws, the catch logs it and the row is left unchanged.
                MyOnClickListener listener = (id, data) -> {
                    try{
                        List<ProgrammeProportionData> proportionList = (List<ProgrammeProportionData>) data;
                        // A null or empty choice changes nothing and the outer listener is not
                        // told.
                        if(proportionList != null && proportionList.size() > 0){
                            List<ProgrammeProportionData> proportionData = info.getProportions();
                            // A row without a list takes the dialog's list object itself, so later
                            // additions go into that same list.
                            if (proportionData == null) {
                                info.setProportions(proportionList);
                            } else {
                                proportionData.addAll(proportionList);
                            }
                            // A full refresh redraws this row together with its nested ratio list.
                            notifyDataSetChanged();
                            if(mListener != null){
                                // Reports the event with the add button's id and the value 2 as
                                // its data.
                                mListener.onClick(R.id.add_ratio_ll, 2);
                            }
                        }
                    }catch (Exception e){
                        Logs.e(e);
                    }
                };

                // The dialog receives the current activity and fragment, the value 2, this row's
                // info and a null argument; it calls the listener above when a choice is made.
                MaterialChooseStyleDialog dialog = new MaterialChooseStyleDialog(mBaseActivity, mBaseFragment,
                        2, info, null, listener);
                dialog.showDialog();
            });
        }
    }

    /**
     * Merges chosen proportions into the rows: each proportion carries its material and style, and
     * proportions with the same style id end up in one row. Null or empty input returns at once
     * without a refresh.
     */
    public void addProportionList(List<ProgrammeProportionData> proportionList){
        if(proportionList == null || proportionList.size() == 0){
            return;
        }
        List<ProgrammeAccessoriesInfo> mAccessoriesList = getData();
        // Maps style id to row; if two existing rows share a style id, the later one in the list
        // wins.
        Map<Long, ProgrammeAccessoriesInfo> tempInfoPair = new HashMap<>();
        if(mAccessoriesList != null && mAccessoriesList.size() > 0){
            for (ProgrammeAccessoriesInfo accessoriesInfo : mAccessoriesList) {
                if(accessoriesInfo == null){
                    continue;
                }
                tempInfoPair.put(accessoriesInfo.getStyleid(), accessoriesInfo);
            }
        }

        int size = proportionList.size();
        List<ProgrammeAccessoriesInfo> addProgrammeDataList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ProgrammeProportionData proportionData = proportionList.get(i);
            // Proportions missing the entry itself, its material or its style are skipped.
            if(proportionData == null || proportionData.getTempMaterialInfo() == null || proportionData.getTempStyleInfo() == null){
                continue;
            }
            MaterialInfo materialInfo = proportionData.getTempMaterialInfo();
            MaterialStyleInfo styleInfo = proportionData.getTempStyleInfo();

            // Example: with no existing rows, proportions A and B for style 7 and C for style 9: A
            // creates the row for 7, B finds it in the map and joins it, C creates the row for 9,
            // so two new rows are passed on.
            ProgrammeAccessoriesInfo accessoriesInfo = tempInfoPair.get(styleInfo.getId());
            if(accessoriesInfo == null){
                accessoriesInfo = new ProgrammeAccessoriesInfo();
                accessoriesInfo.setMaterialid(materialInfo.getId());
                // Both the material id and the row id are taken from the material.
                accessoriesInfo.setId(materialInfo.getId());
                accessoriesInfo.setPath(materialInfo.getPath());
                accessoriesInfo.setItemnum(materialInfo.getItemnum());
                accessoriesInfo.setTexture(materialInfo.getTexture());
                accessoriesInfo.setShape(materialInfo.getShape());
                accessoriesInfo.setSupplier(materialInfo.getSupplier());
                accessoriesInfo.setProportions(new ArrayList<>());

                accessoriesInfo.setUnit(materialInfo.getUnit());
                accessoriesInfo.setTitle(materialInfo.getTitle());
                accessoriesInfo.setBrand(materialInfo.getBrand());
                // Category is fixed at 2 for every row created here.
                accessoriesInfo.setCategory(2);
                accessoriesInfo.setColor(materialInfo.getColor());
                accessoriesInfo.setConversionunit(materialInfo.getConversionunit());
                accessoriesInfo.setFunc(materialInfo.getFunc());

                // Price and style title come from the chosen style, not from the material.
                accessoriesInfo.setPrice(styleInfo.getPrice());
                accessoriesInfo.setStyle(styleInfo.getTitle());
                accessoriesInfo.setStyleid(styleInfo.getId());

                // The source material and style objects are kept on the row beside the copied
                // fields.
                accessoriesInfo.setTempMaterialInfo(materialInfo);
                accessoriesInfo.setTempStyleInfo(styleInfo);

                addProgrammeDataList.add(accessoriesInfo);
                // Registered at once so later proportions with the same style in this call join
                // this row instead of creating another.
                tempInfoPair.put(styleInfo.getId(), accessoriesInfo);
            }
            // Existing rows may have a null list, so one is created before adding.
            if(accessoriesInfo.getProportions() == null){
                accessoriesInfo.setProportions(new ArrayList<>());
            }
            // The proportion object itself is added, not a copy.
            accessoriesInfo.getProportions().add(proportionData);
        }
        // 是否需要刷新
        if(addProgrammeDataList.size() > 0){
            // Only the newly created rows are handed to setData; rows that already existed were
            // changed in place.
            setData(addProgrammeDataList, true);
        } else {
            // No new rows but existing ones may have gained proportions, so a plain redraw is
            // enough.
            notifyDataSetChanged();
        }
    }


    /**
     * 删除款式配比为空的数据
     */
    public void removeNoProportions(){
        // Works on the list returned by getData and removes from it directly.
        List<ProgrammeAccessoriesInfo> mAccessoriesList = getData();
        if(mAccessoriesList == null || mAccessoriesList.isEmpty()){
            return;
        }
        List<ProgrammeAccessoriesInfo> removeData = null;
        for (ProgrammeAccessoriesInfo data : mAccessoriesList) {
            // Null entries are kept; rows whose proportions are null or empty are marked for
            // removal.
            if(data != null && (data.getProportions() == null || data.getProportions().isEmpty())){
                if (removeData == null) {
                    removeData = new ArrayList<>();
                }
                removeData.add(data);
            }
        }
        // Rows are collected first and removed after the loop, since removing inside the for-each
        // would change the list while it is being iterated. No refresh happens when nothing was
        // removed.
        if(removeData != null && removeData.size() > 0){
            mAccessoriesList.removeAll(removeData);
            notifyDataSetChanged();
        }
    }
}
