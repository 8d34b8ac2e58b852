/*
 * Binds one book tile in a three-column grid: it shows the name when present, recomputes the cover
 * size from the screen width on each bind and loads the cover image into it.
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

public class RecommendBookStoreViewHolder extends BaseViewHolder<QueryLikeBooksResponse.ListEntity> {
    public RecommendBookStoreViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_publish_my_book);
        bookCoverImage = $(R.id.img_book);
        bookNameText = $(R.id.t_book_name);
    }


    TextView bookNameText;
    ImageView bookCoverImage;

    @Override
    public void setData(final QueryLikeBooksResponse.ListEntity data) {
        if(!TextUtils.isEmpty(data.getBookName())){
            bookNameText.setText(data.getBookName());}

        // The screen width minus 80 dp is split three ways, then a 90:130 width-to-height ratio is
        // applied. For example, at 1080 px wide and density 3 (80 dp = 240 px) the cover is
        // (1080-240)/3 = 280 px wide and 280*130/90 = 404 px high. Multiplying before dividing
        // keeps the integer truncation to a single step.
        int itemWidht = (ScreenUtils.getScreenWidth()-SizeUtils.dp2px(80))/3;
        int itemHeight = itemWidht* 130/90;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidht,itemHeight);
        bookCoverImage.setLayoutParams(layoutParams);

        GlideImageLoader.display(data.getCoverImg(), bookCoverImage);
    }
}
