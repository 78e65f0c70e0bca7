/*
 * Collects programme search filters (keyword, buyer nickname, status and a date range) and returns
 * them to the calling fragment as an activity result. start passes the current filters in, and
 * initData writes them into the fields and into a status grid whose items are index and label
 * pairs from a string array. onReset clears everything to defaults, and onConfirm checks the date
 * range and sends the filters back with RESULT_OK.
 */
package com.belvitro.wyk.buyer.activity.programme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseStartEndDateActivity;
import com.belvitro.wyk.buyer.adapter.programme.ProgrammeStatusAdapter;
import com.belvitro.wyk.model.KeyValue;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProgrammeSearchActivity extends BaseStartEndDateActivity {


    private EditText mKeyEt;
    private EditText mBuyerNameEt;
    private RecyclerView mStatusRv;
    private ProgrammeStatusAdapter mProgrammeStatusAdapter;
    /**
     * Started for a result from the fragment, so that fragment's onActivityResult receives the
     * filters. A null fragment starts nothing.
     */
    public static void start(Fragment fragment, String key,String nickname, int status, long startTime,long endTime, int requestCode) {
        if (fragment == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(),ProgrammeSearchActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("nickname", nickname);
        intent.putExtra("status", status);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        fragment.startActivityForResult(intent, requestCode);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.buyer_activity_programme_search);
        initView();
        initData();
    }

    private void initView() {
        setTitleTv(R.string.buyer_search_material_programme);
        mKeyEt = findViewById(R.id.key_et);
        mBuyerNameEt = findViewById(R.id.buyer_name_et);
        mStatusRv = findViewById(R.id.status_rv);
        // These date views are inherited fields; they are assigned here before initData calls
        // initStartEndTime.
        mStartDateTv = findViewById(R.id.start_date_tv);
        mEndDateTv = findViewById(R.id.end_date_tv);
        // Statuses are laid out three per row, with spacing built from 4 dp and 8 dp converted to
        // pixels.
        mStatusRv.setLayoutManager(new GridLayoutManager(this, 3));
        int dp4 = ScreenUtils.dp2px(this, 4);
        int dp8 = ScreenUtils.dp2px(this, 8);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(dp4, dp8, dp4, dp8);
        mStatusRv.addItemDecoration(spaceItemDecoration);
        mProgrammeStatusAdapter = new ProgrammeStatusAdapter(null);
        mStatusRv.setAdapter(mProgrammeStatusAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        int status = 0;
        if (intent != null) {
            String key = intent.getStringExtra("key");
            String nickname = intent.getStringExtra("nickname");
            status = intent.getIntExtra("status", 0);
            mStartTime = intent.getLongExtra("startTime",0);
            mEndTime = intent.getLongExtra("endTime",0);
            mKeyEt.setText(key);
            mBuyerNameEt.setText(nickname);
            initStartEndTime();
        }

        // Each item's key is its index in the string array, so status 0 selects the first label
        // and the third label has key 2.
        mProgrammeStatusAdapter.setStatus(status);
        List<KeyValue<Integer, String>> inFileStatusList = new ArrayList<>();
        String[] statusListArray = getResources().getStringArray(R.array.buyer_programme_search_status);
        for (int i = 0, len = statusListArray.length; i < len; i++) {
            inFileStatusList.add(new KeyValue<>(i, statusListArray[i]));
        }
        mProgrammeStatusAdapter.setData(inFileStatusList, false);
    }

    public void onReset(View view) {
        mKeyEt.setText("");
        mBuyerNameEt.setText("");
        mProgrammeStatusAdapter.setStatus(0);
        // notifyDataSetChanged redraws the grid so the reset selection is shown.
        mProgrammeStatusAdapter.notifyDataSetChanged();
        mStartTime = 0;
        mEndTime = 0;
        mStartDateTv.setText("");
        mEndDateTv.setText("");
    }

    public void onConfirm(View view) {
        // The check compares raw times, so two cleared dates (both 0) pass. A start date with no
        // end date is rejected, because any positive start is greater than 0.
        if (mStartTime > mEndTime) {
            toast(R.string.buyer_start_cannot_greater_than_end);
            return;
        }
        Intent intent = new Intent();
        String key = mKeyEt.getText().toString().trim();
        // A blank entry after trimming is sent as null instead of an empty string.
        if (key != null && key.length() == 0) {
            key = null;
        }
        String nickname = mBuyerNameEt.getText().toString().trim();
        if (nickname != null && nickname.length() == 0) {
            nickname = null;
        }
        intent.putExtra("key", key);
        intent.putExtra("nickname", nickname);
        intent.putExtra("status", mProgrammeStatusAdapter.getStatus());
        intent.putExtra("startTime", mStartTime);
        intent.putExtra("endTime", mEndTime);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
