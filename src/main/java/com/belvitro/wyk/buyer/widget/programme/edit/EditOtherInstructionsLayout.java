/*
 * Wraps a remarks text field and a close icon. bindData fills the field, getRemarks reads it back
 * trimmed, and getCloseImageView shows the icon while handing it to the caller.
 */
package com.belvitro.wyk.buyer.widget.programme.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvitro.wyk.R;

public class EditOtherInstructionsLayout extends LinearLayout {

    private EditText mRemarksEt;
    private ImageView mCloseIv;

    public EditOtherInstructionsLayout(Context context) {
        this(context, null);
    }

    public EditOtherInstructionsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditOtherInstructionsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.buyer_layout_edit_other_instructions, this);
        mCloseIv = findViewById(R.id.close_iv);
        mRemarksEt = findViewById(R.id.remarks_et);
    }

    public void bindData(String remarks) {
        mRemarksEt.setText(remarks);
    }

    /**
     * The icon becomes visible only when a caller asks for it; until then it keeps the visibility
     * the layout gives it.
     */
    public ImageView getCloseImageView() {
        mCloseIv.setVisibility(VISIBLE);
        return mCloseIv;
    }

    /**
     * Trims leading and trailing whitespace, so a field of only spaces returns an empty string.
     */
    public String getRemarks() {
        return mRemarksEt.getText().toString().trim();
    }
}
