/*
 * Shows two groups of sample technique tags, general and special, as two tag flow layouts under an
 * HTML tip text. initData fetches the type list through BuyerHttpHelper and binds it as tappable
 * tags; each tap toggles the title in that group's selection list and restyles the tag at once.
 * setSelectData preloads both selection lists from a programme detail and asks the adapters to
 * rebind, so it gives the same styling whether it is called before or after the list arrives.
 * getSelectData turns the selections into request objects, type 2 for general and 1 for special.
 */
package com.belvitro.wyk.buyer.widget.programme.edit;

import android.content.Context;
import android.text.Html;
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

public class EditSampleTechnologyLayout extends LinearLayout {

    private TextView mTechnologyTipTv;
    private TagFlowLayout mGeneralTechnologyTfl;
    private TagFlowLayout mSpecialTechnologyTfl;

    private TagAdapter mGeneralTagAdapter;
    private TagAdapter mSpecialTagAdapter;

    /**
     * Titles selected in each group. They are null until setSelectData or the first tap in that
     * group creates them. getGeneralList and getSpecialList hand out these same objects.
     */
    private List<String> mGeneralSelectList;
    private List<String> mSpecialSelectList;

    public EditSampleTechnologyLayout(Context context) {
        super(context);
        init();
    }

    public EditSampleTechnologyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditSampleTechnologyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated with this view as root, so its children are attached here and the
        // findViewById calls below can find them.
        inflate(getContext(), R.layout.buyer_layout_edit_sample_technology, this);

        mTechnologyTipTv = findViewById(R.id.technology_tip_tv);
        mGeneralTechnologyTfl = findViewById(R.id.general_technology_tfl);
        mSpecialTechnologyTfl = findViewById(R.id.special_technology_tfl);

        // The string resource is parsed as HTML so markup inside it is rendered rather than shown
        // as text.
        mTechnologyTipTv.setText(Html.fromHtml(getResources().getString(R.string.buyer_reminder_sample_technology)));
    }

    /**
     * Shows the detail's technique titles with no click listener and no selection styling. Both
     * adapters are replaced, so a later setSelectData refreshes these adapters.
     */
    public void bindData(MaterialProgrammeDetail data) {
        if(data == null) {
            return;
        }
        mGeneralTagAdapter = new TagAdapter<SampleTechnologyInfo>(data.getCommonlyTechs()) {
            @Override
            public View getView(FlowLayout parent, int position, SampleTechnologyInfo technologyReq) {
                View tagView = View.inflate(getContext(), R.layout.buyer_item_sample_technology_tag, null);
                TextView nameTv = tagView.findViewById(R.id.name_tv);
                nameTv.setText(technologyReq.getTitle());
                return tagView;
            }
        };
        mGeneralTechnologyTfl.setAdapter(mGeneralTagAdapter);
        mSpecialTagAdapter = new TagAdapter<SampleTechnologyInfo>(data.getSpecialTechs()) {
            @Override
            public View getView(FlowLayout parent, int position, SampleTechnologyInfo technologyReq) {
                View tagView = View.inflate(getContext(), R.layout.buyer_item_sample_technology_tag, null);
                TextView nameTv = tagView.findViewById(R.id.name_tv);
                nameTv.setText(technologyReq.getTitle());
                return tagView;
            }
        };
        mSpecialTechnologyTfl.setAdapter(mSpecialTagAdapter);
    }

    public void initData(BaseActivity activity) {
        if(activity == null) {
            return;
        }
        // onSucc's call resolves to the private bindData(SampleTechnoType) overload because of the
        // argument type.
        BuyerHttpHelper.getInstance().getSampleTechnoTypeList(activity, new RxSubscriber<SampleTechnoType>() {

            @Override
            public void onSucc(SampleTechnoType data) {
                bindData(data);
            }

            @Override
            public void onErr(AppException e) {
                // A failed request only shows the error text; the tag layouts keep whatever
                // adapters they already had.
                activity.toast(e.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Builds the tappable adapters over plain title strings. Each getView reads the current
     * selection field when the tag is bound.
     */
    private void bindData(SampleTechnoType data) {
        if(data == null) {
            return;
        }
        mGeneralTagAdapter = new TagAdapter<String>(data.getCommontechlist()) {
            @Override
            public View getView(FlowLayout parent, int position, String str) {
                View tagView = View.inflate(getContext(), R.layout.buyer_item_sample_technology_tag, null);
                TextView nameTv = tagView.findViewById(R.id.name_tv);
                // The list is passed as it is at bind time, which may be null. The click handler
                // in bindItemData reads the field again on each tap instead.
                bindItemData(nameTv, mGeneralSelectList, str, false);
                return tagView;
            }
        };
        mGeneralTechnologyTfl.setAdapter(mGeneralTagAdapter);
        mSpecialTagAdapter = new TagAdapter<String>(data.getSpecialtechlist()) {
            @Override
            public View getView(FlowLayout parent, int position, String str) {
                View tagView = View.inflate(getContext(), R.layout.buyer_item_sample_technology_tag, null);
                TextView nameTv = tagView.findViewById(R.id.name_tv);
                bindItemData(nameTv, mSpecialSelectList, str, true);
                return tagView;
            }
        };
        mSpecialTechnologyTfl.setAdapter(mSpecialTagAdapter);
    }

    /**
     * Styles one tag by whether its title is in selectList. For example, with selectList ["A"],
     * tag "A" gets the solid blue background and white text, and tag "B" gets the grey stroke and
     * dark grey text. A null or empty list leaves every tag unselected.
     */
    private void bindItemData(TextView nameTv, List<String> selectList, String name, boolean isSpecial) {
        nameTv.setText(name);
        if(selectList == null || selectList.size() <= 0 || !selectList.contains(name)) {
            nameTv.setBackgroundResource(R.drawable.shape_stroke_e1e1e1_r30);
            nameTv.setTextColor(getResources().getColor(R.color.color_555555));
        } else {
            nameTv.setBackgroundResource(R.drawable.shape_solid_248ef8_r30);
            nameTv.setTextColor(getResources().getColor(R.color.white));
        }
        // The handler works on the field, not on the selectList argument. The argument may be
        // null, or may be a list that setSelectData has since replaced.
        nameTv.setOnClickListener(v -> {
            List<String> tempList;
            if(isSpecial) {
                if(mSpecialSelectList == null) {
                    mSpecialSelectList = new ArrayList<>();
                }
                tempList = mSpecialSelectList;
            } else {
                if(mGeneralSelectList == null) {
                    mGeneralSelectList = new ArrayList<>();
                }
                tempList = mGeneralSelectList;
            }
            // A tap adds the title only when it is absent, so taps alone keep each title at most
            // once per group. A second tap removes it and restores the unselected style.
            if(tempList.contains(name)) {
                tempList.remove(name);
                nameTv.setBackgroundResource(R.drawable.shape_stroke_e1e1e1_r30);
                nameTv.setTextColor(getResources().getColor(R.color.color_555555));
            } else {
                tempList.add(name);
                nameTv.setBackgroundResource(R.drawable.shape_solid_248ef8_r30);
                nameTv.setTextColor(getResources().getColor(R.color.white));
            }
        });
    }

    /**
     * Returns null, not an empty list, for null or empty input. Null entries are skipped, so ["A",
     * null, "B"] gives ["A", "B"].
     */
    private List<String> getTechList(List<SampleTechnologyInfo> technologyList) {
        if(technologyList == null || technologyList.size() == 0) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for(int i = 0, size = technologyList.size(); i < size; i++) {
            SampleTechnologyInfo technologyInfo = technologyList.get(i);
            if(technologyInfo != null) {
                list.add(technologyInfo.getTitle());
            }
        }
        return list;
    }

    public void setSelectData(MaterialProgrammeDetail data) {
        if(data == null) {
            return;
        }
        // Replaces both selection lists with new lists built from the detail. notifyDataChanged
        // makes the adapters rebind, so the tag styling follows the new lists.
        mGeneralSelectList = getTechList(data.getCommonlyTechs());
        mSpecialSelectList = getTechList(data.getSpecialTechs());
        if(mGeneralTagAdapter != null) {
            mGeneralTagAdapter.notifyDataChanged();
        }
        if(mSpecialTagAdapter != null) {
            mSpecialTagAdapter.notifyDataChanged();
        }
    }

    /**
     * Joins both groups, general entries first. With general ["A"] and special ["B"] the result is
     * [(2,"A"), (1,"B")]. When general is empty, checkEmpty true gives null even if special has
     * entries. checkEmpty false gives the special list alone, which is null when that group is
     * empty too.
     */
    public List<SampleTechnologyReq> getSelectData(boolean checkEmpty) {
        List<SampleTechnologyReq> generalTechs = getSelectData(2, mGeneralSelectList);
        List<SampleTechnologyReq> specialTechs = getSelectData(1, mSpecialSelectList);
        if(generalTechs == null || generalTechs.size() == 0) {
            if(checkEmpty) {
                return null;
            }
            return specialTechs;
        }
        if(specialTechs != null && specialTechs.size() > 0) {
            // The special entries are appended to the general list built by the call above, so
            // neither selection list is changed.
            generalTechs.addAll(specialTechs);
        }
        return generalTechs;
    }

    /**
     * Returns null when selectList is null or empty. Otherwise it returns one request per title,
     * in selection order.
     */
    private List<SampleTechnologyReq> getSelectData(int type, List<String> selectList) {
        List<SampleTechnologyReq> technologyReqList = null;
        if(selectList != null && selectList.size() > 0) {
            technologyReqList = new ArrayList<>();
            for(int i = 0, size = selectList.size(); i < size; i++) {
                SampleTechnologyReq technologyReq = new SampleTechnologyReq(type, selectList.get(i));
                technologyReqList.add(technologyReq);
            }
        }
        return technologyReqList;
    }

    /**
     * Returns the live field itself. A caller that changes it changes the selection, but the tags
     * are not restyled until the adapters rebind.
     */
    public List<String> getGeneralList() {
        return mGeneralSelectList;
    }

    public List<String> getSpecialList() {
        return mSpecialSelectList;
    }
}
