/*
 * Binds one book's reading stats per row: name, reader count with 人在读 appended, read time in
 * minutes with 分钟, and the cover image.
 */
package com.telvavex.mkyd.adapter.circle;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import android.widget.ImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubBookDataResponse;

/**
 * Reading data of the club's books: cover, name, readers and reading time in minutes.
 */
public class BookDataAdapter extends BaseQuickAdapter<ClubBookDataResponse.BookReadStatsListBean, BaseViewHolder> {

    public BookDataAdapter() {
        super(R.layout.item_club_book_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubBookDataResponse.BookReadStatsListBean item) {
        // The read time is divided by 60 before 分钟 is appended; with a whole-number value the rest
        // is dropped, e.g. 150 shows as 2分钟.
        helper.setText(R.id.tv_book_name, item.getBookName())
                .setText(R.id.tv_read_num, item.getReadNum() + "人在读")
                .setText(R.id.tv_read_time, item.getReadTime() / 60 + "分钟");
        GlideImageLoader.loadBookIcon(item.getCoverImg(), (ImageView) helper.getView(R.id.iv_cover));
    }
}
