/*
 * Binds a list of style-matching entries, each labelled with its 1-based position and showing its
 * usage location, and lets each row be edited or removed. Editing opens MaterialChooseStyleDialog
 * on the fabric info or, when that is unset, the accessories info, with the activity set through
 * setActivity. The dialog's result overwrites the row's location, and the outer listener is told
 * with the edit id and the category. Deleting removes the row at once and tells the listener with
 * the delete id. The setters must run before a row's edit link is tapped, because the click
 * handler reads the fields at click time.
 */
package com.belvitro.wyk.buyer.adapter.programme;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.buyer.dialog.MaterialChooseStyleDialog;
import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.dialog.PromptDialog;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.Logs;

import java.util.List;

public class ProgrammeRatioAdapter extends BaseRecyclerAdapter<ProgrammeProportionData, ProgrammeRatioAdapter.ViewHolder> {

    /**
     * Category sent to the outer listener as the click payload on edit and delete, and also passed
     * to the dialog.
     */
    private int mCategory;
    private String mUnit;
    private ProgrammeFabricInfo mProgrammeFabricInfo;
    private ProgrammeAccessoriesInfo mProgrammeAccessoriesInfo;
    private BaseActivity mBaseActivity;
    /**
     * Outer listener; when null, edits and deletions still change the list, but no one is
     * notified.
     */
    private MyOnClickListener mListener;

    public ProgrammeRatioAdapter(List<ProgrammeProportionData> list, int category, MyOnClickListener listener) {
        super(list);
        this.mCategory = category;
        this.mListener = listener;
    }
    @Override
    public void onHolder(ViewHolder holder, ProgrammeProportionData data, int pos) {
        holder.loadData(data, pos);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.buyer_item_programme_ratio));
    }

    public void setUnit(String unit) {
        this.mUnit = unit;
    }

    public void setProgrammeFabricInfo(ProgrammeFabricInfo programmeFabricInfo) {
        this.mProgrammeFabricInfo = programmeFabricInfo;
    }

    public void setProgrammeAccessoriesInfo(ProgrammeAccessoriesInfo programmeAccessoriesInfo) {
        this.mProgrammeAccessoriesInfo = programmeAccessoriesInfo;
    }

    public void setActivity(BaseActivity activity) {
        this.mBaseActivity = activity;
    }

    public class ViewHolder extends BaseViewHolder {

        TextView ratioTv; // 搭配
        TextView editTv; // 编辑
        TextView deleteTv; // 删除
        TextView useLocationTv; // 使用部位

        public ViewHolder(View itemView) {
            super(itemView);

            ratioTv = (TextView) itemView.findViewById(R.id.ratio_tv);
            editTv = (TextView) itemView.findViewById(R.id.edit_ratio_tv);
            deleteTv = (TextView) itemView.findViewById(R.id.delete_ratio_tv);
            useLocationTv = (TextView) itemView.findViewById(R.id.use_location_tv);
        }

        public void loadData(ProgrammeProportionData item, int pos) {
            if (item == null) {
                return;
            }

            // Labels count from one: the row at position 0 shows the matching text, two spaces,
            // then 1.
            ratioTv.setText(context.getString(R.string.buyer_style_matching) + "  " + (pos+1));
            useLocationTv.setText(item.getPosition());

            editTv.setOnClickListener(view -> {
                // Dialog callback: obj is expected to be a list whose first entry holds the chosen
                // location. A null or empty list leaves the row unchanged and sends no notice. A
                // wrong element type fails at get or getPosition, and that exception is caught and
                // logged.
                MyOnClickListener listener = (id, obj) -> {
                    try {
                        List<ProgrammeProportionData> items = (List<ProgrammeProportionData>) obj;
                        if (items != null && items.size() > 0) {
                            item.setPosition(items.get(0).getPosition());
                            // Redraws every row, not just this one, after the bound item has been
                            // changed in place.
                            notifyDataSetChanged();

                            if (mListener != null) {
                                mListener.onClick(R.id.edit_ratio_tv, mCategory);
                            }
                        }

                    } catch (Exception e) {
                        Logs.e(e);
                    }
                };

                // Fabric info wins when both are set, and with neither set the tap does nothing;
                // the row's current location is passed as the dialog's starting choice.
                if (mProgrammeFabricInfo != null) {
                    new MaterialChooseStyleDialog(mBaseActivity, null, mCategory, mProgrammeFabricInfo, item.getPosition(), listener).showDialog();

                } else if (mProgrammeAccessoriesInfo != null) {
                    new MaterialChooseStyleDialog(mBaseActivity, null, mCategory, mProgrammeAccessoriesInfo, item.getPosition(), listener).showDialog();
                }
            });

            // Removes without asking, and the payload sent on is the category, not the removed
            // item.
            deleteTv.setOnClickListener(view -> {
                remove(item);
                if (mListener != null) {
                    mListener.onClick(R.id.delete_ratio_tv, mCategory);
                }
            });
        }

        /**
         * Performs the same removal and notice as the delete link, but only after the prompt's
         * right-hand button, labelled delete, is pressed; pressing cancel does nothing.
         */
        private void confirmDelete(final ProgrammeProportionData item) {
            new PromptDialog(context, R.string.please_confirm, R.string.buyer_you_deleting_style_matching, R.string.cancel, R.string.delete, (id, obj) -> {
                if (id == R.id.right_tv) {
                    remove(item);
                    if (mListener != null) {
                        mListener.onClick(R.id.delete_ratio_tv, mCategory);
                    }
                }
            }).showDialog();
        }
    }
}
