/*
 * Shows material programmes as chat pick-list rows, with programme number, status text, image,
 * title, sample price and creation date. Each entity and its position go from the adapter to the
 * nested holder, which fills the views. A send tap reports the programme to the listener given at
 * construction. A tap on the row opens the programme detail screen with the programme id and the
 * owner's user id.
 */
package com.belvitro.wyk.im.adapter.external;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeDetailActivity;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.widget.RoundImageView;

import java.util.List;

public class ChatProgrammeAdapter extends BaseRecyclerAdapter<MaterialProgrammeInfo, ChatProgrammeAdapter.ViewHolder> {

    /**
     * Receives (R.id.send_tv, programme) when send is tapped; a null listener means the tap has no
     * effect.
     */
    private MyOnClickListener<MaterialProgrammeInfo> mListener;

    public ChatProgrammeAdapter(List<MaterialProgrammeInfo> datas, MyOnClickListener<MaterialProgrammeInfo> listener) {
        super(datas);
        mListener = listener;
    }

    @Override
    public void onHolder(ViewHolder holder, MaterialProgrammeInfo entity, int position) {
        holder.loadData(entity, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        // The same programme layout is used whatever the viewType.
        return new ViewHolder(getViewByRes(R.layout.im_item_chat_programme));
    }

    public class ViewHolder extends BaseViewHolder {
        TextView numberTv, statusTv;
        RoundImageView iconIv;
        TextView titleTv, priceTv;
        TextView createTimeTv;
        TextView sendTv;
        View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            numberTv = itemView.findViewById(R.id.number_tv);
            statusTv = itemView.findViewById(R.id.status_tv);
            iconIv = itemView.findViewById(R.id.icon_iv);
            titleTv = itemView.findViewById(R.id.title_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
            createTimeTv = itemView.findViewById(R.id.create_time_tv);
            sendTv = itemView.findViewById(R.id.send_tv);
            lineView = itemView.findViewById(R.id.line_view);
        }

        public void loadData(final MaterialProgrammeInfo item, int position) {
            // For a null programme no view is updated, so a recycled row keeps its former content.
            if(item == null) {
                return;
            }
            numberTv.setText(context.getString(R.string.buyer_programme_no_colon) + item.getId());
            statusTv.setText(item.getStatusshow());
            // A missing path sets the default image at once; otherwise the loader falls back to
            // that image.
            if(TextUtils.isEmpty(item.getPath())) {
                iconIv.setImageResource(R.mipmap.buyer_default);
            } else {
                ImageLoader.loadImage(context, item.getPath(), iconIv, R.mipmap.buyer_default);
            }

            titleTv.setText(item.getTitle());
            // The raw sample price is formatted by BigDecimalUtil.caclPrice before the currency
            // sign is put in front, whereas the order rows show a ready-made amount string.
            priceTv.setText("\uffe5" + BigDecimalUtil.caclPrice(item.getSampleprice()));

            createTimeTv.setText(context.getString(R.string.buyer_creat_time) + DateUtils.getOnlyDate(item.getCreatedate()));
            // The divider is hidden only for the last row: position 0 in a one-item list gives 0 +
            // 1 == 1, so GONE.
            lineView.setVisibility(position + 1 == getItemCount() ? View.GONE : View.VISIBLE);
            // Reset on every bind so the captured programme always matches the row on screen.
            sendTv.setOnClickListener(v -> {
                if(mListener != null) {
                    mListener.onClick(R.id.send_tv, item);
                }
            });

            // Opens the detail screen keyed by this programme's id and its owner's user id, where
            // the inquiry rows pass a design id and 0.
            itemView.setOnClickListener(v -> ProgrammeDetailActivity.start(context, item.getId(), item.getUserid()));
        }
    }
}
