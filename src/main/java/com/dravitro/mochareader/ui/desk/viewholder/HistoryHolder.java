/*
 * Binds one reading-history entry to a list row for an EasyRecyclerView adapter. The constructor
 * inflates adapter_history_item and finds its views once. setData then fills them with the
 * description, author, title, a cover loaded through GlideImageLoader, a time relative to now, a
 * votes-and-subscriptions line and the type name. Each rebind calls setData again on the same
 * cached views.
 */
package com.dravitro.mochareader.ui.desk.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryHistoryLogResponse;

/**
 * 阅读历史条目
 */
public class HistoryHolder extends BaseViewHolder<QueryHistoryLogResponse.ListEntity> {
    private TextView author;
    private TextView bookName;
    private ImageView coverImage;
    private TextView description;
    private TextView time;
    private TextView typeName;
    private TextView statsText;
    public HistoryHolder(ViewGroup parent) {
        super(parent, R.layout.adapter_history_item);
        // $ finds each child in the inflated item layout. Doing this once here means setData only
        // assigns values on each bind.
        author= (TextView) $(R.id.tv_author);
        bookName= (TextView) $(R.id.tv_book_name);
        coverImage= (ImageView) $(R.id.iv_covering);
        description= (TextView) $(R.id.tv_book_desc);
        time= (TextView) $(R.id.tv_time);
        typeName= (TextView) $(R.id.tv_type_name);
        statsText= (TextView) $(R.id.tv_suc);
    }

    @Override
    public void setData(QueryHistoryLogResponse.ListEntity data) {
        description.setText(data.getDescribe());
        author.setText(data.getAuthor());
        bookName.setText(data.getBookname());
        GlideImageLoader.loadBookIcon(data.getCoverimg(),coverImage);

        // The report time goes through TimeUtils, so the row shows a span relative to now rather
        // than an absolute date.
        time.setText(TimeUtils.getFriendlyTimeSpanByNow(data.getReporTime()));
        StringBuffer sb = new StringBuffer();
        // For 12 votes and 3 subscriptions this builds "12投票 | 3订阅".
        sb.append(data.getTotalvotes()).append("投票 | ").append(data.getTotalSubscribes()).append("订阅");
        statsText.setText(sb.toString());
        typeName.setText(data.getTypeName());
    }
}
