/*
 * Lists circle plug-ins in a draggable list, showing each one's name and either an on/off switch
 * or a drag handle, depending on its isSort flag.
 */
package com.dravitro.mochareader.ui.circle.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseItemDraggableAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.mochareader.R;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.PlugListEntry;

/**
 * Description:圈子机器人管理列表
 */

public class PlugManageAdapter extends BaseItemDraggableAdapter<PlugListEntry, BaseViewHolder> {

    public PlugManageAdapter(List<PlugListEntry> data) {
        super(R.layout.adapter_circle_plug_manage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlugListEntry item) {
        helper.setText(R.id.tv_plug_name, item.plugName);
        CheckedTextView ctSwitch = helper.getView(R.id.ct_switch);//开关
        ImageView ivPlugSort = helper.getView(R.id.iv_plug_sort);//拖动显示
        // When isSort is true the switch shows and the handle hides, and otherwise the reverse, so
        // each row shows only one control. The switch is checked only when isUse equals "2";
        // calling equals on the literal tolerates a null isUse.
        if (item.isSort) {
            ctSwitch.setVisibility(View.VISIBLE);
            ivPlugSort.setVisibility(View.GONE);
            //使用状态
            ctSwitch.setChecked("2".equals(item.isUse));
        } else {
            ctSwitch.setVisibility(View.GONE);
            ivPlugSort.setVisibility(View.VISIBLE);
        }
        //开关点击事件
        helper.addOnClickListener(R.id.ct_switch);
    }
}
