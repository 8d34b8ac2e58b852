/*
 * Shows one book in the hot-books grid when composing a post: its name and a cover sized to one
 * third of the screen width, less 80dp, in a 90:130 width-to-height ratio.
 */
package com.telvavex.mkyd.ui.dynamic.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

/**
 * 发表动态-最热榜的书
 */
public class PublishHotBookViewHolder extends BaseViewHolder<BookSubscribeListResponse.ListEntity> {

    ImageView bookImage;
    TextView bookNameView;

    public PublishHotBookViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_publish_my_book);
        bookImage = $(R.id.img_book);
        bookNameView = $(R.id.t_book_name);
    }

    @Override
    public void setData(BookSubscribeListResponse.ListEntity entity) {
        if (!TextUtils.isEmpty(entity.getBookname()))
            bookNameView.setText(entity.getBookname());
        // Example: on a 1080px-wide screen where 80dp is 240px, width = (1080 − 240) / 3 = 280 and
        // height = 130 × 280 / 90 = 404 after integer division. Multiplying before dividing
        // matters, because 130 / 90 alone would truncate to 1 and make the cover square.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80)) / 3;
        int height = 130 * width / 90;
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width, height);
        bookImage.setLayoutParams(layoutParams1);
        GlideImageLoader.display(entity.getCoverimg(), bookImage);
    }
}
