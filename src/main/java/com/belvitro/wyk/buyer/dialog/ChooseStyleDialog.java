/*
 * Shows a full-width sheet at the bottom of the screen with a three-column grid of material styles
 * for one target, loaded from the server as soon as the dialog is built. Category 1 requests the
 * fabric style list and any other category requests the accessory style list. The dialog is also
 * the adapter's item listener: tapping a style closes the sheet and passes the index and style to
 * the caller's listener. The close icon only closes the sheet.
 */
package com.belvitro.wyk.buyer.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.adapter.programme.edit.MaterialStyleAdapter;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.MaterialStyleInfo;
import com.belvitro.wyk.dialog.BaseDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

import java.util.List;

/**
 * 选择宝贝款式 对话框
 */
public class ChooseStyleDialog extends BaseDialog implements View.OnClickListener, MyOnClickListener<MaterialStyleInfo> {


    private ImageView mCloseIv;
    private RecyclerView mRecyclerView;


    private MyOnClickListener<MaterialStyleInfo> mListener;
    private MaterialStyleAdapter mAdapter;

    private BaseActivity mBaseActivity;
    /**
     * The default of 1 is always replaced by the constructor argument.
     */
    private int mCategory = 1;
    /**
     * Id of the target whose styles are listed; loadData requests nothing unless it is above zero.
     */
    private long mTargetid;

    public ChooseStyleDialog(BaseActivity baseActivity, int category, long targetid, MyOnClickListener<MaterialStyleInfo> listener) {
        super();
        mBaseActivity = baseActivity;
        mContext = baseActivity;
        mCategory = category;
        mTargetid = targetid;
        mListener = listener;
        init();
    }

    public void init() {
        mDialog = new Dialog(mBaseActivity, R.style.normal_dialog);
        View view = LinearLayout.inflate(mBaseActivity, R.layout.buyer_dialog_choose_style, null);
        mDialog.setContentView(view);

        Window window = mDialog.getWindow();  //得到对话框窗口
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //设置窗口属性
        window.setGravity(Gravity.BOTTOM);

        mCloseIv = view.findViewById(R.id.close_iv);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        // The same 5dp value is used for the RecyclerView padding and for the gap between cells,
        // so the outer edge and the spacing between items stay even.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mBaseActivity, 3));
        int space = ScreenUtils.dp2px(mBaseActivity, 5);
        mRecyclerView.setPadding(space, space, space, space);
        SpaceItemDecoration spaceDecoration = new SpaceItemDecoration(space);
        mRecyclerView.addItemDecoration(spaceDecoration);
        // The adapter starts with no data and reports item taps back to this dialog's onClick(int,
        // MaterialStyleInfo).
        mAdapter = new MaterialStyleAdapter(null, this);
        mRecyclerView.setAdapter(mAdapter);

        // Loading starts from the constructor, so the activity's loading state shows before the
        // caller shows the dialog.
        loadData();


        mCloseIv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        dismissDialog();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // With no activity or a target id of zero or less, nothing is requested and the grid stays
        // empty.
        if (mBaseActivity == null || mTargetid <= 0) {
            return;
        }
        mBaseActivity.showLoading();
        RxSubscriber rxSubscriber = new RxSubscriber<List<MaterialStyleInfo>>() {
            @Override
            public void onSucc(List<MaterialStyleInfo> materialStyleInfoList) {
                // The returned list replaces the adapter data before the loading state is closed.
                mAdapter.setData(materialStyleInfoList, false);
                mBaseActivity.dismissLoading();
            }

            @Override
            public void onErr(AppException e) {
                mBaseActivity.dismissLoading();
                mBaseActivity.toast(e.getMessage());
                Logs.e(e);
            }
        };
        // The same subscriber serves both requests; only the endpoint changes with the category.
        if (mCategory == 1) {
            BuyerHttpHelper.getInstance().fabricStyleList(mBaseActivity, mTargetid, rxSubscriber);
        } else {
            BuyerHttpHelper.getInstance().accessoryStyleList(mBaseActivity, mTargetid, rxSubscriber);
        }
    }


    @Override
    public void onClick(int index, MaterialStyleInfo result) {
        dismissDialog();
        if (mListener != null) {
            mListener.onClick(index, result);
        }
    }
}
