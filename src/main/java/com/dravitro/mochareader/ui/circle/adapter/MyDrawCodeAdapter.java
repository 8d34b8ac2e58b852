/*
 * Fills one row per lottery code the user holds, showing the code, a source label chosen from the
 * entry's type, its description, its creation time and an opened marker.
 */
package com.dravitro.mochareader.ui.circle.adapter;

import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryMyLotteryCodeResponse;

/**
 * Description:我的抽奖码
 */

public class MyDrawCodeAdapter extends BaseQuickAdapter<QueryMyLotteryCodeResponse.MyLotteryCodeListEntity, BaseViewHolder> {

    public MyDrawCodeAdapter() {
        super(R.layout.adapter_draw_code_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryMyLotteryCodeResponse.MyLotteryCodeListEntity item) {

        String source= "";
        // A switch on a String throws NullPointerException when getFromType() returns null, so
        // every entry must carry a type. Any value other than "2" or "3" gets the same label as
        // type "1".
        switch (item.getFromType()){
            case "1":
                source = "来源：参与抽奖";
                break;
            case "2":
                source = "来源：分享活动";
                break;
            case "3":
                source = "来源：好友点击";
                break;
            default:
                source = "来源：参与抽奖";
        }
        helper.setText(R.id.t_draw_code, item.getLotteryCodeid())
                .setText(R.id.t_source, source)
                .setText(R.id.t_content, item.getDrawerDesc())
                .setText(R.id.t_time, item.getCreateTime());
        // GONE rather than INVISIBLE, so rows that are not opened reserve no space for the marker.
        helper.getView(R.id.icon_draw_opened).setVisibility(item.isOpen() == true ? View.VISIBLE : View.GONE);
    }
}
