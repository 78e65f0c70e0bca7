/*
 * Shows a three-column grid of styles for one fabric or accessory, identified by mTargetid, and
 * lets the user enter a usage amount for a picked style. setTargetid clears the grid when the id
 * changes and fetches the style list for the category. Tapping a style opens
 * AddMaterialUsageDialog with the stored unit and standard consumption. A non-null result from the
 * dialog is passed to the host listener under CLICK_ITEM. setUnit and setStandConsumption only
 * store values that are read on the next tap.
 */
package com.belvitro.wyk.buyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.adapter.programme.edit.MaterialStyleAdapter;
import com.belvitro.wyk.buyer.dialog.AddMaterialUsageDialog;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.MaterialStyleInfo;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

import java.util.List;

public class MaterialStyleListFragment extends BaseFragment implements MyOnClickListener<MaterialStyleInfo> {

    /**
     * Code used when forwarding the usage data to the host listener.
     */
    public static final int CLICK_ITEM = 200;

    private int mCategory = 1;      //1面料  2辅料
    /**
     * Id whose styles are listed; zero or negative means loadData does nothing.
     */
    private long mTargetid;
    /**
     * Not part of the arguments; it stays null until setUnit is called.
     */
    private String mUnit;
    private int mStandConsumption;
    private MyOnClickListener mListener;

    private RecyclerView mRecyclerView;

    private MaterialStyleAdapter mAdapter;

    public static MaterialStyleListFragment newInstance(int category, long targetid, int standConsumption) {
        Bundle args = new Bundle();
        args.putInt("category", category);
        args.putLong("targetid", targetid);
        args.putInt("standConsumption", standConsumption);
        MaterialStyleListFragment fragment = new MaterialStyleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buyer_fragment_material_style_list, null);

        initView(view);

        return view;
    }

    private void initView(View view) {
        Bundle args = getArguments();
        if (args != null) {
            mCategory = args.getInt("category");
            mTargetid = args.getLong("targetid");
            mStandConsumption = args.getInt("standConsumption");
        }

        if (mCategory == 1) {
            setTitleTv(view, R.string.buyer_choose_fabric_style);
        } else {
            setTitleTv(view, R.string.buyer_choose_accessories_style);
        }

        mRecyclerView = view.findViewById(R.id.recycler_view);

        // 5dp is used both as the outer padding and as the spacing between grid items.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        int padding = ScreenUtils.dp2px(getContext(), 5);
        mRecyclerView.setPadding(padding, padding, padding, padding);
        SpaceItemDecoration spaceItem = new SpaceItemDecoration(padding);
        mRecyclerView.addItemDecoration(spaceItem);

        // The fragment is the adapter's click listener, so taps arrive in onClick below.
        mAdapter = new MaterialStyleAdapter(null, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void loadData() {
        if (mTargetid <= 0) {
            return;
        }

        showLoading();

        // A single subscriber serves both category endpoints.
        RxSubscriber rxSubscriber = new RxSubscriber<List<MaterialStyleInfo>>() {
            @Override
            public void onSucc(List<MaterialStyleInfo> data) {
                mAdapter.setData(data, false);
                dismissLoading();
            }

            @Override
            public void onErr(AppException ex) {
                // On failure the loading indicator is dismissed, the message is shown as a toast
                // and the error is logged.
                dismissLoading();
                toast(ex.getMessage());
                Logs.e(ex);
            }
        };

        if (mCategory == 1) {
            BuyerHttpHelper.getInstance().fabricStyleList(this, mTargetid, rxSubscriber);
        } else {
            BuyerHttpHelper.getInstance().accessoryStyleList(this, mTargetid, rxSubscriber);
        }
    }

    @Override
    public void onClick(int position, MaterialStyleInfo data) {
        // The callback ignores its position argument and forwards only non-null data, and only
        // when a listener is set.
        AddMaterialUsageDialog dialog = new AddMaterialUsageDialog(getContext(), mCategory, mUnit, data, mStandConsumption, (position1, consumptionData) -> {
            if (mListener != null && consumptionData != null) {
                mListener.onClick(CLICK_ITEM, consumptionData);
            }
        });
        dialog.showDialog();
    }

    public void setListener(MyOnClickListener listener) {
        mListener = listener;
    }

    /**
     * Clears the grid only when the id changes, so old styles do not show while the new list
     * loads; the same id reloads without clearing. The adapter must exist, so this needs the view
     * to be created first.
     */
    public void setTargetid(long targetid) {
        if (mTargetid != targetid) {
            mAdapter.setData(null, false);
        }

        mTargetid = targetid;
        loadData();
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    public void setStandConsumption(int standConsumption) {
        mStandConsumption = standConsumption;
    }
}
