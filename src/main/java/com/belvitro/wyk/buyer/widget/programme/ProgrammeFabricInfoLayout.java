/*
 * Shows a programme's fabrics as a vertical list and hides the whole view when the list has no
 * rows. Both bindData overloads replace the adapter's rows and then set visibility from the
 * adapter's item count. The detail overload ignores a null argument. The list overload passes even
 * a null list straight to the adapter.
 */
package com.belvitro.wyk.buyer.widget.programme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.adapter.programme.ProgrammeFabricAdapter;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;

import java.util.List;

/**
 * 方案详情 面料展示
 */
public class ProgrammeFabricInfoLayout extends LinearLayout {

    private RecyclerView mFabricRv;

    private ProgrammeFabricAdapter mProgrammeFabricAdapter;
    private List<ProgrammeFabricInfo> mFabricList;

    public ProgrammeFabricInfoLayout(Context context) {
        super(context);

        init();
    }

    public ProgrammeFabricInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ProgrammeFabricInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.buyer_layout_programme_fabric_info, this);

        mFabricRv = findViewById(R.id.fabric_rv);

        mFabricRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no rows until one of the bindData overloads is called.
        mProgrammeFabricAdapter = new ProgrammeFabricAdapter(null, null);
        mFabricRv.setAdapter(mProgrammeFabricAdapter);
    }


    public void bindData(MaterialProgrammeDetail materialProgrammeDetail) {
        if (materialProgrammeDetail == null) {
            return;
        }

        mFabricList = materialProgrammeDetail.getFabrics();

        mProgrammeFabricAdapter.setData(mFabricList, false);
        // Visibility follows the adapter's item count after setData, not the input list, so the
        // view is GONE whenever the adapter ends up with zero rows.
        setVisibility(mProgrammeFabricAdapter.getItemCount() == 0 ? GONE : VISIBLE);
    }

    /**
     * Unlike the detail overload this has no null guard, so a null list goes to the adapter and
     * visibility again follows its item count.
     */
    public void bindData(List<ProgrammeFabricInfo> fabricInfoList) {
        mFabricList = fabricInfoList;

        mProgrammeFabricAdapter.setData(mFabricList, false);
        setVisibility(mProgrammeFabricAdapter.getItemCount() == 0 ? GONE : VISIBLE);
    }
}
