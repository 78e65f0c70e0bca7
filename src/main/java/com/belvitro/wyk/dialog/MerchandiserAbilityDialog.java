/*
 * Shows a fixed-size, centred popup where the user picks any number of tags from a list the caller
 * supplies. The comma-separated abilities string preselects the tags that appear in that list. The
 * adapter draws each tag from the shared selects list, and each tap toggles a tag in the same
 * list. Continue joins the selection with commas, passes it to the listener and dismisses. Close
 * only dismisses.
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
import java.util.List;

public class MerchandiserAbilityDialog extends Dialog implements View.OnClickListener {

    private TagAdapter tagAdapter;
    private TagFlowLayout tfl;
    private OnAbilityChangeListener listener;
    /**
     * Shared by the binder, the tap handlers and getSelectedTag. It is never null after initView,
     * because getSelectList always returns a list.
     */
    private List<String> selects;
    /**
     * The caller's tag list is used as given, in the same order, as the adapter's data.
     */
    private List<String> data;

    public MerchandiserAbilityDialog(Context context, String abilities, List<String> data) {
        // No style argument is passed, so the default dialog theme applies, unlike the other
        // dialogs here.
        super(context);
        this.data = data;
        initView(abilities);
    }

    private void initView(String abilities) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_merchandiser_ability, null);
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
            // a 1080x1920 screen where dp2px returns 150 and 552 gives 930x1368.
            window.setLayout(width, height);
            window.setAttributes(lp);
        }

        view.findViewById(R.id.dialog_closeImg).setOnClickListener(this);
        view.findViewById(R.id.dialog_continueTv).setOnClickListener(this);
        tfl = view.findViewById(R.id.dialog_merchandiser_tfl);

        String[] abilityArray = null;
        if (!TextUtils.isEmpty(abilities)) {
            // Spaces are not trimmed, so "A, B" gives " B", which matches nothing in data.
            abilityArray = abilities.split(",");
        }
        // Keeps only preselected names present in data: abilities "A,X" with data [A, B] give [A].
        selects = getSelectList(data, abilityArray);
        tagAdapter = new TagAdapter<String>(data) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View layout =  View.inflate(MerchandiserAbilityDialog.this.getContext(), R.layout.buyer_item_sample_technology_tag, null);
                TextView tv = layout.findViewById(R.id.name_tv);
                bindItemData(tv, selects, s);
                return layout;
            }
        };
        tfl.setAdapter(tagAdapter);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.dialog_closeImg){
            dismiss();
        }else if(id == R.id.dialog_continueTv){
            if (listener != null) {
                // The listener receives the selection before dismissal.
                listener.onAbilitySelected(getSelectedTag());
            }
            dismiss();
        }
    }

    /**
     * An empty or null selectList draws the tag as unselected; otherwise it is drawn as selected
     * only if the list contains the text.
     */
    private void bindItemData(TextView tv, final List<String> selectList, final String text) {
        tv.setText(text);
        final Resources resources = getContext().getResources();
        if (selectList != null && selectList.size() > 0) {
            if (selectList.contains(text)) {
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
            // Reads the field directly, which is safe because it was set to a list in initView.
            // Tapping B with selects [A] gives [A, B].
            if (selects.contains(text)) {
                selects.remove(text);
                tv.setBackgroundResource(R.drawable.shape_stroke_e1e1e1_radius_15);
                tv.setTextColor(resources.getColor(R.color.color_555555));
            } else {
                selects.add(text);
                tv.setBackgroundResource(R.drawable.shape_solid_1cbdf5_radius_15);
                tv.setTextColor(resources.getColor(R.color.white));
            }
        });
    }

    /**
     * Returns an empty list, never null, when data or the preselection is missing, so the tap
     * handler can add to it directly.
     */
    private List<String> getSelectList(List<String> origList, String[] selects) {
        if (origList == null || (selects == null || selects.length == 0)) {
            return new ArrayList<>();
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
     * Joins in selection order: [A, B] gives "A,B", and an empty list gives "".
     */
    private String getSelectedTag() {
        StringBuilder result = new StringBuilder();
        if (selects != null && selects.size() > 0) {
            for (String s : selects) {
                if (result.length() > 0) {
                    result.append(",");
                }
                result.append(s);
            }
        }
        return result.toString();
    }

    public void setOnAbilityChangeListener(OnAbilityChangeListener listener) {
        this.listener = listener;
    }

    public interface OnAbilityChangeListener {
        void onAbilitySelected(String ability);
    }
}
