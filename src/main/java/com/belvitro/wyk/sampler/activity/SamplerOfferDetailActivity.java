/*
 * Shows one designer offer: start() packs a ProgramForSampler as JSON into the "info" extra, and
 * initView() parses it back to fill the header and request the offer details by scheme id. When
 * that request succeeds, the returned OfferDetailInfo is kept in a field. That field drives the
 * fixed-price line, the two price lists and the fixed-price detail button. The action methods
 * (programme detail, chat, cancel) read the parsed offerInfo, so they depend on initView having
 * parsed the extra first.
 */
package com.belvitro.wyk.sampler.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeDetailActivity;
import com.belvitro.wyk.dialog.ConfirmNewDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.im.activity.ChatActivity;
import com.belvitro.wyk.sampler.adapter.SamplerOfferPriceAdapter;
import com.belvitro.wyk.sampler.http.SamplerHttpHelper;
import com.belvitro.wyk.sampler.model.OfferDetailInfo;
import com.belvitro.wyk.sampler.model.OfferItem;
import com.belvitro.wyk.sampler.model.ProgramForSampler;
import com.belvitro.wyk.utils.Convert;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ObjUtils;

import java.util.ArrayList;

/**
 * 设计师报价详情
 */
public class SamplerOfferDetailActivity extends BaseActivity {

    private TextView nameTv, samplerContactTv;
    private LinearLayout offerFinalLl, offerSpecLl;
    private RecyclerView finalListView, myListView;
    /**
     * Parsed from the "info" extra in initView; supplies the scheme id for the detail request, the
     * user id for programme detail and chat, and the record id for cancelling.
     */
    private ProgramForSampler offerInfo;
    /**
     * Stays null until the detail request succeeds with a non-null body; the fixed-price detail
     * click checks it.
     */
    private OfferDetailInfo offerDetailInfo;
    /**
     * 固定报价
     */
    private TextView fixedPriceTv, seeFixedPriceDetail;

    /**
     * The JSON goes under the key "info", which is the key initView reads back.
     */
    public static void start(Context context, ProgramForSampler relation) {
        Intent starter = new Intent(context, SamplerOfferDetailActivity.class);
        starter.putExtra("info", ObjUtils.obj2Json(relation));
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.sampler_activity_offer_detail);
        initView();
    }

    private void initView() {
        setTitleTv(R.string.sampler_offer_detail);
        TextView offerTitle = findViewById(R.id.offer_titleTv);
        TextView offerNum = findViewById(R.id.offer_orderNumTv);
        ImageView offerImg = findViewById(R.id.offer_img);
        nameTv = findViewById(R.id.offer_nameTv);
        TextView time = findViewById(R.id.offer_createTimeTv);
        fixedPriceTv = findViewById(R.id.fixed_price_tv);
        seeFixedPriceDetail = findViewById(R.id.see_fixed_price_detail);
        seeFixedPriceDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the detail request has returned, or after it failed, does nothing.
                if (offerDetailInfo == null) {
                    return;
                }
                // Only the category price part of the details is passed on, again as JSON inside
                // the next screen's extra.
                SamplerOfferFixedDetailActivity.start(SamplerOfferDetailActivity.this, offerDetailInfo.getCategoryPrice());
            }
        });
        offerFinalLl = findViewById(R.id.offer_finalLl);
        offerSpecLl = findViewById(R.id.offer_specLl);
        samplerContactTv = findViewById(R.id.sampler_contact_tv);
        myListView = findViewById(R.id.offer_specialListView);
        myListView.setLayoutManager(new LinearLayoutManager(this));
        finalListView = findViewById(R.id.offer_finalListView);
        finalListView.setLayoutManager(new LinearLayoutManager(this));
        // With no extras or JSON that parses to null, the header stays at its layout defaults and
        // no detail request is sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            offerInfo = ObjUtils.json2Obj(bundle.getString("info"), ProgramForSampler.class);
            if (offerInfo != null) {
                ImageLoader.loadImage(this, offerInfo.getPath(), offerImg);
                offerNum.setText(String.format(getString(R.string.sampler_program_num_), offerInfo.getSchemeid() + ""));
                offerTitle.setText(offerInfo.getTitle());
                time.setText(String.format(getString(R.string.sampler_create_date), offerInfo.getCreatedate()));
                nameTv.setText(String.format(getString(R.string.sampler_designer_name_), offerInfo.getNickname()));
                // The request is asynchronous; the price views and lists are filled later in its
                // callback.
                getOfferDetail(offerInfo.getSchemeid());
                //小单加工时联系买手端设计师，否则为联系设计师
                samplerContactTv.setText(getString("MINI_DESIGN".equalsIgnoreCase(offerInfo.getSchemetype()) ? R.string.sampler_contact_designer_mini : R.string.sampler_contact_designer));
            }
        }
    }


    /**
     * 查看方案详情
     * @param view
     */
    public void checkProgrammeDetail(View view) {
        // Passes the scheme id and the buyer's user id from the parsed offer.
        ProgrammeDetailActivity.start(this, offerInfo.getSchemeid(), offerInfo.getUserid());
    }

    /**
     * 联系买手
     * @param view
     */
    public void contactBuyer(View view) {
        //根据用户id跳转会话
        ChatActivity.start(this, offerInfo.getUserid() + "", "", 11, false);
    }

    /**
     * 获取报价详情
     * @param id
     */
    private void getOfferDetail(long id) {
        // The loading indicator shown here is dismissed in both the success and the error
        // callback.
        showLoading();
        SamplerHttpHelper.getInstance().offerDetail(id, new RxSubscriber<OfferDetailInfo>() {
            @Override
            public void onSucc(OfferDetailInfo offerDetailInfo) {
                dismissLoading();
                // A null body only dismisses loading: both price sections stay visible, empty, and
                // the fixed-price button stays inert.
                if (offerDetailInfo != null) {
                    // The class name is needed because the callback parameter has the same name
                    // and hides the field.
                    SamplerOfferDetailActivity.this.offerDetailInfo = offerDetailInfo;
                    // Reads getCategoryPrice() without a null check, converts the fixed price with
                    // Convert.fen2yuan and appends the unit string after a space.
                    fixedPriceTv.setText(Convert.fen2yuan(offerDetailInfo.getCategoryPrice().getFixedPrice()) + " " + getString(R.string.sampler_offer_proof_price_unit));
                    // A null or empty list hides the whole section instead of showing an empty
                    // list.
                    if (offerDetailInfo.getAvgList() != null && !offerDetailInfo.getAvgList().isEmpty()) {
                        loadListView(finalListView, offerDetailInfo.getAvgList(), false);
                    } else {
                        offerFinalLl.setVisibility(View.GONE);
                    }

                    if (offerDetailInfo.getOfferTechList() != null && !offerDetailInfo.getOfferTechList().isEmpty()) {
                        // The flag is true for the tech list and false for the average list; the
                        // adapter receives it as its second argument.
                        loadListView(myListView, offerDetailInfo.getOfferTechList(), true);
                    } else {
                        offerSpecLl.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
                dismissLoading();
            }
        });
    }

    /**
     * 加载价格列表
     */
    public void loadListView(RecyclerView listView, ArrayList<OfferItem> list, boolean type) {
        // A new adapter is built on each call, replacing any adapter the list already had.
        SamplerOfferPriceAdapter adapter = new SamplerOfferPriceAdapter(list, type);
        listView.setAdapter(adapter);
    }

    /**
     * 取消报价
     * @param view
     */
    public void cancelOffer(View view) {
        // The four strings are the dialog title, the tip, the confirm label and the reconsider
        // label, in that order.
        showNewConfirmDialog(getString(R.string.sampler_offer_cancel_title), getString(R.string.sampler_offer_cancel_tip), getString(R.string.sampler_program_order_no_confirm), getString(R.string.sampler_program_consider_again),
                new ConfirmNewDialog.CustomDialogListener() {
                    @Override
                    public void onConfirmClicked() {
                        showLoading();
                        // Cancelling uses offerInfo.getId(), not the scheme id that the detail
                        // request used.
                        SamplerHttpHelper.getInstance().cancelOffer(offerInfo.getId(), new RxSubscriber<Void>() {
                            @Override
                            public void onSucc(Void unused) {
                                toast(R.string.submit_succ);
                                dismissLoading();
                                // The screen closes only on success; after an error it stays open,
                                // so the user can try again.
                                finish();
                            }

                            @Override
                            public void onErr(AppException ex) {
                                toast(ex.getMessage());
                                dismissLoading();
                            }
                        });
                    }

                    // Nothing else happens on the reconsider choice.
                    @Override
                    public void onCancelClicked() {

                    }
                });
    }
}
