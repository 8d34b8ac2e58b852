/*
 * Shows each new-user HongBao entry as a message row with one button whose text, selection and
 * click handling depend on the item's status.
 */
package com.telvavex.mkyd.adapter.circle;

import android.widget.Button;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubNewUserHongBaoListBean;
import singapore.alpha.wzb.tlibrary.utils.TimeUtil;

public class PocketListAdapter extends BaseQuickAdapter<ClubNewUserHongBaoListBean, BaseViewHolder> {
    public PocketListAdapter() {
        super(R.layout.item_new_pocket);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubNewUserHongBaoListBean item) {
        helper.setText(R.id.tv_bag_content, item.getHongBaoMsg());
        Button btn_send_bag = (Button) helper.getView(R.id.btn_send_bag);
        // Only the exact status "2" selects the sending state. The button is selected, any
        // listener left on the recycled button is cleared, and the remaining time is filled from
        // validTime.
        boolean isSending = "2".equals(item.getStatus());
        btn_send_bag.setSelected(isSending);
        if (isSending) { //发放中
            helper.setText(R.id.btn_send_bag, "发放中…");
            btn_send_bag.setOnClickListener(null);
            helper.setText(R.id.tvLastTime, TimeUtil.banlanceData(item.getValidTime()));
        } else {//其它状态 显示 撤回
            // Every other status shows the withdraw text, routes the button through the adapter's
            // child-click listener and clears the time text.
            helper.setText(R.id.btn_send_bag, "撤回");
            helper.addOnClickListener(R.id.btn_send_bag);
            helper.setText(R.id.tvLastTime, "");
        }

    }
}
