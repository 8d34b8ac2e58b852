/*
 * Binds one collected post into a list row: title, author, a combined praise and reply count, a
 * relative reply time, and a collection icon that follows the post's collected flag. Click
 * handling is delegated to an OnCollectPostListener given to the constructor; when it is null the
 * row gets no click listeners. Clicks report the row's adapter position, not the data item, so the
 * listener must look the item up itself.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.CollectListResponse;

public class CollectPostHolder extends BaseViewHolder<CollectListResponse.ListEntity> {
    public TextView tv_name;
    public TextView tv_author;
    public TextView tv_praise;
    public TextView tv_time;
    /**
     * Held for the holder's lifetime and shared by every item bound into it.
     */
    private OnCollectPostListener listener;
    private RelativeLayout rootLayout;
    private RelativeLayout collectLayout;
    private ImageView collectIcon;

    public CollectPostHolder(ViewGroup parent, OnCollectPostListener listener) {
        super(parent, R.layout.adapter_collect_post_item);
        this.listener = listener;
        tv_name = $(R.id.tv_name);
        tv_author = $(R.id.tv_author);
        tv_praise = $(R.id.tv_praise);
        tv_time = $(R.id.tv_time);
        collectLayout = $(R.id.rl_collect);
        rootLayout = $(R.id.rl_root);
        collectIcon = $(R.id.iv_collect);
    }

    @Override
    public void setData(CollectListResponse.ListEntity data) {
        tv_name.setText(data.getPostTitle());
        tv_author.setText(data.getNickName());
        // Both counts go into one string, for example 12 agrees and 3 comments give "12 赞丨3 回复".
        String countText = String.format("%1$d 赞丨%2$d 回复",
                data.getAgreeNum(), data.getCommentNum());
        tv_praise.setText(countText);
        tv_time.setText(TimeUtils.getFriendlyTimeSpanByNow(data.getReplyTime()));
        // Both branches set the icon, so a reused row never keeps the previous item's state.
        if (data.isCollection()) {
            collectIcon.setImageResource(R.drawable.icon_collection_pre);
        } else {
            collectIcon.setImageResource(R.drawable.icon_collection_nor);
        }
        if (listener != null) {
            // The listeners are set again on each bind; each new one replaces the previous
            // listener on the same view.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it reflects any moves since
                    // binding.
                    listener.itemClick(getAdapterPosition());
                }
            });
            collectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the collect area is reported through onPraiseClick.
                    listener.onPraiseClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Click callbacks for a row, each given the clicked row's adapter position.
     */
    public interface OnCollectPostListener {
        void itemClick(int position);

        void onPraiseClick(int position);
    }
}
