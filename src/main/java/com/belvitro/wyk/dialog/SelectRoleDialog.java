/*
 * Shows a full-width bottom sheet listing role users in a RecyclerView. Tapping a row reports its
 * position to SelectRoleListener and closes the sheet, and the close icon only closes it. The list
 * starts empty and is filled by initData, which can be called after construction.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.SendRoleAdapter;
import com.belvitro.wyk.model.RoleUserListInfo;

import java.util.List;

public class SelectRoleDialog extends Dialog implements View.OnClickListener {

    private SelectRoleListener listener;
    private RecyclerView listView;
    private SendRoleAdapter sendRoleAdapter;
    /**
     * Only the second constructor sets this field.
     */
    private String endCity;

    public SelectRoleDialog(@NonNull Context context, SelectRoleListener listener) {
        super(context, R.style.normal_dialog);
        this.listener = listener;
        initView();
    }


    /**
     * This constructor sets no listener, so tapping a row only closes the sheet.
     */
    public SelectRoleDialog(@NonNull Context context,String endCity) {
        super(context, R.style.normal_dialog);
        this.endCity = endCity;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_no_pass, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
        }

        // The title from the layout is replaced with a fixed prompt.
        TextView textView = view.findViewById(R.id.tv_title);
        textView.setText("请选择");
        View closeImg = view.findViewById(R.id.dialog_closeImg);
        closeImg.setOnClickListener(this);
        // The dialog's own findViewById works here only because setContentView has already run.
        listView = findViewById(R.id.dialog_no_listView);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts without data; rows appear once initData is called.
        sendRoleAdapter = new SendRoleAdapter(null);
        listView.setAdapter(sendRoleAdapter);
        sendRoleAdapter.setItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View v, int position) {
                if (listener != null) {
                    // The caller gets only the row position and must map it back to its own copy
                    // of the list passed to initData.
                    listener.select(position);
                }
                dismiss();
            }
        });

    }

    /**
     * initView must have run first, since it creates the adapter; both constructors call it.
     */
    public void initData(List<RoleUserListInfo> data){
        sendRoleAdapter.setData(data,false);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public interface SelectRoleListener {
        void select(int position);
    }
}
