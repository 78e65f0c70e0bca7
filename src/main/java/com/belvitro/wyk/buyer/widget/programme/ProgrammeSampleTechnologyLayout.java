/*
 * Shows sample techniques as two groups of tags, general and special, either as a read-only
 * display or as a selectable picker. The public bindData overloads and bindPreviewData render
 * titles read-only. They hide an empty group, and hide the whole view when both groups are empty.
 * initData fetches the full option lists over HTTP and renders them as toggle tags whose state
 * lives in mGeneralSelectList and mSpecialSelectList. setSelectData seeds those lists and redraws,
 * and getSelectData turns them into request objects, so setSelectData may run before or after
 * initData.
 */
package com.belvitro.wyk.buyer.widget.programme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.SampleTechnoType;
import com.belvitro.wyk.buyer.model.programme.SampleTechnologyInfo;
import com.belvitro.wyk.buyer.model.programme.edit.SampleTechnologyReq;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.widget.flowlayout.FlowLayout;
import com.belvitro.wyk.widget.flowlayout.TagAdapter;
import com.belvitro.wyk.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ProgrammeSampleTechnologyLayout extends LinearLayout {

    private TextView mGeneralTechnologyTv;
    private TagFlowLayout mGeneralTechnologyTfl;
    private TextView mSpecialTechnologyTv;
    private TagFlowLayout mSpecialTechnologyTfl;

    /**
     * Titles of the selected general tags. It is null until setSelectData or the first tap fills
     * it, and the click handler, setSelectData and getSelectData all share it.
     */
    private List<String> mGeneralSelectList;
    private List<String> mSpecialSelectList;

    /**
     * Replaced on every bind and kept so setSelectData can ask the current adapter to redraw.
     */
    private TagAdapter mGeneralTagAdapter;
    private TagAdapter mSpecialTagAdapter;

    public ProgrammeSampleTechnologyLayout(Context context) {
        super(context);
        init();
    }

    public ProgrammeSampleTechnologyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgrammeSampleTechnologyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Attaches the layout as this view's children; the findViewById calls below depend on it.
        inflate(getContext(), R.layout.buyer_layout_programme_sample_technology, this);
        mGeneralTechnologyTv = findViewById(R.id.general_technology_tv);
        mGeneralTechnologyTfl = findViewById(R.id.general_technology_tfl);
        mSpecialTechnologyTv = findViewById(R.id.special_technology_tv);
        mSpecialTechnologyTfl = findViewById(R.id.special_technology_tfl);
    }

    /**
     * 绑定数据
     * @param generalTechnologyList 常规工艺列表
     * @param specialTechnologyList 特殊工艺列表
     */
    public void bindData(List<SampleTechnologyInfo> generalTechnologyList, List<SampleTechnologyInfo> specialTechnologyList){
        // Null lists become empty, so the adapters count zero and the groups below are hidden
        // instead of failing.
        if (generalTechnologyList == null) {
            generalTechnologyList = new ArrayList<>();
        }
        if (specialTechnologyList == null) {
            specialTechnologyList = new ArrayList<>();
        }

        // Read-only adapter: each tag only shows the item's title and gets no click listener.
        mGeneralTagAdapter = new TagAdapter<SampleTechnologyInfo>(generalTechnologyList) {
            @Override
            public View getView(FlowLayout parent, int position, SampleTechnologyInfo item) {
                View view = View.inflate(getContext(), R.layout.buyer_item_sample_technology_tag, null);
                TextView textView = view.findViewById(R.id.name_tv);
                textView.setText(item.getTitle());
                return view;
            }
        };
        mGeneralTechnologyTfl.setAdapter(mGeneralTagAdapter);

        mSpecialTagAdapter = new TagAdapter<SampleTechnologyInfo>(specialTechnologyList) {
            @Override
            public View getView(FlowLayout parent, int position, SampleTechnologyInfo item) {
                View view = View.inflate(getContext(), R.layout.buyer_item_sample_technology_tag, null);
                TextView textView = view.findViewById(R.id.name_tv);
                textView.setText(item.getTitle());
                return view;
            }
        };
        mSpecialTechnologyTfl.setAdapter(mSpecialTagAdapter);

        // Example: 3 general items and 0 special ones hide only the special title and tags,
        // leaving this view visible. With 0 and 0, the whole layout is set to GONE.
        int generalVisibility = mGeneralTagAdapter.getCount() == 0 ? GONE : VISIBLE;
        int specialVisibility = mSpecialTagAdapter.getCount() == 0 ? GONE : VISIBLE;

        mGeneralTechnologyTv.setVisibility(generalVisibility);
        mGeneralTechnologyTfl.setVisibility(generalVisibility);
        mSpecialTechnologyTv.setVisibility(specialVisibility);
        mSpecialTechnologyTfl.setVisibility(specialVisibility);
        setVisibility(generalVisibility == GONE && specialVisibility == GONE ? GONE : VISIBLE);
    }

    /**
     * A null detail returns early, so whatever was bound before stays on screen.
     */
    public void bindData(MaterialProgrammeDetail detail) {
        if (detail == null) {
            return;
        }
        bindData(detail.getCommonlyTechs(), detail.getSpecialTechs());
    }

    /**
     * Asynchronous: the result reaches the private bindData(SampleTechnoType) in onSucc, and a
     * failure only shows the error message as a toast.
     */
    public void initData(BaseActivity baseActivity){
        if (baseActivity == null) {
            return;
        }

        BuyerHttpHelper.getInstance().getSampleTechnoTypeList(baseActivity, new RxSubscriber<SampleTechnoType>() {
            @Override
            public void onSucc(SampleTechnoType sampleTechnoType) {
                bindData(sampleTechnoType);
            }

            @Override
            public void onErr(AppException e) {
                baseActivity.toast(e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Builds the selectable tags. Unlike the public overloads it does not change any visibility,
     * and a null result leaves the current adapters in place.
     */
    private void bindData(SampleTechnoType sampleTechnoType) {
        if (sampleTechnoType == null) {
            return;
        }

        mGeneralTagAdapter = new TagAdapter<String>(sampleTechnoType.getCommontechlist()) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                View view = View.inflate(getContext(), R.layout.buyer_item_sample_technology_tag, null);
                TextView textView = view.findViewById(R.id.name_tv);
                // The field is read each time a tag is drawn, so after setSelectData replaces the
                // list, notifyDataChanged shows the new selection.
                bindItemData(textView, mGeneralSelectList, item, false);
                return view;
            }
        };
        mGeneralTechnologyTfl.setAdapter(mGeneralTagAdapter);

        mSpecialTagAdapter = new TagAdapter<String>(sampleTechnoType.getSpecialtechlist()) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                View view = View.inflate(getContext(), R.layout.buyer_item_sample_technology_tag, null);
                TextView textView = view.findViewById(R.id.name_tv);
                bindItemData(textView, mSpecialSelectList, item, true);
                return view;
            }
        };
        mSpecialTechnologyTfl.setAdapter(mSpecialTagAdapter);
    }

    /**
     * Styles one tag as selected or not according to selectList, then attaches a listener that
     * toggles it.
     */
    private void bindItemData(final TextView textView, List<String> selectList, final String item, final boolean isSpecial) {
        textView.setText(item);

        // A tag counts as selected only if its exact title is in the list. A null or empty list
        // draws every tag unselected.
        if (selectList == null || selectList.size() <= 0 || !selectList.contains(item)) {
            textView.setBackgroundResource(R.drawable.shape_stroke_e1e1e1_radius_15);
            textView.setTextColor(getResources().getColor(R.color.color_555555));
        } else {
            textView.setBackgroundResource(R.drawable.shape_solid_1cbdf5_radius_15);
            textView.setTextColor(getResources().getColor(R.color.white));
        }

        // The listener reads the field rather than the selectList parameter, because setSelectData
        // may have swapped the field for another list after this tag was drawn. Creating the list
        // lazily lets the first tap work when no selection was ever set.
        textView.setOnClickListener(v -> {
            List<String> list ;
            if (isSpecial) {
                if (mSpecialSelectList == null) {
                    mSpecialSelectList = new ArrayList<>();
                }
                list = mSpecialSelectList;
            } else {
                if (mGeneralSelectList == null) {
                    mGeneralSelectList = new ArrayList<>();
                }
                list = mGeneralSelectList;
            }

            // Toggle example: tapping an unselected "A" adds it and fills the tag, and tapping it
            // again removes it and restores the outline. remove drops only the first matching
            // entry.
            if (list.contains(item)) {
                list.remove(item);
                textView.setBackgroundResource(R.drawable.shape_stroke_e1e1e1_radius_15);
                textView.setTextColor(getResources().getColor(R.color.color_555555));
            } else {
                list.add(item);
                textView.setBackgroundResource(R.drawable.shape_solid_1cbdf5_radius_15);
                textView.setTextColor(getResources().getColor(R.color.white));
            }
        });
    }

    /**
     * 获取数据
     */
    private List<String> getTechList(List<SampleTechnologyInfo> list) {
        // Null for no input, so setSelectData with an empty detail clears the selection, and the
        // next tap starts a fresh list.
        if(list == null || list.size() == 0){
            return null;
        }

        List<String> techList = new ArrayList<>();
        int size = list.size();
        SampleTechnologyInfo item;
        for (int i = 0; i < size; i++) {
            item = list.get(i);
            // Null entries are skipped, but an entry whose title is null is still added.
            if (item != null) {
                techList.add(item.getTitle());
            }
        }
        return techList;
    }

    public void setSelectData(MaterialProgrammeDetail detail) {
        if (detail == null) {
            return;
        }

        // Replaces the selection rather than merging with it, so taps made before this call are
        // discarded.
        mGeneralSelectList = getTechList(detail.getCommonlyTechs());
        mSpecialSelectList = getTechList(detail.getSpecialTechs());

        if (mGeneralTagAdapter != null) {
            mGeneralTagAdapter.notifyDataChanged();
        }

        if (mSpecialTagAdapter != null) {
            mSpecialTagAdapter.notifyDataChanged();
        }
    }

    /**
     * 获取选中数据
     */
    public List<SampleTechnologyReq> getSelectData() {
        // General entries are tagged 2 and special ones 1. Example: general ["A"] and special
        // ["B","C"] give [(2,A),(1,B),(1,C)].
        List<SampleTechnologyReq> generalTechnologyList = getSelectData(2, mGeneralSelectList);
        List<SampleTechnologyReq> specialTechnologyList = getSelectData(1, mSpecialSelectList);
        if (generalTechnologyList == null || generalTechnologyList.size() == 0) {
            // With no general selection this returns the special result as is, which is null when
            // nothing at all is selected.
            return specialTechnologyList;
        }

        if (specialTechnologyList != null && specialTechnologyList.size() > 0) {
            // Appends into the list just built by getSelectData(int, List), so neither selection
            // field is changed.
            generalTechnologyList.addAll(specialTechnologyList);
        }

        return generalTechnologyList;
    }

    /**
     * 获取选中数据
     * @param type 1代表特殊工艺, 2代表常规工艺
     */
    private List<SampleTechnologyReq> getSelectData(int type, List<String> selectList) {
        // Returns null rather than an empty list when nothing is selected, and the caller above
        // checks for that.
        if (selectList == null || selectList.size() <= 0) {
            return null;
        }

        List<SampleTechnologyReq> dataList = new ArrayList<>();
        int size = selectList.size();
        for (int i = 0; i < size; i++) {
            dataList.add(new SampleTechnologyReq(type, selectList.get(i)));
        }

        return dataList;
    }

    /**
     * Wraps plain titles in SampleTechnologyInfo objects with only the title set, then renders
     * them read-only. Null or empty inputs stay null, which bindData turns into a hidden group.
     */
    public void bindPreviewData(List<String> generalStringList, List<String> specialStringList) {
        List<SampleTechnologyInfo> generalList = null;
        List<SampleTechnologyInfo> specialList = null;
        int size ;
        SampleTechnologyInfo item;

        if (generalStringList != null && generalStringList.size() > 0) {
            generalList = new ArrayList<>();
            size = generalStringList.size();
            for (int i = 0 ; i < size; i++) {
                item = new SampleTechnologyInfo();
                item.setTitle(generalStringList.get(i));
                generalList.add(item);
            }
        }

        if (specialStringList != null && specialStringList.size() > 0) {
            specialList = new ArrayList<>();
            size = specialStringList.size();
            for (int i = 0 ; i < size; i++) {
                item = new SampleTechnologyInfo();
                item.setTitle(specialStringList.get(i));
                specialList.add(item);
            }
        }

        bindData(generalList, specialList);
    }
}
