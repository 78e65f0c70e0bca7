/*
 * Shows the cost section of a material programme and picks one of two panels from the mini design.
 * Status 3 shows the accounting panel with the buyer_programme image. Otherwise, any positive
 * material, process or sample cost shows the estimate panel with those three prices. With neither
 * condition met, the whole view is GONE.
 */
package com.belvitro.wyk.buyer.widget.programme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.utils.BigDecimalUtil;

public class ProgrammeCostAccountingLayout extends LinearLayout {

    private ImageView mAuditStatusIv;// 审核状态
    private LinearLayout mEstimateLl;
    private TextView mFabricPriceTv;// 坯布价
    private TextView mCleaningPriceTv;// 清台价
    private TextView mSamplePriceTv;// 样衣价
    private LinearLayout mAccountingLl;

    public ProgrammeCostAccountingLayout(Context context) {
        super(context);
        init();
    }

    public ProgrammeCostAccountingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgrammeCostAccountingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        inflate(getContext(), R.layout.buyer_layout_programme_cost_accounting, this);

        mAuditStatusIv = findViewById(R.id.audit_status_iv);
        mEstimateLl = findViewById(R.id.estimate_ll);
        mFabricPriceTv = findViewById(R.id.fabric_price_tv);
        mCleaningPriceTv = findViewById(R.id.cleaning_price_tv);
        mSamplePriceTv = findViewById(R.id.sample_price_tv);
        mAccountingLl = findViewById(R.id.accounting_ll);
    }

    public void bindData(MaterialProgrammeDetail materialProgrammeDetail) {

        // A null detail or mini design returns without changing visibility, so the section keeps
        // its previous state.
        if (materialProgrammeDetail == null || materialProgrammeDetail.getMiniDesign() == null) {
            return;
        }
        MaterialProgrammeInfo materialProgrammeInfo = materialProgrammeDetail.getMiniDesign();
        // Status 3 takes priority even when costs are present. The three price texts are not
        // refreshed in this branch and stay hidden inside mEstimateLl.
        if (materialProgrammeInfo.getStatus() == 3) {
            setVisibility(VISIBLE);
            mAuditStatusIv.setImageResource(R.mipmap.buyer_programme);

            mEstimateLl.setVisibility(GONE);
            mAccountingLl.setVisibility(VISIBLE);

        } else if (materialProgrammeInfo.getMaterialcost() > 0 || materialProgrammeInfo.getProccesscost() > 0 || materialProgrammeInfo.getSampleprice() > 0) {
            setVisibility(VISIBLE);
            mAuditStatusIv.setImageResource(R.mipmap.buyer_programme2);

            mEstimateLl.setVisibility(VISIBLE);
            mAccountingLl.setVisibility(GONE);

            // Each raw cost passes through BigDecimalUtil.caclPrice before display, so the text
            // shows that method's formatting rather than the stored number.
            mFabricPriceTv.setText(BigDecimalUtil.caclPrice(materialProgrammeInfo.getMaterialcost()));
            mCleaningPriceTv.setText(BigDecimalUtil.caclPrice(materialProgrammeInfo.getProccesscost()));
            mSamplePriceTv.setText(BigDecimalUtil.caclPrice(materialProgrammeInfo.getSampleprice()));
        } else {
            // Reached when the status is not 3 and all three costs are zero or below; the section
            // is hidden entirely.
            setVisibility(GONE);
        }
    }
}
