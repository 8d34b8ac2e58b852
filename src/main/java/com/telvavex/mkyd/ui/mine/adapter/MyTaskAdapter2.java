/*
 * Shows task rows in a recycler list and turns the button of the task whose id is "luckhongbao2"
 * into a countdown run by CountDownUtils. Binding picks a case by the item's status. Status "1"
 * counts down the seconds the item carries. Status "2" with no seconds yet works out a 60-second
 * wait from a per-day time kept through SPUtils. Every other row just shows its button name. Each
 * countdown bind writes its timer to the one countDownUtils field, which stopCountDowner cancels,
 * and CountDownCallBack, when set, is told when a countdown ends.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.imsdk.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.mine.viewholder.MyTaskViewHolder2;
import com.telvavex.mkyd.util.CountDownUtils;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;

public class MyTaskAdapter2 extends RecyclerArrayAdapter<QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity> {
    private Context context;
    private MyTaskViewHolder2.TaskClickListener taskClickListener;
    /**
     * Passed unchanged to every view holder this adapter creates.
     */
    private String source;
    /**
     * Only one countdown is held; a bind of a status "1" row cancels the previous one before
     * replacing this reference, so stopCountDowner stops the latest.
     */
    private CountDownUtils countDownUtils;
    /**
     * Optional: both countdowns check it for null before calling it, so it can be set at any time
     * or never.
     */
    private CountDownCallBack countDownCallBack;
    public void setCountDownCallBack(CountDownCallBack countDownCallBack) {
        this.countDownCallBack = countDownCallBack;
    }
    public MyTaskAdapter2(Context context, MyTaskViewHolder2.TaskClickListener taskClickListener,String source) {
        super(context);
        this.context = context;
        this.taskClickListener = taskClickListener;
        this.source = source;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so viewType is ignored and every row gets the same listener and
        // source.
        return new MyTaskViewHolder2(parent, taskClickListener,source);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // The base binding runs first, so the button changes below are applied on top of what the
        // holder set.
        super.OnBindViewHolder(holder, position);
        if (holder instanceof MyTaskViewHolder2) {
            if (getItem(position).taskid.equals("luckhongbao2") && getItem(position).status.equals("1")) {
                // A status "1" row with zero or negative seconds starts no countdown but still
                // gets the styling below.
                if(getItem(position).waitHongBaoSeconds > 0) {
                    // Seconds are turned into milliseconds with a 1000 ms tick, e.g. 45 seconds
                    // gives 45000 ms and 45 ticks. Each tick writes the seconds shown back into
                    // the item, so a rebind goes on from the time left.
                    stopCountDowner();
                    // Captured once so the tick callback writes into the item bound now, whatever
                    // getItem(position) returns later.
                    final QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity task = getItem(position);
                    countDownUtils = new CountDownUtils(getItem(position).waitHongBaoSeconds * 1000, 1000L, ((MyTaskViewHolder2) holder).t_button, "type_default", new CountDownUtils.onFinishCallback() {
                        @Override
                        public void onTickFinish() {
                            if(countDownCallBack != null){
                                countDownCallBack.onCountDownFinish();
                            }
                        }
                    }) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            super.onTick(millisUntilFinished);
                            // Rounds up so a part second still counts as one, e.g. 44001 ms left
                            // gives 45 and 1 ms gives 1.
                            task.waitHongBaoSeconds = (int) ((millisUntilFinished + 999) / 1000);
                        }
                    };
                    countDownUtils.start();
                }
                ((MyTaskViewHolder2) holder).t_button.setBackgroundResource(R.drawable.border_fans_true_5dcaad_50);
                ((MyTaskViewHolder2) holder).t_button.setTextColor(getContext().getResources().getColor(andes.android.net.R.color.white));
            } else if (getItem(position).taskid.equals("luckhongbao2") && getItem(position).status.equals("2")) {
                // A wait is computed only when the item has no seconds yet; seconds already on the
                // item start no countdown in this case.
                if (getItem(position).waitHongBaoSeconds == 0) {
                    // A stored value of 0 means no first time has been saved yet, so the full 60
                    // seconds apply and now is saved.
                    long dayFirstTime = SPUtils.getInstance(context).getLong(AppConstants.SP_MAIN_DAY_FIRST_REDPACKET, 0);
                    if (dayFirstTime == 0) {
                        getItem(position).waitHongBaoSeconds = 60;
                        SPUtils.getInstance(context).putLong(AppConstants.SP_MAIN_DAY_FIRST_REDPACKET, System.currentTimeMillis());
                    } else {
                        String yyyymmdd = TimeUtils.millis2String(dayFirstTime, TimeUtils.format5);
                        String today = TimeUtils.getNowString(TimeUtils.format5);
                        // Days are compared as strings formatted with TimeUtils.format5; a
                        // different string means the saved time is from another day, so the wait
                        // restarts at 60 and now is saved.
                        if (!yyyymmdd.equals(today)) {
                            SPUtils.getInstance(context).putLong(AppConstants.SP_MAIN_DAY_FIRST_REDPACKET, System.currentTimeMillis());
                            getItem(position).waitHongBaoSeconds = 60;
                        } else {
                            long currentTime = System.currentTimeMillis();
                            LogUtils.e("zjz","dayFirstTime="+dayFirstTime+",currentTime="+currentTime);
                            // On the same day the wait is what remains of 60 seconds since the
                            // saved time, e.g. saved 20 s ago gives 40. At 60 s or more, or with a
                            // clock behind the saved time, the seconds stay 0 and no countdown
                            // starts.
                            if (currentTime > dayFirstTime) {
                                int countDown = (int) ((currentTime - dayFirstTime) / 1000L);
                                LogUtils.e("zjz","时间差="+countDown);
                                if (countDown < 60) {
                                    getItem(position).waitHongBaoSeconds = 60 - countDown;
                                }
                            }
                        }
                    }
                    if(getItem(position).waitHongBaoSeconds > 0) {

                        // This timer has no onTick override, so the item's seconds keep the value
                        // set above while it runs.
                        countDownUtils = new CountDownUtils(getItem(position).waitHongBaoSeconds * 1000, 1000L, ((MyTaskViewHolder2) holder).t_button, "type_default", new CountDownUtils.onFinishCallback() {
                            @Override
                            public void onTickFinish() {
                                if(countDownCallBack != null){
                                    countDownCallBack.onCountDownFinish();
                                }
                            }
                        });
                        countDownUtils.start();

                        ((MyTaskViewHolder2) holder).t_button.setBackgroundResource(R.drawable.border_fans_true_5dcaad_50);
                        ((MyTaskViewHolder2) holder).t_button.setOnClickListener(null);
                    }
                }
            } else {
                ((MyTaskViewHolder2) holder).t_button.setText(getItem(position).buttonName);
            }
        }
    }

    /**
     * Does nothing when no countdown is held; clearing the field means a later call does not
     * cancel the same timer twice.
     */
    public void stopCountDowner(){
        if(countDownUtils!=null){
            countDownUtils.cancel();
            countDownUtils = null;
        }
    }
    /**
     * Called from onTickFinish of a countdown started by this adapter.
     */
    public interface CountDownCallBack{
        void onCountDownFinish();
    }
}
