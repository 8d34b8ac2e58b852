/*
 * Binds one ordinary task row: the title, two description lines and button label come straight
 * from the entry, and the button's look and action follow its status. Status "1" forwards taps to
 * goFinishTask, status "2" forwards them to getTaskReward, and status "3" shows a greyed button
 * with no handler. Both callbacks receive the data position read at tap time. When the entry has
 * needLogin set, each waits for Utils.validateUserPermission to return true.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.util.Utils;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyTaskResponse;

public class MyTaskSignOtherViewHolder extends BaseViewHolder<MyTaskResponse.TaskListEntity> {
    TextView titleText, descText, desc2Text;
    public TextView t_button;
    TaskClickListener clickListener;

    public MyTaskSignOtherViewHolder(ViewGroup parent, TaskClickListener clickListener) {
        super(parent, R.layout.item_my_task_other);
        this.titleText = $(R.id.t_title);
        this.descText = $(R.id.t_desc);
        this.desc2Text = $(R.id.t_desc2);
        this.t_button = $(R.id.t_button);
        this.clickListener = clickListener;
    }

    @Override
    public void setData(MyTaskResponse.TaskListEntity data) {
        titleText.setText(data.taskName);
        descText.setText(data.desc1);
        desc2Text.setText(data.desc2);
        t_button.setText(data.buttonName);

        switch (data.status) {
            case "1":
                t_button.setTextColor(getContext().getResources().getColor(R.color.white));
                t_button.setBackgroundResource(R.drawable.border_fans_true_5dcaad_50);
                t_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated taps each reach goFinishTask here; only the reward path filters
                        // them.
                        if (data.needLogin) {
                            if (Utils.validateUserPermission(getContext())) {
                                if (clickListener != null) {
                                    clickListener.goFinishTask(getDataPosition(), data);
                                }
                            }
                        } else {
                            if (clickListener != null) {
                                clickListener.goFinishTask(getDataPosition(), data);
                            }
                        }
                    }
                });
                break;
            case "2":
                t_button.setTextColor(getContext().getResources().getColor(R.color.white));
                if (data.taskid.equals("luckhongbao")) {
                    t_button.setBackgroundResource(R.drawable.shape_50_color_red);
                } else {
                    t_button.setBackgroundResource(R.drawable.shape_50_color_red);
                }
                t_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // DoubleUtils.isFastDoubleClick drops rapid repeat taps before
                        // getTaskReward is called.
                        if (data.needLogin) {
                            if (Utils.validateUserPermission(getContext())) {
                                if (!DoubleUtils.isFastDoubleClick()) {
                                    if (clickListener != null) {
                                        clickListener.getTaskReward(getDataPosition(), data);
                                    }
                                }
                            }
                        } else {
                            if (!DoubleUtils.isFastDoubleClick()) {
                                if (clickListener != null) {
                                    clickListener.getTaskReward(getDataPosition(), data);
                                }
                            }
                        }
                    }
                });
                break;
            case "3":
                t_button.setTextColor(getContext().getResources().getColor(R.color.color_text3));
                t_button.setBackgroundResource(R.drawable.shape_50_white_border_divide);
                // Removing the handler stops a reused holder from carrying a status-"1" or "2"
                // action onto a finished task.
                t_button.setOnClickListener(null);
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the task list's owner. goFinishTask serves status "1" and getTaskReward
     * serves status "2".
     */
    public interface TaskClickListener {
        void getTaskReward(int position, MyTaskResponse.TaskListEntity data);

        void goFinishTask(int position, MyTaskResponse.TaskListEntity data);
    }
}
