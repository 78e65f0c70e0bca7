/*
 * Lists parameter strings with single selection and per-item deletion. The selection is held as
 * the selected text itself. Tapping a row records its text, redraws every row so each compares
 * itself to that text, then reports the choice. Deletion first tells the listener, then removes
 * the item from the backing list and redraws.
 */
package com.belvitro.wyk.sampler.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;

import java.util.List;

public class SizeParamAdapter extends BaseRecyclerAdapter<String, SizeParamAdapter.ViewHolder> {

    private OnSelectChangeListener listener;
    /**
     * Starts empty, so at first only an empty item would match; any row whose text equals this
     * value shows as selected, so duplicate strings are highlighted together.
     */
    private String selectedString = "";

    public SizeParamAdapter(List<String> data) {
        super(data);
    }

    @Override
    public SizeParamAdapter.ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_param));
    }

    @Override
    public void onHolder(SizeParamAdapter.ViewHolder holder, String data, int position) {
        holder.loadData(data, position);
    }

    /**
     * The listener is called before removal, so it still sees the item in the list; position must
     * be a valid index or List.remove throws.
     */
    public void onDeleteClicked(String item, int position) {
        if (listener != null) {
            listener.onItemDeleted(item);
        }
        getData().remove(position);
        notifyDataSetChanged();
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }


    public class ViewHolder extends BaseViewHolder {
        TextView tv;
        ImageView deleteImg;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.item_valueTv);
            deleteImg = itemView.findViewById(R.id.item_deleteImg);
        }

        public void loadData(final String title, int position) {
            tv.setText(title);
            // title must not be null here, since equals is called on it.
            if (title.equals(selectedString)) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedString = title;
                    notifyDataSetChanged();
                    if (listener != null) {
                        // Always reports true: tapping the already selected row keeps it selected
                        // and fires the callback again.
                        listener.onItemSelectChanged(true, title);
                    }
                }
            });
            deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured when this row was bound.
                    onDeleteClicked(title, position);
                }
            });
        }

    }

    public interface OnSelectChangeListener {
        void onItemSelectChanged(boolean isSelected, String selectedString);

        void onItemDeleted(String title);
    }
}
