/*
 * Shows one BookSubscribeListResponse book as a cover tile with its title, sizing the cover so
 * three tiles span the screen width after an 80dp deduction.
 */
package com.dravitro.mochareader.ui.dynamic.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

public class PublishHotBookViewHolder extends BaseViewHolder<BookSubscribeListResponse.ListEntity> {

    ImageView bookImage;
    TextView bookNameText;

    public PublishHotBookViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_publish_my_book);
        bookImage = $(R.id.img_book);
        bookNameText = $(R.id.t_book_name);
    }

    @Override
    public void setData(BookSubscribeListResponse.ListEntity listEntity) {
        if (!TextUtils.isEmpty(listEntity.getBookname())) {
            bookNameText.setText(listEntity.getBookname());
        }
        // Example: a 1080px screen at 3x density gives (1080 - 240) / 3 = 280 wide, then 280 * 130
        // / 90 = 404 high, after integer division.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80)) / 3;
        int height = width * 130 / 90;


        // These LayoutParams assume the cover's parent in item_publish_my_book is a LinearLayout.
        // They are replaced on every bind, so each recycled row gets the current screen width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                width, height);

        bookImage.setLayoutParams(layoutParams);

        GlideImageLoader.display(listEntity.getCoverimg(), bookImage);
    }

}
