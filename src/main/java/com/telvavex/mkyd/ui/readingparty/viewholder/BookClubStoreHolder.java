/*
 * Binds a book to a grid cell, showing its name and a cover sized so that three covers share the
 * screen width.
 */
package com.telvavex.mkyd.ui.readingparty.viewholder;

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

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

public class BookClubStoreHolder extends BaseViewHolder<QueryLikeBooksResponse.ListEntity> {
    ImageView bookImage;
    TextView bookNameText;
    public BookClubStoreHolder(ViewGroup parent) {
        super(parent, R.layout.item_publish_my_book);
        bookImage=$(R.id.img_book);
        bookNameText=$(R.id.t_book_name);
    }

    @Override
    public void setData(QueryLikeBooksResponse.ListEntity listEntity) {
        if (!TextUtils.isEmpty(listEntity.getBookName())){
            bookNameText.setText(listEntity.getBookName());
        }
        // Width is the screen width minus 80dp, divided by three; height keeps a 90:130 ratio. For
        // example, a 1080px screen at 3x density gives (1080-240)/3 = 280 wide, and 280*130/90 =
        // 404 high after integer division.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80)) / 3;
        int height = width * 130 / 90;
        // The params are rebuilt on every bind from the current screen width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        bookImage.setLayoutParams(params);
        GlideImageLoader.loadBookIcon(listEntity.getCoverImg(),bookImage);
    }
}
