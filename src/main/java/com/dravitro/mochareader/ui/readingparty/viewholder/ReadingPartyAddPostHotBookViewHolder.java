/*
 * Binds one item of a hot-book picker using the same layout and rules as the add-post book holder.
 * Data position 0 is drawn as the add-book entry with a local icon and a fixed label in
 * color_text3. Every other position shows the entity's cover and name in color_text2.
 */
package com.dravitro.mochareader.ui.readingparty.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

public class ReadingPartyAddPostHotBookViewHolder extends BaseViewHolder<BookSubscribeListResponse.ListEntity> {
    TextView bookName;
    ImageView bookCover;

    public ReadingPartyAddPostHotBookViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_reading_party_add_post_book);
        bookName = $(R.id.t_book_name);
        bookCover = $(R.id.img_book_cover);
    }

    @Override
    public void setData(final BookSubscribeListResponse.ListEntity entity) {
        // The entity at data position 0 is never read; the first slot always shows the
        // placeholder, whatever it holds.
        if (getDataPosition() == 0) {
            GlideImageLoader.loadLocalImage(R.drawable.icon_publish_add, bookCover);
            bookName.setText("添加书籍");
            bookName.setTextColor(getContext().getResources().getColor(R.color.color_text3));
        } else {
            // An empty cover or name keeps what the recycled row showed, which can be the add-book
            // icon and label from position 0.
            if (!TextUtils.isEmpty(entity.getCoverimg())) {
                GlideImageLoader.display(entity.getCoverimg(), bookCover);
            }
            if (!TextUtils.isEmpty(entity.getBookname())) {
                bookName.setText(entity.getBookname());
            }
            bookName.setTextColor(getContext().getResources().getColor(R.color.color_text2));
        }
    }
}
