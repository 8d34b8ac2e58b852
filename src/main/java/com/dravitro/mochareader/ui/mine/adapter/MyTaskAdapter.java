/*
 * Drives the task list: the entry whose taskid is "daysignin" gets a sign-in row, and every other
 * task gets a task row with a click listener. After the base binding, sign-in holders get the
 * total amount and a flipper of notices, while "luckhongbao" rows may start a countdown on their
 * button. Only one countdown is held at a time, because starting another first cancels the current
 * one, and stopCountDowner lets the owner cancel it. The red packet's first display time each day
 * is kept in SPUtils, so the 60 second wait is measured from that time across rebinds within the
 * same day.
 */
package com.dravitro.mochareader.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.mine.viewholder.MyTaskSignInEmptyViewHolder;
import com.dravitro.mochareader.ui.mine.viewholder.MyTaskSignInViewHolder;
import com.dravitro.mochareader.ui.mine.viewholder.MyTaskSignOtherViewHolder;
import com.dravitro.mochareader.util.CountDownUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyTaskResponse;

public class MyTaskAdapter extends RecyclerArrayAdapter<MyTaskResponse.TaskListEntity> {
    private MyTaskSignInDayAdapter.SignInClick signInClickListener;
    private MyTaskSignInViewHolder.SignTodayListener signTodayListener;
    private Context context;

    /**
     * The single countdown shared by all rows; it is replaced whenever a red-packet row starts a
     * new one.
     */
    private CountDownUtils countDownUtils;

    /**
     * Values returned by getViewType; OnCreateViewHolder checks only TYPE_SIGNIN, so any other
     * value yields a task row.
     */
    public static int TYPE_SIGNIN = 1;
    public static int TYPE_SIGNOTHER = 2;

    /**
     * Set from outside and shown divided by 100 on the sign-in row.
     */
    double totalMoney;
    List<String> noticeList;

    private CountDownCallBack countDownCallBack;

    private MyTaskSignOtherViewHolder.TaskClickListener taskClickListener;

    public MyTaskAdapter(Context context, CountDownCallBack countDownCallBack, MyTaskSignOtherViewHolder.TaskClickListener listener,
                         MyTaskSignInDayAdapter.SignInClick signInClick, MyTaskSignInViewHolder.SignTodayListener signTodayListener) {
        super(context);
        this.context = context;
        this.countDownCallBack = countDownCallBack;
        this.taskClickListener = listener;
        this.signInClickListener = signInClick;
        this.signTodayListener = signTodayListener;
    }

    /**
     * Does not refresh the list; the value appears on the next bind of the sign-in row.
     */
    public void setTotalMoney(double money) {
        this.totalMoney = money;
    }

    /**
     * Like setTotalMoney, this takes effect only on the next bind; a null or empty list leaves the
     * flipper untouched.
     */
    public void setNoticelist(List<String> list) {
        this.noticeList = list;
    }

    @Override
    public int getViewType(int position) {
        // 1为每日签到，2为其他任务
        if (getItem(position).taskid.equals("daysignin")) {
            return TYPE_SIGNIN;
        } else {
            return TYPE_SIGNOTHER;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        if (viewType == TYPE_SIGNIN) {
            // 每日签到上边的间隔
            viewHolder = new MyTaskSignInEmptyViewHolder(parent);
        } else {
            // 其他的任务的viewholder
            viewHolder = new MyTaskSignOtherViewHolder(parent, taskClickListener);
        }
        return viewHolder;
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {

        // The base call lets the holder bind its own item data first, and the extra fields below
        // are set on top of it.
        super.OnBindViewHolder(holder, position);
        // Sign-in rows show totalMoney divided by 100, so 12345 is formatted from 123.45.
        if (holder instanceof MyTaskSignInViewHolder) {
            ((MyTaskSignInViewHolder) holder).t_total_money.setText(Utils.formatDoubleToSeparate(totalMoney / 100));
            // With no notices or no flipper the method returns early; otherwise the old notice
            // views are removed first, so rebinding does not add each notice again.
            if (noticeList == null || ((MyTaskSignInViewHolder) holder).flipper == null || noticeList.size() == 0) {
                return;
            }
            ((MyTaskSignInViewHolder) holder).flipper.removeAllViews();
            // A single notice stays still; two or more start flipping and auto-start.
            if (noticeList.size() == 1) {
                ((MyTaskSignInViewHolder) holder).flipper.setAutoStart(false);
            } else {
                ((MyTaskSignInViewHolder) holder).flipper.startFlipping();
                ((MyTaskSignInViewHolder) holder).flipper.setAutoStart(true);
            }

            for (int i = 0; i < noticeList.size(); i++) {
                TextView text = new TextView(context);
                text.setText(noticeList.get(i));
                text.setTextSize(12);
                text.setGravity(Gravity.CENTER);
                text.setTextColor(context.getResources().getColor(R.color.color_text1));
                text.setSingleLine();
                text.setEllipsize(TextUtils.TruncateAt.END);
                ((MyTaskSignInViewHolder) holder).flipper.addView(text);
            }


        } else if (holder instanceof MyTaskSignOtherViewHolder) {
            // 其他任务


            // 处理倒计时
            if (getItem(position).taskid.equals("luckhongbao") && getItem(position).status.equals("1")) {
                // Status "1" with seconds left: the countdown runs waitHongBaoSeconds times 1000
                // ms in 1000 ms ticks on t_button, so 30 seconds gives 30000 ms and 30 ticks.
                if (getItem(position).waitHongBaoSeconds > 0) {
                    // Cancelling first keeps only one countdown alive; a red-packet row bound
                    // later takes over the field.
                    stopCountDowner();
                    countDownUtils = new CountDownUtils(getItem(position).waitHongBaoSeconds * 1000, 1000L, ((MyTaskSignOtherViewHolder) holder).t_button, "type_default", new CountDownUtils.onFinishCallback() {
                        @Override
                        public void onTickFinish() {
                            if (countDownCallBack != null) {
                                // The owner is told when the count reaches its end.
                                countDownCallBack.onCountDownFinish();
                            }
                        }
                    });
                    countDownUtils.start();
                }
                ((MyTaskSignOtherViewHolder) holder).t_button.setBackgroundResource(R.drawable.border_fans_true_5dcaad_50);
                ((MyTaskSignOtherViewHolder) holder).t_button.setTextColor(getContext().getResources().getColor(R.color.white));
            } else if (getItem(position).taskid.equals("luckhongbao") && getItem(position).status.equals("2") && getItem(position).waitHongBaoSeconds == 0) {
                // 处理天降红包相关逻辑
                // 获取存在本地的时间
                long prevDirstRedPacketTime = SPUtils.getInstance(context).getLong(AppConstants.SP_MAIN_DAY_FIRST_REDPACKET, 0);
                // No stored time means the first display: the wait is set to 60 seconds and the
                // current time is stored as its start.
                if (prevDirstRedPacketTime == 0) {
                    // 当前没有存储，第一次显示
                    getItem(position).waitHongBaoSeconds = 60;
                    SPUtils.getInstance(context).putLong(AppConstants.SP_MAIN_DAY_FIRST_REDPACKET, System.currentTimeMillis());
                } else {
                    // 当前这次领取时间和上次时间不是同一天
                    String prevTime = TimeUtils.millis2String(prevDirstRedPacketTime, TimeUtils.format5);
                    // Days are compared as strings in format5, and a different day restarts the 60
                    // second wait from now.
                    if (!prevTime.equals(TimeUtils.getNowString(TimeUtils.format5))) {
                        // 不是同一天的话直接设置为60s
                        SPUtils.getInstance(context).putLong(AppConstants.SP_MAIN_DAY_FIRST_REDPACKET, System.currentTimeMillis());
                        getItem(position).waitHongBaoSeconds = 60;
                    } else {
                        // 同一天
                        long currentTime = System.currentTimeMillis();
                        LogUtils.e("TaskAdapter", "dayFirstTime=" + prevDirstRedPacketTime + ",currentTime=" + currentTime);
                        // A stored time later than now leaves the wait at 0.
                        if (currentTime > prevDirstRedPacketTime) {
                            int diff = (int) ((currentTime - prevDirstRedPacketTime) / 1000);
                            LogUtils.e("TaskAdapter", "时间差=" + diff);
                            // Only the unused part of the 60 seconds is kept: stored 10:00:00 and
                            // now 10:00:45 give a diff of 45 and a wait of 15, while a diff of 60
                            // or more leaves 0.
                            if (diff < 60) {
                                getItem(position).waitHongBaoSeconds = 60 - diff;
                            }
                        }
                    }
                }
                // Same countdown as in the status "1" branch, but the button also loses its click
                // listener while it counts.
                if (getItem(position).waitHongBaoSeconds > 0) {
                    stopCountDowner();
                    countDownUtils = new CountDownUtils(getItem(position).waitHongBaoSeconds * 1000, 1000L, ((MyTaskSignOtherViewHolder) holder).t_button, "type_default", new CountDownUtils.onFinishCallback() {
                        @Override
                        public void onTickFinish() {
                            if (countDownCallBack != null) {
                                countDownCallBack.onCountDownFinish();
                            }
                        }
                    });
                    countDownUtils.start();
                    // 设置按钮不能点击
                    ((MyTaskSignOtherViewHolder) holder).t_button.setOnClickListener(null);
                } else {
                    // 天降红包马上开始
                    if (!SPUtils.getInstance(context).getBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true)) {
                        // A missing flag reads as true, so this write happens only when the stored
                        // flag is false.
                        SPUtils.getInstance(context).putBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true);
                    }
                }
            }
        }
    }


    /**
     * Called by the countdown when it finishes.
     */
    public interface CountDownCallBack {
        void onCountDownFinish();
    }

    /**
     * Cancels and drops the current countdown, and does nothing when none is running.
     */
    public void stopCountDowner() {
        if (countDownUtils != null) {
            countDownUtils.cancel();
            countDownUtils = null;
        }
    }

}
