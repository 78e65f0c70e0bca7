/*
 * Fills a FlowLayout with one child view for each TagAdapter item, and rebuilds all children
 * whenever the current adapter reports a data change. setAdapter moves the shared change listener
 * from the old adapter to the new one, so only the adapter now set can trigger a rebuild, and then
 * it builds at once. Views that come back from the adapter without layout parameters get
 * wrap_content margin parameters with 5dp on every side.
 */
package com.belvitro.wyk.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 由 TagAdapter 填充的流式布局；适配器数据改变（notifyDataChanged / setData）时重新生成全部标签。
 * 标签视图没有布局参数时，四周各留 5dp 间距。
 */
public class TagFlowLayout extends FlowLayout {

    private static final int DEFAULT_MARGIN_DP = 5;

    private TagAdapter mTagAdapter;
    /**
     * One final listener instance, so the same object that is registered on an adapter can later
     * be cleared from it.
     */
    private final TagAdapter.OnDataChangedListener mDataChangedListener = this::changeAdapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter adapter) {
        if (mTagAdapter != null) {
            // Detach the old adapter first, so its later data changes no longer rebuild this
            // layout.
            mTagAdapter.setOnDataChangedListener(null);
        }
        mTagAdapter = adapter;
        if (mTagAdapter != null) {
            mTagAdapter.setOnDataChangedListener(mDataChangedListener);
        }
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Children are cleared before the null check, so setting a null adapter leaves the layout
        // empty.
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        // Converts dp to px, rounded to the nearest pixel: at density 3 this is 5 * 3 + 0.5 =
        // 15.5, which becomes 15 px.
        int margin = (int) (DEFAULT_MARGIN_DP * getResources().getDisplayMetrics().density + 0.5f);
        int count = mTagAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            // A null view is skipped, so the child count can be lower than getCount.
            if (tagView == null) {
                continue;
            }
            // Parameters the adapter already set are kept; only views without any get the default
            // margins.
            if (tagView.getLayoutParams() == null) {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                tagView.setLayoutParams(lp);
            }
            addView(tagView);
        }
    }
}
