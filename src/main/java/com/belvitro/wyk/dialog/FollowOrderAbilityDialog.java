/*
 * Shows a fixed-size, centred popup where the user picks any number of tags from the
 * order_follow_type string array. The incoming comma-separated abilities string preselects the
 * tags it names, and the adapter draws each tag in a selected or unselected style. Tapping a tag
 * toggles it in mGeneralSelectList, which both the drawing code and the result builder read.
 * Continue joins the selection with commas, passes it to the listener and dismisses. Close only
 * dismisses.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.flowlayout.FlowLayout;
import com.belvitro.wyk.widget.flowlayout.TagAdapter;
import com.belvitro.wyk.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FollowOrderAbilityDialog extends Dialog implements View.OnClickListener {

    private TagAdapter mGeneralTagAdapter;
    private TagFlowLayout mGeneralTechnologyTfl;
    /**
     * Holds the selected tag texts in the order they were added. It is null when nothing was
     * preselected and is created on the first tap.
     */
    private List<String> mGeneralSelectList;

    private OnAbilityChangeListener listener;

    /**
     * Leaves the continue button with the text from the layout.
     */
    public FollowOrderAbilityDialog(Context context, String abilities) {
        this(context, null, abilities);
    }

    public FollowOrderAbilityDialog(Context context, String continueText, String abilities) {
        super(context, R.style.normal_dialog);
        initView(continueText, abilities);
    }

    private void initView(String continueText, String abilities) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_follow_order_ability, null);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = ScreenUtils.getScreenWidth(getContext());
            width -= ScreenUtils.dp2px(getContext(), 50);
            int height = ScreenUtils.getScreenHeight(getContext());
            height -= ScreenUtils.dp2px(getContext(), 184);
            // The window is the screen size minus 50dp in width and 184dp in height. For example,
            // a 1080x1920 screen where dp2px returns 150 and 552 gives a window of 930x1368.
            window.setLayout(width, height);
            window.setAttributes(lp);
        }

        // Null or empty text keeps the layout's default label.
        if (!TextUtils.isEmpty(continueText)) {
            ((TextView) view.findViewById(R.id.dialog_continueTv)).setText(continueText);
        }

        view.findViewById(R.id.dialog_closeImg).setOnClickListener(this);
        view.findViewById(R.id.dialog_continueTv).setOnClickListener(this);
        mGeneralTechnologyTfl = view.findViewById(R.id.general_technology_tfl);

        String[] abilityArray = null;
        if (!TextUtils.isEmpty(abilities)) {
            // The split keeps surrounding spaces, so "A, B" yields " B", which matches no option
            // and is dropped.
            abilityArray = abilities.split(",");
        }
        Resources resources = getContext().getResources();
        String[] typeList = resources.getStringArray(R.array.order_follow_type);
        List<String> talkingList = new ArrayList<String>(Arrays.asList(typeList));
        //根据已选选项筛选出实际存在与当前列表的项，则默认为勾选状态
        mGeneralSelectList = getSelectList(talkingList, abilityArray);
        mGeneralTagAdapter = new TagAdapter<String>(talkingList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View layout =  View.inflate(FollowOrderAbilityDialog.this.getContext(), R.layout.buyer_item_sample_technology_tag, null);
                TextView tv = layout.findViewById(R.id.name_tv);
                // Passes mGeneralSelectList as it is at bind time; the click handler below
                // re-reads the field instead.
                bindItemData(tv, mGeneralSelectList, s, false);
                return layout;
            }
        };
        mGeneralTechnologyTfl.setAdapter(mGeneralTagAdapter);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.dialog_closeImg){
            dismiss();
        }else if(id == R.id.dialog_continueTv){
            if (listener != null) {
                listener.onAbilitySelected(getSelectedTag());
            }
            dismiss();
        }
    }

    /**
     * Sets the tag's style from whether selectList contains the text. A null or empty list draws
     * every tag as unselected. isFirst is not read.
     */
    private void bindItemData(TextView tv, final List<String> selectList, final String str, boolean isFirst) {
        tv.setText(str);
        final Resources resources = getContext().getResources();
        if (selectList != null && selectList.size() > 0) {
            if (selectList.contains(str)) {
                tv.setBackgroundResource(R.drawable.shape_solid_1cbdf5_radius_15);
                tv.setTextColor(resources.getColor(R.color.white));
            } else {
                tv.setBackgroundResource(R.drawable.shape_stroke_e1e1e1_radius_15);
                tv.setTextColor(resources.getColor(R.color.color_555555));
            }
        } else {
            tv.setBackgroundResource(R.drawable.shape_stroke_e1e1e1_radius_15);
            tv.setTextColor(resources.getColor(R.color.color_555555));
        }

        tv.setOnClickListener(v -> {
            // The field starts null when there was no preselection, so it is created here before
            // the first add.
            if (mGeneralSelectList == null) {
                mGeneralSelectList = new ArrayList<>();
            }
            List<String> selectList1 = mGeneralSelectList;
            // The list and the tag's look flip together. Continuing the example, tapping B turns
            // [A] into [A, B] and highlights B.
            if (selectList1.contains(str)) {
                selectList1.remove(str);
                tv.setBackgroundResource(R.drawable.shape_stroke_e1e1e1_radius_15);
                tv.setTextColor(resources.getColor(R.color.color_555555));
            } else {
                selectList1.add(str);
                tv.setBackgroundResource(R.drawable.shape_solid_1cbdf5_radius_15);
                tv.setTextColor(resources.getColor(R.color.white));
            }
        });
    }

    /**
     * Returns null, not an empty list, when there are no options or no preselection; callers must
     * allow for that. Duplicate names in selects are kept.
     */
    private List<String> getSelectList(List<String> origList, String[] selects) {
        if (origList == null || (selects == null || selects.length == 0)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (String s : selects) {
            if (s != null) {
                if (origList.contains(s)) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    /**
     * Joins in list order with no trailing comma: [A, B] gives "A,B", and a null or empty list
     * gives "".
     */
    private String getSelectedTag() {
        StringBuilder result = new StringBuilder();
        if (mGeneralSelectList != null && mGeneralSelectList.size() > 0) {
            for (String s : mGeneralSelectList) {
                if (result.length() > 0) {
                    result.append(",");
                }
                result.append(s);
            }
        }
        return result.toString();
    }

    /**
     * Without a listener, continue only dismisses.
     */
    public void setOnAbilityChangeListener(OnAbilityChangeListener listener) {
        this.listener = listener;
    }

    public interface OnAbilityChangeListener {
        void onAbilitySelected(String ability);
    }
}
