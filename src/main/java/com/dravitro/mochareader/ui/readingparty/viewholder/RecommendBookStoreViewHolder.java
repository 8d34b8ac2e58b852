/*
 * Binds a book into a grid cell three covers wide, resizing the cover from the screen width on
 * every bind before loading the image.
 */
package com.dravitro.mochareader.ui.readingparty.viewholder;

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

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

public class RecommendBookStoreViewHolder extends BaseViewHolder<QueryLikeBooksResponse.ListEntity> {
    ImageView cover;
    TextView bookName;

    public RecommendBookStoreViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_publish_my_book);
        cover = (ImageView) $(R.id.img_book);
        bookName = (TextView) $(R.id.t_book_name);
    }

    @Override
    public void setData(QueryLikeBooksResponse.ListEntity data) {
        if (!TextUtils.isEmpty(data.getBookName())) {
            bookName.setText(data.getBookName());
        }
        // 80dp of total horizontal spacing is taken off the screen width before the rest is split
        // among three covers.
        int horizontalPadding = SizeUtils.dp2px(80.0F);
        int coverWidth = (ScreenUtils.getScreenWidth() - horizontalPadding) / 3;
        // Height keeps a 90:130 width-to-height ratio; e.g. a 1080px screen with 80dp at 240px
        // gives width (1080-240)/3 = 280 and height 280*130/90 = 404 after integer division.
        int coverHeight = coverWidth * 130 / 90;
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(coverWidth, coverHeight);
        cover.setLayoutParams(layoutParams);

        GlideImageLoader.display(data.getCoverImg(), cover);
    }
}
