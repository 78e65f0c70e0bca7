/*
 * Collects a price typed for each craft technique. Each row shows a technique title with an edit
 * box, and every text change is parsed and stored in the items list under that title. The listener
 * is then told, so the caller can read getOfferItems. Bound rows read their starting text back
 * from the same list.
 */
package com.belvitro.wyk.sampler.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.sampler.model.CraftTech;
import com.belvitro.wyk.sampler.model.OfferItem;
import com.belvitro.wyk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价指定图案 adapter
 */
public class SamplerOfferSpecialAdapter extends BaseRecyclerAdapter<CraftTech, SamplerOfferSpecialAdapter.ViewHolder> {

	private OnOfferSpecialListener listener;
	/**
	 * Prices keyed by technique title, built up as the user types; getOfferItems returns this same
	 * list, not a copy.
	 */
	private ArrayList<OfferItem> items = new ArrayList<>();

	public SamplerOfferSpecialAdapter(List<CraftTech> resList) {
		super(resList);
	}

	@Override
	public void onHolder(ViewHolder viewHolder, CraftTech item, int position) {
		viewHolder.loadData(item, position);
	}

	@Override
	public ViewHolder onCreateHolder(int viewType) {
		return new ViewHolder(getViewByRes(R.layout.sampler_item_special_offer));
	}

	/**
	 * 获取key对应的value
	 */
	private String getValue(String tech) {
		// Returns null when no price has been entered for the title yet, which leaves the field
		// empty.
		for (OfferItem item : items) {
			if (tech.equals(item.getTech())) {
				return StringUtils.getMoney(item.getPrice());
			}
		}
		return null;
	}

	/**
	 * 有key则修改value
	 * 没有key则赋值
	 */
	private void updateValue(String value, String tech) {
		boolean isContain = false;
		// Every entry whose tech matches is updated, so the loop does not stop at the first match.
		for (OfferItem item : items) {
			if (tech.equals(item.getTech())) {
				isContain = true;
				try {
					// The entered amount is stored in hundredths: "12.5" becomes 1250. It is
					// rounded to the nearest hundredth, and empty or non-numeric text becomes 0.
					item.setPrice((int) Math.round(Double.parseDouble(value) * 100));
				} catch (Exception e) {
					e.printStackTrace();
					item.setPrice(0);
				}

			}
		}
		// A title seen for the first time gets a new entry, parsed the same way as above.
		if (!isContain) {
			OfferItem item = new OfferItem();
			item.setTech(tech);
			try {
				item.setPrice((int) Math.round(Double.parseDouble(value) * 100));
			} catch (Exception e) {
				e.printStackTrace();
				item.setPrice(0);
			}
			items.add(item);
		}

		if (listener != null) {
			listener.onEditTextChanged();
		}
	}

	public ArrayList<OfferItem> getOfferItems() {
		return items;
	}

	public void setOnOfferSpecialListener(OnOfferSpecialListener listener) {
		this.listener = listener;
	}

	public class ViewHolder extends BaseViewHolder {

		TextView titleTv;
		EditText et;
		TextWatcher watcher;

		public ViewHolder(View view) {
			super(view);
			titleTv = view.findViewById(R.id.item_titleTv);
			et = view.findViewById(R.id.item_et);
		}

		public void loadData(final CraftTech info, int pos) {
			// a recycled holder must not keep writing into the previous item's price
			if (watcher != null) {
				et.removeTextChangedListener(watcher);
			}
			titleTv.setText(info.getTitle());
			// The old watcher is already removed and the new one not yet added, so filling the
			// field here does not call updateValue.
			et.setText(getValue(info.getTitle()));

			watcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// The title is captured from this bind's info, so edits are stored under the
					// row's current technique.
					updateValue(et.getText().toString(), info.getTitle());
				}
			};
			et.addTextChangedListener(watcher);
		}
	}

	public interface OnOfferSpecialListener {

		void onEditTextChanged();
	}
}
