/*
 * Turns a list of strings into wrapping tag chips with single selection, laid out by FlowLayout.
 * setData replaces all children with rounded TextViews whose background and text colour follow the
 * selected state, and it marks the first one. A tap runs select, which marks only the tapped child
 * and reports its position to the listener. Selection lives in the views' selected flags, not in a
 * field.
 */
package com.belvitro.wyk.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.belvitro.wyk.widget.flowlayout.FlowLayout;

import java.util.List;

/**
 * 单选文字标签（自动换行）：setData 后默认选中第 0 个，点击某个标签即选中它并回调 MarkClickListener
 */
public class WrapLayout extends FlowLayout {

    private MarkClickListener mMarkClickListener;

    public WrapLayout(Context context) {
        super(context);
    }

    public WrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<String> data, Context context) {
        // Old tags are removed first, so null data leaves the layout empty instead of showing
        // stale tags.
        removeAllViews();
        if (data == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to px with rounding: at density 3, the 5dp margin is 15px and the 12dp by
        // 6dp padding is 36px by 18px.
        int margin = (int) (5 * density + 0.5f);
        int paddingH = (int) (12 * density + 0.5f);
        int paddingV = (int) (6 * density + 0.5f);
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            TextView markTv = new TextView(context);
            markTv.setText(data.get(i));
            markTv.setGravity(Gravity.CENTER);
            markTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            markTv.setPadding(paddingH, paddingV, paddingH, paddingV);
            markTv.setBackground(createMarkBackground(density));
            // Text is white while selected and grey otherwise. The empty state set matches any
            // state, so it has to come after the selected entry.
            markTv.setTextColor(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                    new int[]{Color.WHITE, Color.parseColor("#555555")}));
            // The first tag starts selected without a listener call, so the listener hears only
            // about taps.
            markTv.setSelected(i == 0);
            // Each tag captures its own index. That index is also its child index, because the
            // tags are the only children added after removeAllViews.
            markTv.setOnClickListener(v -> select(position));
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            addView(markTv, lp);
        }
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is updated, so tapping the already selected tag keeps it selected and
            // still calls the listener.
            getChildAt(i).setSelected(i == position);
        }
        if (mMarkClickListener != null) {
            mMarkClickListener.onMarkClick(position, 1);
        }
    }

    private static StateListDrawable createMarkBackground(float density) {
        float radius = 15 * density;
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(radius);
        selected.setColor(Color.parseColor("#248EF8"));
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(radius);
        normal.setColor(Color.WHITE);
        // The border width is the density truncated, but at least 1px: 1px at density 1.5 and 3px
        // at density 3. Selected tags draw no border.
        normal.setStroke(Math.max(1, (int) density), Color.parseColor("#E1E1E1"));
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        // The empty set is added last because StateListDrawable uses the first matching entry, and
        // the empty set matches everything.
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    public void setMarkClickListener(MarkClickListener listener) {
        this.mMarkClickListener = listener;
    }

    public interface MarkClickListener {
        /**
         * @param position 点击的标签序号
         * @param value    该标签的选中状态（单选，点击后总是 1）
         */
        void onMarkClick(int position, int value);
    }
}
