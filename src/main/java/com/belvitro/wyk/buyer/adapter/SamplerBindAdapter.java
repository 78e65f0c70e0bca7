/*
 * Lists proof workers bound to the buyer. Each row shows the worker's avatar, name, account, how
 * the binding was made and whether the worker is in the same city. Rows with status BINDED get an
 * unbind button that opens a confirmation dialog and calls the server. On success the row is
 * removed, the bound count drops and a SamplerBindEvent with the removed id is posted. mBindCount
 * is kept separately from the list: the caller sets it with setBindCount, and each removal lowers
 * it by one.
 */
package com.belvitro.wyk.buyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.event.SamplerBindEvent;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.SamplerBindInfo;
import com.belvitro.wyk.dialog.PromptDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ToastUtil;

import java.util.List;

public class SamplerBindAdapter extends BaseRecyclerAdapter<SamplerBindInfo, SamplerBindAdapter.ViewHolder> {
    BaseFragment mBaseFragment;
    /**
     * Not derived from the list size. It picks the wording of the unbind prompt, so the caller
     * must set it before rows can be unbound.
     */
    private int mBindCount;

    public SamplerBindAdapter(BaseFragment baseFragment, List<SamplerBindInfo> mList) {
        super(mList);
        mBaseFragment = baseFragment;
    }

    @Override
    public void onHolder(ViewHolder holder, SamplerBindInfo bean, int position) {
        holder.loadData(bean, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.buyer_item_sampler_bind));
    }

    public void setBindCount(int bindCount) {
        mBindCount = bindCount;
    }

    //删除取消绑定的打样师
    public void remove(long id){
        // Used when the unbinding is known from elsewhere; an empty or null list does nothing.
        List<SamplerBindInfo> list = getData();
        if(list == null || list.size() == 0){
            return;
        }
        SamplerBindInfo samplerBindInfo = null;
        // The loop does not stop at a match, so if an id occurs twice the last match is the one
        // removed.
        for (SamplerBindInfo info : list){
            if(info != null && info.getId() == id){
                samplerBindInfo = info;
            }

        }
        if(samplerBindInfo != null){
            // Calls the base class remove that takes the item, not this method; the count drops
            // only when a match was found.
            remove(samplerBindInfo);
            mBindCount--;
        }
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView iconIv;
        TextView nameTv,statusTv,mobileTv,bindSourceTv,cityTv,cityTipTv,unbindTv;
        View lineView;
        public ViewHolder(View convertView) {
            super(convertView);
            iconIv = convertView.findViewById(R.id.icon_iv);
            nameTv = convertView.findViewById(R.id.name_tv);
            statusTv =convertView. findViewById(R.id.status_tv);
            mobileTv = convertView.findViewById(R.id.mobile_tv);
            bindSourceTv = convertView.findViewById(R.id.bind_source_tv);
            cityTv = convertView.findViewById(R.id.city_tv);
            cityTipTv = convertView.findViewById(R.id.city_tip_tv);
            unbindTv = convertView.findViewById(R.id.unbind_tv);
            lineView = convertView.findViewById(R.id.line_view);
        }

        public  void loadData(final SamplerBindInfo samplerBindInfo, int position){
            if (samplerBindInfo == null) {
                return;
            }
            ImageLoader.loadCircleImage(context, samplerBindInfo.getProofworkerpath(), iconIv, R.mipmap.default_avatar);
            nameTv.setText(samplerBindInfo.getProofworkername());//设置昵称 打样师
            statusTv.setText(samplerBindInfo.getStatusshow());//设置绑定状态
            // The status label is visible only for status APPLY; other statuses hide it.
            statusTv.setVisibility("APPLY".equals(samplerBindInfo.getStatus()) ? View.VISIBLE : View.GONE);//只有待审核状态 才显示

            mobileTv.setText(samplerBindInfo.getProofworkeraccount());
            // Bind type TEAM shows the team auto-bind text; any other value, including null, shows
            // manual binding.
            bindSourceTv.setText("TEAM".equals(samplerBindInfo.getBindtype()) ? R.string.buyer_team_auto_bind : R.string.buyer_manual_binding);
            cityTv.setText(samplerBindInfo.getCity());
            // samecity equal to 1 gives color_248ef8 text and border; any other value gives the
            // color_E75E0B pair.
            cityTv.setTextColor(context.getResources().getColor(samplerBindInfo.getSamecity() == 1 ? R.color.color_248ef8 : R.color.color_E75E0B));
            cityTv.setBackgroundResource(samplerBindInfo.getSamecity() == 1 ? R.drawable.shape_stroke_248ef8_r9: R.drawable.shape_stroke_e75e0b_r9);
            cityTipTv.setText(samplerBindInfo.getCitytip());
            // Only BINDED rows can be unbound, and the listener is set again on each bind so it
            // points at the current item.
            if ("BINDED".equals(samplerBindInfo.getStatus())) {
                unbindTv.setVisibility(View.VISIBLE);
                unbindTv.setOnClickListener(v -> {
                    confirmUnbind(samplerBindInfo);
                });
            } else {
                unbindTv.setVisibility(View.GONE);
            }
        }

        public void confirmUnbind(SamplerBindInfo samplerBindInfo) {
            // No dialog is shown once the fragment is gone or finishing.
            if(mBaseFragment == null || mBaseFragment.isFinishing()){
                return;
            }
            // With more than one binding the usual warning shows; at 1 or fewer the prompt uses
            // the last-binding text, for example 2 gives the usual text and 1 the last one.
            int textContent = mBindCount > 1 ? R.string.buyer_you_are_unbing_prookworker : R.string.buyer_you_are_unbing_prookworker_last;
            new PromptDialog(context, R.string.buyer_unbind, textContent, R.string.cancel, R.string.confirm, (buttonId, data) -> {
                // Only the confirm button on the right starts the request; cancel just closes the
                // dialog.
                if (buttonId == R.id.right_tv) {
                    // The loading indicator shown here is dismissed in both the success and the
                    // error callback.
                    mBaseFragment.showLoading();
                    BuyerHttpHelper.getInstance().unbindProofWorker(mBaseFragment, samplerBindInfo.getId(), new RxSubscriber<Void>() {

                        @Override
                        public void onSucc(Void data) {
                            mBaseFragment.dismissLoading();
                            ToastUtil.showToast(R.string.buyer_unbind_success);
                            // The row is removed only after the server confirms, and the bound
                            // count with it. The event then reports the removed id to other screens.
                            SamplerBindAdapter.this.remove(samplerBindInfo);
                            mBindCount--;
                            new SamplerBindEvent(2, Long.valueOf(samplerBindInfo.getId())).post();
                        }

                        @Override
                        public void onErr(AppException e) {
                            // On failure the row and mBindCount stay unchanged, and the server's
                            // message is shown and logged.
                            mBaseFragment.dismissLoading();
                            ToastUtil.showToast(e.getMessage());
                            Logs.e(e);
                        }
                    });
                }
            }).showDialog();
        }
    }


}
