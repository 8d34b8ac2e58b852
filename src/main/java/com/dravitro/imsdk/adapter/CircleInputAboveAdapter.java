/*
 * Fills each drawer icon cell from a PlugListEntry with its name, a flashing red dot when it has
 * new items, and an icon. The icon is a local lock drawable or an image loaded from the entry, in
 * night or day variants.
 */
package com.dravitro.imsdk.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.imsdk.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.PlugListEntry;

/**
 * 功能描述 乐团抽屉图标显示适配器
 */

public class CircleInputAboveAdapter extends BaseQuickAdapter<PlugListEntry, BaseViewHolder> {

    public CircleInputAboveAdapter() {
        super(R.layout.adapter_circle_input_adove);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlugListEntry item) {
        // The flash animation starts only when newDrawsNum is above zero; zero or a negative count
        // hides the dot.
        ImageView ivRedPoint = helper.getView(R.id.ivRedPoint);
        if (item.newDrawsNum >0){
            Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.point_flash);
            ivRedPoint.startAnimation(animation);
            ivRedPoint.setVisibility(View.VISIBLE);
        }else {
            ivRedPoint.setVisibility(View.GONE);
        }
        helper.setText(R.id.t_name,item.plugName);
        ImageView plugIconView= helper.getView(R.id.tvRank);
        // Night theme switches the name colour and uses the black variants of the lock drawable
        // and the loaded icon.
        if (item.isNightTheme){
            helper.setTextColor(R.id.t_name, mContext.getResources().getColor(R.color.white_35));
            // In both themes, a non-zero lockPlugIcon decides that a local drawable replaces the
            // loaded icon.
            if (item.lockPlugIcon != 0) {
                plugIconView.setImageResource(item.lockPlugBlackIcon);
            }else{
                GlideImageLoader.display(item.blackIcon,(ImageView) helper.getView(R.id.tvRank));
            }
        }else{
            helper.setTextColor(R.id.t_name, mContext.getResources().getColor(R.color.color_text2));
            if (item.lockPlugIcon != 0) {
                plugIconView.setImageResource(item.lockPlugIcon);
            }else{
                GlideImageLoader.display(item.plugIcon,(ImageView) helper.getView(R.id.tvRank));
            }
        }

    }
}
