/*
 * Inflates the audit-information layout and keeps references to its result and opinion text views.
 * bindData proceeds only when both the detail and its mini design are non-null, and returns early
 * otherwise.
 */
package com.belvitro.wyk.buyer.widget.programme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;

/**
 * 审核信息
 */

public class ProgrammeAuditInfoLayout extends RelativeLayout {

    private TextView mAuditResultTv;
    private TextView mAuditOpinionTv;

    public ProgrammeAuditInfoLayout(Context context) {
        super(context);
        init();
    }

    public ProgrammeAuditInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgrammeAuditInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        inflate(getContext(), R.layout.buyer_layout_programme_audit_info, this);

        // Both lookups assume the inflated layout contains audit_result_tv and audit_opinion_tv;
        // findViewById returns null for an id that is absent.
        mAuditResultTv = findViewById(R.id.audit_result_tv);
        mAuditOpinionTv = findViewById(R.id.audit_opinion_tv);
    }

    public void bindData(MaterialProgrammeDetail materialProgrammeDetail) {
        if (materialProgrammeDetail == null || materialProgrammeDetail.getMiniDesign() == null) {
            return;
        }
        MaterialProgrammeInfo materialProgrammeInfo = materialProgrammeDetail.getMiniDesign();
    }
}
