/*
 * Fills a reward-record row with a title naming the rewarded user, a relative time and the bean
 * amount.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.util.SpanUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.imsdk.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardRecordResponse;

public class RewardRecordViewHolder extends BaseViewHolder<RewardRecordResponse.RewardRecordsListEntity> {

    public TextView t_title;
    public TextView t_time;
    public TextView t_money;
    public RewardRecordViewHolder(ViewGroup parent) {
        super(parent, com.mokafree.mkxs.R.layout.item_my_reward_record);
        t_title=$(R.id.t_title);
        t_time=$(com.mokafree.mkxs.R.id.t_time);
        t_money=$(com.mokafree.mkxs.R.id.t_money);
    }

    @Override
    public void setData(RewardRecordResponse.RewardRecordsListEntity model) {
        try {
            // Builds "打赏 <nickname> <cups>书币" and colours the nickname in the main tone. If
            // building the span throws, the error is printed and the title keeps whatever text it
            // had.
            t_title.setText(SpanUtils.getKeyWordSpan(getContext().getResources().getColor(com.mokafree.mkxs.R.color.color_main_tone),"打赏 "+model.nickname+" "+model.cupNum+"书币",model.nickname));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // rewardTime is shown as a span relative to now rather than as a date.
        t_time.setText(TimeUtils.getFriendlyTimeSpanByNow(model.rewardTime));
        // The bean count is shown with its unit appended.
        t_money.setText(model.kadouNum+"书豆");
    }
}
