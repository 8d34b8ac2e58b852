/*
 * Lists the user's lottery codes, one row per code, showing its id, a source label chosen from the
 * entry's fromType, a description, a creation time and an "opened" marker for codes whose isOpen
 * flag is set.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryMyLotteryCodeResponse;

/**
 * 我的抽奖码
 */

public class MyDrawCodeAdapter extends BaseQuickAdapter<QueryMyLotteryCodeResponse.MyLotteryCodeListEntity, BaseViewHolder> {
    public MyDrawCodeAdapter() {
        super(R.layout.adapter_draw_code_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryMyLotteryCodeResponse.MyLotteryCodeListEntity item) {
        String fromType;
        // fromType is matched as a string, and any value other than "2" or "3" gets the same label
        // as "1". A null fromType would throw a NullPointerException from the string switch.
        switch (item.getFromType()){
            case "1":
                fromType = "来源：参与抽奖";
                break;
            case "2":
                fromType = "来源：分享活动";
                break;
            case "3":
                fromType = "来源：好友点击";
                break;
            default:
                fromType = "来源：参与抽奖";
                break;
        }
        helper.setText(R.id.t_draw_code, item.getLotteryCodeid()).setText(R.id.t_source,fromType)
                .setText(R.id.t_content,item.getDrawerDesc())
                .setText(R.id.t_time,item.getCreateTime());
        // GONE rather than INVISIBLE, so the marker takes no space on unopened codes.
        helper.getView(R.id.icon_draw_opened).setVisibility(item.isOpen()?View.VISIBLE:View.GONE);
    }
}
