/*
 * Binds a history-log entry into a list row. Text fields and the cover are set directly, the
 * report time becomes a relative span from now, and the vote and subscription totals are joined
 * into one stats line.
 */
package com.telvavex.mkyd.ui.desk.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TimeUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryHistoryLogResponse;

public class HistoryHolder extends BaseViewHolder<QueryHistoryLogResponse.ListEntity> {
    private TextView author;
    private TextView bookName;
    private ImageView cover;
    private TextView bookDesc,time,typeName,stats;
    public HistoryHolder(ViewGroup parent) {
        super(parent, R.layout.adapter_history_item);
        author = $(R.id.tv_author);
        bookName = $(R.id.tv_book_name);
        cover = $(R.id.iv_covering);
        bookDesc = $(R.id.tv_book_desc);
        time = $(R.id.tv_time);
        typeName = $(R.id.tv_type_name);
        stats = $(R.id.tv_suc);
    }

    @Override
    public void setData(QueryHistoryLogResponse.ListEntity itemData) {
        bookDesc.setText(itemData.getDescribe());
        author.setText(itemData.getAuthor());
        bookName.setText(itemData.getBookname());
        GlideImageLoader.loadBookIcon(itemData.getCoverimg(),cover);
        // The span is measured against the current clock, so the label only updates when the row
        // is bound again.
        time.setText(TimeUtils.getFriendlyTimeSpanByNow(itemData.getReporTime()));
        StringBuffer stringBuffer = new StringBuffer();

        // Produces text such as "12投票 | 340订阅". Both counts are appended as raw numbers, with no 万
        // scaling.
        stringBuffer.append(itemData.getTotalvotes()).append("投票 | ")
                .append(itemData.getTotalSubscribes()).append("订阅");
        stats.setText(stringBuffer.toString());
        typeName.setText(itemData.getTypeName());
    }
}
