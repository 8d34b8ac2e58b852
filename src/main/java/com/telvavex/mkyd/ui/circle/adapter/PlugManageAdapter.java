/*
 * Binds plugin rows in a draggable list. Each row shows the plugin name and either an on/off
 * switch or a sort handle, depending on the entry's isSort flag. Switch taps go out through the
 * base adapter's child-click mechanism.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseItemDraggableAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.PlugListEntry;

/**
 * 插件管理页面适配器
 */

public class PlugManageAdapter extends BaseItemDraggableAdapter<PlugListEntry, BaseViewHolder> {

    public PlugManageAdapter(List<PlugListEntry> data) {
        super(R.layout.adapter_circle_plug_manage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlugListEntry item) {
        helper.setText(R.id.tv_plug_name, item.plugName);
        CheckedTextView tv_switch = helper.getView(R.id.ct_switch);
        ImageView imageView = helper.getView(R.id.iv_plug_sort);
        // With isSort set, the switch is shown and checked only when isUse is exactly "2".
        // Otherwise only the sort handle is visible.
        if(item.isSort){
            tv_switch.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            tv_switch.setChecked("2".equals(item.isUse));
        }else {
            tv_switch.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
        // Registered on every row, even when the switch is hidden.
        helper.addOnClickListener(R.id.ct_switch);
    }
}
