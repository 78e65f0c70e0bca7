/*
 * Lists sample orders that are waiting for a quote or have received one. Each bind sets the order
 * id, image and title, then uses the item's platform value to pick the status badge style and
 * which action buttons show. Button taps go to the one OnOfferListener set through
 * setOnOfferListener, and until it is set, taps do nothing.
 */
package com.belvitro.wyk.sampler.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.sampler.model.SamplerOrderOfferInfo;
import com.belvitro.wyk.utils.ImageLoader;

import java.util.List;

public class SamplerOfferAdapter extends BaseRecyclerAdapter<SamplerOrderOfferInfo, SamplerOfferAdapter.ViewHolder> {

    /**
     * Single receiver for every row's button taps; may be null.
     */
    private OnOfferListener listener;

    public SamplerOfferAdapter(List<SamplerOrderOfferInfo> resList) {
        super(resList);
    }

    @Override
    public void onHolder(ViewHolder viewHolder, SamplerOrderOfferInfo item, int position) {
        viewHolder.loadData(item);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_offer));
    }

    /**
     * Can be called after rows are bound, because each click handler reads this field when tapped
     * rather than when bound.
     */
    public void setOnOfferListener(OnOfferListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends BaseViewHolder {

        TextView orderTv, statusTv, titleTv, orderTimeTv, programmeNumTv, contactInquiry, offerNow, offerAgain, offerCancel;
        ImageView img;

        public ViewHolder(View view) {
            super(view);
            orderTv = view.findViewById(R.id.sampler_item_orderNumTv);
            statusTv = view.findViewById(R.id.sampler_item_statusTv);
            titleTv = view.findViewById(R.id.sampler_item_titleTv);
            img = view.findViewById(R.id.sampler_item_img);
            orderTimeTv = view.findViewById(R.id.sampler_item_orderTimeTv);
            programmeNumTv = view.findViewById(R.id.sampler_item_programmeNumTv);
            contactInquiry = view.findViewById(R.id.sampler_item_contactInquiry);
            offerNow = view.findViewById(R.id.sampler_item_offerNow);
            offerAgain = view.findViewById(R.id.sampler_item_offerAgain);
            offerCancel = view.findViewById(R.id.sampler_item_offerCancel);
        }

        public void loadData(final SamplerOrderOfferInfo info) {
            // The numeric id is concatenated with an empty string so setText receives a
            // CharSequence and does not treat the number as a string resource id.
            orderTv.setText(info.getId()+"");
            ImageLoader.loadImage(context, info.getPath(), img);

            // 	1待报价2已报价
            int status = info.getPlatform();
            titleTv.setText(info.getTitle());

            // Only the value 1 gets the gray waiting style with the offer-now button; any other
            // value, including 2, gets the orange done style with the cancel button. The
            // offer-again button is set GONE in both branches.
            if (status == 1) {
                statusTv.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gray_3dp));
                statusTv.setTextColor(ContextCompat.getColor(context, R.color.gray));
                offerCancel.setVisibility(View.GONE);
                offerAgain.setVisibility(View.GONE);
                offerNow.setVisibility(View.VISIBLE);
                statusTv.setText(R.string.sampler_offer_waiting);

            } else {
                statusTv.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_orange_3dp));
                statusTv.setTextColor(ContextCompat.getColor(context, R.color.white));
                offerCancel.setVisibility(View.VISIBLE);
                offerAgain.setVisibility(View.GONE);
                offerNow.setVisibility(View.GONE);
                statusTv.setText(R.string.sampler_offer_done);
            }
            // Handlers are set again on every bind so each one closes over the info shown now, and
            // a recycled row reports its current item, not the one it held before.
            contactInquiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContactInquiry(info);
                    }
                }
            });

            offerNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOfferNow(info);
                    }
                }
            });

            offerCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Cancelling passes only the order id, while the other callbacks receive
                        // the whole info object.
                        listener.onOfferCancel(info.getId());
                    }
                }
            });

            offerAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOfferAgain(info);
                    }
                }
            });
        }
    }


    /**
     * Callbacks for the four row buttons; each is called only when its button is tapped and a
     * listener is set.
     */
    public interface OnOfferListener {
        void onOfferNow(SamplerOrderOfferInfo info);

        void onOfferCancel(long id);

        void onOfferAgain(SamplerOrderOfferInfo info);

        void onContactInquiry(SamplerOrderOfferInfo info);
    }
}
