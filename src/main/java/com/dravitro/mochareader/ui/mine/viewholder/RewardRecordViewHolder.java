/*
 * Binds one reward record: a title that names the rewarded user, the reward time relative to now,
 * and the amount in 书豆.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.util.SpanUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardRecordResponse;

/**
 * @desc 打赏记录holder
 */
public class RewardRecordViewHolder extends BaseViewHolder<RewardRecordResponse.RewardRecordsListEntity> {
    public TextView t_title;
    public TextView t_time;
    public TextView t_money;


    /**
     * 构造函数
     */
    public RewardRecordViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_my_reward_record);
        t_title=$(R.id.t_title);
        t_time=$(R.id.t_time);
        t_money=$(R.id.t_money);
    }

    @Override
    public void setData(RewardRecordResponse.RewardRecordsListEntity data) {
        try{
            // e.g. nickname "Ann" and cupNum 5 give "打赏 Ann 5书币" with "Ann" drawn in the main tone
            // colour; any exception is only logged, and the title then keeps whatever text the row
            // had before.
            t_title.setText(SpanUtils.getKeyWordSpan(getContext().getResources().getColor(R.color.color_main_tone),"打赏 "+data.nickname+" "+data.cupNum+"书币",data.nickname));
        }catch (Exception e){
            e.printStackTrace();
        }

        // rewardTime is shown relative to the current time by TimeUtils.
        t_time.setText(TimeUtils.getFriendlyTimeSpanByNow(data.rewardTime));
        // e.g. kadouNum 20 shows as "20书豆".
        t_money.setText(data.kadouNum+"书豆");
    }
}
