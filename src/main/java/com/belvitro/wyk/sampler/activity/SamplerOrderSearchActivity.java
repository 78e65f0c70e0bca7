/*
 * Search form for the order list, opened for a result. The incoming SearchInfo's type selects one
 * of two status sets, each a label array paired with an Integer array of status codes at the same
 * positions. onConfirm turns the tapped tag position into a code and stores formatted begin and
 * end dates beside the raw times. It returns the updated SearchInfo as JSON with RESULT_OK.
 * onReset clears the form and confirms immediately.
 */
package com.belvitro.wyk.sampler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseStartEndDateActivity;
import com.belvitro.wyk.sampler.model.SearchInfo;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.widget.WrapLayout;

import java.util.Arrays;

/**
 * 订单列表搜索Activity
 */
public class SamplerOrderSearchActivity extends BaseStartEndDateActivity {

    private EditText orderNumEt, programEt, buyerEt, brandEt;
    private WrapLayout wrapLayout;
    /**
     * Parsed from the "info" extra and updated in place by onConfirm, so fields the form leaves
     * alone keep the caller's values.
     */
    private SearchInfo searchInfo;

    /**
     * Position of the tapped status tag; 0 is the first tag, and no status word is added to the
     * description for it.
     */
    int statusPosition = 0;
    String[] status;
    /**
     * Maps tag position to status code. It is only assigned when the extra is present, so this
     * form needs one.
     */
    Integer ss[];

    public static void start(Activity context, SearchInfo info, int requestCode) {
        Intent intent = new Intent(context, SamplerOrderSearchActivity.class);
        intent.putExtra("info", ObjUtils.obj2Json(info));
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.sampler_activity_search);
        initView();
    }

    private void initView() {
        setTitleTv(R.string.sampler_order_search);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            searchInfo = ObjUtils.json2Obj(bundle.getString("info"), SearchInfo.class);
            // This branch dereferences searchInfo without a null check, so the extra must hold a
            // parsable SearchInfo. Both branches replace the title set at the start of initView.
            if (searchInfo.getType() == 1) {
                setTitleTv("放码订单搜索");
                status = getResources().getStringArray(R.array.order_status_);
                // Four codes for four tags; position 2, for example, sends status 10.
                ss = new Integer[]{0, 1, 10, 20};
            } else {
                setTitleTv("样衣订单搜索");
                status = getResources().getStringArray(R.array.order_status);
                // Several positions share a code: positions 1, 2 and 3 all send 10, and position 6
                // sends 50. Each label array is expected to have as many entries as its code
                // array, since tag positions index straight into it.
                ss = new Integer[]{0, 10, 10, 10, 20, 30, 50};
            }
        }

        wrapLayout = findViewById(R.id.search_wrapLayout);
        orderNumEt = findViewById(R.id.search_orderEt);
        programEt = findViewById(R.id.search_programEt);
        buyerEt = findViewById(R.id.search_buyerEt);
        brandEt = findViewById(R.id.search_brandEt);
        mStartDateTv = findViewById(R.id.search_startTv);
        mEndDateTv = findViewById(R.id.search_endTv);

        wrapLayout.setData(Arrays.asList(status), this);

        // Only the position is kept; onConfirm later turns it into a code through ss.
        wrapLayout.setMarkClickListener((int position, int value) -> statusPosition = position);

        if (searchInfo != null) {
            mStartTime = searchInfo.getStartTime();
            mEndTime = searchInfo.getEndTime();

            programEt.setText(searchInfo.getKey());
            orderNumEt.setText(searchInfo.getOrdernumkey());
            // The buyer field holds sellerkey and the brand field holds buyerkey; onConfirm writes
            // them back with the same pairing, so a round trip keeps each value in its key.
            buyerEt.setText(searchInfo.getSellerkey());
            brandEt.setText(searchInfo.getBuyerkey());
        }

        initStartEndTime();
    }

    /**
     * After clearing the fields and resetting the dates through the base class, it calls
     * onConfirm, so a reset also returns and closes the form.
     */
    public void onReset(View view) {
        orderNumEt.setText(null);
        programEt.setText(null);
        buyerEt.setText(null);
        brandEt.setText(null);
        bindStartDate(getDefaultStartTime());
        bindEndDate(DateUtils.getTodayTimeEndStamp());
        onConfirm(null);
    }

    public void onConfirm(View view) {
        if (searchInfo == null) {
            searchInfo = new SearchInfo();
        }
        searchInfo.setKey(programEt.getText().toString());
        searchInfo.setStartTime(mStartTime);
        searchInfo.setEndTime(mEndTime);
        // Both the raw timestamps and their formatted date-time strings are stored, because the
        // order search reads the formatted ones; a time of 0 (none picked) sends no date.
        searchInfo.setBegindate(mStartTime > 0 ? DateUtils.getDateYMDHMS(mStartTime) : null);
        searchInfo.setEnddate(mEndTime > 0 ? DateUtils.getDateYMDHMS(mEndTime) : null);
        searchInfo.setOrdernumkey(orderNumEt.getText().toString());
        searchInfo.setBuyerkey(brandEt.getText().toString());
        searchInfo.setSellerkey(buyerEt.getText().toString());
        // With the default set, position 5 stores status 30; position 0 stores 0.
        searchInfo.setStatus(ss[statusPosition]);
        String text1 = "", text2 = "", text3 = "", text4 = "", text5 = "";
        if (StringUtils.isNotEmpty(searchInfo.getKey())) {
            text1 = searchInfo.getKey() + " ";
        }
        //时间段搜索
        if (mStartTime > 0 && mEndTime > 0) {
            text2 = DateUtils.getDateYMD(mStartTime) + "-" + DateUtils.getDateYMD(mEndTime) + " ";
        }
        if (StringUtils.isNotEmpty(searchInfo.getOrdernumkey()))
            text3 = searchInfo.getOrdernumkey() + " ";
        if (StringUtils.isNotEmpty(searchInfo.getBuyerkey()))
            text4 = searchInfo.getBuyerkey() + " ";
        if (StringUtils.isNotEmpty(searchInfo.getSellerkey()))
            text5 = searchInfo.getSellerkey() + " ";
        // With keyword "coat", no dates, order "88", and only the brand field filled as "x", str
        // is "coat 88 x "; a status label, when one is picked, follows that trailing space.
        String str = text1 + text2 + text3 + text4 + text5;
        if (statusPosition != 0)
            str += status[statusPosition];
        searchInfo.setDesc(str);
        Intent intent = new Intent();
        intent.putExtra("info", ObjUtils.obj2Json(searchInfo));
        setResult(RESULT_OK, intent);
        finish();
    }


}
