/*
 * Lays out a table of size parameters made of header cells and input cells. Header cells show a
 * title, and some of them can be deleted; input cells store typed text per title in a shared map.
 * setSpanCount should be called before binding, because both counts start at zero and then every
 * position is an input cell. The caller reads entered values through getValues and handles header
 * deletions through OnParamClickListener.
 */
package com.belvitro.wyk.sampler.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class SizeDataAdapter extends BaseRecyclerAdapter<String, SizeDataAdapter.ViewHolder> {
    /**
     * Number of leading positions rendered as header cells rather than inputs.
     */
    private int spanCount;
    /**
     * Number of leading header positions that get no delete icon; positions from here up to
     * spanCount get one.
     */
    private int defaultCount;
    private OnParamClickListener listener;

    /**
     * Maps a title to the text typed for it; because titles are the keys, two input cells with the
     * same title share one value.
     */
    HashMap<String, String> values = new HashMap<>();


    public SizeDataAdapter(List<String> data) {
        super(data);
    }

    @Override
    public SizeDataAdapter.ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_data));
    }

    @Override
    public void onHolder(ViewHolder holder, String data, int position) {
        holder.loadData(data, position);
    }


    public int getSpanCount() {
        return spanCount;
    }

    /**
     * The default count comes first. Example: setSpanCount(2, 4) makes positions 0 and 1 fixed
     * headers, 2 and 3 deletable headers, and 4 onward inputs.
     */
    public void setSpanCount(int defaultCount, int spanCount) {
        this.spanCount = spanCount;
        this.defaultCount = defaultCount;
    }

    public void setOnParamClickListener(OnParamClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the field itself, so edits made after this call still show up in the returned map.
     */
    public HashMap<String, String> getValues() {
        return values;
    }


    public class ViewHolder extends BaseViewHolder {
        TextView tv2;
        EditText tv;
        View tv2View;
        ImageView deleteImg;
        TextWatcher watcher;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.item_valueTv);
            tv2View = itemView.findViewById(R.id.item_tv2);
            tv2 = itemView.findViewById(R.id.item_valueTv2);
            deleteImg = itemView.findViewById(R.id.item_deleteImg);
        }

        public void loadData(final String title, int position) {
            if (position < spanCount) {
                tv.setVisibility(View.GONE);
                tv2View.setVisibility(View.VISIBLE);
                if (position < defaultCount) {
                    deleteImg.setVisibility(View.GONE);
                } else {
                    deleteImg.setVisibility(View.VISIBLE);
                    // The listener gets the title, not the position, so the caller must locate the
                    // entry itself.
                    deleteImg.setOnClickListener(view -> {
                        if (listener != null) {
                            listener.onParamDeleteClicked(title);
                        }
                    });
                }
                tv2.setText(title);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv2View.setVisibility(View.GONE);
                // The previous watcher is removed before the text is set, so it cannot write to
                // the old title; with no stored value the editor is cleared.
                if (watcher != null) {
                    tv.removeTextChangedListener(watcher);
                }
                if (values.containsKey(title)) {
                    tv.setText(values.get(title));
                } else {
                    tv.setText("");
                }
                // Only one watcher is attached per editor, bound to the current title.
                watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Each edit stores the full current text under the title this watcher was
                        // built for.
                        values.put(title, tv.getText().toString());
                    }
                };
                tv.addTextChangedListener(watcher);
            }
        }

    }

    public interface OnParamClickListener {
        void onParamDeleteClicked(String title);
    }
}
