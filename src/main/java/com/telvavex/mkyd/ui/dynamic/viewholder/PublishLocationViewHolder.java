/*
 * Binds one place in the post-location picker, showing its name and its address text as given.
 */
package com.telvavex.mkyd.ui.dynamic.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.PublishLocationResponse;

/**
 * 发表动态选择地址
 */
public class PublishLocationViewHolder extends BaseViewHolder<PublishLocationResponse> {

    TextView addressView, nameView;

    public PublishLocationViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_publish_location);
        addressView = $(R.id.t_address);
        nameView = $(R.id.t_name);
    }

    @Override
    public void setData(PublishLocationResponse data) {
        nameView.setText(data.getName());
        addressView.setText(data.getAddress());
    }

}
