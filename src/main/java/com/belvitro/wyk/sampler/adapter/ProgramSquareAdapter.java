/*
 * Renders sampler program cards for a hall list: image, program number, team, status, a role-based
 * creator label, creation date, service-hours text, title and two flags. The status string decides
 * which of the three action buttons appear. The same-team flag depends on comparing the card's
 * team id with the current user's team id from UserManager. Five click targets each forward the
 * row's ProgramForSampler to the single OnSquareListener, which is read at click time. loadData
 * dereferences info with no null check, so every list entry must be non-null.
 */
package com.belvitro.wyk.sampler.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.sampler.model.ProgramForSampler;
import com.belvitro.wyk.utils.ImageLoader;

import java.util.List;

/**
 * 大厅adapter
 */
public class ProgramSquareAdapter extends BaseRecyclerAdapter<ProgramForSampler, ProgramSquareAdapter.ViewHolder> {

    /**
     * Shared by all holders; when null, every card click is ignored.
     */
    private OnSquareListener listener;

    public ProgramSquareAdapter(List<ProgramForSampler> datas) {
        super(datas);
    }

    @Override
    public void onHolder(ViewHolder holder, ProgramForSampler data, int position) {
        holder.loadData(data);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_square));
    }

    public class ViewHolder extends BaseViewHolder {

        LinearLayout minidesignLl;
        TextView statusTv;
        TextView titleTv;
        ImageView img;
        TextView designerName;
        TextView createTime;
        TextView plateTime;
        TextView programmeNumTv;
        TextView teamName;
        TextView contactDesigner;
        TextView noOrders;
        TextView toOffer;
        TextView myOffer;
        ImageView specFlag;
        ImageView sameTeamFlag;

        public ViewHolder(View view) {
            super(view);
            minidesignLl = view.findViewById(R.id.minidesign_ll);
            statusTv = view.findViewById(R.id.sampler_item_statusTv);
            titleTv = view.findViewById(R.id.sampler_item_titleTv);
            img = view.findViewById(R.id.sampler_item_img);
            designerName = view.findViewById(R.id.sampler_item_designerTv);
            createTime = view.findViewById(R.id.sampler_item_createTimeTv);
            plateTime = view.findViewById(R.id.sampler_item_platTimeTv);
            programmeNumTv = view.findViewById(R.id.sampler_item_orderNumTv);
            teamName = view.findViewById(R.id.sampler_item_teamName);
            contactDesigner = view.findViewById(R.id.sampler_item_contactDesigner);
            noOrders = view.findViewById(R.id.sampler_item_noOrder);
            toOffer = view.findViewById(R.id.sampler_item_toOffer);
            myOffer = view.findViewById(R.id.sampler_item_myOffer);
            specFlag = view.findViewById(R.id.sampler_item_specFlag);
            sameTeamFlag = view.findViewById(R.id.sampler_item_sameTeamFlag);
        }

        public void loadData(ProgramForSampler info) {
            ImageLoader.loadImage(context, info.getPath(), img);
            // Appending "" turns the numeric scheme id into text for the format string, so 123
            // fills it as "123".
            programmeNumTv.setText(String.format(context.getString(R.string.sampler_program_num_), info.getSchemeid() + ""));
            teamName.setText(info.getTeamname());

            String status = info.getStatus();

            // All three buttons are reset to GONE before the status branches, so a recycled card
            // starts with none shown. PENDING then shows no-order and to-offer, and PASS shows
            // my-offer. Any status outside the three checked leaves all buttons gone and does not
            // write statusTv.
            noOrders.setVisibility(View.GONE);
            toOffer.setVisibility(View.GONE);
            myOffer.setVisibility(View.GONE);
            if ("PENDING".equals(status)) {
                statusTv.setTextColor(ContextCompat.getColor(context, R.color.color_E75E0B));
                statusTv.setText(R.string.sampler_program_status_pending);
                noOrders.setVisibility(View.VISIBLE);
                toOffer.setVisibility(View.VISIBLE);
            } else if ("PASS".equals(status)) {
                statusTv.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                statusTv.setText(R.string.sampler_program_status_pass);
                myOffer.setVisibility(View.VISIBLE);
            } else if ("NO_PASS".equals(status)) {
                statusTv.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                statusTv.setText(R.string.sampler_program_status_no_pass);
                // NO_PASS leaves the to-offer button not shown but keeps its space reserved,
                // unlike the GONE used for the other buttons.
                toOffer.setVisibility(View.INVISIBLE);
            }

            // Requiring a positive team id stops two unset ids from matching; for example, card
            // team 0 and user team 0 hide the flag, while 7 and 7 show it.
            if (info.getTeamid() > 0 && info.getTeamid() == UserManager.getInstance().getTeamId()) {
                sameTeamFlag.setVisibility(View.VISIBLE);
            } else {
                sameTeamFlag.setVisibility(View.GONE);
            }

            // The role picks both the creator label format and the contact button text. A role
            // other than the three checked leaves both views unchanged.
            String role = info.getRole();
            if ("MINI_DESIGNER".equals(role)) {
                designerName.setText(String.format(context.getString(R.string.sampler_mini_designer_name_), info.getNickname()));
                contactDesigner.setText(R.string.sampler_contact_designer_mini);
            } else if ("DESIGNER".equals(role)) {
                designerName.setText(String.format(context.getString(R.string.sampler_designer_name_), info.getNickname()));
                contactDesigner.setText(R.string.sampler_contact_designer);
            } else if ("FACTORY".equals(role)) {
                designerName.setText(String.format(context.getString(R.string.sampler_factory_name_), info.getNickname()));
                contactDesigner.setText(R.string.sampler_contact_factory);
            }
            createTime.setText(String.format(context.getString(R.string.sampler_program_create_date), info.getCreatedate()));
            // The match ignores case, so "72h" and "72H" both give the 72-hour text, "96H" gives
            // the 96-hour text, and any other value, including null, gives an empty label.
            plateTime.setText("72H".equalsIgnoreCase(info.getSamplemakeservice()) ? "72小时制样" : ("96H".equalsIgnoreCase(info.getSamplemakeservice()) ? "96小时制样" : ""));
            titleTv.setText(info.getTitle());
            specFlag.setVisibility(info.isSpecTech() ? View.VISIBLE : View.GONE);

            // New listeners are created on every bind and replace the old ones. Each captures this
            // call's info, so a tap always reports the data currently bound to the card.
            minidesignLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMiniDesignClicked(info);
                    }
                }
            });

            toOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onToOfferClicked(info);
                    }
                }
            });

            contactDesigner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContactDesignerClicked(info);
                    }
                }
            });

            noOrders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNoOrderClicked(info);
                    }
                }
            });

            myOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMyOfferClicked(info);
                    }
                }
            });
        }
    }

    public void setOnSquareListener(OnSquareListener listener) {
        this.listener = listener;
    }

    /**
     * One callback per tappable area, each receiving the whole program record so the handler can
     * pick the fields it needs.
     */
    public interface OnSquareListener {
        void onMiniDesignClicked(ProgramForSampler info);
        void onToOfferClicked(ProgramForSampler info);
        void onContactDesignerClicked(ProgramForSampler info);
        void onNoOrderClicked(ProgramForSampler info);
        void onMyOfferClicked(ProgramForSampler info);
    }
}
