/*
 * Shows one BookSubscribeListResponse book as a three-column cover tile with its title. It uses
 * the same sizing as PublishHotBookViewHolder, but loads the cover into a BookImageView through
 * loadBookIcon.
 */
package com.dravitro.mochareader.ui.dynamic.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.widget.BookImageView;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

public class PublishSearchMyBookViewHolder extends BaseViewHolder<BookSubscribeListResponse.ListEntity> {

    BookImageView bookImage;
    TextView bookNameText;

    public PublishSearchMyBookViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_publish_my_book);
        // The cast requires img_book in item_publish_my_book to be a BookImageView.
        // PublishHotBookViewHolder reads the same id as a plain ImageView.
        bookImage = (BookImageView) $(R.id.img_book);
        bookNameText = $(R.id.t_book_name);
    }

    @Override
    public void setData(BookSubscribeListResponse.ListEntity listEntity) {
        if (!TextUtils.isEmpty(listEntity.getBookname())) {
            bookNameText.setText(listEntity.getBookname());
        }

        // Width is (screen width - 80dp) / 3 and height is 130/90 of that. For example, 280px wide
        // gives 404px high after integer division.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80)) / 3;
        int height = width * 130 / 90;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                width, height);

        bookImage.setLayoutParams(layoutParams);

        GlideImageLoader.loadBookIcon(listEntity.getCoverimg(), bookImage);
    }

}
