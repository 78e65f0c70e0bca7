/*
 * Bottom-anchored, full-width sheet that lists two map-app labels and either hands the chosen
 * position to a caller's listener or itself starts the chosen map app for endCity. Both
 * constructors run initView, which inflates the shared list layout, fills navigationList with the
 * two labels and wires a NoPassAdapter over that list. The item click handler reads the same list
 * by position. A non-null listener takes precedence, and in that case no app is started. initData
 * may swap the list after construction, and the click handler follows the swap.
 */
package com.belvitro.wyk.merchandiser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.merchandiser.adapter.NoPassAdapter;
import com.belvitro.wyk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航dialog
 */
public class NavigationDialog extends Dialog implements View.OnClickListener {

    private RecyclerView listView;

    private NoPassAdapter navigationAdapter;
    /**
     * Set only by the first constructor; when non-null, item clicks go to it instead of starting a
     * map app.
     */
    private  OnNavigationListener listener ;
    /**
     * Set only by the second constructor, so it stays null with the listener constructor, where it
     * is not read as long as the listener is non-null.
     */
    private String endCity;
    /**
     * Labels in display order. The click handler compares the label at the clicked position with
     * the two built-in labels, so a list from initData with other labels starts nothing and just
     * closes the dialog.
     */
    private List<String> navigationList;

    public NavigationDialog(Context context, OnNavigationListener listener) {
        super(context, R.style.normal_dialog);
        this.listener = listener;
        initView();
    }

    public NavigationDialog(Context context, String endCity) {
        super(context, R.style.normal_dialog);
        this.endCity = endCity;
        initView();
    }


    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_no_pass, null);
        setContentView(rootView);
        Window window = getWindow();
        if (null != window) {
            // BOTTOM gravity with MATCH_PARENT width and WRAP_CONTENT height makes the dialog a
            // full-width sheet at the foot of the screen, as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        navigationList = new ArrayList<>();
        navigationList.add("百度地图");
        navigationList.add("高德地图");
        TextView tvTile = rootView.findViewById(R.id.tv_title);
        tvTile.setText("导航");

        rootView.findViewById(R.id.dialog_closeImg).setOnClickListener(this);
        // The dialog's findViewById resolves inside rootView here because setContentView has
        // already run.
        listView = (RecyclerView) findViewById(R.id.dialog_no_listView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list instance that the click handler indexes, so row positions
        // and list indexes line up.
        navigationAdapter = new NoPassAdapter(navigationList);
        listView.setAdapter(navigationAdapter);

        navigationAdapter.setItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
               // The listener path dismisses and returns early, so no app is started and the
               // trailing dismiss is not reached.
               if (listener != null) {
                   listener.select(position);
                   dismiss();
                   return;
               }
               if(navigationList.get(position).equals("百度地图")){
                   // The app is looked up by package name before the intent is started; when it is
                   // missing, a toast is shown and the dialog still closes below.
                   if (isInstalled("com.baidu.BaiduMap")) {
                       Intent intent = new Intent();
                       // endCity is appended to the URI as is, without encoding, so it is whatever
                       // was passed to the two-argument constructor. With the listener constructor
                       // the listener handles the choice instead.
                       intent.setData(Uri.parse("baidumap://map/geocoder?src=andr.baidu.openAPIdemo&address="+endCity));
                       getContext().startActivity(intent);
                   } else {
                       ToastUtil.showToast("没有安装百度地图");
                   }
               }else if(navigationList.get(position).equals("高德地图")){
                   if (isInstalled("com.autonavi.minimap")) {
                       Intent intent = new Intent();
                       // Unlike the first branch, this intent sets an explicit VIEW action and
                       // DEFAULT category; style is passed as the fixed value 2.
                       intent.setAction("android.intent.action.VIEW");
                       intent.addCategory("android.intent.category.DEFAULT");
                       intent.setData(Uri.parse("androidamap://keywordNavi?sourceApplication="
                               + "softname" + "&keyword=" + endCity + "&style=" + "2"));
                       getContext().startActivity(intent);
                   } else {
                       ToastUtil.showToast("没有安装高德地图");
                   }
               }
                // Reached after either branch, or when the label matches neither, so every click
                // without a listener closes the dialog.
                dismiss() ;
            }
        });
    }

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    private boolean isInstalled(String packageName) {
        // Installation is judged by asking the package manager for the package.
        try {
            // Flag 0 asks for no extra package details; only whether the lookup throws matters.
            getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Replaces the two built-in map choices. The click handler looks up labels in the
     * new list by position.
     */
    public void initData(List<String> noPassInfos){
        navigationList = noPassInfos;
        // Both the field and the adapter must get the list, or the handler would read labels from
        // the old list while the rows show the new one.
        navigationAdapter.setData(noPassInfos , false) ;
    }


    @Override
    public void onClick(View v) {
        // Bound only to the close image, so any click routed here just closes the dialog.
        dismiss();
    }

    /**
     * Receives the clicked row index in navigationList; the dialog dismisses itself right after
     * the call.
     */
    public interface OnNavigationListener{
        void select(int position) ;
    }


}
