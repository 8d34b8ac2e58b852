/*
 * A recycler adapter for a task list. The "daysignin" task gets the sign-in view type, and every
 * other task gets the generic task holder. At bind time, sign-in holders show totalMoney and a
 * flipper of notices, so setTotalMoney and setNoticelist should be called before the rows bind.
 * The "luckhongbao" task drives a countdown on its button. At most one CountDownUtils runs at a
 * time, a first-of-day time stored in SPUtils sets a 60-second wait, and callBack is told when a
 * countdown ends.
 */
package com.telvavex.mkyd.ui.mine.adapter;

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
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.viewholder.MyTaskSignInEmptyViewHolder;
import com.telvavex.mkyd.ui.mine.viewholder.MyTaskSignInViewHolder;
import com.telvavex.mkyd.ui.mine.viewholder.MyTaskSignOtherViewHolder;
import com.telvavex.mkyd.util.CountDownUtils;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyTaskResponse;

public class MyTaskAdapter extends RecyclerArrayAdapter<MyTaskResponse.TaskListEntity> {
    /**
     * These are the values returned by getViewType and checked in OnCreateViewHolder.
     */
    public static int TYPE_SIGNIN = 1, TYPE_SIGNOTHER = 2;
    private CountDownCallBack callBack;
    private CountDownUtils countDownUtils;
    private Context context;

    private MyTaskSignInDayAdapter.SignInClick signInClick;
    private MyTaskSignInViewHolder.SignTodayListener signTodayListener;
    private MyTaskSignOtherViewHolder.TaskClickListener taskClickListener;
    List<String> noticeList;
    double totalMoney;

    public MyTaskAdapter(Context context, CountDownCallBack callBack, MyTaskSignOtherViewHolder.TaskClickListener taskClickListener, MyTaskSignInDayAdapter.SignInClick signInClick, MyTaskSignInViewHolder.SignTodayListener signTodayListener) {
        super(context);
        this.context = context;
        this.callBack = callBack;
        this.taskClickListener = taskClickListener;
        this.signInClick = signInClick;
        this.signTodayListener = signTodayListener;
    }

    /**
     * The value is in hundredths and is divided by 100 at bind: 12345 shows as 123.45. Neither
     * setter notifies the adapter.
     */
    public void setTotalMoney(double total) {
        totalMoney = total;
    }

    public void setNoticelist(List<String> notices) {
        this.noticeList = notices;
    }

    @Override
    public int getViewType(int position) {
        // taskid must be non-null, since equals is called on it.
        if (getItem(position).taskid.equals("daysignin"))
            return TYPE_SIGNIN;
        else
            return TYPE_SIGNOTHER;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SIGNIN)
            return new MyTaskSignInEmptyViewHolder(parent);
        else
            return new MyTaskSignOtherViewHolder(parent, taskClickListener);

    }

    @Override
    public void OnBindViewHolder(final BaseViewHolder holder, final int position) {
        // The base class binds the item first; the code below only adds extra state for the two
        // holder kinds.
        super.OnBindViewHolder(holder, position);
        if (holder instanceof MyTaskSignInViewHolder) {
            ((MyTaskSignInViewHolder) holder).t_total_money.setText(Utils.formatDoubleToSeparate(totalMoney / 100));
            // The flipper is rebuilt from noticeList on every bind, and removeAllViews keeps the
            // notices from piling up. A null or empty list leaves the flipper as it was, and a
            // single notice does not auto-start.
            if (noticeList != null && ((MyTaskSignInViewHolder) holder).flipper != null && noticeList.size() != 0) {
                ((MyTaskSignInViewHolder) holder).flipper.removeAllViews();
                if (noticeList.size() == 1)
                    ((MyTaskSignInViewHolder) holder).flipper.setAutoStart(false);
                else {
                    ((MyTaskSignInViewHolder) holder).flipper.startFlipping();
                    ((MyTaskSignInViewHolder) holder).flipper.setAutoStart(true);
                }
                for (int i = 0; i < noticeList.size(); i++) {
                    TextView textView = new TextView(context);
                    textView.setText(noticeList.get(i));
                    textView.setTextSize(12);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(context.getResources().getColor(R.color.color_text1));
                    textView.setSingleLine();
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    ((MyTaskSignInViewHolder) holder).flipper.addView(textView);
                }
            }
        } else if (holder instanceof MyTaskSignOtherViewHolder) {

            // Status "1" with time remaining starts a countdown on the button. Each new countdown
            // cancels the previous one first, so stopCountDowner cancels the only running one.
            if (getItem(position).taskid.equals("luckhongbao") && getItem(position).status.equals("1")) {
                // The countdown length is in milliseconds with a one-second tick: 30 seconds gives
                // 30000 ms. The button is restyled whether or not a countdown starts.
                if (getItem(position).waitHongBaoSeconds > 0) {
                    stopCountDowner();
                    countDownUtils = new CountDownUtils(getItem(position).waitHongBaoSeconds * 1000, 1000, ((MyTaskSignOtherViewHolder) holder).t_button, "type_default", new CountDownUtils.onFinishCallback() {
                        @Override
                        public void onTickFinish() {
                            if (callBack != null)
                                callBack.onCountDownFinish();
                        }
                    });
                    countDownUtils.start();
                }
                ((MyTaskSignOtherViewHolder) holder).t_button.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_fans_true_5dcaad_50);
                ((MyTaskSignOtherViewHolder) holder).t_button.setTextColor(getContext().getResources().getColor(andes.android.net.R.color.white));
            } else if (getItem(position).taskid.equals("luckhongbao") && getItem(position).status.equals("2") && getItem(position).waitHongBaoSeconds == 0) {
                // This branch runs for status "2" with no wait left. The stored time marks the
                // first red packet of the day, and 0 means none has been stored.
                long dayFirstTime = SPUtils.getInstance(context).getLong(AppConstants.SP_MAIN_DAY_FIRST_REDPACKET, 0);
                // No stored time: stamp now and wait 60 seconds. The wait is written back into the
                // item, so it stays on the entity across rebinds.
                if (dayFirstTime == 0) {
                    getItem(position).waitHongBaoSeconds = 60;
                    SPUtils.getInstance(context).putLong(AppConstants.SP_MAIN_DAY_FIRST_REDPACKET, System.currentTimeMillis());
                } else if (!TimeUtils.millis2String(dayFirstTime, TimeUtils.format5).equals(TimeUtils.getNowString(TimeUtils.format5))) {
                    SPUtils.getInstance(context).putLong(AppConstants.SP_MAIN_DAY_FIRST_REDPACKET, System.currentTimeMillis());
                    getItem(position).waitHongBaoSeconds = 60;
                } else if (dayFirstTime != 0) {
                    long currentTime = System.currentTimeMillis();
                    LogUtils.e("TaskAdapter", "dayFirstTime=" + dayFirstTime + ",currentTime=" + currentTime);
                    if (currentTime > dayFirstTime) {
                        long secondDifference = (currentTime - dayFirstTime) / 1000;
                        LogUtils.e("TaskAdapter", "时间差=" + secondDifference);
                        if (secondDifference < 60) {
                            getItem(position).waitHongBaoSeconds = (int) (60 - secondDifference);
                        }

                    }
                }
                // While counting down, the button's click listener is removed. With no wait left,
                // the visibility flag is set to true if it was stored as false.
                if (getItem(position).waitHongBaoSeconds > 0) {
                    stopCountDowner();
                    countDownUtils = new CountDownUtils(getItem(position).waitHongBaoSeconds * 1000, 1000, ((MyTaskSignOtherViewHolder) holder).t_button, "type_default", new CountDownUtils.onFinishCallback() {
                        @Override
                        public void onTickFinish() {
                            if (callBack != null)
                                callBack.onCountDownFinish();
                        }
                    });
                    countDownUtils.start();
                    ((MyTaskSignOtherViewHolder) holder).t_button.setOnClickListener(null);
                }else {
                    if (!SPUtils.getInstance(context).getBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true)) {
                        SPUtils.getInstance(context).putBoolean(AppConstants.SP_MAIN_LUCK_RED_PACKET_VISIBLE, true);
                    }
                }
            }

        }

    }

    /**
     * Called when a red-packet countdown finishes.
     */
    public interface CountDownCallBack {
        void onCountDownFinish();
    }

    /**
     * Cancels and drops the running countdown; a second call does nothing because the field is
     * then null.
     */
    public void stopCountDowner() {
        if (countDownUtils != null) {
            countDownUtils.cancel();
            countDownUtils = null;
        }
    }
}
