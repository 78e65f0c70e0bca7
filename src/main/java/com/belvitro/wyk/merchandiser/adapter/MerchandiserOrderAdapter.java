/*
 * Binds each dispatched-task record to a list row. It fills the task, factory and address text,
 * picks which action buttons show from the record's status and category, and routes taps either to
 * the OnViewClickListener set by setViewClick or straight to the report, fabric, process, dialer
 * and navigation screens. For rows in the dispatched status it runs a per-holder CountDownTimer
 * toward the record's arrival timestamp. On each tick, getTimeStr sorts the remaining time into a
 * bucket, and initTiem turns that bucket into the reminder text and colours. Timers live on the
 * holder and in timerMap, so binding a holder again cancels its old timer, and the owner calls
 * onDestroy to cancel the ones still running.
 */
package com.belvitro.wyk.merchandiser.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.merchandiser.Contant;
import com.belvitro.wyk.merchandiser.activity.FabircCheckReportMainActivity;
import com.belvitro.wyk.merchandiser.activity.FabircListActivity;
import com.belvitro.wyk.merchandiser.activity.FabircReportActivity;
import com.belvitro.wyk.merchandiser.activity.ProcessListActivity;
import com.belvitro.wyk.merchandiser.activity.ShipmentReportActivity;
import com.belvitro.wyk.merchandiser.dialog.NavigationDialog;
import com.belvitro.wyk.merchandiser.model.MerchandiserListInfo;
import com.belvitro.wyk.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description：跟单派单记录
 */

public class MerchandiserOrderAdapter extends BaseRecyclerAdapter<MerchandiserListInfo.ListBean,MerchandiserOrderAdapter.ViewHolder> {

    /**
     * Receives the row taps that the adapter does not handle itself. It is dereferenced on click,
     * so setViewClick must run before any row can be tapped.
     */
    private OnViewClickListener onViewClickListener;
    /**
     * Holds the last navigation dialog shown; each tap on a navigation icon replaces it.
     */
    private NavigationDialog navigationDialog;
    /**
     * Keyed by the view holder's identity hash as a string.
     */
    private HashMap<String, CountDownTimer> timerMap = new HashMap<>(); //倒计时器集合
    /**
     * Keys of every holder that has shown a dispatched row, each added once. onDestroy walks this
     * list to find the timers in timerMap.
     */
    private ArrayList<String> timerKeyList = new ArrayList<>();
    /**
     * Remaining milliseconds, keyed by task id as text. When an entry exists, binding resumes the
     * countdown from it instead of from the arrival time, and that timer writes its remaining time
     * back on every tick.
     */
    private HashMap<String, Long> secondsMap = new HashMap<>(); //保存剩余毫秒数的集合




    /**
     * The list is handed to BaseRecyclerAdapter, which supplies each record and its position to
     * onHolder.
     */
    public MerchandiserOrderAdapter(List<MerchandiserListInfo.ListBean> list) {
        super(list);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        // Every row uses the same item layout, so viewType is not read.
        return new ViewHolder(getViewByRes(R.layout.merchandiser_item_order));
    }

    /**
     * Runs for each bound position. It fills the texts, chooses the report screen through
     * whereFlag, resets every action view for the status, restarts the countdown for dispatched
     * rows, and sets fresh click listeners that capture this row's record.
     */
    @Override
    public void onHolder(ViewHolder holder, MerchandiserListInfo.ListBean listBean, int position) {

        // The shown id, category and factory details come from the task, while the ids sent
        // through the listener and the intents come from the outer record.
        MerchandiserListInfo.ListBean.TaskBean info = listBean.getTask();
        holder.tvId.setText(context.getString(R.string.task_list_no)+info.getId());

        // Selects the screen opened by the two report buttons. It stays 0 when the category, agree
        // type or bulk category matches none of the branches below.
        int whereFlag = 0;

        // Start tasks map purchase to QJG, process to BGBL, BULK_CATEGORY_CONTRACT_FOR_LAM to BGBL
        // and BULK_CATEGORY_PROCESS to QJG, and always show the fabric button instead of the
        // process button.
        if(info.getCategory().equals(Contant.CATEGORY_START)){
            if(info.getAgreetype().equals(Contant.AGREE_TYPE_PURCHASE)){
                holder.tvAgreetype.setText(context.getString(R.string.place_an_order));
                whereFlag = Contant.QJG;
            }else if(info.getAgreetype().equals(Contant.AGREE_TYPE_PROCESS)){
                holder.tvAgreetype.setText(context.getString(R.string.qing_processing));
                whereFlag = Contant.BGBL;
            }else if(info.getAgreetype().equals(Contant.AGREE_TYPE_BULK_PRODUCTION)){
                // A bulk task whose bulk category matches neither constant keeps whereFlag at 0
                // and sets no tvAgreetype text, so the view keeps whatever it showed before.
                if(info.getBulkcategory().equals(Contant.BULK_CATEGORY_CONTRACT_FOR_LAM)){
                    holder.tvAgreetype.setText(context.getString(R.string.micro_design_big_goods)+" | "+context.getString(R.string.as_for_material));
                    whereFlag = Contant.BGBL;
                }else if(info.getBulkcategory().equals(Contant.BULK_CATEGORY_PROCESS)){
                    holder.tvAgreetype.setText(context.getString(R.string.micro_design_big_goods)+" | "+context.getString(R.string.qing_processing));
                    whereFlag = Contant.QJG;
                }
            }
            holder.tvFabirc.setVisibility(View.VISIBLE);
            holder.tvProcess.setVisibility(View.GONE);
        }else if(info.getCategory().equals(Contant.CATEGORY_SHIPMENT)){
            //category为出货验货
            holder.tvAgreetype.setText(info.getBecheckedcategory());
            holder.tvFabirc.setVisibility(View.GONE);
            holder.tvProcess.setVisibility(View.VISIBLE);
            // Shipment tasks use the checked-category text as their type and open the shipment
            // report.
            whereFlag = Contant.CHZJ;
        }

        holder.tvStatusShow.setText(listBean.getStatus_show());
        holder.tvCategoryShow.setText(info.getCategory_show());
        holder.tvFactoryname.setText(info.getFactoryname());
        // Contact name and phone are joined with three spaces; as with the address below, Java
        // concatenation turns a null part into the text null.
        holder.tvLink.setText(info.getFactorycontacts()+"   "+info.getFactorycontactsphone());
        // The four address parts are joined with no separator; the navigation dialog receives the
        // same string.
        holder.tvAddress.setText(info.getProvince()+info.getCity()+info.getArea()+info.getFactoryaddress());


        // Any row bound to this holder replaces the row it showed before, so its old timer stops here.
        if(holder.countDownTimer != null){
            holder.countDownTimer.cancel();
        }

        // Each status branch sets the visibility of every action view but tvFabirc and tvProcess,
        // which follow the category above (a cancelled task hides those two as well). Recycled
        // holders keep the state of their last row, so every row must set all of them.
        if(listBean.getStatus().equals(Contant.DISPATCHED)){
            // Dispatched rows show the reminder bar with the cancel and arrive-check buttons,
            // while edit, view-report and delete stay hidden.
            holder.llTimeBg.setVisibility(View.VISIBLE);
            holder.tvLinkFactory.setVisibility(View.VISIBLE);
            holder.tv_cancel_order.setVisibility(View.VISIBLE);
            holder.tv_arrive_check.setVisibility(View.VISIBLE);
            holder.tvEditTheReport.setVisibility(View.GONE);
            holder.tvCheckTheReport.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.GONE);
            // Timers are keyed by holder, not by task or position, so each holder keeps one entry.
            String key = String.valueOf(System.identityHashCode(holder));
            // The task id as text is the key into secondsMap.
            String mCollageId = ""+info.getId();
            long mArriveontime = listBean.getArriveontimets();
            long currentTime = System.currentTimeMillis();
            // Whole seconds left until the arrival timestamp, truncated: 90,500 ms left gives 90,
            // so the timer below runs for 90,000 ms. A past timestamp gives zero or less, and the
            // timer finishes at once.
            long seconds = (mArriveontime - currentTime)/1000;
            // The time shown in the reminder is 45 minutes before the arrival timestamp, formatted
            // as HH:mm by DateUtils, so an arrival stamp of 10:45 shows 10:00.
            String arriveTime = DateUtils.timeTostring(mArriveontime-45*60*1000,"HH:mm");
            // The contains check keeps one entry per holder even though the holder is bound many
            // times.
            if(!timerKeyList.contains(key)){
                timerKeyList.add(key);
            }

            // Without a saved remaining time, the countdown runs from now to the arrival
            // timestamp.
            if(secondsMap.get(mCollageId) == null){
                // Ticks once a second, and each tick reclassifies the remaining time, so the
                // reminder text changes as the deadline nears.
                holder.countDownTimer = new CountDownTimer(1000*seconds, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        initTiem(holder,millisUntilFinished,arriveTime);

                    }

                    // Runs when the time is used up, or at start when none was left. It overwrites
                    // the reminder texts, colour and background set by initTiem.
                    @Override
                    public void onFinish() {
                        //这里写倒计时完成要做的事
                        holder.tvTip1.setText("任务已结束");
                        holder.tv_time.setText("");
                        holder.tvTip2.setText("");
                        holder.tvTip3.setVisibility(View.GONE);
                        holder.tvTip1.setTextColor(context.getResources().getColor(R.color.color_333333));
                        holder.llTimeBg.setBackground(context.getResources().getDrawable(R.drawable.bg_fff5ed_4dp));
                    }

                };

                // A created CountDownTimer does not tick until it is started.
                holder.countDownTimer.start();
            }else{
                // Resumes from the saved remaining milliseconds instead of the arrival timestamp.
                holder.countDownTimer = new CountDownTimer(secondsMap.get(mCollageId), 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        initTiem(holder,millisUntilFinished,arriveTime);
                        // Saves the remaining time after each tick so a later bind of this task
                        // can resume from it.
                        secondsMap.put(mCollageId,millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        //这里写倒计时完成要做的事
                        holder.tvTip1.setText("任务已结束");
                        holder.tv_time.setText("");
                        holder.tvTip2.setText("");
                        holder.tvTip3.setVisibility(View.GONE);
                        holder.tvTip1.setTextColor(context.getResources().getColor(R.color.color_333333));
                        holder.llTimeBg.setBackground(context.getResources().getDrawable(R.drawable.bg_fff5ed_4dp));
                    }

                };

                holder.countDownTimer.start();
            }


            // Registered so that onDestroy can cancel the timer. A later bind of the same holder
            // replaces the entry, but this always happens after the holder's previous timer was
            // cancelled at the top of the bind.
            timerMap.put(key,holder.countDownTimer);



        }else if(listBean.getStatus().equals(Contant.DOING)){
            // For rows in progress, only the contact and edit-report buttons stay visible.
            holder.llTimeBg.setVisibility(View.GONE);
            holder.tvLinkFactory.setVisibility(View.VISIBLE);
            holder.tv_cancel_order.setVisibility(View.GONE);
            holder.tv_arrive_check.setVisibility(View.GONE);
            holder.tvEditTheReport.setVisibility(View.VISIBLE);
            holder.tvCheckTheReport.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.GONE);
        }else if(listBean.getStatus().equals(Contant.FINISHED)){
            // For finished rows, only the contact and view-report buttons stay visible.
            holder.llTimeBg.setVisibility(View.GONE);
            holder.tvLinkFactory.setVisibility(View.VISIBLE);
            holder.tv_cancel_order.setVisibility(View.GONE);
            holder.tv_arrive_check.setVisibility(View.GONE);
            holder.tvEditTheReport.setVisibility(View.GONE);
            holder.tvCheckTheReport.setVisibility(View.VISIBLE);
            holder.tvDelete.setVisibility(View.GONE);
        }else if(listBean.getStatus().equals(Contant.CANCEL)){
            // Cancelled rows hide every action except delete. Cancel is INVISIBLE rather than
            // GONE, so it keeps its space in the layout.
            holder.llTimeBg.setVisibility(View.GONE);
            holder.tvLinkFactory.setVisibility(View.GONE);
            holder.tvFabirc.setVisibility(View.GONE);
            holder.tvProcess.setVisibility(View.GONE);
            holder.tv_cancel_order.setVisibility(View.INVISIBLE);
            holder.tv_arrive_check.setVisibility(View.GONE);
            holder.tvEditTheReport.setVisibility(View.GONE);
            holder.tvCheckTheReport.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.VISIBLE);
        }


        // Listeners are set again on each bind, so they always refer to the record bound now
        // rather than to the holder's earlier one. initTiem shows tvTip3 only in the BE_LATE_15
        // and BE_LATE_30 states.
        holder.tvTip3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClickListener.onShowLateRuleClick();
            }
        });

        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the record id together with the task's target id.
                onViewClickListener.onItemClick(listBean.getId(),listBean.getTask().getTargetid());
            }
        });

        holder.tv_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record id, not the task id shown in tvId, identifies the order to the
                // listener.
                onViewClickListener.onCancelOrderClick(listBean.getId());
            }
        });

        holder.tv_arrive_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClickListener.onArriveCheckClick(listBean.getId());
            }
        });

        holder.ivCellPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dialer with the factory contact's number; the phone icon and the
                // contact button do the same thing.
                callPhone(info.getFactorycontactsphone());
            }
        });

        holder.tvLinkFactory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(info.getFactorycontactsphone());
            }
        });

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClickListener.onDeleteClick(listBean.getId());
            }
        });

        // Copied into a final local because whereFlag is reassigned above, and anonymous classes
        // may capture only effectively final locals.
        int finalWhereFlag = whereFlag;
        holder.tvEditTheReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QJG opens FabircReportActivity, BGBL opens FabircCheckReportMainActivity and
                // CHZJ opens ShipmentReportActivity, each with the record id as the task id. A
                // flag that matches none of them does nothing.
                if (finalWhereFlag == Contant.QJG) {
                    context.startActivity(new Intent().setClass(context, FabircReportActivity.class)
                            .putExtra(Contant.INTENT_TASKID, listBean.getId()));
                } else if (finalWhereFlag == Contant.BGBL) {
                    context.startActivity(new Intent().setClass(context, FabircCheckReportMainActivity.class)
                            .putExtra(Contant.INTENT_TASKID, listBean.getId()));
                } else if (finalWhereFlag == Contant.CHZJ) {
                    context.startActivity(new Intent().setClass(context, ShipmentReportActivity.class)
                            .putExtra(Contant.INTENT_TASKID, listBean.getId()));
                }
            }
        });

        holder.tvCheckTheReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalWhereFlag == Contant.QJG) {
                    // Opens the same screens as the edit button, adding INTENT_REPORT_IS_SHOW set
                    // to true, which is the only difference.
                    context.startActivity(new Intent().setClass(context, FabircReportActivity.class)
                            .putExtra(Contant.INTENT_TASKID, listBean.getId())
                            .putExtra(Contant.INTENT_REPORT_IS_SHOW, true));
                } else if (finalWhereFlag == Contant.BGBL) {
                    context.startActivity(new Intent().setClass(context, FabircCheckReportMainActivity.class)
                            .putExtra(Contant.INTENT_TASKID, listBean.getId())
                            .putExtra(Contant.INTENT_REPORT_IS_SHOW, true));
                } else if (finalWhereFlag == Contant.CHZJ) {
                    context.startActivity(new Intent().setClass(context, ShipmentReportActivity.class)
                            .putExtra(Contant.INTENT_TASKID, listBean.getId())
                            .putExtra(Contant.INTENT_REPORT_IS_SHOW, true));
                }
            }
        });


        holder.tvFabirc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FabircListActivity receives the record id through its start4task helper.
                FabircListActivity.start4task(context, listBean.getId());
            }
        });


        holder.tvProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The process list receives the record id as the task id, the same way the report
                // screens do.
                context.startActivity(new Intent().setClass(context, ProcessListActivity.class)
                        .putExtra(Contant.INTENT_TASKID, listBean.getId()));
            }
        });


        holder.ivNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog on every tap, with the address of the row that was tapped.
                navigationDialog = new NavigationDialog(context, info.getProvince()+info.getCity()+info.getArea()+info.getFactoryaddress());
                navigationDialog.show();
            }
        });




        // Logs the position and the flag at error level on every bind.
        Log.e("position","=="+position+"="+"whereFlag="+whereFlag);

    }


    /**
     * Turns the remaining milliseconds into the reminder bar. Each branch sets the tip texts,
     * tvTip3 visibility, tip colour and background, so a tick that moves into a new bucket fully
     * overwrites the previous one. getTimeStr is evaluated again for each comparison.
     */
    private void initTiem(ViewHolder holder,long l,String arriveTime) {
        if(getTimeStr(l).equals(Contant.NEXT_DAY_NO_ARRY_TIME)){
            holder.tvTip1.setText(context.getString(R.string.please_in_tomorrow)+"  ");
            holder.tv_time.setText(arriveTime);
            holder.tvTip2.setText("  "+context.getString(R.string.reached_the_factory_before_and_complete_the_verify));
            holder.tvTip3.setVisibility(View.GONE);
            holder.tvTip1.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.llTimeBg.setBackground(context.getResources().getDrawable(R.drawable.bg_fff5ed_4dp));
        }else if(getTimeStr(l).equals(Contant.NO_ARRY_TIME)){
            holder.tvTip1.setText(context.getString(R.string.please_in)+"  ");
            holder.tv_time.setText(arriveTime);
            holder.tvTip2.setText("  "+context.getString(R.string.reached_the_factory_before_and_complete_the_verify));
            holder.tvTip3.setVisibility(View.GONE);
            holder.tvTip1.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.llTimeBg.setBackground(context.getResources().getDrawable(R.drawable.bg_fff5ed_4dp));
        }else if (getTimeStr(l).equals(Contant.BE_LATE_15)){
            holder.tvTip1.setText(context.getString(R.string.has_been_late));
            holder.tv_time.setText("15");
            holder.tvTip2.setText(context.getString(R.string.minutes_please_finish_as_soon_as_possible_to_test_and_verify));
            holder.tvTip3.setVisibility(View.VISIBLE);
            holder.tvTip1.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.llTimeBg.setBackground(context.getResources().getDrawable(R.drawable.bg_ffe9e8_4dp));
        }else if(getTimeStr(l).equals(Contant.BE_LATE_30)){
            holder.tvTip1.setText(context.getString(R.string.has_been_late_for_30_minutes_after_45_minutes_late_will_cancel_the_order));
            holder.tv_time.setText("");
            holder.tvTip2.setText("");
            holder.tvTip3.setVisibility(View.VISIBLE);
            holder.tvTip1.setTextColor(context.getResources().getColor(R.color.color_CC0000));
            holder.llTimeBg.setBackground(context.getResources().getDrawable(R.drawable.bg_ffe9e8_stroke_4dp));
        }else{
            holder.tvTip1.setText("已超时");
            holder.tv_time.setText("");
            holder.tvTip2.setText("");
            holder.tvTip3.setVisibility(View.GONE);
            holder.tvTip1.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.llTimeBg.setBackground(context.getResources().getDrawable(R.drawable.bg_fff5ed_4dp));
        }

    }

    /**
     * Splits milliseconds into days, hours and minutes and maps them to one of four buckets.
     * NEXT_DAY_NO_ARRY_TIME covers a day or more, or more than 9 hours; NO_ARRY_TIME covers 1 to 9
     * hours or 31 to 59 minutes; BE_LATE_15 covers 16 to 30 minutes; BE_LATE_30 covers 15 minutes
     * or less.
     */
    private String getTimeStr(long l) {

        // For example, 36,000,000 ms (10 h) gives day 0 and hour 10, so the result is
        // NEXT_DAY_NO_ARRY_TIME; 1,200,000 ms gives hour 0 and minute 20, so the result is
        // BE_LATE_15.
        long day = l / (1000 * 60 * 60 * 24);
        long hour = (l -day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minute = (l - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
        long second = (l - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
        String hourStr = String.valueOf(hour);
        String minuteStr = String.valueOf(minute);
        String secondStr = String.valueOf(second);

        if (hourStr.length() == 1) {

        }
        if (minuteStr.length() == 1) {

        }

        if (secondStr.length() == 1) {

        }
        if (day !=0){
            return Contant.NEXT_DAY_NO_ARRY_TIME;
        }
        if(hour>0){
            if (hour>9){
                return Contant.NEXT_DAY_NO_ARRY_TIME;
            }else {
                return Contant.NO_ARRY_TIME;
            }
        }
        // Minutes are truncated, so 30 min 59 s still counts as 30 and falls in BE_LATE_15, and 15
        // min 59 s falls in BE_LATE_30.
        if(minute<=30&&minute>15){
            return Contant.BE_LATE_15;
        }else if (minute<=15){
            return Contant.BE_LATE_30;
        }else {
            return Contant.NO_ARRY_TIME;
        }

    }

    /**
     * Cancels every timer registered in timerMap by walking the keys in timerKeyList. The owning
     * screen must call this when the list goes away, because a CountDownTimer keeps ticking until
     * it is cancelled. Both collections keep their entries afterwards.
     */
    public void onDestroy() {
        for(int i = 0;i<timerKeyList.size();i++){
            if(timerKeyList.get(i)!=null){
                if(timerMap.get(timerKeyList.get(i))!=null){
                    CountDownTimer timer = timerMap.get(timerKeyList.get(i));
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }
        }
    }

    /**
     * Looks up the row's views once, when the holder is created. countDownTimer holds the timer of
     * the row the holder currently shows, so the next bind can cancel it.
     */
    public class ViewHolder extends BaseViewHolder{

        private TextView tvId;
        private TextView tvStatusShow;
        private TextView tvCategoryShow;
        private TextView tvAgreetype;
        private TextView tvFactoryname;
        private TextView tvLink;
        private TextView tvAddress;
        private TextView tv_time;
        private TextView tvTip1;
        private TextView tvTip2;
        private TextView tvTip3;
        private LinearLayout llTimeBg; //时间提醒
        private RelativeLayout rl_item;
        private TextView tv_cancel_order;//取消订单
        private TextView tv_arrive_check;//到达验货
        private TextView tvLinkFactory; //联系工厂
        private TextView tvFabirc; //面料
        private TextView tvProcess; //工序
        private TextView tvEditTheReport; //编辑报告
        private TextView tvCheckTheReport; //查看报告
        private TextView tvDelete; //删除
        private ImageView ivCellPhone; //拨电话
        private ImageView ivNavigation; //导航

        private CountDownTimer countDownTimer; //倒计时器

        public ViewHolder(View itemView) {
            super(itemView);

            tvId = itemView.findViewById(R.id.tv_id);
            tvStatusShow = itemView.findViewById(R.id.tv_status_show);
            tvCategoryShow = itemView.findViewById(R.id.tv_category_show);
            tvAgreetype = itemView.findViewById(R.id.tv_agreetype);
            tvFactoryname = itemView.findViewById(R.id.tv_factoryname);
            tvLink = itemView.findViewById(R.id.tv_link);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tv_time = itemView.findViewById(R.id.tv_time);
            tvTip1 = itemView.findViewById(R.id.tv_tip1);
            tvTip2 = itemView.findViewById(R.id.tv_tip2);
            tvTip3 = itemView.findViewById(R.id.tv_tip3);
            llTimeBg = itemView.findViewById(R.id.ll_time_bg);
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_cancel_order = itemView.findViewById(R.id.tv_cancel_order);
            tv_arrive_check = itemView.findViewById(R.id.tv_arrive_check);
            tvLinkFactory = itemView.findViewById(R.id.tv_link_factory);
            tvFabirc = itemView.findViewById(R.id.tv_fabirc);
            tvProcess = itemView.findViewById(R.id.tv_process);
            tvEditTheReport = itemView.findViewById(R.id.tv_edit_the_report);
            tvCheckTheReport = itemView.findViewById(R.id.tv_check_the_report);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            ivCellPhone = itemView.findViewById(R.id.iv_cell_phone);
            ivNavigation = itemView.findViewById(R.id.iv_navigation);


        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves the user to place the
     * call; the number is appended to tel: as given.
     */
    public void callPhone(String phoneNumber){ //打开拨号界面的方法
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        context.startActivity(intent);

    }

    public void  setViewClick(OnViewClickListener onViewClickListener){
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Callbacks for row actions that the hosting screen handles; each id passed is the record id
     * from the list entry.
     */
    public interface OnViewClickListener{
        void onCancelOrderClick(long id);//取消订单

        void onItemClick(long id, long targetId);//条目点击

        void onShowLateRuleClick();//显示迟到规则

        void onArriveCheckClick(long id);//到达验货

        void onDeleteClick(long id);//删除

    }
}
