/*
 * Binds chip shop reward entries to one item layout: the name, the chip count needed, a start-end
 * date range, the chip name and an action area that depends on exchange status. Locked rewards
 * show a progress bar filled from the entry's rounded chip percentage. Unlocked rewards show an
 * enabled exchange button; exchanged ones show a disabled grey one. The button is registered as a
 * child click, so the host handles exchanges through the adapter's child-click callback.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.mokafree.mkxs.R;

import java.math.BigDecimal;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryChipShopListResponse;
import singapore.alpha.wzb.tlibrary.utils.TimeUtil;

public class DebrisMallAdapter extends BaseQuickAdapter<QueryChipShopListResponse.ListEntity, BaseViewHolder> {

    public DebrisMallAdapter() {
        super(R.layout.adapter_debris_mall_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryChipShopListResponse.ListEntity item) {
        // Each date string goes through TimeUtil.dateToMin and then getyMd3, and the two results
        // are joined as start-end.
        helper.setText(R.id.tv_rewardName, item.getRewardName())
                .setText(R.id.tv_need_num, "x" + item.getChipNum())
                .setText(R.id.tv_rewardTime, String.format("%1$s-%2$s", TimeUtil.getyMd3(TimeUtil.dateToMin(item.getStartTime())), TimeUtil.getyMd3(TimeUtil.dateToMin(item.getEndTime()))))
                .setText(R.id.tv_chipName,item.getChipName())
                .addOnClickListener(R.id.tv_toReward);


        ShadowLayout shadowLayout = helper.getView(R.id.shadow);
        ImageView imgCovering = helper.getView(R.id.img_covering);
        ImageView imgCovering2 = helper.getView(R.id.img_covering2);
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        TextView tvToReward = helper.getView(R.id.tv_toReward);
        String type = item.getType();
        String exchangeStatus = item.getExchangeStatus();// 奖品状态 1.未解锁，2.已解锁未兑换,3,已兑换
        // For any status other than 1, 2 or 3, none of these views change, so a recycled row keeps
        // what its previous entry set.
        if ("1".equals(exchangeStatus)) {
            progressBar.setVisibility(View.VISIBLE);
            tvToReward.setVisibility(View.GONE);
            progressBar.setProgress(getInt(item.getChipPer()));
        } else if ("2".equals(exchangeStatus)) {
            progressBar.setVisibility(View.GONE);
            tvToReward.setVisibility(View.VISIBLE);
            tvToReward.setBackground(mContext.getResources().getDrawable(R.drawable.shape_18_full_main_tone));
            helper.setTextColor(R.id.tv_toReward,mContext.getResources().getColor(R.color.white));
            helper.setText(R.id.tv_toReward,"兑换");
            tvToReward.setEnabled(true);
        } else if ("3".equals(exchangeStatus)) {
            progressBar.setVisibility(View.GONE);
            tvToReward.setVisibility(View.VISIBLE);
            tvToReward.setBackground(mContext.getResources().getDrawable(R.drawable.shape_18_full_0f000000));
            helper.setTextColor(R.id.tv_toReward,mContext.getResources().getColor(R.color.color_text3));
            tvToReward.setEnabled(false);
            helper.setText(R.id.tv_toReward,"已兑换");
        }

        // Type "4" shows its cover in a separate image view and hides the shadow layout; other
        // types use the shadowed cover. Only the visible view gets the image.
        if ("4".equals(type)) {
            imgCovering2.setVisibility(View.VISIBLE);
            shadowLayout.setVisibility(View.GONE);
            GlideImageLoader.loadBookIcon(item.getCoverImg(), imgCovering2);
        } else {
            imgCovering2.setVisibility(View.GONE);
            shadowLayout.setVisibility(View.VISIBLE);
            GlideImageLoader.loadBookIcon(item.getCoverImg(), imgCovering);
        }
    }


    /**
     * Rounds half away from zero: 42.5 gives 43, 42.49 gives 42 and -2.5 gives -3. new
     * BigDecimal(double) uses the exact binary value, so a double just below .5 rounds down. A
     * result outside the int range makes parseInt throw.
     */
    public int getInt(double value) {
        BigDecimal bd = new BigDecimal(value);
        BigDecimal rounded = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        return Integer.parseInt(rounded.toString());
    }
}
