/*
 * Binds each points-shop entry to a grid cell: a cover image held to a fixed aspect ratio, the
 * validity period, the points price, the name, an optional remaining-stock row and an exchange
 * button that is enabled only when the entry's exchange flag is set. Taps on the exchange button
 * are not handled here; they go out through the base adapter's child-click mechanism.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.IntegralShopResponse;
import singapore.alpha.wzb.tlibrary.utils.TimeUtil;

/**
 * 积分商城
 */
public class IntegralShopAdapter extends BaseQuickAdapter<IntegralShopResponse.ListBean, BaseViewHolder> {
    public IntegralShopAdapter() {
        super(R.layout.item_integral_shop);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralShopResponse.ListBean item) {
        ImageView ivIntegralImg = helper.getView(R.id.ivIntegralImg);
         //强制约束宽高比162:96
        int width = (ScreenUtils.getScreenWidth()) / 2 - SizeUtils.dp2px(25);  //一张图宽度
        // The multiplication runs first because 96 / 162 in integer math is 0. With a width of
        // 465, 465 * 96 / 162 truncates to 275px.
        int height = width * 96 / 162;  //强行约束高度

        // Only the height is forced and the width stays MATCH_PARENT. These are LinearLayout
        // params, so they match a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
        ivIntegralImg.setLayoutParams(layoutParams1);
        GlideImageLoader.display(item.getCoverImg(), ivIntegralImg);
        // The begin and end times go through the same two TimeUtil conversions and are joined as
        // "begin-end".
        helper.setText(R.id.tv_rewardTime, String.format("%1$s-%2$s", TimeUtil.getyMd3(TimeUtil.dateToMin3(item.getBeginTime())),TimeUtil.getyMd3(TimeUtil.dateToMin3(item.getEndTime()))));
        helper.setText(R.id.tv_need_num,item.getIntegral()+"");
        helper.setText(R.id.tv_rewardName,item.getName());
        // A leftNum of -1 marks an entry with no stock count, so the whole stock row is hidden
        // instead of showing -1.
        if (item.getLeftNum()==-1){
            //判断剩余库存
            helper.setVisible(R.id.rlNum,false);
        }else {
            helper.setVisible(R.id.rlNum,true);
            helper.setText(R.id.tvLeftNum,item.getLeftNum()+"");
        }
        if (item.isExchangeFlag()){
            //判断兑换资格
            helper.setTextEnable(R.id.tv_toReward,true);
        }else {
            helper.setTextEnable(R.id.tv_toReward,false);
        }
        // Registered on every bind, whether or not the button is enabled.
        helper.addOnClickListener(R.id.tv_toReward);

    }
}
