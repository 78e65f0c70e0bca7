/*
 * Fills chat pick-list rows from inquiry records, showing an inquiry number built from the record
 * id, an image, the design title and a creation date. Each bind passes the record and its position
 * to the nested holder. The holder sets the views and sends the record to the listener given at
 * construction when the send button is tapped. A tap on the row opens the programme detail screen
 * for the record's design id.
 */
package com.belvitro.wyk.im.adapter.external;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeDetailActivity;
import com.belvitro.wyk.im.model.message.InquiryNumberInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.widget.RoundImageView;

import java.util.List;

public class ChatInquiryAdapter extends BaseRecyclerAdapter<InquiryNumberInfo, ChatInquiryAdapter.ViewHolder> {

    /**
     * Gets (R.id.send_tv, item) on a send tap; a null listener makes the send button do nothing.
     */
    private MyOnClickListener<InquiryNumberInfo> mListener;

    public ChatInquiryAdapter(List<InquiryNumberInfo> datas, MyOnClickListener<InquiryNumberInfo> listener) {
        super(datas);
        mListener = listener;
    }

    @Override
    public void onHolder(ViewHolder holder, InquiryNumberInfo entity, int position) {
        holder.loadData(entity, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        // Every viewType gets the same inquiry row layout.
        return new ViewHolder(getViewByRes(R.layout.im_item_chat_inquiry));
    }

    public class ViewHolder extends BaseViewHolder {
        TextView numberTv, statusTv;
        RoundImageView iconIv;
        TextView titleTv;
        TextView createTimeTv;
        TextView sendTv;
        View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            numberTv = itemView.findViewById(R.id.number_tv);
            statusTv = itemView.findViewById(R.id.status_tv);
            iconIv = itemView.findViewById(R.id.icon_iv);
            titleTv = itemView.findViewById(R.id.title_tv);
            createTimeTv = itemView.findViewById(R.id.create_time_tv);
            sendTv = itemView.findViewById(R.id.send_tv);
            lineView = itemView.findViewById(R.id.line_view);
        }

        public void loadData(final InquiryNumberInfo item, int position) {
            if(item == null) {
                // With a null record nothing is rebound, so the recycled row still shows its
                // previous content.
                return;
            }
            numberTv.setText(context.getString(R.string.im_inquiry_number_colon) + item.getId());
            // A missing path shows the default buyer image at once; otherwise that image is the
            // loader's fallback.
            if(TextUtils.isEmpty(item.getPath())) {
                iconIv.setImageResource(R.mipmap.buyer_default);
            } else {
                ImageLoader.loadImage(context, item.getPath(), iconIv, R.mipmap.buyer_default);
            }

            titleTv.setText(item.getDesigntitle());
            createTimeTv.setText(context.getString(R.string.buyer_creat_time) + DateUtils.getOnlyDate(item.getCreatedate()));
            // The divider is dropped only under the last row, for example position 4 of 5 items,
            // since 4 + 1 == 5.
            lineView.setVisibility(position + 1 == getItemCount() ? View.GONE : View.VISIBLE);
            // Rebinding replaces the earlier click listener, so the lambda always holds the record
            // bound now.
            sendTv.setOnClickListener(v -> {
                if(mListener != null) {
                    mListener.onClick(R.id.send_tv, item);
                }
            });

            // The detail screen is keyed by the design id rather than the inquiry id, with the
            // third argument fixed at 0, while the programme rows pass the owner's user id there.
            itemView.setOnClickListener(v -> ProgrammeDetailActivity.start(context, item.getDesignid(),0));
        }
    }
}
