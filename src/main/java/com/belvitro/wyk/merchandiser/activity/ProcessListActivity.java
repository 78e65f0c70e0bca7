/*
 * Shows the single-piece process sheet for one task across three switchable panels. onCreate reads
 * the task id from the intent, initView binds the views and gives each list an empty adapter, and
 * techDetail then requests the task's process info. When that info carries a design detail, initUI
 * parses that embedded JSON string with Gson and fills the goods image, title, detail images,
 * fabric, accessory and craft lists, remark, size image and size text. The three page handlers
 * only restyle the tab labels and dividers and show exactly one of llOne, llTwo and llThree.
 */
package com.belvitro.wyk.merchandiser.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.BaseApp;
import com.belvitro.wyk.R;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.merchandiser.Contant;
import com.belvitro.wyk.merchandiser.adapter.CraftAdapter;
import com.belvitro.wyk.merchandiser.adapter.FabircBigAdapter;
import com.belvitro.wyk.merchandiser.adapter.ImgAdapter;
import com.belvitro.wyk.merchandiser.http.MerchandiserHttpHelper;
import com.belvitro.wyk.merchandiser.model.ProcessChild;
import com.belvitro.wyk.merchandiser.model.ProcessInfo;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ScreenUtils;

import java.util.List;

/**
 * 单件工艺清单
 */
public class ProcessListActivity extends BaseActivity {


    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    private LinearLayout llOne;
    private LinearLayout llTwo;
    private LinearLayout llThree;
    private long taskid;
    private ImageView ivGoods;
    private TextView tvGoodsName;
    private TextView tvStyle;
    private RecyclerView rlvImg;
    private ImgAdapter imgAdapter;
    private TextView tvRemark;
    private ImageView ivSize;
    private TextView tvSize;
    private RecyclerView rlvFabirc;
    private FabircBigAdapter fabircAdapter;
    private RecyclerView rlvAccessories;
    private FabircBigAdapter accessoriesAdapter;
    private RecyclerView rlvTeches;
    private CraftAdapter techesAdapter;
    private RecyclerView rlvSpecialteches;
    private CraftAdapter specialAdapter;
    private LinearLayout llFabir;
    private LinearLayout llAccessories;
    private LinearLayout llTeches;
    private LinearLayout llSpecialteches;
    private View line1;
    private View line2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_process_list);

        // With no extra present the id is 0, and that 0 is still sent as the task id in the
        // request below.
        taskid = getIntent().getLongExtra(Contant.INTENT_TASKID, 0);

        setTitleTv(R.string.process_of_single);

        // initView has to run before techDetail, because the success callback writes into the
        // adapters and views that initView assigns.
        initView();
        techDetail();
    }

    private void initView() {
        llOne = (LinearLayout) findViewById(R.id.ll_one);
        // 第一页

        ivGoods = (ImageView) findViewById(R.id.iv_goods);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvStyle = (TextView) findViewById(R.id.tv_style);
        rlvImg = (RecyclerView) findViewById(R.id.rlv_img);
        rlvImg.setLayoutManager(new LinearLayoutManager(this));
        // This list and every list below have nested scrolling turned off, so none of them takes
        // part in nested scrolling with its parent.
        rlvImg.setNestedScrollingEnabled(false);
        // The adapter starts with null data; initUI supplies the real images later through
        // setData.
        imgAdapter = new ImgAdapter(null);
        rlvImg.setAdapter(imgAdapter);

        tvOne = (TextView) findViewById(R.id.tv_one);
        tvTwo = (TextView) findViewById(R.id.tv_two);
        tvThree = (TextView) findViewById(R.id.tv_three);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        llTwo = (LinearLayout) findViewById(R.id.ll_two);
        // 第三页
        llThree = (LinearLayout) findViewById(R.id.ll_three);
        ivSize = (ImageView) findViewById(R.id.iv_size);
        tvSize = (TextView) findViewById(R.id.tv_size);

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);

        llFabir = (LinearLayout) findViewById(R.id.ll_fabir);
        rlvFabirc = (RecyclerView) findViewById(R.id.rlv_fabirc);
        llAccessories = (LinearLayout) findViewById(R.id.ll_accessories);
        rlvAccessories = (RecyclerView) findViewById(R.id.rlv_accessories);
        llTeches = (LinearLayout) findViewById(R.id.ll_teches);
        rlvTeches = (RecyclerView) findViewById(R.id.rlv_teches);
        llSpecialteches = (LinearLayout) findViewById(R.id.ll_specialteches);
        rlvSpecialteches = (RecyclerView) findViewById(R.id.rlv_specialteches);


        rlvFabirc.setLayoutManager(new LinearLayoutManager(this));
        rlvFabirc.setNestedScrollingEnabled(false);
        // Fabrics and accessories share the adapter class; the only difference is this second
        // argument, 1 here and 2 for the accessories list.
        fabircAdapter = new FabircBigAdapter(null, 1);
        rlvFabirc.setAdapter(fabircAdapter);
        rlvAccessories.setLayoutManager(new LinearLayoutManager(this));
        rlvAccessories.setNestedScrollingEnabled(false);
        accessoriesAdapter = new FabircBigAdapter(null, 2);
        rlvAccessories.setAdapter(accessoriesAdapter);
        rlvTeches.setLayoutManager(new LinearLayoutManager(this));
        rlvTeches.setNestedScrollingEnabled(false);
        // The plain crafts and the special crafts use separate CraftAdapter instances, so each
        // list keeps its own data.
        techesAdapter = new CraftAdapter(null);
        rlvTeches.setAdapter(techesAdapter);
        rlvSpecialteches.setLayoutManager(new LinearLayoutManager(this));
        rlvSpecialteches.setNestedScrollingEnabled(false);
        specialAdapter = new CraftAdapter(null);
        rlvSpecialteches.setAdapter(specialAdapter);
    }

    private void techDetail() {
        MerchandiserHttpHelper.getInstance().techDetail(taskid, new RxSubscriber<ProcessInfo>() {
            @Override
            public void onSucc(ProcessInfo processInfo) {
                // The panels are filled only when a response arrived and its design detail string
                // is non-empty. Otherwise the views keep what initView left them with and no
                // message is shown. Request errors go to onErr, which toasts the exception
                // message.
                if (processInfo != null && !TextUtils.isEmpty(processInfo.getDesigndetail())) {
                    initUI(processInfo);
                }
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
            }
        });
    }

    private void initUI(ProcessInfo processInfo) {
        Gson gson = new Gson();
        // The design detail is itself a JSON string inside the response, so it is parsed a second
        // time into a ProcessChild. That object holds the design info, size image, detail images,
        // fabric, accessory and craft lists, and sizes.
        ProcessChild child = gson.fromJson(processInfo.getDesigndetail(), ProcessChild.class);
        ProcessChild.DesigninfoBean designinfo = child.getDesigninfo();
        ProcessChild.SizeimgBean sizeimg = child.getSizeimg();
        List<ProcessChild.DetailimgBean> detailimg = child.getDetailimg();
        List<ProcessChild.CommonBean> fabrics = child.getFabrics();
        List<ProcessChild.CommonBean> asses = child.getAccessories();
        List<ProcessChild.CraftBean> teches = child.getTeches();
        List<ProcessChild.CraftBean> specialteches = child.getSpecialteches();
        List<ProcessChild.SizesBean> size = child.getSizes();
        child.getStyles();

        // Corners are rounded with a radius of 2dp, converted to pixels. The default fabric
        // drawable is passed for the image to fall back on.
        ImageLoader.loadCornerTopImage(this, designinfo.getPath(), ivGoods,
                ScreenUtils.dp2px(BaseApp.getInstance(), 2), R.mipmap.buyer_default_fabric);
        tvGoodsName.setText(designinfo.getTitle());
        imgAdapter.setData(detailimg, false);
        fabircAdapter.setData(fabrics, false);
        accessoriesAdapter.setData(asses, false);
        techesAdapter.setData(teches, false);
        specialAdapter.setData(specialteches, false);
        tvRemark.setText(designinfo.getOthers());
        ImageLoader.loadImage(this, sizeimg.getPath(), ivSize);
        // Joins the size names with "、" and adds no separator after the last one. For sizes S, M,
        // L the loop builds "S、" then "S、M、" then "S、M、L". A single size gives just its name, and
        // an empty list leaves the text empty.
        String s = "";
        for (int i = 0; i < size.size(); i++) {
            if (i == size.size() - 1) {
                s = s + size.get(i).getSizename();
            } else {
                s = s + size.get(i).getSizename() + "、";
            }
        }
        tvSize.setText(s);
    }

    /**
     * Selects page one. The tab styling and the visibility of the panels and dividers are all set
     * in full here, so the result does not depend on which page was showing before. The View
     * argument is not read.
     */
    public void onePageShwo(View v) {
        tvOne.setTextColor(getResources().getColor(R.color.white));
        tvTwo.setTextColor(getResources().getColor(R.color.color_333333));
        tvThree.setTextColor(getResources().getColor(R.color.color_333333));
        // Only the selected tab gets a blue drawable. The outer tabs use left- or right-rounded
        // drawables, while the middle tab takes a plain colour.
        tvOne.setBackground(getResources().getDrawable(R.drawable.blue_left_r8));
        tvTwo.setBackgroundColor(getResources().getColor(R.color.white));
        tvThree.setBackground(getResources().getDrawable(R.drawable.white_right_r8));
        // The dividers follow a fixed pattern across the three handlers: page one shows only
        // line2, page two shows neither, and page three shows only line1.
        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.VISIBLE);

        llOne.setVisibility(View.VISIBLE);
        llTwo.setVisibility(View.GONE);
        llThree.setVisibility(View.GONE);
    }

    /**
     * Selects page two. The middle tab is highlighted with the blue colour, both outer tabs get
     * their white rounded drawables, and both dividers are hidden.
     */
    public void twoPageShwo(View v) {
        tvOne.setTextColor(getResources().getColor(R.color.color_333333));
        tvTwo.setTextColor(getResources().getColor(R.color.white));
        tvThree.setTextColor(getResources().getColor(R.color.color_333333));

        tvOne.setBackground(getResources().getDrawable(R.drawable.white_left_r8));
        tvTwo.setBackgroundColor(getResources().getColor(R.color.color_1676fe));
        tvThree.setBackground(getResources().getDrawable(R.drawable.white_right_r8));
        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.INVISIBLE);

        llOne.setVisibility(View.GONE);
        llTwo.setVisibility(View.VISIBLE);
        llThree.setVisibility(View.GONE);
    }

    /**
     * Selects page three. The right tab gets the blue right-rounded drawable, the other two tabs
     * are reset to white, and only line1 is shown.
     */
    public void threePageShwo(View v) {
        tvOne.setTextColor(getResources().getColor(R.color.color_333333));
        tvTwo.setTextColor(getResources().getColor(R.color.color_333333));
        tvThree.setTextColor(getResources().getColor(R.color.white));

        tvOne.setBackground(getResources().getDrawable(R.drawable.white_left_r8));
        tvTwo.setBackgroundColor(getResources().getColor(R.color.white));
        tvThree.setBackground(getResources().getDrawable(R.drawable.blue_right_r8));
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.INVISIBLE);

        llOne.setVisibility(View.GONE);
        llTwo.setVisibility(View.GONE);
        llThree.setVisibility(View.VISIBLE);
    }
}
