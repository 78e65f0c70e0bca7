/*
 * Shows a right-side panel, 296 dp wide and full height, that lists fabric compositions fetched
 * from the server in a three-column grid. The composition passed in is marked as selected through
 * the adapter. Tapping an item closes the panel and forwards the adapter's position and value to
 * the listener. The list is set up and fetched only when a fragment was given.
 */
package com.belvitro.wyk.buyer.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.adapter.programme.edit.MaterialScreeningAdapter;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.dialog.BaseDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.ToastUtil;

import java.util.List;

/**
 * 材料筛选
 */
public class MaterialScreeningDialog extends BaseDialog {

    private RecyclerView mRecyclerView;
    private BaseFragment mBaseFragment;
    private MaterialScreeningAdapter mAdapter;
    private MyOnClickListener<String> mListener;
    /**
     * The current composition, handed to the adapter as the preselected item.
     */
    private String mComposition;

    public MaterialScreeningDialog(BaseFragment baseFragment, String composition, MyOnClickListener<String> listener) {
        mBaseFragment = baseFragment;
        mContext = baseFragment.getContext();
        mComposition = composition;
        mListener = listener;
        init();
    }

    public void init() {
        mDialog = new Dialog(mContext, R.style.normal_right_dialog);
        View view = LinearLayout.inflate(mContext, R.layout.buyer_dialog_material_screening, null);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        window.setLayout(ScreenUtils.dp2px(mContext, 296), ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.RIGHT);

        mRecyclerView = view.findViewById(R.id.recycler_view);

        // Without a fragment there is no host for the loading indicator, so the grid gets no
        // adapter and no data.
        if (mBaseFragment == null) {
            return;
        }

        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Starts with no data until getList returns. A tap dismisses the panel before notifying
        // the listener.
        mAdapter = new MaterialScreeningAdapter(null, (position, obj) -> {
            dismissDialog();
            if (mListener != null) {
                mListener.onClick(position, obj);
            }
        });
        mAdapter.setSelect(mComposition);
        mRecyclerView.setAdapter(mAdapter);

        getList();
    }

    /**
     * Loading is shown on the fragment. Both callbacks return early if the fragment is finishing,
     * which leaves the loading indicator and the data untouched.
     */
    private void getList() {
        mBaseFragment.showLoading();
        BuyerHttpHelper.getInstance().getFabricCompositionList(new RxSubscriber<List<String>>() {
            @Override
            public void onSucc(List<String> list) {
                if (mBaseFragment.isFinishing()) {
                    return;
                }
                mBaseFragment.dismissLoading();
                // Replaces the adapter data with the composition list as received.
                mAdapter.setNewData(list);
            }

            @Override
            public void onErr(AppException e) {
                if (mBaseFragment.isFinishing()) {
                    return;
                }
                mBaseFragment.dismissLoading();
                ToastUtil.showToast(e.getMessage());
                Logs.e(e);
            }
        });
    }

}
