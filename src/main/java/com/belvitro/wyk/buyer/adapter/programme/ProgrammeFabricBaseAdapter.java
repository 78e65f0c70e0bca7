/*
 * Shared base for editable programme fabric lists. It binds the common fabric fields and offers
 * delete-with-confirmation and add-ratio actions. It also provides list operations that group
 * ratio proportions into fabric rows. Subclasses supply their own holder and nested ratio adapter.
 * The add-ratio dialog receives whatever activity and fragment were last set through setActivity
 * and setFragment. addProportionList merges picked proportions into existing rows with the same
 * style or creates new rows, and removeNoProportions drops rows that have no proportion left.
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
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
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

public class ProgrammeFabricBaseAdapter extends BaseRecyclerAdapter<ProgrammeFabricInfo, ProgrammeFabricBaseAdapter.ViewHolder> {

    /**
     * Raw-typed click listener shared with subclasses. In this class it is told that proportions
     * were added, using the id add_ratio_ll and the value 1.
     */
    protected MyOnClickListener mListener;
    protected BaseActivity mBaseActivity;
    private BaseFragment mBaseFragment;
    /**
     * Standard consumption value stored by setStandConsumption. This class only stores it;
     * ProgrammeFabricConfigAdapter reads it when binding dosage rows.
     */
    public int mStandConsumption;

    public ProgrammeFabricBaseAdapter(List<ProgrammeFabricInfo> data, MyOnClickListener listener) {
        super(data);
        this.mListener = listener;
    }

    public void setActivity(BaseActivity activity) {
        this.mBaseActivity = activity;
    }

    public void setFragment(BaseFragment fragment) {
        this.mBaseFragment = fragment;
    }

    @Override
    public void onHolder(ViewHolder holder, ProgrammeFabricInfo programmeFabricInfo, int position) {
        holder.loadData(programmeFabricInfo, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        // The base holder uses the config layout. Both subclasses in this package override this
        // method with the same layout but their own holder types.
        return new ViewHolder(getViewByRes(R.layout.buyer_item_programme_fabric_config));
    }

    public class ViewHolder extends BaseViewHolder {

        RoundImageView iconIv;
        ImageView fabricTypeIv;//1主面料 2辅料
        TextView nameTv;
        ImageView deleteIv;
        TextView styleTv;
        TextView perMetreMoneyTv;// 每米元
        TextView commissionTv;// 佣金
        TextView doorWidthTv;// 门幅
        TextView componentTv;// 成分
        TextView supplierTv;// 供应商
        RecyclerView ratioRv;// 比例
        LinearLayout addRatioLl;
        TextView addRatioTv;

        public ViewHolder(View view) {
            super(view);
            iconIv = view.findViewById(R.id.icon_iv);
            fabricTypeIv = view.findViewById(R.id.fabric_type_iv);
            nameTv = view.findViewById(R.id.name_tv);
            deleteIv = view.findViewById(R.id.delete_iv);
            styleTv = view.findViewById(R.id.style_tv);
            perMetreMoneyTv = view.findViewById(R.id.per_metre_money_tv);
            commissionTv = view.findViewById(R.id.commission_tv);
            doorWidthTv = view.findViewById(R.id.door_width_tv);
            componentTv = view.findViewById(R.id.component_tv);
            supplierTv = view.findViewById(R.id.supplier_tv);
            ratioRv = view.findViewById(R.id.ratio_rv);
            addRatioLl = view.findViewById(R.id.add_ratio_ll);
            addRatioTv = view.findViewById(R.id.add_ratio_tv);
        }

        /**
         * Fills only the views every subclass shares and attaches no click listeners. Subclasses
         * call it first and then bind their nested list.
         */
        public void loadData(ProgrammeFabricInfo info, int position) {
            if(info == null) {
                return;
            }
            int mainOrSupplement = info.getMainorsupplement();
            // Same badge rule as the read-only adapter: 1 gives the main icon, 2 the auxiliary
            // icon, and anything else clears the image, so recycled holders stay correct.
            switch (mainOrSupplement) {
                case 1:
                    fabricTypeIv.setImageResource(R.mipmap.buyer_main_fabric);
                    break;
                case 2:
                    fabricTypeIv.setImageResource(R.mipmap.buyer_auxiliary_fabric);
                    break;
                default:
                    fabricTypeIv.setImageDrawable(null);
                    break;
            }
            // A null or empty path sets the default fabric image directly, without calling the
            // loader. Otherwise the loader is given the same default image as its placeholder.
            if (TextUtils.isEmpty(info.getPath())) {
                iconIv.setImageResource(R.mipmap.buyer_default_fabric);
            } else {
                ImageLoader.loadImage(context, info.getPath(), iconIv, R.mipmap.buyer_default_fabric);
            }
            nameTv.setText(context.getString(R.string.buyer_name_colon) + info.getTitle());
            styleTv.setText(info.getStyle());
            perMetreMoneyTv.setText(context.getString(R.string.coin) + BigDecimalUtil.caclPrice(info.getPrice()) + "/" + info.getUnit());
            commissionTv.setVisibility(View.GONE);
            doorWidthTv.setText(context.getString(R.string.buyer_article_number_colon) + info.getItemnum());
            componentTv.setText(context.getString(R.string.buyer_texture_of_material) + info.getComponent());
            supplierTv.setText(info.getSupplier());
        }

        /**
         * Shows a confirm prompt. Only a callback reporting R.id.right_tv removes the item through
         * the adapter's remove; any other result leaves the list unchanged.
         */
        public void confirmDelete(ProgrammeFabricInfo info) {
            new PromptDialog(context, R.string.please_confirm,
                    R.string.buyer_you_deleting_fabric_accessories_style,
                    R.string.cancel, R.string.delete, (index, object) -> {
                if (index == R.id.right_tv) {
                    remove(info);
                }
            }).showDialog();
        }

        /**
         * Has to be called during a bind, because it captures this row's info in new click
         * listeners. Subclasses call it from loadData, so a recycled holder acts on the fabric it
         * currently shows.
         */
        public void setAddDeleteListener(ProgrammeFabricInfo info) {
            deleteIv.setOnClickListener(view -> confirmDelete(info));

            addRatioLl.setOnClickListener(view -> {
                // Callback for the style dialog, which is expected to deliver a List of
                // ProgrammeProportionData. A null or empty list changes nothing. New proportions
                // are appended to the fabric's existing list, or become its list if it has none.
                // After that the whole adapter is refreshed and the outer listener, if any, is
                // notified.
                MyOnClickListener listener = (index, object) -> {
                    // A payload that is not a List, or any other failure inside, is logged and
                    // ignored, so the rows stay as they were.
                    try {
                        List<ProgrammeProportionData> proportions = (List<ProgrammeProportionData>) object;
                        if(proportions != null && proportions.size() > 0) {
                            List<ProgrammeProportionData> proportionList = info.getProportions();
                            if(proportionList == null) {
                                info.setProportions(proportions);
                            } else {
                                proportionList.addAll(proportions);
                            }
                            notifyDataSetChanged();
                            if(mListener != null) {
                                mListener.onClick(R.id.add_ratio_ll, 1);
                            }
                        }
                    } catch (Exception e) {
                        Logs.e(e);
                    }
                };
                // The dialog receives this row's fabric and returns the user's choices through the
                // callback built above.
                new MaterialChooseStyleDialog(mBaseActivity, mBaseFragment, 1, info, null, listener).showDialog();
            }); 
        }
    }

    /**
     * Merges a batch of chosen proportions into rows of the given type. Existing rows of that type
     * are indexed by style id, so a proportion for a style already listed is appended to that row.
     * The first proportion for an unseen style creates a new row from its temp material and style
     * info, and later ones with the same style join that row. Proportions missing either temp info
     * are skipped. Example: with an existing row for style A, the input A, B, B adds one
     * proportion to A and creates one new row B holding two.
     */
    public void addProportionList(int mainOrSupplement, List<ProgrammeProportionData> proportions) {
        if(proportions == null || proportions.size() == 0) {
            return;
        }
        List<ProgrammeFabricInfo> fabricInfos = getData();
        // Keyed by style id. If two existing rows of the type share a style id, the one later in
        // the list wins.
        Map<Object, ProgrammeFabricInfo> styleFabric = new HashMap<>();
        if(fabricInfos != null && fabricInfos.size() > 0) {
            for(ProgrammeFabricInfo programmeFabricInfo : fabricInfos) {
                if(programmeFabricInfo != null && programmeFabricInfo.getMainorsupplement() == mainOrSupplement) {
                    styleFabric.put(programmeFabricInfo.getStyleid(), programmeFabricInfo);
                }
            }
        }
        int len = proportions.size();
        List<ProgrammeFabricInfo> newFabricInfos = new ArrayList<>();
        for(int i=0; i<len; i++) {
            ProgrammeProportionData proportion = proportions.get(i);
            if(proportion != null && proportion.getTempMaterialInfo() != null
                    && proportion.getTempStyleInfo() != null) {
                MaterialInfo materialInfo = proportion.getTempMaterialInfo();
                MaterialStyleInfo materialStyleInfo = proportion.getTempStyleInfo();
                ProgrammeFabricInfo newFabricInfo = styleFabric.get(materialStyleInfo.getId());
                if(newFabricInfo == null) {
                    newFabricInfo = new ProgrammeFabricInfo();
                    newFabricInfo.setMaterialid(materialInfo.getId());
                    newFabricInfo.setSnapshootid(materialInfo.getSnapshootid());
                    newFabricInfo.setMainorsupplement(mainOrSupplement);
                    newFabricInfo.setPath(materialInfo.getPath());
                    newFabricInfo.setItemnum(materialInfo.getItemnum());
                    newFabricInfo.setComponent(materialInfo.getComponent());
                    newFabricInfo.setSupplier(materialInfo.getSupplier());
                    // Starts with an empty list so that the shared append below fills it,
                    // beginning with this first proportion.
                    newFabricInfo.setProportions(new ArrayList<>());
                    newFabricInfo.setUnit(materialInfo.getUnit());
                    newFabricInfo.setTitle(materialInfo.getTitle());
                    newFabricInfo.setConversionunit(materialInfo.getConversionunit());
                    newFabricInfo.setBrand(materialInfo.getBrand());
                    newFabricInfo.setCategory(1);
                    newFabricInfo.setPrice(materialStyleInfo.getPrice());
                    newFabricInfo.setStyle(materialStyleInfo.getTitle());
                    newFabricInfo.setStyleid(materialStyleInfo.getId());
                    newFabricInfo.setYarnnum(materialInfo.getYarnnum());
                    newFabricInfo.setTempMaterialInfo(materialInfo);
                    newFabricInfo.setTempStyleInfo(materialStyleInfo);
                    newFabricInfos.add(newFabricInfo);
                    // Registering the new row makes later proportions with the same style join it
                    // instead of creating another row.
                    styleFabric.put(materialStyleInfo.getId(), newFabricInfo);
                }
                List<ProgrammeProportionData> dataList = newFabricInfo.getProportions();
                if(dataList == null) {
                    dataList = new ArrayList<>();
                    newFabricInfo.setProportions(dataList);
                }
                dataList.add(proportion);
            }
        }

        // New rows go to setData with true. Rows that only gained proportions were already changed
        // in place and just need a refresh.
        if(newFabricInfos.size() > 0) {
            setData(newFabricInfos, true);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setStandConsumption(int standConsumption) {
        this.mStandConsumption = standConsumption;
    }

    /**
     * Returns null when the adapter has no rows. Returns an empty list when rows exist but none
     * match the type. Callers have to handle both cases.
     */
    public List<ProgrammeFabricInfo> getMainOrSupplementList(int mainOrSupplement) {
        List<ProgrammeFabricInfo> all = getData();
        if(all == null || all.isEmpty()) {
            return null;
        }
        List<ProgrammeFabricInfo> result = new ArrayList<>();
        for(ProgrammeFabricInfo programmeFabricInfo : all) {
            if(programmeFabricInfo != null && programmeFabricInfo.getMainorsupplement() == mainOrSupplement) {
               result.add(programmeFabricInfo);
            }
        }
        return result;
    }

    /**
     * Empty rows are collected first and removed afterwards, because removing inside the for-each
     * loop would throw ConcurrentModificationException. Null rows are left in place, and the list
     * is refreshed only when something was removed.
     */
    public void removeNoProportions() {
        List<ProgrammeFabricInfo> all = getData();
        if(all == null || all.isEmpty()) {
            return;
        }
        List<ProgrammeFabricInfo> fabricInfos = null;
        for(ProgrammeFabricInfo programmeFabricInfo : all) {
            if(programmeFabricInfo != null) {
                if(programmeFabricInfo.getProportions() == null || programmeFabricInfo.getProportions().isEmpty()) {
                    if(fabricInfos == null) {
                        fabricInfos = new ArrayList<>();
                    }
                    fabricInfos.add(programmeFabricInfo);
                }
            }
        }
        if(fabricInfos != null && fabricInfos.size() > 0) {
            all.removeAll(fabricInfos);
            notifyDataSetChanged();
        }
    }
}
