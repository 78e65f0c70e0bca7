/*
 * Address picker dialog anchored at the bottom, with three wheels for province, city and area
 * filled from AddrManager. When the province wheel settles, the city and area wheels are reloaded.
 * When the city wheel settles, only the area wheel is reloaded. mLastProvince and mLastCity hold
 * the items whose children are loaded, which skips reloads when the selection has not changed. The
 * initial ids are each applied once and then cleared, so later loads start at the first item.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvitro.wyk.R;
import com.belvitro.wyk.manager.AddrManager;
import com.belvitro.wyk.model.sys.AreaInfo;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.widget.loopview.LoopView;
import com.belvitro.wyk.widget.loopview.OnItemScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择弹窗
 */
public class AddrDialog extends Dialog implements View.OnClickListener {

    private LoopView loopView1, loopView2, loopView3;

    private OnAddrSelectListener listener;

    /**
     * Compared with == against the wheel's current item, so only the very same object counts as
     * unchanged.
     */
    private AreaInfo mLastProvince;
    private AreaInfo mLastCity;

    /**
     * Each id is set to null after its first lookup, whether or not it was found.
     */
    private String mInitProvinceId;
    private String mInitCityId;
    private String mInitAreaId;

    public AddrDialog(Context context) {
        // With no initial ids, every wheel starts at its first item.
        this(context, null, null, null);
    }

    public AddrDialog(Context context, String initProvinceId, String initCityId, String initAreaId) {
        super(context, R.style.normal_dialog);
        initView(initProvinceId, initCityId, initAreaId);
    }

    private void initView(String initProvinceId, String initCityId, String initAreaId) {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_addr, null);
        setContentView(dialogView);

        mInitProvinceId = initProvinceId;
        mInitCityId = initCityId;
        mInitAreaId = initAreaId;

        Window window = getWindow();
        if(window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        dialogView.findViewById(R.id.close_iv).setOnClickListener(this);
        dialogView.findViewById(R.id.addr_confirmTv).setOnClickListener(this);
        loopView1 = dialogView.findViewById(R.id.addr_loopView1);
        loopView2 = dialogView.findViewById(R.id.addr_loopView2);
        loopView3 = dialogView.findViewById(R.id.addr_loopView3);

        final List<AreaInfo> provinceList = AddrManager.getInstance().getProvinceList();
        // With no provinces, the method returns before any listener is set, so the city and area
        // wheels are never filled.
        if(provinceList == null || provinceList.isEmpty()) {
            return;
        }
        loopView1.setItems(provinceList);
        loopView1.setInitPosition(0);
        if(StringUtils.isNotEmpty(mInitProvinceId)) {
            int selectP_index = AddrManager.getInstance().getPosition(provinceList, mInitProvinceId);
            // A negative index means the id was not found, and the wheel stays at position 0.
            if(selectP_index >=0) {
                loopView1.setCurrentPosition(selectP_index);
            }
            mInitProvinceId = null;
        }
        // The city and area wheels are filled from here, once when the dialog is built and again
        // whenever a province scroll settles.
        final OnItemScrollListener provinceListener = new OnItemScrollListener() {
            @Override
            public void onItemScrolling(LoopView loopView, int previousIndex, int currentSelectedIndex, int scrollOffsetY) {

            }

            @Override
            public void onItemScrollStateChanged(LoopView loopView, int previousIndex, int currentSelectedIndex, int alignedCurrentSelectedIndex, int scrollOffsetY) {
                // mLastProvince starts as null, so the first call passes this check whenever the
                // wheel has a selected item.
                if(mLastProvince == loopView1.getSelectedArea()) {
                    return;
                }
                if(loopView1.getSelectedArea() != null) {
                    List<AreaInfo> cityList = AddrManager.getInstance().getCityList(loopView1.getSelectedArea().getId());
                    loopView2.setItems(cityList);
                    loopView2.setInitPosition(0);
                    loopView2.resetTotalScrollY();
                    // The city is chosen from the saved name, and the area list below is loaded
                    // for the city the wheel then shows.
                    if(StringUtils.isNotEmpty(mInitCityId)) {
                        int selectC_index = AddrManager.getInstance().getPosition(cityList, mInitCityId);
                        if(selectC_index >=0) {
                            loopView2.setCurrentPosition(selectC_index);
                        }
                        mInitCityId = null;
                    }
                    // With no cities, the area wheel is emptied, and mLastCity keeps the city it
                    // had before.
                    if(cityList != null && cityList.size() > 0) {
                        loopView3.setInitPosition(0);
                        loopView3.resetTotalScrollY();
                        // Recorded as the city the areas were filled for, so the city wheel's own
                        // settle does not refill them at position 0.
                        mLastCity = loopView2.getSelectedArea();
                        List<AreaInfo> area_list = AddrManager.getInstance().getAreaList(mLastCity.getId());
                        loopView3.setItems(area_list);
                        if(StringUtils.isNotEmpty(mInitAreaId)) {
                            int selectA_index = AddrManager.getInstance().getPosition(area_list, mInitAreaId);
                            if(selectA_index >=0) {
                                loopView3.setCurrentPosition(selectA_index);
                            }
                            mInitAreaId = null;
                        }
                    } else {
                        loopView3.setItems(new ArrayList<>());
                    }
                    // Recorded only when a province was selected, so a null selection is retried
                    // on the next settle.
                    mLastProvince = loopView1.getSelectedArea();
                }
            }
        };
        loopView1.setOnItemScrollListener(provinceListener);

        loopView2.setOnItemScrollListener(new OnItemScrollListener() {
            @Override
            public void onItemScrolling(LoopView loopView, int previousIndex, int currentSelectedIndex, int scrollOffsetY) {

            }

            @Override
            public void onItemScrollStateChanged(LoopView loopView, int previousIndex, int currentSelectedIndex, int alignedCurrentSelectedIndex, int scrollOffsetY) {
                // The same guard as for provinces. The province listener also sets mLastCity, so
                // settling on the city it loaded does nothing.
                if(mLastCity == loopView2.getSelectedArea()) {
                    return;
                }
                if(loopView2.getSelectedArea() != null) {
                    List<AreaInfo> areaList = AddrManager.getInstance().getAreaList(loopView2.getSelectedArea().getId());
                    loopView3.setItems(areaList);
                    loopView3.setInitPosition(0);
                    loopView3.resetTotalScrollY();
                    mLastCity = loopView2.getSelectedArea();
                }
            }

        });
        // Runs the province listener once by hand to fill the city and area wheels for the
        // starting province and to apply the initial ids. The listener body does not read the
        // index arguments, so zeros are passed.
        provinceListener.onItemScrollStateChanged(loopView1, 0, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog first. Confirm then reads the wheels, which still hold
        // their items after dismissal.
        dismiss();
        switch (v.getId()) {
            case R.id.close_iv:
                break;
            case R.id.addr_confirmTv:
                onConfirm();
                break;
        }
    }

    private void onConfirm() {
        if(listener != null) {
            listener.onAddressSelected(loopView1.getSelectedArea(), loopView2.getSelectedArea(), loopView3.getSelectedArea());
        }
    }

    @Override
    public void dismiss() {
        // Only calls through to the Dialog implementation.
        super.dismiss();
    }

    /**
     * The listener is optional. Without it, confirm just closes the dialog.
     */
    public void setOnAddrSelectListener(OnAddrSelectListener listener) {
        this.listener = listener;
    }

    public interface OnAddrSelectListener {

        void onAddressSelected(AreaInfo provinceInfo, AreaInfo cityInfo, AreaInfo areaInfo);
    }
}
