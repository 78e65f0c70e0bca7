/*
 * Edits a buyer search filter made of a min text field, a nickname, and a start and end date. The
 * form is prefilled from the caller's extras and returned to the calling fragment as a result
 * under the same four keys. Dates are held in mStartTime and mEndTime from
 * BaseStartEndDateActivity, and 0 stands for a cleared date.
 */
package com.belvitro.wyk.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseStartEndDateActivity;

public class BuyerSearchActivity extends BaseStartEndDateActivity {

    private EditText mBuyerEt;
    private EditText mBuyerNameEt;

    /**
     * The screen is launched for result, so the answer reaches onActivityResult of the fragment
     * with requestCode. A null fragment starts nothing.
     */
    public static void start(Fragment fragment, String min, String nickname, long startTime, long endTime, int requestCode) {
        if (fragment == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), BuyerSearchActivity.class);
        intent.putExtra("min", min);
        intent.putExtra("nickname", nickname);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.buyer_activity_search);

        initView();
        initData();
    }

    private void initView() {
        setTitleTv(R.string.buyer_search_for_buyers);

        mBuyerEt = findViewById(R.id.buyer_et);
        mBuyerNameEt = findViewById(R.id.buyer_name_et);

        mStartDateTv = findViewById(R.id.start_date_tv);
        mEndDateTv = findViewById(R.id.end_date_tv);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String min = intent.getStringExtra("min");
            String nickname = intent.getStringExtra("nickname");
            // Absent times read as 0, the same value onReset uses for a cleared date.
            mStartTime = intent.getLongExtra("startTime", 0);
            mEndTime = intent.getLongExtra("endTime", 0);
            mBuyerEt.setText(min);
            mBuyerNameEt.setText(nickname);

            initStartEndTime();
        }
    }


    /**
     * Clears the form only; nothing is sent back until onConfirm.
     */
    public void onReset(View view){
        mBuyerEt.setText("");
        mBuyerNameEt.setText("");
        mStartTime = 0;
        mEndTime = 0;
        mStartDateTv.setText("");
        mEndDateTv.setText("");
    }

    public void onConfirm(View view) {
        // A set start date with an unset end date (0) also fails this check, while an unset start
        // date always passes.
        if (mStartTime > mEndTime) {
            toast(R.string.buyer_start_cannot_greater_than_end);
            return;
        }

        Intent intent = new Intent();

        // Blank or whitespace-only input is returned as null rather than as an empty string.
        String min = mBuyerEt.getText().toString().trim();
        if (min != null && min.length() == 0) {
            min = null;
        }
        String nickname = mBuyerNameEt.getText().toString().trim();
        if (nickname != null && nickname.length() == 0) {
            nickname = null;
        }

        intent.putExtra("min", min);
        intent.putExtra("nickname", nickname);
        intent.putExtra("startTime", mStartTime);
        intent.putExtra("endTime", mEndTime);
        // Leaving by the back button sets no result, so the caller then gets the default cancelled
        // result.
        setResult(RESULT_OK, intent);

        finish();
    }
}
