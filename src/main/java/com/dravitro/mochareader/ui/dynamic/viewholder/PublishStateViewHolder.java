/*
 * Shows one option string and highlights it when it equals the option chosen at construction: a
 * main-tone text colour with stateIcon visible, otherwise color_text1 with the icon gone.
 */
package com.dravitro.mochareader.ui.dynamic.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class PublishStateViewHolder extends BaseViewHolder<String> {

    TextView stateText;
    ImageView stateIcon;
    /**
     * Must be non-null, because equals is called on it; a null data value simply counts as
     * unselected.
     */
    String selectedState;

    public PublishStateViewHolder(ViewGroup parent, String selectedState) {
        super(parent, R.layout.item_publish_state);
        this.selectedState = selectedState;
        stateText = $(R.id.t_state);
        stateIcon = $(R.id.img_state);
    }

    @Override
    public void setData(String data) {
        super.setData(data);
        stateText.setText(data);
        // Both branches set colour and visibility, so a recycled row never keeps the previous
        // item's highlight.
        if (selectedState.equals(data)) {
            stateText.setTextColor(getContext().getResources().getColor(R.color.color_main_tone));
            stateIcon.setVisibility(View.VISIBLE);

        } else {
            stateIcon.setVisibility(View.GONE);
            stateText.setTextColor(getContext().getResources().getColor(R.color.color_text1));
        }
    }
}
