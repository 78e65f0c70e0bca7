/*
 * Inflates the accessory section and shows a programme's accessory list in a vertical RecyclerView
 * through ProgrammeAccessoriesAdapter. Both bindData overloads hand a list to the adapter and then
 * hide the whole view when the adapter reports no items.
 */
package com.belvitro.wyk.buyer.widget.programme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.adapter.programme.ProgrammeAccessoriesAdapter;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;

import java.util.List;

/**
 * 方案辅料信息控件
 */

public class ProgrammeAccessoriesInfoLayout extends LinearLayout {

    private ProgrammeAccessoriesAdapter mProgrammeAccessoriesAdapter;

    private List<ProgrammeAccessoriesInfo> mAccessoriesList;

    private RecyclerView mAccessoriesRv;

    public ProgrammeAccessoriesInfoLayout(Context context) {
        super(context);
        init();
    }

    public ProgrammeAccessoriesInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgrammeAccessoriesInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.buyer_layout_programme_accessories_info, this);
        mAccessoriesRv = findViewById(R.id.accessories_rv);
        mAccessoriesRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with null constructor arguments; rows arrive only through the setData
        // calls in bindData.
        mProgrammeAccessoriesAdapter = new ProgrammeAccessoriesAdapter(null, null);
        mAccessoriesRv.setAdapter(mProgrammeAccessoriesAdapter);
    }

    /**
     * A null detail returns before touching the adapter or the visibility, so whatever was last
     * bound stays on screen.
     */
    public void bindData(MaterialProgrammeDetail materialProgrammeDetail) {
        if (materialProgrammeDetail == null) {
            return;
        }
        mAccessoriesList = materialProgrammeDetail.getAccessories();
        mProgrammeAccessoriesAdapter.setData(mAccessoriesList, false);
        // Visibility follows the adapter's item count after setData, not the list passed in; for
        // example, zero accessories makes the whole view GONE.
        setVisibility(mProgrammeAccessoriesAdapter.getItemCount() == 0 ? GONE : VISIBLE);
    }

    /**
     * There is no null check here: the list goes straight to the adapter, and visibility is
     * recomputed from the adapter's count.
     */
    public void bindData(List<ProgrammeAccessoriesInfo> accessoriesList) {
        mAccessoriesList = accessoriesList;
        mProgrammeAccessoriesAdapter.setData(mAccessoriesList, false);
        setVisibility(mProgrammeAccessoriesAdapter.getItemCount() == 0 ? GONE : VISIBLE);
    }
}
