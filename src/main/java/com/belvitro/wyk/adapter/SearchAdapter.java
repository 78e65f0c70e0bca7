/*
 * Shows strings as single-choice items, reusing the ability row layout. All rows share one
 * selected position. A tap selects its row, or clears the selection if that row was already
 * selected, and then the whole list is refreshed.
 */
package com.belvitro.wyk.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;

import java.util.List;

public class SearchAdapter extends BaseRecyclerAdapter<String, SearchAdapter.ViewHolder> {

    /**
     * -1 means nothing is selected; any other value is the adapter position of the picked row.
     */
    private int selectedPosition = -1;

    public SearchAdapter(List<String> list) {
        super(list);
    }

    @Override
    public void onHolder(ViewHolder holder, String s, int position) {
        holder.loadData(s, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.item_ability));
    }

    public class ViewHolder extends BaseViewHolder {

        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.item_abilityTv);
        }

        public void loadData(final String str, final int position) {
            tv.setText(str);
            if (selectedPosition == position) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SearchAdapter.this.selectedPosition == position) {
                        tv.setSelected(false);
                        SearchAdapter.this.selectedPosition = -1;
                    } else {
                        SearchAdapter.this.selectedPosition = position;
                        tv.setSelected(true);
                    }
                    // A full refresh is needed because picking a row must also clear the highlight
                    // on the previously selected row, which this handler cannot reach.
                    SearchAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
