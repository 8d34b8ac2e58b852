/*
 * Binds one option in the post state list, highlighting the row whose text equals the state chosen
 * when the holder was created.
 */
package com.telvavex.mkyd.ui.dynamic.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

/**
 * 发表动态的状态
 */
public class PublishStateViewHolder extends BaseViewHolder<String> {

    TextView stateView;
    ImageView stateImage;
    /**
     * The selected state, fixed at construction. It must be non-null, because setData calls equals
     * on it.
     */
    String currentState;

    public PublishStateViewHolder(ViewGroup parent, String state) {
        super(parent, R.layout.item_publish_state);
        this.currentState = state;
        stateView = $(R.id.t_state);
        stateImage = $(R.id.img_state);
    }

    @Override
    public void setData(String data) {
        super.setData(data);

        stateView.setText(data);
        // The comparison is an exact, case-sensitive string match. A matching row gets the
        // main-tone colour and a visible check image. Every other row hides the image and uses
        // color_text1, which also undoes the highlight on recycled rows.
        if (currentState.equals(data)) {
            stateView.setTextColor(getContext().getResources().getColor(R.color.color_main_tone));
            stateImage.setVisibility(View.VISIBLE);
        } else {
            stateImage.setVisibility(View.GONE);
            stateView.setTextColor(getContext().getResources().getColor(R.color.color_text1));
        }
    }

}
