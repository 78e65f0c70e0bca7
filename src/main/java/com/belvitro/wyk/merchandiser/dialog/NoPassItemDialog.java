/*
 * Bottom-anchored, full-width list dialog that reports which row the user tapped to an optional
 * listener. initView reuses the same list layout as the navigation dialog but starts the adapter
 * with no data, so rows appear only after initData is called. Tapping a row leaves the dialog
 * open; only the close image dismisses it.
 */
package com.belvitro.wyk.merchandiser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.merchandiser.adapter.NoPassAdapter;

import java.util.List;

/**
 * 驳回item dialog
 */
public class NoPassItemDialog extends Dialog implements View.OnClickListener {

    private RecyclerView listView;

    private NoPassAdapter noPassAdapter;
    /**
     * Null with the one-argument constructor, in which case row taps do nothing.
     */
    private  OnNoPassListener listener ;

    public NoPassItemDialog(Context context, OnNoPassListener listener) {
        super(context, R.style.normal_dialog);
        this.listener = listener;
        initView();
    }

    public NoPassItemDialog(Context context) {
        super(context, R.style.normal_dialog);
        initView();
    }


    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_no_pass, null);
        setContentView(rootView);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        rootView.findViewById(R.id.dialog_closeImg).setOnClickListener(this);
        listView = (RecyclerView) findViewById(R.id.dialog_no_listView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(linearLayoutManager);
        // Created with null data; the list stays empty until initData supplies rows.
        noPassAdapter = new NoPassAdapter(null);
        listView.setAdapter(noPassAdapter);

        noPassAdapter.setItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The dialog does not dismiss on selection, so the caller decides whether to close
                // it after handling the position.
                if (listener != null) {
                    listener.select(position);
                }
            }
        });
    }

    public void initData(List<String> noPassInfos){
        // Rows go straight to the adapter and the dialog keeps no reference, so positions sent to
        // the listener index into whatever list was last passed here.
        noPassAdapter.setData(noPassInfos , false) ;
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }

    public interface OnNoPassListener{
        void select(int position) ;
    }


}
