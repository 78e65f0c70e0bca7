/*
 * Centered dialog that asks for a code. On confirm it saves a report and then sends it with
 * flowid, telling the caller through SendReportDialogListener only when both server calls succeed.
 * The constructor chosen shapes the dialog: the first hides the ll_fabir block, and the other two
 * show it. Only the six-argument constructor can set remark and qualified. Confirm runs reportSend
 * while qualified is -1 and reportSendBGBL otherwise, and each chains reportSave into reportSend
 * on MerchandiserHttpHelper.
 */
package com.belvitro.wyk.merchandiser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.merchandiser.http.MerchandiserHttpHelper;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.ToastUtil;

/**
 * 发送报告dialog
 */

public class SendReportDialog extends Dialog implements View.OnClickListener {
    private final String TAG = "SendReportDialog";
    private ImageView iv_close;
    private TextView tv_confirm;
    private TextView tv_colse;
    private EditText et_code;
    private long flowid;
    private long reportid;
    private SendReportDialogListener listener;
    private TextView tvStatu;
    /**
     * False unless a constructor sets it; it only chooses between the green and red status text.
     */
    private boolean isRight;
    /**
     * Sent with qualified by reportSendBGBL; null unless the six-argument constructor sets it.
     */
    private String remark = null;
    /**
     * -1 means no qualification result was given, which selects the plain save in onClick; only
     * the six-argument constructor can change it.
     */
    private int qualified = -1;
    public SendReportDialog(Context context , long reportid , long flowid) {
        super(context, R.style.normal_dialog);
        this.reportid = reportid ;
        this.flowid = flowid;
        initView(context , false);
    }

    public SendReportDialog(Context context ,  boolean isRight , long reportid , long flowid) {
        super(context, R.style.normal_dialog);
        this.isRight = isRight;
        this.reportid = reportid ;
        this.flowid = flowid;
        initView(context , true);
    }

    public SendReportDialog(Context context ,  boolean isRight , long reportid , long flowid , String remark , int qualified) {
        super(context, R.style.normal_dialog);
        this.isRight = isRight;
        this.reportid = reportid ;
        this.flowid = flowid;
        this.remark = remark ;
        this.qualified = qualified ;
        initView(context , true);
    }

    private void initView(Context context , boolean isFabric) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_send_report, null);
        setContentView(view);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is the screen width less 50dp, leaving a side margin; height keeps whatever
            // the window attributes already held.
            lp.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 50);
            window.setAttributes(lp);
        }
        // isFabric is false only when called from the first constructor.
        if(!isFabric){
            view.findViewById(R.id.ll_fabir).setVisibility(View.GONE);
        }
        et_code = view.findViewById(R.id.et_code);
        iv_close = view.findViewById(R.id.iv_close);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_colse = view.findViewById(R.id.tv_colse);
        tvStatu = view.findViewById(R.id.tv_statu);

        iv_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_colse.setOnClickListener(this);


        // Runs for every constructor, including the first, where isRight stays false and the red
        // text is set.
        if(isRight) {
            tvStatu.setTextColor(context.getResources().getColor(R.color.color_269c39));
            tvStatu.setText(context.getString(R.string.conform_to_the));
        }else {
            tvStatu.setTextColor(context.getResources().getColor(R.color.color_CC0000));
            tvStatu.setText(context.getString(R.string.do_not_conform_to_the));
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both close controls dismiss only when a listener has been set; without one the dialog
        // stays open.
        if (i == R.id.iv_close) {
            if (listener != null) {
                dismiss();
            }
        } else if (i == R.id.tv_confirm) {
            if (listener != null) {
                // An empty code stops here with a toast; otherwise the code is not parsed until
                // the save call succeeds.
                if (TextUtils.isEmpty(et_code.getText().toString())){
                    ToastUtil.showToast(R.string.please_input_code);
                    return;
                }
                // Example: with the first two constructors qualified stays -1, so reportSend runs;
                // with qualified 1 from the six-argument constructor, reportSendBGBL runs.
                if(qualified == -1){
                    reportSend();
                }else {
                    reportSendBGBL();
                }
            }
        } else if (i == R.id.tv_colse) {
            if (listener != null) {
                dismiss();
            }
        }
    }


    /**
     * Returns this so the call can be chained after construction; without a listener, confirm and
     * both close controls do nothing.
     */
    public SendReportDialog setDialogListener(SendReportDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public interface SendReportDialogListener {
        /**
         * Called only after both reportSave and reportSend succeed; the dialog does not dismiss
         * itself.
         */
        void onConfirmClicked();
    }

    public void reportSend() {
        MerchandiserHttpHelper.getInstance().reportSave(reportid, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                // The code is read from the field only after the save succeeds, so the value sent
                // is whatever the field holds then, and a failed save never leads to a send.
                int serialCodeNew = Integer.valueOf(et_code.getText().toString());
                MerchandiserHttpHelper.getInstance().reportSend(reportid, flowid,serialCodeNew, new RxSubscriber<Void>() {
                    @Override
                    public void onSucc(Void data) {
                        listener.onConfirmClicked();
                    }

                    @Override
                    public void onErr(AppException e) {
                        // A failed send shows the error message and leaves the dialog open for
                        // another try; the listener is not called.
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onErr(AppException e) {
                ToastUtil.showToast(e.getMessage());
            }
        });
    }
    public void reportSendBGBL() {
        // Same two-step chain as reportSend, except that the save also carries remark and
        // qualified.
        MerchandiserHttpHelper.getInstance().reportSave(reportid,remark, qualified,new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                int serialCodeNew = Integer.valueOf(et_code.getText().toString());
                MerchandiserHttpHelper.getInstance().reportSend(reportid, flowid,serialCodeNew, new RxSubscriber<Void>() {
                    @Override
                    public void onSucc(Void data) {
                        listener.onConfirmClicked();
                    }

                    @Override
                    public void onErr(AppException e) {
                        ToastUtil.showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onErr(AppException e) {
                ToastUtil.showToast(e.getMessage());
            }
        });
    }

}
