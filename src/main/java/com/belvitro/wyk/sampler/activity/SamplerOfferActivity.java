/*
 * Shows a scheme passed in as JSON, loads its offer detail, lets the sampler price each special
 * technique, keeps a running total and sends the offer. Control runs from start through initView,
 * which parses the scheme and calls getOfferDetail. On success that stores offerDetailInfo and
 * builds specialAdapter, whose edit listener calls updateTotal. submitOffer checks the prices with
 * isAllPriced, asks for confirmation, and only then calls agree, which posts the adapter's offer
 * items and closes the screen on success.
 */
package com.belvitro.wyk.sampler.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.ConfirmNewDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.sampler.adapter.SamplerOfferSpecialAdapter;
import com.belvitro.wyk.sampler.http.SamplerHttpHelper;
import com.belvitro.wyk.sampler.model.CraftTech;
import com.belvitro.wyk.sampler.model.OfferDetailInfo;
import com.belvitro.wyk.sampler.model.OfferItem;
import com.belvitro.wyk.sampler.model.ProgramForSampler;
import com.belvitro.wyk.utils.Convert;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ObjUtils;

import java.util.ArrayList;

/**
 * 报价: the sampler prices each special technique of a scheme on top of the platform's fixed
 * proofing price, then takes the order (PUT scheme/verify/agree). Prices are typed in yuan and
 * sent in fen.
 */
public class SamplerOfferActivity extends BaseActivity {

    /**
     * Parsed from the "info" extra; while it is null, nothing is loaded and submitOffer returns
     * early.
     */
    private ProgramForSampler programInfo;
    /**
     * Null until offerDetail succeeds; the fixed price, the technique check, submission and the
     * fixed-price detail button all depend on it.
     */
    private OfferDetailInfo offerDetailInfo;
    /**
     * Created only after a successful load; its getOfferItems list feeds the total, the price
     * check and the submitted offer.
     */
    private SamplerOfferSpecialAdapter specialAdapter;

    private TextView fixedPriceTv, totalTv;
    private View specView;
    private RecyclerView specListView;

    /**
     * The scheme travels as JSON under the key "info", which initView reads back with json2Obj
     * into the same class.
     */
    public static void start(Context context, ProgramForSampler info) {
        Intent starter = new Intent(context, SamplerOfferActivity.class);
        starter.putExtra("info", ObjUtils.obj2Json(info));
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.sampler_activity_offer);
        initView();
    }

    private void initView() {
        setTitleTv(R.string.sampler_offer_title);
        ImageView img = findViewById(R.id.offer_img);
        TextView titleTv = findViewById(R.id.offer_titleTv);
        TextView numTv = findViewById(R.id.offer_orderNumTv);
        TextView nameTv = findViewById(R.id.offer_nameTv);
        TextView timeTv = findViewById(R.id.offer_createTimeTv);
        fixedPriceTv = findViewById(R.id.fixed_price_tv);
        totalTv = findViewById(R.id.offer_totalTv);
        specView = findViewById(R.id.offer_specLl);
        specListView = findViewById(R.id.offer_specialListView);
        specListView.setLayoutManager(new LinearLayoutManager(this));

        // A click does nothing until a detail that has a category price has loaded.
        findViewById(R.id.see_fixed_price_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (offerDetailInfo != null && offerDetailInfo.getCategoryPrice() != null) {
                    SamplerOfferFixedDetailActivity.start(SamplerOfferActivity.this, offerDetailInfo.getCategoryPrice());
                }
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            programInfo = ObjUtils.json2Obj(bundle.getString("info"), ProgramForSampler.class);
        }
        // Without a scheme the header views stay empty and no request is made.
        if (programInfo == null) {
            return;
        }
        ImageLoader.loadImage(this, programInfo.getPath(), img);
        titleTv.setText(programInfo.getTitle());
        // Appending "" turns the scheme id into a String for the format argument.
        numTv.setText(String.format(getString(R.string.sampler_program_num_), programInfo.getSchemeid() + ""));
        nameTv.setText(String.format(getString(R.string.sampler_designer_name_), programInfo.getNickname()));
        timeTv.setText(String.format(getString(R.string.sampler_create_date), programInfo.getCreatedate()));

        getOfferDetail();
    }

    private void getOfferDetail() {
        showLoading();
        SamplerHttpHelper.getInstance().offerDetail(programInfo.getSchemeid(), new RxSubscriber<OfferDetailInfo>() {
            @Override
            public void onSucc(OfferDetailInfo info) {
                dismissLoading();
                // A null detail leaves the earlier state and the views unchanged.
                if (info == null) {
                    return;
                }
                offerDetailInfo = info;
                fixedPriceTv.setText(Convert.fen2yuan(getFixedPrice()) + " " + getString(R.string.sampler_offer_proof_price_unit));

                ArrayList<CraftTech> techList = info.getTechList();
                // The section is hidden when there are no techniques, but the adapter is still
                // set, so the total shows the fixed price alone.
                if (techList.isEmpty()) {
                    specView.setVisibility(View.GONE);
                } else {
                    specView.setVisibility(View.VISIBLE);
                }
                // Each successful load builds a new adapter, so getOfferItems reflects only the
                // list from this load.
                specialAdapter = new SamplerOfferSpecialAdapter(techList);
                specialAdapter.setOnOfferSpecialListener(new SamplerOfferSpecialAdapter.OnOfferSpecialListener() {
                    @Override
                    public void onEditTextChanged() {
                        updateTotal();
                    }
                });
                specListView.setAdapter(specialAdapter);
                // Shows the total once before anything is typed, for example a fixed price of
                // 15000 fen with no technique prices.
                updateTotal();
            }

            @Override
            public void onErr(AppException ex) {
                dismissLoading();
                toast(ex.getMessage());
            }
        });
    }

    /**
     * The platform's fixed price in fen, 0 while it is unknown.
     */
    private int getFixedPrice() {
        if (offerDetailInfo == null || offerDetailInfo.getCategoryPrice() == null) {
            return 0;
        }
        return offerDetailInfo.getCategoryPrice().getFixedPrice();
    }

    /**
     * Total = fixed price + every special technique price typed so far.
     */
    private void updateTotal() {
        // A long sum of fen: a fixed 12000 plus item prices 3000 and 500 gives 15500, which
        // fen2yuan formats for display.
        long total = getFixedPrice();
        if (specialAdapter != null) {
            for (OfferItem item : specialAdapter.getOfferItems()) {
                total += item.getPrice();
            }
        }
        totalTv.setText(getString(R.string.coin) + Convert.fen2yuan(total));
    }

    /**
     * Every special technique needs a price above 0 before the offer can be sent.
     */
    private boolean isAllPriced() {
        // A technique counts as priced when some offer item has the same tech title and a price
        // above 0. For example, techniques A and B with items A=500 and B=0 fail. An empty
        // technique list passes.
        if (offerDetailInfo == null) {
            return false;
        }
        for (CraftTech tech : offerDetailInfo.getTechList()) {
            boolean priced = false;
            for (OfferItem item : specialAdapter.getOfferItems()) {
                if (tech.getTitle() != null && tech.getTitle().equals(item.getTech()) && item.getPrice() > 0) {
                    priced = true;
                    break;
                }
            }
            if (!priced) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes a View so it can act as a click handler. The order is guard, price check, confirmation
     * dialog, and agree only when confirmed; cancelling does nothing.
     */
    public void submitOffer(View view) {
        if (programInfo == null || offerDetailInfo == null) {
            return;
        }
        if (!isAllPriced()) {
            toast(R.string.sampler_offer_price_empty);
            return;
        }
        showNewConfirmDialog(getString(R.string.sampler_program_audit) + getString(R.string.sampler_can_orders),
                getString(R.string.sampler_program_order_tip), getString(R.string.sampler_program_order_confirm),
                getString(R.string.sampler_program_consider_again),
                new ConfirmNewDialog.CustomDialogListener() {
                    @Override
                    public void onConfirmClicked() {
                        agree();
                    }

                    @Override
                    public void onCancelClicked() {
                    }
                });
    }

    /**
     * Sends the scheme id, the scheme type and the typed offer items. On success it shows a toast
     * and finishes. On failure it shows the error and keeps the screen so the user can retry.
     */
    private void agree() {
        showLoading();
        SamplerHttpHelper.getInstance().agreeProgramOrder(programInfo.getSchemeid(), programInfo.getSchemetype(),
                specialAdapter.getOfferItems(), new RxSubscriber<Void>() {
                    @Override
                    public void onSucc(Void unused) {
                        dismissLoading();
                        toast(R.string.submit_succ);
                        finish();
                    }

                    @Override
                    public void onErr(AppException ex) {
                        dismissLoading();
                        toast(ex.getMessage());
                    }
                });
    }
}
