/*
 * Shows one PublishLocationResponse as a name line and an address line.
 */
package com.dravitro.mochareader.ui.dynamic.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.PublishLocationResponse;

public class PublishLocationViewHolder extends BaseViewHolder<PublishLocationResponse> {

    TextView addressText;
    TextView nameText;

    public PublishLocationViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_publish_location);
        addressText = $(R.id.t_address);
        nameText = $(R.id.t_name);
    }

    @Override
    public void setData(PublishLocationResponse publishLocationResponse) {
        // Both fields are written unconditionally, so each bind fully replaces the recycled row's
        // text. No empty check is made here, so whatever the response returns is passed straight
        // to setText.
        nameText.setText(publishLocationResponse.getName());
        addressText.setText(publishLocationResponse.getAddress());
    }

}
