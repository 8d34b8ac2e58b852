/*
 * Binds one collected post to a list row. The row shows its title, poster, like and reply counts,
 * relative reply time, and a filled or empty collection icon. Taps on the row and on the
 * collection area go to an optional OnCollectPostListener, which receives the holder's adapter
 * position at click time.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.TimeUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.CollectListResponse;

public class CollectPostHolder extends BaseViewHolder<CollectListResponse.ListEntity> {
    public TextView      tv_name, tv_author, tv_time, tv_praise;
    private ImageView collectIcon;

    private OnCollectPostListener clickListener;
    private RelativeLayout collectLayout;
    private RelativeLayout rootLayout;

    public CollectPostHolder(ViewGroup parent,OnCollectPostListener clickListener) {
        super(parent, R.layout.adapter_collect_post_item);

        this.clickListener = clickListener;
        tv_praise = $(R.id.tv_praise);
        tv_time =  $(R.id.tv_time);
        tv_author =  $(R.id.tv_author);
        tv_name =  $(R.id.tv_name);
        collectLayout = $(R.id.rl_collect);
        rootLayout = $(R.id.rl_root);
        collectIcon = $(R.id.iv_collect);
    }


    /**
     * Implemented by the owning list; both methods receive the adapter position read when the tap
     * happens.
     */
    public interface OnCollectPostListener{
        void itemClick(int position);
        void onPraiseClick(int position);
    }

    @Override
    public void setData(CollectListResponse.ListEntity listEntity) {
        tv_name.setText(listEntity.getPostTitle());//帖子标题
        tv_author.setText(listEntity.getNickName());//发帖人
        // Positional format arguments; 3 likes and 5 comments render as "3 赞丨5 回复".
        tv_praise.setText(String.format("%1$d 赞丨%2$d 回复", listEntity.getAgreeNum(),listEntity.getCommentNum()));
        tv_time.setText(TimeUtils.getFriendlyTimeSpanByNow(listEntity.getReplyTime()));
        // The icon is set on every bind, so a recycled row never keeps the previous post's state.
        if (listEntity.isCollection())
            collectIcon.setImageResource(com.dravitro.imsdk.R.drawable.icon_collection_pre);
        else
            collectIcon.setImageResource(com.dravitro.imsdk.R.drawable.icon_collection_nor);
        // Without a listener no click handlers are attached at all. With one, the handlers are
        // replaced on each bind. getAdapterPosition is read inside onClick, so the position
        // reflects any moves since binding.
        if (clickListener!=null){
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.itemClick(getAdapterPosition());
                }
            });
            collectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the collection area reports through onPraiseClick.
                    clickListener.onPraiseClick(getAdapterPosition());
                }
            });
        }

    }
}
