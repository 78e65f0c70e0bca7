/*
 * Shows a list of strings as toggleable text items and tracks the user's picks by value rather
 * than by position. Each bound row takes its highlight from the shared selection list. A tap flips
 * the view's selected state and then toggles the string in that list. getSelectedTag joins the
 * picks in the order they were tapped, separated by commas.
 */
package com.belvitro.wyk.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AbilityAdapter extends BaseRecyclerAdapter<String, AbilityAdapter.ViewHolder> {

    /**
     * Picked strings in the order they were first tapped. Membership uses equals, so rows with
     * equal text count as one pick and highlight together when rebound.
     */
    private ArrayList<String> selectedList = new ArrayList<>();

    public AbilityAdapter(List<String> list) {
        super(list);
    }

    @Override
    public void onHolder(ViewHolder holder, String s, int position) {
        holder.loadData(s);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.item_ability));
    }

    public boolean isSelected(String str) {
        return selectedList.contains(str);
    }

    /**
     * Removes the string if present and appends it otherwise, so a second tap undoes the first.
     */
    public void onTvClicked(String str) {
        if (isSelected(str)) {
            selectedList.remove(str);
        } else {
            selectedList.add(str);
        }
    }

    /**
     * Example: picking "A" and then "C" gives "A,C". With no picks the result is an empty string.
     */
    public String getSelectedTag() {
        String tagStr = "";
        if (!selectedList.isEmpty()) {
            for (String str : selectedList) {
                if (StringUtils.isNotEmpty(tagStr)) {
                    tagStr += ("," + str);
                } else {
                    tagStr = str;
                }
            }
        }
        return tagStr;
    }

    public class ViewHolder extends BaseViewHolder {

        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.item_abilityTv);
        }

        public void loadData(final String str) {
            tv.setText(str);
            // Recycled views keep the previous row's state, so each bind sets the highlight again
            // from the selection list.
            if (isSelected(str)) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The view is flipped before onTvClicked updates the list, so both decisions
                    // read the selection as it was before this tap.
                    if (AbilityAdapter.this.isSelected(str)) {
                        tv.setSelected(false);
                    } else {
                        tv.setSelected(true);
                    }
                    AbilityAdapter.this.onTvClicked(str);
                }
            });
        }
    }
}
