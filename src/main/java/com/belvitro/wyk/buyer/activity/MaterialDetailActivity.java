/*
 * Shows one fabric or accessory item. The static start overloads put the id, chosen style name,
 * style price and a category into the intent. onCreate binds the views and then reads those
 * extras, and getDetail asks BuyerHttpHelper for the fabric or accessory record according to the
 * category. On success, bindData picks the matching base info from the response and fills every
 * view, mixing the intent's style and price with server fields. Category 1 means fabric; any other
 * value is handled as an accessory in the title, the request and the binding.
 */
package com.belvitro.wyk.buyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.adapter.AttachmentFullWidthPictureAdapter;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.MaterialStyleInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialBaseInfo;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialDeailInfo;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.RatingBar;

import java.util.List;

public class MaterialDetailActivity extends BaseActivity {

    private ImageView mIconIv;
    private TextView mNameTv;
    private TextView mStyleTv;
    private TextView mUnitPriceTv;
    private TextView mLogisticsTv;
    private TextView mFreightTv;
    private RatingBar mEvaluationRb;
    private TextView mServiceTv;
    private TextView mDeliveryHoursTv;
    private TextView mMonthlySalesTv;

    private TextView mBrandTv;
    private TextView mArticleNumberTv;
    private TextView mSupplierTv;
    private TextView mYarnCountTv;
    private TextView mColorTv;
    private TextView mIngredientsAndContentTv;
    private TextView mProductNumberTv;
    private TextView mPriceTv;
    private TextView mUseTv;
    private TextView mDoorWidthTv;
    private TextView mWeightTv;
    private TextView mCraftsTv;

    private RecyclerView mGraphicRv;

    private AttachmentFullWidthPictureAdapter mGraphicAdapter;

    private long mId;
    private String mStyle;
    /**
     * Filled from the intent extras in initData; bindData may later replace it with the base
     * price.
     */
    private long mStylePrice;
    /**
     * 1 selects fabric; every other value, including 0 when the intent is null, selects accessory.
     */
    private int mCategory;
    private MaterialDeailInfo mMaterialDeailInfo;


    /**
     * Fabric entry point: uses category 1, with the material id, style and price taken from the
     * fabric info; a null info starts nothing.
     */
    public static void start(Context context, ProgrammeFabricInfo programmeFabricInfo) {
        if (programmeFabricInfo == null) {
            return;
        }
        start(context, programmeFabricInfo.getMaterialid(), programmeFabricInfo.getStyle(), programmeFabricInfo.getPrice(), 1);
    }

    /**
     * Accessory entry point, the same as the fabric one except that it uses category 2.
     */
    public static void start(Context context, ProgrammeAccessoriesInfo programmeAccessoriesInfo) {
        if (programmeAccessoriesInfo == null) {
            return;
        }
        start(context, programmeAccessoriesInfo.getMaterialid(), programmeAccessoriesInfo.getStyle(),
                programmeAccessoriesInfo.getPrice(), 2);
    }

    /**
     * These extras are exactly what initData reads back; a null context is ignored silently, so
     * callers get no error when nothing starts.
     */
    public static void start(Context context, long id, String style, long stylePrice, int category) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MaterialDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("style", style);
        intent.putExtra("stylePrice", stylePrice);
        intent.putExtra("category", category);
        context.startActivity(intent);
    }

    /**
     * Java picks this overload for an int price argument; without the widening cast, getLongExtra
     * would fall back to its default of 0, and bindData would then replace the price with the base
     * price.
     */
    public static void start(Context context, long id, String style, int stylePrice, int category) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MaterialDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("style", style);
        // read back with getLongExtra, so it must be stored as a long
        intent.putExtra("stylePrice", (long) stylePrice);
        intent.putExtra("category", category);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.buyer_activity_material_detail);
        // initView must run first, because initData starts the request whose callback writes into
        // these views.
        initView();
        initData();
    }

    private void initView() {
        mIconIv = (ImageView) findViewById(R.id.icon_iv);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mStyleTv = (TextView) findViewById(R.id.style_tv);
        mUnitPriceTv = (TextView) findViewById(R.id.unit_price_tv);
        mLogisticsTv = (TextView) findViewById(R.id.logistics_tv);
        mFreightTv = (TextView) findViewById(R.id.freight_tv);
        mEvaluationRb = (RatingBar) findViewById(R.id.evaluation_rb);
        mServiceTv = (TextView) findViewById(R.id.service_tv);
        mDeliveryHoursTv = (TextView) findViewById(R.id.delivery_hours_tv);
        mMonthlySalesTv = (TextView) findViewById(R.id.monthly_sales_tv);
        mBrandTv = (TextView) findViewById(R.id.brand_tv);
        mArticleNumberTv = (TextView) findViewById(R.id.article_number_tv);
        mSupplierTv = (TextView) findViewById(R.id.supplier_tv);
        mYarnCountTv = (TextView) findViewById(R.id.yarn_count_tv);
        mColorTv = (TextView) findViewById(R.id.color_tv);
        mIngredientsAndContentTv = (TextView) findViewById(R.id.ingredients_and_content_tv);
        mProductNumberTv = (TextView) findViewById(R.id.product_number_tv);
        mPriceTv = (TextView) findViewById(R.id.price_tv);
        mUseTv = (TextView) findViewById(R.id.use_tv);
        mDoorWidthTv = (TextView) findViewById(R.id.door_width_tv);
        mWeightTv = (TextView) findViewById(R.id.weight_tv);
        mCraftsTv = (TextView) findViewById(R.id.crafts_tv);
        mGraphicRv = (RecyclerView) findViewById(R.id.graphic_rv);

        // The adapter starts with null data and is only filled by bindData once the detail
        // arrives.
        mGraphicRv.setLayoutManager(new LinearLayoutManager(this));
        mGraphicAdapter = new AttachmentFullWidthPictureAdapter(null);
        mGraphicRv.setAdapter(mGraphicAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to id 0, price 0 and category 1 (fabric).
            mId = intent.getLongExtra("id", 0);
            mStyle = intent.getStringExtra("style");
            mStylePrice = intent.getLongExtra("stylePrice", 0);
            mCategory = intent.getIntExtra("category", 1);
            // The detail is only fetched when an intent exists; otherwise the category stays 0 and
            // the title below shows the accessory text with no request.
            getDetail();
        }
        setTitleTv(mCategory == 1 ? R.string.buyer_fabric_detail : R.string.buyer_accessories_detail);
    }

    private void bindData(MaterialDeailInfo materialDeailInfo) {
        if (materialDeailInfo == null) {
            return;
        }
        MaterialBaseInfo materialBaseInfo;
        // The response has both a fabric and an accessory slot; the category picks which one
        // describes this item, and a null slot leaves the screen unbound.
        if (mCategory == 1) {
            materialBaseInfo = materialDeailInfo.getFabric();
        } else {
            materialBaseInfo = materialDeailInfo.getAccessory();
        }
        if (materialBaseInfo == null) {
            return;
        }
        mMaterialDeailInfo = materialDeailInfo;
        ImageLoader.loadCornerImage(this, materialBaseInfo.getPath(), mIconIv, R.mipmap.buyer_default_fabric,
                ScreenUtils.dp2px(this, 2));
        mNameTv.setText(materialBaseInfo.getTitle());
        mStyleTv.setText(getString(R.string.buyer_style_colon) + mStyle);
        // A missing or non-positive style price falls back to the base price, e.g. an intent price
        // of 0 with a base price of 1500 shows 1500 formatted by caclPrice; mStylePrice keeps the
        // replacement.
        if (mStylePrice <= 0) {
            mStylePrice = materialBaseInfo.getPrice();
        }
        mUnitPriceTv.setText(getString(R.string.coin) + BigDecimalUtil.caclPrice(mStylePrice) + "/" + materialBaseInfo.getUnit());
        mLogisticsTv.setText(materialBaseInfo.getProvince() + materialBaseInfo.getCity());
        // A parcel flag of 1 shows the free-shipping text; any other value shows the alternative
        // text.
        mFreightTv.setText(materialBaseInfo.getParcel() == 1 ? R.string.buyer_free_shipping :
                R.string.buyer_take_care_of_yourself);
        try {
            // The praise rate is divided by 20 through BigDecimalUtil, and the resulting string is
            // parsed to a float for the rating bar; any failure is logged and leaves the bar as it
            // was.
            mEvaluationRb.setSelectedNumber(Float.parseFloat(BigDecimalUtil.divide(materialBaseInfo.getPraiserate(), 20)));
        } catch (Exception e) {
            Logs.e(e);
        }
        // A return policy of 1 shows the seven-day return text; any other value clears the field.
        mServiceTv.setText(materialBaseInfo.getReturnpolicy() == 1 ? getString(R.string.buyer_seven_day_no_reason_return) : "");
        // hoursservice is multiplied by 24 before display, so a value of 2 shows 48 followed by
        // the delivery suffix.
        int deliveryHour = materialBaseInfo.getHoursservice() * 24;
        mDeliveryHoursTv.setText(deliveryHour + getString(R.string.buyer_many_hour_delivery));
        mMonthlySalesTv.setText(materialDeailInfo.getMonthSaleCount() + "");
        mBrandTv.setText(materialBaseInfo.getBrand());
        mArticleNumberTv.setText(materialBaseInfo.getItemnum());
        mSupplierTv.setText(materialBaseInfo.getSupplier());
        mYarnCountTv.setText(materialBaseInfo.getYarnnum());
        mColorTv.setText(materialBaseInfo.getColor());
        mIngredientsAndContentTv.setText(materialBaseInfo.getComponent());
        mProductNumberTv.setText(materialBaseInfo.getId() + "");
        // The price range starts at the base price and widens over the non-null styles. For
        // example, base 1000 with styles 800 and 1200 gives low 800 and high 1200, shown as both
        // formatted values joined by a dash; when every price matches, one value is shown.
        long lowPrice = materialBaseInfo.getPrice();
        long highPrice = materialBaseInfo.getPrice();
        List<MaterialStyleInfo> materialStyleInfoList = materialDeailInfo.getStyleList();
        if (materialStyleInfoList != null && materialStyleInfoList.size() > 0) {
            for (MaterialStyleInfo materialStyleInfo : materialStyleInfoList) {
                if (materialStyleInfo == null) {
                    continue;
                }
                if (materialStyleInfo.getPrice() < lowPrice) {
                    lowPrice = materialStyleInfo.getPrice();
                }
                if (materialStyleInfo.getPrice() > highPrice) {
                    highPrice = materialStyleInfo.getPrice();
                }
            }
        }
        String price = BigDecimalUtil.caclPrice(lowPrice);
        if (lowPrice != highPrice) {
            price += "-" + BigDecimalUtil.caclPrice(highPrice);
        }
        mPriceTv.setText(price);
        mUseTv.setText(materialBaseInfo.getPurpose());
        mDoorWidthTv.setText(materialBaseInfo.getFabricwidth());
        mWeightTv.setText(materialBaseInfo.getFabricweight());
        mCraftsTv.setText(materialBaseInfo.getProcess());
        // Detail images go to the full-width picture adapter; this is the last view filled.
        mGraphicAdapter.setData(materialDeailInfo.getDetailImgList(), false);
    }

    private void getDetail() {
        // Loading is shown here, and whichever callback fires dismisses it.
        showLoading();
        RxSubscriber<MaterialDeailInfo> subscriber = new RxSubscriber<MaterialDeailInfo>() {
            @Override
            public void onSucc(MaterialDeailInfo materialDeailInfo) {
                dismissLoading();
                mMaterialDeailInfo = materialDeailInfo;
                bindData(materialDeailInfo);
            }

            @Override
            public void onErr(AppException appException) {
                dismissLoading();
                // Errors only toast the message; the views keep their layout defaults.
                toast(appException.getMessage());
            }
        };
        // Same category rule as bindData: 1 requests the fabric detail and anything else the
        // accessory detail, both using mId.
        if (mCategory == 1) {
            BuyerHttpHelper.getInstance().getFabricDetail(this, mId, subscriber);
        } else {
            BuyerHttpHelper.getInstance().getAccessoryDetail(this, mId, subscriber);
        }
    }

}
