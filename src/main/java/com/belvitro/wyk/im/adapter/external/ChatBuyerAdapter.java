/*
 * Binds a list of buyer entries into chat pick-list rows, each showing an image, a title and a
 * creation date. The adapter hands each entity and its position to the nested holder, which fills
 * the views and wires two clicks. The send button reports the entity to the listener given at
 * construction, and a tap on the row opens the buyer detail screen by id.
 */
package com.belvitro.wyk.im.adapter.external;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.buyer.activity.BuyerDetailActivity;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.widget.RoundImageView;

import java.util.List;

public class ChatBuyerAdapter extends BaseRecyclerAdapter<MaterialBuyerInfo, ChatBuyerAdapter.ViewHolder> {

    /**
     * Receives (R.id.send_tv, item) when a row's send button is tapped; it may be null, and then
     * send taps do nothing.
     */
    private MyOnClickListener<MaterialBuyerInfo> mListener;

    public ChatBuyerAdapter(List<MaterialBuyerInfo> datas, MyOnClickListener<MaterialBuyerInfo> listener) {
        super(datas);
        mListener = listener;
    }

    @Override
    public void onHolder(ViewHolder holder, MaterialBuyerInfo entity, int position) {
        holder.loadData(entity, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        // The viewType argument is ignored, so every row uses the same layout.
        return new ViewHolder(getViewByRes(R.layout.im_item_chat_buyer));
    }

    public class ViewHolder extends BaseViewHolder {
        RoundImageView iconIv;
        TextView titleTv;
        TextView createTimeTv;
        TextView sendTv;
        View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.icon_iv);
            titleTv = itemView.findViewById(R.id.title_tv);
            createTimeTv = itemView.findViewById(R.id.create_time_tv);
            sendTv = itemView.findViewById(R.id.send_tv);
            lineView = itemView.findViewById(R.id.line_view);
        }

        public void loadData(final MaterialBuyerInfo item, int position) {
            // A null entity returns before any view is touched, so a reused holder keeps whatever
            // it showed last.
            if(item == null) {
                return;
            }
            // An empty or null path sets the default image directly; otherwise the loader gets
            // that same image as its fallback.
            if(TextUtils.isEmpty(item.getPath())) {
                iconIv.setImageResource(R.mipmap.buyer_default);
            } else {
                ImageLoader.loadImage(context, item.getPath(), iconIv, R.mipmap.buyer_default);
            }

            titleTv.setText(item.getTitle());
            createTimeTv.setText(context.getString(R.string.buyer_creat_time) + DateUtils.timeTostring(item.getCreatets(), "yyyy-MM-dd"));
            // Hides the divider only on the final row: with 3 items, position 2 gives 2 + 1 == 3,
            // so the line is GONE.
            lineView.setVisibility(position + 1 == getItemCount() ? View.GONE : View.VISIBLE);
            // Listeners are set again on every bind so a recycled holder reports the item it shows
            // now, not an earlier one.
            sendTv.setOnClickListener(v -> {
                if(mListener != null) {
                    mListener.onClick(R.id.send_tv, item);
                }
            });

            itemView.setOnClickListener(v -> BuyerDetailActivity.start(context, item.getId()));
        }
    }
}
