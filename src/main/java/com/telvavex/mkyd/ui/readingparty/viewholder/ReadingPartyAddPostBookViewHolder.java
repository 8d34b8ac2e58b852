/*
 * Binds a book to a tile in the add-post book picker, with data position 0 used as an add-book
 * tile.
 */
package com.telvavex.mkyd.ui.readingparty.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

/**
 * 书架列表
 */
public class ReadingPartyAddPostBookViewHolder extends BaseViewHolder<BookSubscribeListResponse.ListEntity> {
    /**
     * Field initializers run after the superclass constructor has inflated the item layout, so $
     * can already find these views here.
     */
    TextView bookNameText = $(R.id.t_book_name);
    ImageView bookCoverImage = $(R.id.img_book_cover);

    public ReadingPartyAddPostBookViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_reading_party_add_post_book);
    }

    @Override
    public void setData(BookSubscribeListResponse.ListEntity entity) {
        // Position 0 shows the add icon and 添加书籍 in color_text3 whatever the entity holds. Other
        // positions show the cover and name in color_text2; resetting that color undoes a recycled
        // add tile.
        if (getDataPosition() == 0) {
            GlideImageLoader.loadLocalImage(com.dravitro.imsdk.R.drawable.icon_publish_add, bookCoverImage);
            bookNameText.setText("添加书籍");
            bookNameText.setTextColor(getContext().getResources().getColor(R.color.color_text3));

        } else {
            if (!TextUtils.isEmpty(entity.getCoverimg()))
                GlideImageLoader.display(entity.getCoverimg(), bookCoverImage);
            if (!TextUtils.isEmpty(entity.getBookname()))
                bookNameText.setText(entity.getBookname());
            bookNameText.setTextColor(getContext().getResources().getColor(R.color.color_text2));
        }
    }
}
