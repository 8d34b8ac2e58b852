/*
 * Renders withdrawal amount options as price rows. The checked option shows the check icon, a
 * selected root view and the main-tone price colour, while the others use the default text colour.
 */
package com.telvavex.mkyd.adapter.circle;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.beans.MyRechargeBean;

public class WithdrawAdapter extends BaseQuickAdapter<MyRechargeBean, BaseViewHolder> {
    public WithdrawAdapter() {
        super(R.layout.item_withdraw_money);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRechargeBean item) {

        helper.setVisible(R.id.img_check, item.isCheck());
        // This text view id comes from the com.dravitro.imsdk R class, not the app's own R.
        helper.setText(com.dravitro.imsdk.R.id.t_num, item.getPrice() + "元");
        // Marking the root selected lets any state-dependent drawing on it follow the check flag
        // as rows are recycled.
        helper.getView(R.id.rl_root).setSelected(item.isCheck());


        if (item.isCheck()) {
            helper.setTextColor(com.dravitro.imsdk.R.id.t_num, mContext.getResources().getColor(R.color.color_main_tone));
        } else {
            helper.setTextColor(com.dravitro.imsdk.R.id.t_num, mContext.getResources().getColor(R.color.color_text1));
        }


    }
}
