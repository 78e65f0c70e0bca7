/*
 * Shows size names as selectable chips with a delete icon and keeps the selection in a list of
 * size strings owned by the adapter. Tapping a chip flips its state in that list and reports the
 * change through OnSelectChangeListener. The delete icon reports the size, removes it from the
 * data by its bound position and refreshes the list. Selection is matched by string value, so
 * equal sizes share one state, and clearSelected empties it without redrawing.
 */
package com.belvitro.wyk.sampler.adapter;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SamplerSizeAdapter extends BaseRecyclerAdapter<String, SamplerSizeAdapter.ViewHolder> {

    private OnSelectChangeListener listener;
    /**
     * Holds size values rather than positions, so removing other items does not shift what is
     * selected.
     */
    private List<String> selected = new ArrayList<>();
    public SamplerSizeAdapter(List<String> data) {
        super(data);
    }

    public void clearSelected(){
        selected.clear();
    }

    @Override
    public void onHolder(SamplerSizeAdapter.ViewHolder holder, String size, int position) {
        holder.loadData(size,position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_size));
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is told first, then the item at the position captured during binding is
     * removed; notifyDataSetChanged rebinds every row, so later rows get their new positions for
     * the next delete.
     */
    public void onDeleteClicked(String size,int position) {
        if (listener != null) {
            listener.onItemDeleted(size);
        }
        getData().remove(position);
        notifyDataSetChanged();
    }


    public interface OnSelectChangeListener {
        /**
         * 选中状态发生变化
         *
         * @param isSelected 被选中?
         * @param size       改变选中状态的尺码
         */
        void onItemSelectChanged(boolean isSelected, String size);


        /**
         * 尺码被删除
         *
         * @param size
         */
        void onItemDeleted(String size);
    }

    public class ViewHolder extends BaseViewHolder {

        TextView tv;
        ImageView deleteImg;
        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.item_valueTv);
            deleteImg = itemView.findViewById(R.id.item_deleteImg);
        }

        public void loadData(String value,int position){
            String showText = value;
            // Only values of six or more characters can be shortened, and the width of the first
            // character under a default Paint decides it. For example, "XXLARGE" with a
            // first-character width of 10 or more shows as "XXLAR...".
            if (value.length() >= 6) {
                Paint paint = new Paint();
                Rect rect = new Rect();
                paint.getTextBounds(value, 0, 1, rect);
                if (rect.width() >= 10) {
                    showText = value.substring(0, 5) + "...";
                }
            }
            tv.setText(showText);
            // The tag keeps the full value, so a shortened label still selects and reports the
            // complete size.
            tv.setTag(value);
            if (selected.contains(value)) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String size1 = view.getTag().toString();
                    // The listener is notified before the view and the selected list are updated.
                    if (selected.contains(size1)) {
                        if (listener != null) {
                            listener.onItemSelectChanged(false, size1);
                        }
                        tv.setSelected(false);
                        selected.remove(size1);
                    } else {
                        if (listener != null) {
                            listener.onItemSelectChanged(true, size1);
                        }
                        tv.setSelected(true);
                        selected.add(size1);
                    }
                }
            });
            deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
				public void onClick(View view) {
                    onDeleteClicked(value,position);
                }
            });
        }
    }
}
