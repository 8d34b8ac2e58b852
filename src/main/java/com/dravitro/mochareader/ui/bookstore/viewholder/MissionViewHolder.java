/*
 * Binds one task entry from a task-list response into a row of the mission list, showing its name,
 * description, reward, progress and an action button whose label and style follow the task status.
 * Views are looked up when the holder is built, setData fills them on each bind, and button taps
 * go back to the list owner through the MissionItemClick passed to the constructor.
 */
package com.dravitro.mochareader.ui.bookstore.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.TaskInfoResponse;

public class MissionViewHolder extends BaseViewHolder<TaskInfoResponse.TaskInfoListEntity> {

    /**
     * Field initializers run after the super constructor has inflated item_mission, so these
     * lookups find views from that layout.
     */
    View viewLine = $(R.id.v_line);

    TextView taskName = $(R.id.t_task_name);

    TextView prizeNum = $(R.id.t_prize_num);

    TextView completeNum = $(R.id.t_complete_num);

    TextView expectNum = $(R.id.t_expect_num);

    TextView taskDesc = $(R.id.t_task_desc);

    TextView button = $(R.id.t_button);

    LinearLayout completeRoot = $(R.id.ll_complete_root);

    public MissionViewHolder(ViewGroup parent,MissionItemClick click) {
        super(parent, R.layout.item_mission);
        itemClickListener = click;
    }

    MissionItemClick itemClickListener;

    /**
     * The owner gets the adapter position at click time and the entity bound at that moment.
     */
    public interface MissionItemClick{
        void itemStateClick(int position,TaskInfoResponse.TaskInfoListEntity entity);
    }
    @Override
    public void setData(TaskInfoResponse.TaskInfoListEntity data) {
        // The progress row appears only when the target is above 1, so a one-step task shows no
        // counter.
        if (data.expect>1){
            completeRoot.setVisibility(View.VISIBLE);
            // Values are divided by 60 with integer division and the shown count is capped at the
            // target: complet 1900 and expect 1800 show 30 of 30, while complet 900 shows 15 of
            // 30.
            if (data.taskid.equals("day-readtime")){
                int  current = data.complet/60;
                int expect = data.expect/60;
                if (data.complet >= data.expect){
                    expectNum.setText(String.valueOf(expect));
                    completeNum.setText(String.valueOf(expect));
                }else {
                    expectNum.setText(String.valueOf(expect));
                    completeNum.setText(String.valueOf(current));
                }
            }else if(data.taskid.equals("new-pay")){
                // Same capping after dividing by 100, so complet 250 and expect 600 show 2 of 6;
                // the row is hidden at the end of this branch, so these counts are written but not
                // shown.
                int  current = data.complet/100;
                int expect = data.expect/100;
                if (data.complet >= data.expect){
                    expectNum.setText(String.valueOf(expect));
                    completeNum.setText(String.valueOf(expect));
                }else {
                    expectNum.setText(String.valueOf(expect));
                    completeNum.setText(String.valueOf(current));
                }
                completeRoot.setVisibility(View.GONE);
            } else{
                if (data.complet >= data.expect){
                    expectNum.setText(String.valueOf(data.expect));
                    completeNum.setText(String.valueOf(data.expect));
                }else {
                    expectNum.setText(String.valueOf(data.expect));
                    completeNum.setText(String.valueOf(data.complet));
                }
            }
        }else {
            completeRoot.setVisibility(View.GONE);
        }
        // Name, description and prize are set only when present, so an empty value leaves the text
        // from an earlier bind.
        if (!TextUtils.isEmpty(data.taskName)){
            taskName.setText(data.taskName);
        }
        if (!TextUtils.isEmpty(data.taskDesc)){
            taskDesc.setText(data.taskDesc);
        }
        if (data.prizeType.equals("1")){
            prizeNum.setText("书豆+"+data.prizeNum);
        }
        // Status "2" gets the filled main button and status "3" the greyed claimed style; any
        // other status gets the "go complete" label, greyed for the share and reward tasks and
        // outlined in the main tone for the rest.
        if (data.status.equals("2")){
            if ("day-signin".equals(data.taskid)){
                button.setText("签到");
            }
            else {
                button.setText("领取");
            }
            button.setBackgroundResource(R.drawable.border_main_btn_bg);
            button.setTextColor(getContext().getResources().getColor(R.color.white));
        } else if (data.status.equals("3")){
            button.setBackgroundResource(R.drawable.border_white_translate_50);
            button.setTextColor(getContext().getResources().getColor(R.color.color_80999999));
            button.setText("已领取");

        }
        else if (data.taskid.equals("day-share")||data.taskid.equals("new-reward")){
            button.setBackgroundResource(R.drawable.border_white_translate_50);
            button.setTextColor(getContext().getResources().getColor(R.color.color_80999999));
            button.setText("去完成");
        }
        else {
            button.setBackgroundResource(R.drawable.border_fans_false_3cbebe_50);
            button.setTextColor(getContext().getResources().getColor(R.color.color_main_tone));
            button.setText("去完成");
        }
        // The listener is replaced on every bind so a click always carries the entity of the
        // current bind.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.itemStateClick(getAdapterPosition(),data);
                }
            }
        });
    }
}
