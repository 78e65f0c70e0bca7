/*
 * Search form for the offer list, opened for a result. A SearchInfo arrives as JSON in "info" and
 * prefills the inquiry number, buyer, keyword and date range. The status tag that is tapped is
 * tracked as an index. onConfirm writes the fields back into the same SearchInfo, builds a short
 * text description and returns the whole object as JSON with RESULT_OK. onReset clears the form
 * and confirms at once.
 */
package com.belvitro.wyk.sampler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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
import java.util.List;

/**
 * 报价列表搜索Activity
 */
public class SamplerOfferSearchActivity extends BaseStartEndDateActivity {

    private EditText orderNumEt, programEt, buyerEt, brandEt;
    private WrapLayout wrapLayout;
    /**
     * Taken from the caller's extra and updated in place by onConfirm, so fields this form does
     * not touch keep the caller's values.
     */
    public SearchInfo searchInfo;
    /**
     * Status labels from R.array.offer_status, used both for the tag layout and for the status
     * word in the description.
     */
    private List<String> ss;
    /**
     * 0:全部状态
     */
    private int statusPosition = 0;

    /**
     * Meant to be opened with startActivityForResult; the result carries the updated SearchInfo
     * under the same "info" key.
     */
    public static void start(Activity context, SearchInfo schemeSearchInfo, int requestCode) {
        Intent intent = new Intent(context, SamplerOfferSearchActivity.class);
        intent.putExtra("info", ObjUtils.obj2Json(schemeSearchInfo));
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
        Bundle bundle = getIntent().getExtras();
        // The prefill below dereferences searchInfo without a check, so callers must pass a
        // SearchInfo in the extra.
        if (bundle != null)
            searchInfo = ObjUtils.json2Obj(bundle.getString("info"), SearchInfo.class);

        wrapLayout = findViewById(R.id.search_wrapLayout);
        orderNumEt = findViewById(R.id.search_orderEt);
        programEt = findViewById(R.id.search_programEt);
        buyerEt = findViewById(R.id.search_buyerEt);
        brandEt = findViewById(R.id.search_brandEt);
        mStartDateTv = findViewById(R.id.search_startTv);
        mEndDateTv = findViewById(R.id.search_endTv);

        setTitleTv(R.string.sampler_offer_search);
        String[] offerStatus = getResources().getStringArray(R.array.offer_status);
        //询价编号
        TextView orderTitle = findViewById(R.id.search_orderTitle);
        orderTitle.setText(R.string.sampler_inquiry_num);
        orderNumEt.setHint(R.string.sampler_inquiry_num_input);
        orderNumEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        //品牌字段不显示
        findViewById(R.id.search_brandView).setVisibility(View.GONE);

        if (searchInfo.getEnquiryid() > 0) {
            orderNumEt.setText(searchInfo.getEnquiryid() + "");
        } else {
            // An inquiry id of 0 means no filter, so the field is shown empty rather than as "0".
            orderNumEt.setText(null);
        }
        buyerEt.setText(searchInfo.getNickname());
        programEt.setText(searchInfo.getKey());
        ss = Arrays.asList(offerStatus);
        wrapLayout.setData(ss, this);

        // Only the tapped position is kept; the second value from the listener is ignored.
        wrapLayout.setMarkClickListener((int position, int value) -> statusPosition = position);

        // The previous range is copied into the base class fields before initStartEndTime, so the
        // date views show the last search.
        mStartTime = searchInfo.getStartTime();
        mEndTime = searchInfo.getEndTime();
        initStartEndTime();
    }

    /**
     * After clearing the fields and resetting the dates to their defaults, it calls onConfirm
     * directly, so resetting also returns the result and closes the form.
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

    /**
     * The null check covers a form opened without a SearchInfo; the text fields are read fresh on
     * each confirm.
     */
    public void onConfirm(View view) {
        if (searchInfo == null) {
            searchInfo = new SearchInfo();
        }
        searchInfo.setStartTime(mStartTime);
        searchInfo.setEndTime(mEndTime);
        // The field takes digits only; Long.parseLong still throws on overflowing text, for
        // example more than 19 digits.
        if (StringUtils.isNotEmpty(orderNumEt.getText().toString()))
            searchInfo.setEnquiryid(Long.parseLong(orderNumEt.getText().toString()));
        else searchInfo.setEnquiryid(0);
        searchInfo.setNickname(buyerEt.getText().toString());
        searchInfo.setKey(programEt.getText().toString());
        // The list index is used directly as the status code; index 0, all statuses, clears the
        // filter.
        searchInfo.setStatus(statusPosition);
        String text1 = "", text2 = "", text3 = "", text4 = "";
        //时间段搜索
        if (mStartTime > 0 && mEndTime > 0) {
            // The range goes into the description only when both ends are set; one set end still
            // filters but is not described.
            text1 = DateUtils.getDateYMD(mStartTime) + "-" + DateUtils.getDateYMD(mEndTime) + " ";
        }
        if (searchInfo.getEnquiryid() > 0)
            text2 = searchInfo.getEnquiryid() + " ";
        if (StringUtils.isNotEmpty(searchInfo.getNickname()))
            text3 = searchInfo.getNickname() + " ";
        if (StringUtils.isNotEmpty(searchInfo.getKey()))
            text4 = searchInfo.getKey();
        // For a range, inquiry 123, buyer "abc" and keyword "coat", str is "<start>-<end> 123 abc
        // coat"; the keyword gets no trailing space, so a status label follows straight after it.
        String str = text1 + text2 + text3 + text4;
        if (statusPosition != 0)
            str += ss.get(statusPosition);
        searchInfo.setDesc(str);
        Intent intent = new Intent();
        intent.putExtra("info", ObjUtils.obj2Json(searchInfo));
        setResult(RESULT_OK, intent);
        finish();
    }


}
