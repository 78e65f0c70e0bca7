/*
 * Lists materials with a cover, name, style, unit and a count field. Edits typed into the count
 * are parsed and written back into the bound MaterialInfo, so the adapter's data list carries the
 * edited counts. isEdit is fixed at construction and controls whether the count field can take
 * focus. Each holder keeps one TextWatcher and moves it to whichever item the holder currently
 * shows.
 */
package com.belvitro.wyk.sampler.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.sampler.model.MaterialInfo;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.StringUtils;

import java.util.List;

/**
 * 补货产品项
 */
public class ReplenishmentMaterialAdapter extends BaseRecyclerAdapter<MaterialInfo, ReplenishmentMaterialAdapter.ViewHolder> {

    /**
     * Set once in the constructor; it applies to every row.
     */
    private boolean isEdit;

    public ReplenishmentMaterialAdapter(List<MaterialInfo> datas, boolean isEdit) {
        super(datas);
        this.isEdit = isEdit;
    }

    @Override
    public void onHolder(ViewHolder holder, MaterialInfo data, int position) {
        holder.loadData(data, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_repleshment_ma));
    }

    public class ViewHolder extends BaseViewHolder {

        EditText et;
        ImageView coverImg;
        TextView nameTv;
        TextView styleTv;
        TextView unitTv;
        // watcher of the item currently bound to this holder
        TextWatcher countWatcher;

        public ViewHolder(View view) {
            super(view);
            et = view.findViewById(R.id.item_replenishment_et);
            coverImg = view.findViewById(R.id.item_replenishment_coverImg);
            nameTv = view.findViewById(R.id.item_replenishment_nameTv);
            styleTv = view.findViewById(R.id.item_replenishment_styleTv);
            unitTv = view.findViewById(R.id.item_replenishment_unitTv);
        }

        public void loadData(MaterialInfo info, int position) {
            ImageLoader.loadCornerImage(context, info.getPath(), coverImg);
            nameTv.setText(info.getTitle());
            styleTv.setText("款式：" + info.getStyletitle());
            unitTv.setText(info.getUnit());

            // A field that cannot take focus cannot receive keyboard input, so in read-only mode
            // the counts stay as loaded.
            if (isEdit) {
                et.setFocusable(true);
            } else {
                et.setFocusable(false);
            }
            // The old watcher must come off before setText. Otherwise filling in this row's count
            // would fire it and write the count into the item this holder showed before, and
            // watchers would pile up across rebinds.
            if (countWatcher != null) {
                et.removeTextChangedListener(countWatcher);
            }
            // The count becomes text, so 5 is shown as "5".
            et.setText(info.getCount() + "");
            // The watcher is attached only after setText, so loading the initial value does not
            // call setCount.
            countWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An emptied field, or text that is not a whole number within int range,
                    // leaves the last count unchanged.
                    String value = et.getText().toString();
                    if (StringUtils.isNotEmpty(value)) {
                        try {
                            // "12" stores 12 and "-3" stores -3. "12a", or a value past the int
                            // range, throws and is ignored.
                            info.setCount(Integer.parseInt(value));
                        } catch (NumberFormatException e) {
                        }
                    }

                }
            };
            et.addTextChangedListener(countWatcher);
        }
    }
}
