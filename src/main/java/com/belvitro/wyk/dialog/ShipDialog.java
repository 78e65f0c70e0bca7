/*
 * A full-width sheet pinned to the bottom of the screen collects a tracking number and a courier
 * for shipping a sample order, then passes them to a ShipListener. setData shows the recipient,
 * taken from the change record when there is one and from the order otherwise, and clears any
 * earlier number and courier. Scan and recognition requests go out through the listener, and
 * results can be pushed back with setNumber and setExpressInfo. submit checks both fields and then
 * reports the order id, number, courier name, courier type code and whether a change record was
 * used.
 */
package com.belvitro.wyk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.sampler.model.ExpressComInfo;
import com.belvitro.wyk.sampler.model.SamplerChangeInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.utils.ToastUtil;

public class ShipDialog extends Dialog implements View.OnClickListener {
    /**
     * Courier picked through setExpressInfo and reset to null by setData. Only its type code is
     * read at submit, because the company name sent comes from the edit text; a typed name with no
     * pick is sent with an empty type.
     */
    ExpressComInfo expressComInfo;
    private EditText companyTv;
    private TextView addrMsg;
    private EditText numEt;
    /**
     * Must be set through setData before submit, because submit reads its id with no null check.
     */
    private SamplerOrderInfo samplerOrderInfo;
    /**
     * A non-null value both picks the new address for display and makes submit report change as
     * true.
     */
    private SamplerChangeInfo changeInfo;
    private ShipListener shipListener;

    public ShipDialog(Context context) {
        super(context, R.style.normal_dialog);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sampler_dialog_shiping, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        addrMsg = findViewById(R.id.ship_addrMsg);
        companyTv = findViewById(R.id.ship_companyTv);
        numEt = findViewById(R.id.ship_numEt);

        // All five buttons share this dialog's onClick, which dispatches on the view id.
        view.findViewById(R.id.dialog_close).setOnClickListener(this);
        view.findViewById(R.id.ship_submit).setOnClickListener(this);
        view.findViewById(R.id.ship_copy).setOnClickListener(this);
        view.findViewById(R.id.ship_identify).setOnClickListener(this);
        view.findViewById(R.id.ship_scan).setOnClickListener(this);
    }

    public void setData(SamplerOrderInfo info, SamplerChangeInfo changeInfo) {
        this.samplerOrderInfo = info;
        this.changeInfo = changeInfo;
        if (changeInfo != null) {
            // Builds the recipient text as nickname, two spaces, phone, then the address on a
            // second line, for example "Ann  555\nMain St".
            addrMsg.setText(changeInfo.getNewproofnickname() + "  " + changeInfo.getNewproofphone() + "\n" +
                    changeInfo.getNewproofaddress());
        } else {
            addrMsg.setText(info.getOrdernickname() + "  " + info.getPhone() + "\n" +
                    info.getAddress());
        }
        // Clears the number and courier so that a reused dialog shows none of the previous order's
        // shipping data.
        numEt.setText(null);
        expressComInfo = null;
        companyTv.setText(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_close) {
            dismiss();
        } else if (id == R.id.ship_copy) {
            // Copies the whole shown recipient text, so the name, phone and address are copied
            // together.
            StringUtils.copyText(getContext(), addrMsg.getText().toString());
        } else if (id == R.id.ship_submit) {
            submit();
        } else if (id == R.id.ship_identify) {
            identify();
        } else if (id == R.id.ship_scan) {
            scan();
        }
    }

    private void scan() {
        if (shipListener != null) {
            shipListener.onScan();
        }
    }

    /**
     * An empty number shows the input prompt and stops. Otherwise the raw text goes to the
     * listener for recognition.
     */
    public void identify() {
        String num = this.numEt.getText().toString();
        if (StringUtils.isEmpty(num)) {
            ToastUtil.showToast(R.string.sampler_ship_num_input);
            return;
        }
        if (shipListener != null) {
            shipListener.onIndentiyNum(num);
        }
    }

    /**
     * Expects a non-null argument, because getName is called on it unconditionally.
     */
    public void setExpressInfo(ExpressComInfo expressInfo) {
        this.expressComInfo = expressInfo;
        this.companyTv.setText(expressInfo.getName());
    }

    public void setNumber(String number) {
        numEt.setText(number);
    }

    /**
     * Checks the number first and the company second, so only the first missing field gets a
     * toast. The dialog stays open after a successful submit. For example, number "A1" with a
     * typed company and no pick sends type "".
     */
    public void submit() {
        if (StringUtils.isEmpty(numEt.getText().toString())) {
            ToastUtil.showToast(R.string.sampler_ship_num_input);
            return;
        }
        if (StringUtils.isEmpty(companyTv.getText().toString())) {
            ToastUtil.showToast(R.string.sampler_ship_company_input);
            return;
        }
        String shipCode = "";
        if (expressComInfo != null) {
            shipCode = expressComInfo.getType();
        }
        if (shipListener != null) {
            shipListener.onShip(samplerOrderInfo.getId(), numEt.getText().toString(), companyTv.getText().toString(), shipCode, changeInfo != null);
        }
    }

    /**
     * Needs the owner activity to be a BaseActivity. A failed cast, or a null owner, is caught and
     * printed instead of being thrown.
     */
    private void showLoading() {
        if (getContext() == null) {
            return;
        }
        try {
            ((BaseActivity) getOwnerActivity()).showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissLoading() {
        if (getContext() == null) {
            return;
        }
        try {
            ((BaseActivity) getOwnerActivity()).dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setShipListener(ShipListener shipListener) {
        this.shipListener = shipListener;
    }

    public interface ShipListener {
        void onShip(long id, String num, String company, String type, boolean change);

        void onScan();

        void onIndentiyNum(String num);
    }
}
