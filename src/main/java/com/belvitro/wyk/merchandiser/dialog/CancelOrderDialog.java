/*
 * Confirmation dialog for cancelling an order. Any of its three buttons closes it, and only
 * confirm calls the listener. The constructor that takes an orderId asks the server for the
 * cancellation details, then fills two tip lines: one with the minutes, and one with the fine as
 * money followed by "元", rendered as HTML. That request starts before initView, but its success
 * callback writes into the tip views that initView assigns. So the response has to arrive after
 * the constructor returns.
 */
package com.belvitro.wyk.merchandiser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.merchandiser.http.MerchandiserHttpHelper;
import com.belvitro.wyk.merchandiser.model.CancelDetailInfo;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.StringUtils;

public class CancelOrderDialog extends Dialog implements View.OnClickListener {

    private final String TAG = "ConfirmDialog";

    private CancelOrderDialogListener listener;

    private TextView dialogTipTv1, dialogTipTv2;
    private ImageView iv_close;
    private TextView tv_confirm;
    private TextView tv_colse;

    /**
     * Read only inside the callback of cancelOrderDetail. Only the orderId constructor starts that
     * request, and it sets this field first, so the one-argument constructor can leave it null.
     */
    private Context context;

    public CancelOrderDialog(Context context) {
        super(context, R.style.normal_dialog);
        initView(context);
    }

    public CancelOrderDialog(Context context, long orderId, CancelOrderDialogListener listener) {
        super(context, R.style.normal_dialog);
        this.listener = listener;
        this.context = context;

        cancelOrderDetail(orderId);
        initView(context);
    }

    public CancelOrderDialog(Context context, CancelOrderDialogListener listener) {
        super(context, R.style.normal_dialog);
        this.listener = listener;
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_order, null);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 50);
            window.setAttributes(lp);
        }

        // Dialog.findViewById searches the content view set just above, which is the same tree as
        // view.
        dialogTipTv1 = findViewById(R.id.dialog_tipTv1);
        dialogTipTv2 = findViewById(R.id.dialog_tipTv2);
        iv_close = view.findViewById(R.id.iv_close);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_colse = view.findViewById(R.id.tv_colse);

        iv_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_colse.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Runs first for every button, so confirm also closes the dialog before the listener is
        // called.
        dismiss();

        if (id == R.id.iv_close) {
            if (listener != null) {
                dismiss();
            }
        } else if (id == R.id.tv_confirm) {
            if (listener != null) {
                listener.onConfirmClicked();
            }
        } else if (id == R.id.tv_colse) {
            if (listener != null) {
                dismiss();
            }
        }
    }

    public CancelOrderDialog setDialogListener(CancelOrderDialogListener listener) {
        this.listener = listener;
        return this;
    }

    private void cancelOrderDetail (long orderId) {
        MerchandiserHttpHelper.getInstance().cancelOrderDetail(orderId, new RxSubscriber<CancelDetailInfo>() {

            @Override
            public void onSucc(CancelDetailInfo info) {
                // The minutes value fills the format placeholder in the take_order_time string.
                dialogTipTv1.setText(String.format(context.getString(R.string.take_order_time), info.getMin()));

                // The fine goes through StringUtils.getMoney, then "元" is appended. Html.fromHtml
                // lets the sure_duce_money string carry markup around the amount.
                String mon = StringUtils.getMoney(info.getFine());
                dialogTipTv2.setText(Html.fromHtml(String.format(context.getString(R.string.sure_duce_money), mon + "元")));
            }

            // On error the tip views keep whatever text the layout gives them, and the dialog
            // stays usable.
            @Override
            public void onErr(AppException ex) {

            }
        });
    }

    public interface CancelOrderDialogListener {
        void onConfirmClicked();
    }
}
