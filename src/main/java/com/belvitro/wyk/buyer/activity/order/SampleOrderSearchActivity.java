/*
 * Edits sample-order search criteria (order number, programme, brand, status, date range and a
 * "you and team" toggle) and passes them on. start() packs the current criteria into intent extras
 * under fixed keys, and initData reads the same keys back to fill the form. onConfirm sends the
 * edited criteria under the same keys either back to the caller as a result or on to a new
 * SampleOrderSearchResultActivity, depending on the isFromResult flag. Start and end times live in
 * the base date activity, which this class reads and updates through its fields and helpers.
 */
package com.belvitro.wyk.buyer.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseStartEndDateActivity;
import com.belvitro.wyk.buyer.adapter.programme.ProgrammeStatusAdapter;
import com.belvitro.wyk.buyer.manager.ProgrammeOrderStatusManager;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

public class SampleOrderSearchActivity extends BaseStartEndDateActivity {

    private EditText mOrderNumEt;
    private EditText mProgrammeEt;
    private EditText mBrandEt;
    private RecyclerView mProgrammeStatusRv;
    private TextView mYouAndTeamTv;

    private ProgrammeStatusAdapter mProgrammeStatusAdapter;

    /**
     * True when opened from the result screen for a result; it picks how onConfirm delivers the
     * criteria.
     */
    private boolean mIsFromResult;
    /**
     * "You and team" toggle; it starts from the extra and is flipped by onYouAndTeam.
     */
    private boolean mIsYouAndTeam;

    /**
     * Takes no action on a null activity; the keys written here must match those read in initData
     * and in the result screen.
     */
    public static void start(Activity activity, String orderNum, String programme, String brand, int status, long startTime, long endTime, boolean isFromResult, boolean isYouAndTeam, int requestCode){
        if(activity == null){
            return;
        }
        Intent intent = new Intent(activity, SampleOrderSearchActivity.class);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("programme", programme);
        intent.putExtra("brand", brand);
        intent.putExtra("status", status);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("isFromResult", isFromResult);
        intent.putExtra("isYouAndTeam", isYouAndTeam);
        // Started for a result so the caller gets the criteria back through onActivityResult when
        // isFromResult is true.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buyer_activity_sample_order_search);
        enableFullScreen();
        initView();
        initData();
    }

    private void initView(){
        setTitleTv(R.string.buyer_search_order);

        mOrderNumEt = findViewById(R.id.order_num_et);
        mProgrammeEt = findViewById(R.id.programme_et);
        mBrandEt = findViewById(R.id.brand_et);
        mProgrammeStatusRv = findViewById(R.id.status_rv);

        mYouAndTeamTv = findViewById(R.id.you_and_team_tv);
        mStartDateTv = findViewById(R.id.start_date_tv);
        mEndDateTv = findViewById(R.id.end_date_tv);

        // The status choices are laid out two per row.
        mProgrammeStatusRv.setLayoutManager(new GridLayoutManager(SampleOrderSearchActivity.this, 2));
        int spaceShort = ScreenUtils.dp2px(this, 4);
        int spaceLong = ScreenUtils.dp2px(this, 8);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(spaceShort, spaceLong, spaceShort, spaceLong);
        mProgrammeStatusRv.addItemDecoration(itemDecoration);
        mProgrammeStatusAdapter = new ProgrammeStatusAdapter(ProgrammeOrderStatusManager.getProgrammeStatusList(this));
        // -1 means no status is chosen; it is set before the adapter is attached so the first draw
        // shows nothing selected.
        mProgrammeStatusAdapter.setStatus(-1);
        mProgrammeStatusRv.setAdapter(mProgrammeStatusAdapter);
    }

    private void initData(){
        Intent intent = getIntent();
        if(intent != null){
            String orderNum = intent.getStringExtra("orderNum");
            String programme = intent.getStringExtra("programme");
            String brand = intent.getStringExtra("brand");
            // A missing status extra also gives -1, matching the no-selection value above.
            int status = intent.getIntExtra("status", -1);
            mStartTime = intent.getLongExtra("startTime", 0);
            mEndTime = intent.getLongExtra("endTime", 0);
            mIsFromResult = intent.getBooleanExtra("isFromResult", false);
            mIsYouAndTeam = intent.getBooleanExtra("isYouAndTeam", false);

            mOrderNumEt.setText(orderNum);
            mProgrammeEt.setText(programme);
            mBrandEt.setText(brand);
            mProgrammeStatusAdapter.setStatus(status);
            // Only a real status needs a redraw, because the adapter already holds -1 from
            // initView.
            if(status != -1) {
                mProgrammeStatusAdapter.notifyDataSetChanged();
            }

            // Called after mStartTime and mEndTime are read from the intent, so the date views can
            // use them.
            initStartEndTime();
            setYouAndTeamView(mIsYouAndTeam);
        }
    }

    /**
     * Clears the text fields, drops the status choice and puts the dates back to their defaults.
     */
    public void onReset(View view){
        mOrderNumEt.setText("");
        mProgrammeEt.setText("");
        mBrandEt.setText("");
        // A redraw is done only when a status was chosen, as -1 is already shown as no selection.
        if(mProgrammeStatusAdapter.getStatus() >= 0){
            mProgrammeStatusAdapter.setStatus(-1);
            mProgrammeStatusAdapter.notifyDataSetChanged();
        }
        bindStartDate(getDefaultStartTime());
        bindEndDate(DateUtils.getTodayTimeStamp());
        // The text views are set from mStartTime and mEndTime after the bind calls, so they show
        // the values those calls stored.
        mStartDateTv.setText(DateUtils.timeTostring(mStartTime, "yyyy-MM-dd"));
        mEndDateTv.setText(DateUtils.timeTostring(mEndTime, "yyyy-MM-dd"));
    }

    /**
     * Checks the date range, collects the trimmed fields and hands the criteria on.
     */
    public void onConfirm(View view){
        // Equal times pass; only a start later than the end is rejected and the screen stays open.
        if(mStartTime > mEndTime){
            toast(R.string.buyer_start_cannot_greater_than_end);
            return;
        }
        String orderNum = mOrderNumEt.getText().toString().trim();
        String programme = mProgrammeEt.getText().toString().trim();
        String brand = mBrandEt.getText().toString().trim();
        int status = mProgrammeStatusAdapter.getStatus();

        Intent intent = new Intent();
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("programme", programme);
        intent.putExtra("brand", brand);
        intent.putExtra("status", status);
        intent.putExtra("startTime", mStartTime);
        intent.putExtra("endTime", mEndTime);
        intent.putExtra("isYouAndTeam", mIsYouAndTeam);
        // From the result screen the criteria go back as RESULT_OK; otherwise the same intent is
        // aimed at the result screen and started.
        if(mIsFromResult){
            setResult(RESULT_OK, intent);
        }else {
            intent.setClass(this, SampleOrderSearchResultActivity.class);
            startActivity(intent);
        }
        // The form closes on both paths, so the result screen is never stacked on top of it.
        finish();
    }

    public void onYouAndTeam(View view){
        mIsYouAndTeam = !mIsYouAndTeam;
        setYouAndTeamView(mIsYouAndTeam);
    }

    /**
     * Shows the toggle as on with white text and as off with grey text.
     */
    private void setYouAndTeamView(boolean youAndTeam){
        mYouAndTeamTv.setSelected(youAndTeam);
        mYouAndTeamTv.setTextColor(ContextCompat.getColor(this, youAndTeam ? R.color.white : R.color.color_999999));
    }
}
