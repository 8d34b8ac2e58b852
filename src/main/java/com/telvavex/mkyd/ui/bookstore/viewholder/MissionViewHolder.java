/*
 * Binds one task in a task list: its name, description, reward, an optional completed/expected
 * progress row, and an action button styled by the task's status. The holder does not act on
 * clicks itself. A click passes the adapter position and the task to the MissionItemClick given at
 * construction.
 */
package com.telvavex.mkyd.ui.bookstore.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.TaskInfoResponse;

/**
 * 任务列表
 */
public class MissionViewHolder extends BaseViewHolder<TaskInfoResponse.TaskInfoListEntity> {
    View lineView;
    TextView taskNameText;
    TextView prizeNumText;
    TextView completeNumText;
    TextView expectNumText;
    TextView taskDescText;
    TextView actionButton;
    LinearLayout completeRoot;
    MissionItemClick itemClickListener;

    /**
     * itemClickListener may be null; the click handler checks it before calling.
     */
    public MissionViewHolder(ViewGroup parent, MissionItemClick itemClickListener) {
        super(parent, R.layout.item_mission);
        lineView = $(R.id.v_line);
        taskNameText = $(R.id.t_task_name);
        prizeNumText = $(R.id.t_prize_num);
        completeNumText = $(R.id.t_complete_num);
        expectNumText = $(R.id.t_expect_num);
        taskDescText = $(R.id.t_task_desc);
        actionButton = $(com.dravitro.imsdk.R.id.t_button);
        completeRoot = $(R.id.ll_complete_root);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void setData(final TaskInfoResponse.TaskInfoListEntity dataEntity) {
        // The progress row is shown only when more than one unit is expected, so tasks with expect
        // of 0 or 1 hide it. In each branch below, the completed value shown is capped at the
        // expected value.
        if (dataEntity.expect > 1) {
            completeRoot.setVisibility(View.VISIBLE);
            // Reading time is divided by 60 with integer division. For example, complet 150 and
            // expect 1800 show 2 of 30; once complet reaches 1800, both show 30. taskid must be
            // non-null here.
            if (dataEntity.taskid.equals("day-readtime")) {//阅读时长，按60换算
                int complet = dataEntity.complet / 60;
                int expect = dataEntity.expect / 60;
                if (dataEntity.complet >= dataEntity.expect) {
                    expectNumText.setText(String.valueOf(expect));
                    completeNumText.setText(String.valueOf(expect));
                } else {
                    expectNumText.setText(String.valueOf(expect));
                    completeNumText.setText(String.valueOf(complet));
                }
            } else if (dataEntity.taskid.equals("new-pay")) {//按100换算
                int complet = dataEntity.complet / 100;
                int expect = dataEntity.expect / 100;
                if (dataEntity.complet >= dataEntity.expect) {
                    expectNumText.setText(String.valueOf(expect));
                    completeNumText.setText(String.valueOf(expect));
                } else {
                    expectNumText.setText(String.valueOf(expect));
                    completeNumText.setText(String.valueOf(complet));
                }
                completeRoot.setVisibility(View.GONE);
            } else {
                // Other tasks show the raw counts, with the completed count capped at expect.
                if (dataEntity.complet >= dataEntity.expect) {
                    expectNumText.setText(String.valueOf(dataEntity.expect));
                    completeNumText.setText(String.valueOf(dataEntity.expect));
                } else {
                    expectNumText.setText(String.valueOf(dataEntity.expect));
                    completeNumText.setText(String.valueOf(dataEntity.complet));
                }
            }

        } else {
            completeRoot.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dataEntity.taskName)) {
            taskNameText.setText(dataEntity.taskName);
        }
        if (!TextUtils.isEmpty(dataEntity.taskDesc)) {
            taskDescText.setText(dataEntity.taskDesc);
        }
        // Only prizeType "1" writes the reward text, and any other type leaves it as it was.
        // prizeType and status must be non-null.
        if (dataEntity.prizeType.equals("1")) {//书豆
            prizeNumText.setText("书豆+" + dataEntity.prizeNum);
        }
        // Status "2" means the reward can be claimed. The button reads 签到 for the daily sign-in
        // task and 领取 otherwise, drawn with the main background and white text.
        if (dataEntity.status.equals("2")) { //有领取按钮
            if ("day-signin".equals(dataEntity.taskid)) {//签到
                actionButton.setText("签到");
            } else {
                actionButton.setText("领取");
            }
            actionButton.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_main_btn_bg);
            actionButton.setTextColor(getContext().getResources().getColor(andes.android.net.R.color.white));
        } else if (dataEntity.status.equals("3")) { //已领取
            actionButton.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_white_translate_50);
            actionButton.setTextColor(getContext().getResources().getColor(com.dravitro.imsdk.R.color.color_80999999));
            actionButton.setText("已领取");
        } else { // 去完成
            if (dataEntity.taskid.equals("day-share") ||
                    dataEntity.taskid.equals("new-reward")) {//分享、邀请好友
                actionButton.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_white_translate_50);
                actionButton.setTextColor(getContext().getResources().getColor(com.dravitro.imsdk.R.color.color_80999999));
            } else {
                actionButton.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_fans_false_3cbebe_50);
                actionButton.setTextColor(getContext().getResources().getColor(R.color.color_main_tone));
            }
            actionButton.setText("去完成");
        }
        // The listener is rebuilt on each bind so it holds the current entity. getAdapterPosition
        // can be RecyclerView.NO_POSITION (-1) while the holder is being removed.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.itemStateClick(getAdapterPosition(), dataEntity);
                }
            }
        });
    }

    /**
     * This is the callback through which the list's owner handles button presses; it receives the
     * position and the bound task.
     */
    public interface MissionItemClick {
        void itemStateClick(int position, TaskInfoResponse.TaskInfoListEntity bean);
    }
}
