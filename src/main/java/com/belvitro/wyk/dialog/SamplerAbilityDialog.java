/*
 * Lets the user pick sampling abilities as tags in two groups, general crafts and special crafts,
 * each loaded from a string array resource. A comma-separated ability string selects matching tags
 * at start. Each tag tap toggles membership in that group's selection list, and continue joins
 * both lists into one comma-separated string for OnAbilityChangeListener. The selection lists are
 * shared between the tag views and onClick, and either may stay null until the user taps a tag in
 * that group.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.utils.ToastUtil;
import com.belvitro.wyk.widget.flowlayout.FlowLayout;
import com.belvitro.wyk.widget.flowlayout.TagAdapter;
import com.belvitro.wyk.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SamplerAbilityDialog extends Dialog implements View.OnClickListener {

    private TagFlowLayout mGeneralTechnologyTfl;//常规技术流式布局
    private TagFlowLayout mSpecialTechnologyTfl;//特殊工艺流式布局

    private List<String> mGeneralSelectList;
    private List<String> mSpecialSelectList;

    private TagAdapter mGeneralTagAdapter;//常规技术数据适配器
    private TagAdapter mSpecialTagAdapter;//特殊工艺数据适配器

    private OnAbilityChangeListener listener;

    /**
     * With no continueStr, the continue button keeps the label from the layout.
     */
    public SamplerAbilityDialog(Context context, String ability) {
        this(context, null, ability);
    }

    public SamplerAbilityDialog(Context context, String continueStr, String ability) {
        super(context, R.style.normal_dialog);
        initView(continueStr, ability);
    }

    private void initView(String continueStr, String ability) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sampler_ability, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            dialogWindow.setLayout(ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 50), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setAttributes(layoutParams);
        }
        // A null or empty continueStr leaves the layout's button text in place.
        if (!TextUtils.isEmpty(continueStr)) {
            TextView continueTv = view.findViewById(R.id.dialog_continueTv);
            continueTv.setText(continueStr);
        }

        view.findViewById(R.id.dialog_closeImg).setOnClickListener(this);
        // The continue button's handler is set whether or not its text was replaced.
        view.findViewById(R.id.dialog_continueTv).setOnClickListener(this);

        mGeneralTechnologyTfl = view.findViewById(R.id.general_technology_tfl);
        mSpecialTechnologyTfl = view.findViewById(R.id.special_technology_tfl);
        // The string is split on commas with no trimming, so "A, B" yields "A" and " B", and " B"
        // matches no tag.
        String[] abilities = TextUtils.isEmpty(ability) ? null : ability.split(",");

        //初始化数据
        final String[] mGeneralTechnologyValue = getContext().getResources().getStringArray(R.array.general_craft);
        //设置数据适配器
        List<String> asList = new ArrayList<>(Arrays.asList(mGeneralTechnologyValue));
        // Only entries found in general_craft are kept, so the same ability string seeds each
        // group with its own tags. Example: with "A,X" where only A is in general_craft, the
        // general list is [A] and the special list is empty, not null.
        mGeneralSelectList = getSelectList(asList, abilities);
        mGeneralTagAdapter = new TagAdapter<String>(asList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View rootView = View.inflate(SamplerAbilityDialog.this.getContext(), R.layout.buyer_item_sample_technology_tag, null);
                TextView nameTv = rootView.findViewById(R.id.name_tv);
                // bindItemData reads the list here only to style the tag at first; later taps use
                // the field, which may be replaced after this adapter was built.
                bindItemData(nameTv, mGeneralSelectList, s, false);
                return rootView;
            }
        };
        mGeneralTechnologyTfl.setAdapter(mGeneralTagAdapter);

        //初始化数据
        final String[] mSpecialTechnologyValue = getContext().getResources().getStringArray(R.array.special_craft);

        //设置数据适配器
        asList = new ArrayList<>(Arrays.asList(mSpecialTechnologyValue));
        mSpecialSelectList = getSelectList(asList, abilities);
        mSpecialTagAdapter = new TagAdapter<String>(asList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View rootView = View.inflate(SamplerAbilityDialog.this.getContext(), R.layout.buyer_item_sample_technology_tag, null);
                TextView nameTv = rootView.findViewById(R.id.name_tv);
                // isSpecial true makes taps on this tag toggle the special list instead of the
                // general one.
                bindItemData(nameTv, mSpecialSelectList, s, true);
                return rootView;
            }
        };
        mSpecialTechnologyTfl.setAdapter(mSpecialTagAdapter);

    }

    /**
     * Sets the tag's label and its selected or unselected look, then attaches a handler that flips
     * membership on each tap. A null list, an empty list and a list without craft all count as
     * unselected.
     */
    private void bindItemData(TextView v, List<String> list, String craft, boolean isSpecial) {

        v.setText(craft);

        Resources resources = getContext().getResources();

        if (list == null || list.size() <= 0 || !list.contains(craft)) {
            v.setBackgroundResource(R.drawable.shape_stroke_e1e1e1_radius_15);
            v.setTextColor(resources.getColor(R.color.color_555555));
        } else {
            v.setBackgroundResource(R.drawable.shape_solid_1cbdf5_radius_15);
            v.setTextColor(resources.getColor(R.color.white));
        }

        // The handler reads the field at tap time, creating the list if it is still null, so the
        // first tap in a group that started with no selection has somewhere to store it.
        v.setOnClickListener(view -> {
            List<String> selectList;
            if (isSpecial) {//是特殊工艺
                if (mSpecialSelectList == null) {
                    mSpecialSelectList = new ArrayList<>();
                }
                selectList = mSpecialSelectList;
            } else {
                if (mGeneralSelectList == null) {
                    mGeneralSelectList = new ArrayList<>();
                }
                selectList = mGeneralSelectList;
            }
            if (selectList.contains(craft)) {//如果已经选择了，点击一下就取消
                // remove deletes only the first match, so a craft listed twice in the ability
                // string stays in the list after one tap, even though its look changes to
                // unselected.
                selectList.remove(craft);
                v.setBackgroundResource(R.drawable.shape_stroke_e1e1e1_radius_15);
                v.setTextColor(resources.getColor(R.color.color_555555));
            } else {//如果未选择，点击一下就选上
                selectList.add(craft);
                v.setBackgroundResource(R.drawable.shape_solid_1cbdf5_radius_15);
                v.setTextColor(resources.getColor(R.color.white));
            }
        });
    }

    /**
     * Returns null when nothing was passed in, otherwise a new list in the order of selectArr,
     * holding only non-null entries found in totalList, including repeats.
     */
    private List<String> getSelectList(List<String> totalList, String[] selectArr) {
        if (totalList == null || selectArr == null || selectArr.length == 0) {
            return null;
        }
        List<String> selectList = new ArrayList<>();
        for (String s : selectArr) {
            if (s != null && totalList.contains(s)) {
                selectList.add(s);
            }
        }
        return selectList;
    }

    /**
     * General picks come first, then special picks, each in the order they were added. A comma
     * goes before every item after the first, so no separator leads or trails. Example: general
     * [A] and special [S1, S2] give "A,S1,S2".
     */
    private String getSelectedTag() {
        StringBuilder builder = new StringBuilder();
        if (mGeneralSelectList != null && mGeneralSelectList.size() > 0) {
            for (String s : mGeneralSelectList) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(s);
            }
        }
        if (mSpecialSelectList != null && mSpecialSelectList.size() > 0) {
            for (String s : mSpecialSelectList) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(s);
            }
        }
        return builder.toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_closeImg) {
            dismiss();
        } else if (id == R.id.dialog_continueTv) {
            // With nothing selected, a toast is shown and the dialog stays open.
            if (StringUtils.isEmpty(getSelectedTag())) {
                ToastUtil.showToast("请至少选择一项能力");
            } else {
                // The dialog closes only when a listener is set; without one, continue leaves it
                // open.
                if (listener != null) {
                    listener.onAbilitySelected(getSelectedTag());
                    dismiss();
                }
            }
        }
    }

    public interface OnAbilityChangeListener {
        void onAbilitySelected(String ability);
    }

    public void setOnAbilityChangeListener(OnAbilityChangeListener listener) {
        this.listener = listener;
    }
}
