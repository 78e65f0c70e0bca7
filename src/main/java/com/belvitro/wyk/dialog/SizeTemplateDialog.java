/*
 * A full-width bottom sheet offers ten size-template buttons and a cancel button. Each template
 * button maps to one list in the SizeTemplateInfo and hands that list to the listener together
 * with the button's label. Every click closes the dialog first. setTemplateInfo must be called
 * before a template button can be tapped.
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
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.sampler.model.SizeTemplateInfo;

import java.util.List;

public class SizeTemplateDialog extends Dialog implements View.OnClickListener {

    /**
     * Read directly on each template tap, so it must be set before a template button is tapped.
     */
    private SizeTemplateInfo info;

    private OnTemplateSelectListener listener;

    public SizeTemplateDialog(Context context) {
        super(context, R.style.normal_dialog);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_size_template, null);

        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // Registers eleven views, cancel plus template_t1 to template_t10, on the one shared
        // onClick.
        view.findViewById(R.id.template_cancel).setOnClickListener(this);
        view.findViewById(R.id.template_t1).setOnClickListener(this);
        view.findViewById(R.id.template_t2).setOnClickListener(this);
        view.findViewById(R.id.template_t3).setOnClickListener(this);
        view.findViewById(R.id.template_t4).setOnClickListener(this);
        view.findViewById(R.id.template_t5).setOnClickListener(this);
        view.findViewById(R.id.template_t6).setOnClickListener(this);
        view.findViewById(R.id.template_t7).setOnClickListener(this);
        view.findViewById(R.id.template_t8).setOnClickListener(this);
        view.findViewById(R.id.template_t9).setOnClickListener(this);
        view.findViewById(R.id.template_t10).setOnClickListener(this);
    }

    public void setTemplateInfo(SizeTemplateInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Runs for every id, cancel included, so the sheet closes before any listener call.
        dismiss();
        int id = v.getId();
        if (id == R.id.template_cancel) {
            // cancel only closes the dialog
        } else if (id == R.id.template_t1) {
            // Odd-numbered buttons take the female list and even-numbered buttons the male list.
            // They pair up by region in this order: China, UK, USA, international, Italy.
            onSelected(v, info.getChinaFemale());
        } else if (id == R.id.template_t2) {
            onSelected(v, info.getChinaMale());
        } else if (id == R.id.template_t3) {
            onSelected(v, info.getUkFemale());
        } else if (id == R.id.template_t4) {
            onSelected(v, info.getUkMale());
        } else if (id == R.id.template_t5) {
            onSelected(v, info.getUsaFemale());
        } else if (id == R.id.template_t6) {
            onSelected(v, info.getUsaMale());
        } else if (id == R.id.template_t7) {
            onSelected(v, info.getInternationalFemale());
        } else if (id == R.id.template_t8) {
            onSelected(v, info.getInternationalMale());
        } else if (id == R.id.template_t9) {
            onSelected(v, info.getItalyFemale());
        } else if (id == R.id.template_t10) {
            onSelected(v, info.getItalyMale());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnTemplateSelectListener(OnTemplateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Casts the clicked view to TextView, so every template button must be a TextView; its label
     * becomes the tag. With no listener the tap only closes the dialog.
     */
    private void onSelected(View v, List<String> template) {
        if (listener != null) {
            TextView tv = (TextView) v;
            String tag = tv.getText().toString();
            listener.onTemplateSelected(template, tag);
        }
    }

    public interface OnTemplateSelectListener {
        void onTemplateSelected(List<String> list, String tag);
    }
}
