/*
 * Shows how an offer's fixed price breaks down. start() serializes a CategoryPrice to JSON under
 * "categoryPrice", and initView() parses it back. initView() writes the category name and five
 * amounts into their text views, each amount converted with Convert.fen2yuan. If the extras are
 * missing or the JSON parses to null, every view keeps its layout default.
 */
package com.belvitro.wyk.sampler.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.sampler.model.CategoryPrice;
import com.belvitro.wyk.utils.Convert;
import com.belvitro.wyk.utils.ObjUtils;

public class SamplerOfferFixedDetailActivity extends BaseActivity {

    /**
     * Filled only in initView from the intent extra; null when nothing could be parsed.
     */
    CategoryPrice categoryPrice;

    /**
     * The extra key "categoryPrice" must match the one initView reads.
     */
    public static void start(Context context, CategoryPrice categoryPrice) {
        Intent starter = new Intent(context, SamplerOfferFixedDetailActivity.class);
        starter.putExtra("categoryPrice", ObjUtils.obj2Json(categoryPrice));
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_sampler_offer_fixed_detail);
        initView();
    }

    private void initView() {
        setTitleTv(R.string.sampler_offer_fixed_detail);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            categoryPrice = ObjUtils.json2Obj(bundle.getString("categoryPrice"), CategoryPrice.class);
            if (categoryPrice != null) {
                TextView current_category_tv = findViewById(R.id.current_category_tv);
                TextView proof_price_tv = findViewById(R.id.proof_price_tv);
                TextView sample_price_tv = findViewById(R.id.sample_price_tv);
                TextView sample_express_tv = findViewById(R.id.sample_express_tv);
                TextView sample_other_tv = findViewById(R.id.sample_other_tv);
                TextView sample_total_tv = findViewById(R.id.sample_total_tv);
                current_category_tv.setText(categoryPrice.getName());
                proof_price_tv.setText(Convert.fen2yuan(categoryPrice.getProofPrice()));
                sample_price_tv.setText(Convert.fen2yuan(categoryPrice.getSamplePrice()));
                sample_express_tv.setText(Convert.fen2yuan(categoryPrice.getExpressPrice()));
                sample_other_tv.setText(Convert.fen2yuan(categoryPrice.getOtherPrice()));
                // The total line shows the fixed price as it is, without adding up the four parts
                // shown above it.
                sample_total_tv.setText(Convert.fen2yuan(categoryPrice.getFixedPrice()));
            }
        }
    }
}
