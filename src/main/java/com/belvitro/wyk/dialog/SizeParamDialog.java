/*
 * A centred dialog lists size parameters as toggle tags in a flow layout and reports which ones
 * are chosen. It holds the caller's selected list and changes that same list as tags are tapped.
 * The continue button hands the list to the listener and then dismisses. Tags in defaultParams are
 * drawn as selected but ignore taps and are never added to selected.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.flowlayout.FlowLayout;
import com.belvitro.wyk.widget.flowlayout.TagAdapter;
import com.belvitro.wyk.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SizeParamDialog extends Dialog implements View.OnClickListener {
    /**
     * The caller's own list, changed in place by the tag click handlers, so the caller sees the
     * changes even when the dialog is closed with the close image.
     */
    private List<String> selected;
    private List<String> data;
    private List<String> defaultParams;
    private TagFlowLayout tfl;
    private TagAdapter<String> tagAdapter;

    private OnAbilityChangeListener listener;

    /**
     * Passes no style, so the platform's default dialog theme is used, unlike the other dialogs
     * here.
     */
    public SizeParamDialog(Context context, List<String> selected, List<String> data, List<String> defaultParams) {
        super(context);
        this.data = data;
        this.selected = selected;
        this.defaultParams = defaultParams;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_size_param, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is the screen width minus ScreenUtils.dp2px(50), and height wraps the content.
            window.setLayout(ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 50), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setAttributes(lp);
        }

        view.findViewById(R.id.dialog_closeImg).setOnClickListener(this);
        view.findViewById(R.id.dialog_continueTv).setOnClickListener(this);

        tfl = view.findViewById(R.id.dialog_merchandiser_tfl);
        // Inflates a fresh tag view for each entry of data and styles it against the current
        // selected and defaultParams lists.
        tagAdapter = new TagAdapter<String>(data) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = View.inflate(SizeParamDialog.this.getContext(),R.layout.buyer_item_sample_technology_tag, null);
                TextView tv = view.findViewById(R.id.name_tv);
                bindItemData(tv , selected, s);
                return view;
            }
        };
        tfl.setAdapter(tagAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_closeImg) {
            dismiss();
        } else if (id == R.id.dialog_continueTv) {
            if (listener != null) {
                listener.onAbilitySelected(selected);
            }
            dismiss();
        }
    }

    /**
     * tag 单击选中事件
     */
    private void bindItemData(TextView tv, List<String> hotNameList, String item){
        // A tag that is in selected or in defaultParams gets the filled style with white text; any
        // other tag gets the outlined grey style. For example, with data [S,M,L], selected [M] and
        // defaults [S], S is filled and locked, M is filled and can be toggled, and L is outlined.
        tv.setText(item);

        Resources resources = getContext().getResources();
        if (hotNameList != null && hotNameList.size() > 0 && hotNameList.contains(item)) {
            tv.setBackgroundResource(R.drawable.shape_solid_1cbdf5_radius_15);
            tv.setTextColor(resources.getColor(R.color.white));
        } else {
            if (defaultParams != null && defaultParams.size() > 0
                    && defaultParams.contains(item)) {
                tv.setBackgroundResource(R.drawable.shape_solid_1cbdf5_radius_15);
                tv.setTextColor(resources.getColor(R.color.white));
            } else {
                tv.setBackgroundResource(R.drawable.shape_stroke_e1e1e1_radius_15);
                tv.setTextColor(resources.getColor(R.color.color_555555));
            }
        }
        tv.setOnClickListener(view -> {

            // Default tags return here, so a tap never removes them or adds them to selected.
            if (defaultParams != null && defaultParams.contains(item)) {
                return;
            }

            // Toggles membership and restyles only this view, without refreshing the adapter.
            // remove drops the first matching entry.
            if (selected.contains(item)) {
                selected.remove(item);
                tv.setBackgroundResource(R.drawable.shape_stroke_e1e1e1_radius_15);
                tv.setTextColor(resources.getColor(R.color.color_555555));
            } else {
                selected.add(item);
                tv.setBackgroundResource(R.drawable.shape_solid_1cbdf5_radius_15);
                tv.setTextColor(resources.getColor(R.color.white));
            }
        });
    }

    /**
     * Keeps the array entries that are non-null and present in data, in array order and with
     * duplicates kept. For example, data [S,M] with {"M",null,"XL"} gives [M]. A null data list,
     * or a null or empty array, gives a new empty list.
     */
    private List<String> getSelectList(List<String> data, String[] selected) {
        if (data == null || selected == null || selected.length == 0) {
            return new ArrayList<>();
        }
        List<String> selectList = new ArrayList<>();
        for (String select : selected) {
            if (select != null && data.contains(select)) {
                selectList.add(select);
            }
        }
        return selectList;
    }

    /**
     * @return 已选标签，以逗号分隔
     */
    private String getSelectedTag() {
        // For example, [S,M] gives "S,M". A null or empty selected list gives "".
        StringBuilder sb = new StringBuilder();
        if (selected != null && selected.size() > 0) {
            for (Object tag : selected) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(tag);
            }
        }
        return sb.toString();
    }

    public void setOnAbilityChangeListener(OnAbilityChangeListener listener) {
        this.listener = listener;
    }

    public interface OnAbilityChangeListener{
        void onAbilitySelected(List<String> selected);
    }
}
