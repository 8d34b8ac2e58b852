/*
 * Binds withdrawal amounts into item_withdraw_money rows. The item's check flag drives the check
 * mark, the root's selected state and the amount colour together, which highlights the chosen
 * option.
 */
package com.dravitro.mochareader.adapter.circle;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.mine.beans.MyRechargeBean;

public class WithdrawAdapter extends BaseQuickAdapter<MyRechargeBean, BaseViewHolder> {

    public WithdrawAdapter() {
        super(R.layout.item_withdraw_money);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRechargeBean item) {
        helper.setVisible(R.id.img_check, item.isCheck());
        // The price is joined without formatting; for example, 50 shows as 50元.
        helper.setText(R.id.t_num, item.getPrice() + "元");
        helper.getView(R.id.rl_root).setSelected(item.isCheck());
        if (item.isCheck()) {
            helper.setTextColor(R.id.t_num, mContext.getResources().getColor(R.color.color_main_tone));
        } else {
            helper.setTextColor(R.id.t_num, mContext.getResources().getColor(R.color.color_text1));
        }
    }
}
