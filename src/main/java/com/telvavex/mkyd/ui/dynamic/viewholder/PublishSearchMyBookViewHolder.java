/*
 * Shows one of the user's own books when composing a post, in a BookImageView loaded through
 * loadBookIcon. The cover uses the same sizing as the hot-book grid: a third of the screen width
 * less 80dp, at a 90:130 width-to-height ratio.
 */
package com.telvavex.mkyd.ui.dynamic.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.widget.BookImageView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

/**
 * 发表动态搜索自己的书
 */
public class PublishSearchMyBookViewHolder extends BaseViewHolder<BookSubscribeListResponse.ListEntity> {

    BookImageView bookImage;
    TextView bookNameView;

    public PublishSearchMyBookViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_publish_my_book);
        bookImage = $(R.id.img_book);
        bookNameView = $(R.id.t_book_name);
    }

    @Override
    public void setData(BookSubscribeListResponse.ListEntity entity) {
        // The name is written only when non-empty.
        if (!TextUtils.isEmpty(entity.getBookname())) {
            bookNameView.setText(entity.getBookname());
        }
        // Integer arithmetic. For example, a 1080px screen with 80dp = 240px gives width 280 and
        // height 130 × 280 / 90 = 404. The multiplication runs first so the ratio is not truncated
        // to 1.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80)) / 3;
        int height = 130 * width / 90;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        bookImage.setLayoutParams(layoutParams);

        GlideImageLoader.loadBookIcon(entity.getCoverimg(), bookImage);
    }

}
