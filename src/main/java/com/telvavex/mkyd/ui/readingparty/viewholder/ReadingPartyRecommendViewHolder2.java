/*
 * Binds a compact recommended-book row: cover, title, author, an optional expandable
 * recommendation and a count of members reading the book. When the item has no reason, the
 * recommendation block is hidden and the expandable text is left untouched. Otherwise the
 * expansion state is read from the item's isExpand flag and written back to it. Tapping the
 * reading area reports the data position and the item through onReadClick.
 */
package com.telvavex.mkyd.ui.readingparty.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.MyExpandTextView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;

public class ReadingPartyRecommendViewHolder2 extends BaseViewHolder<ReadingPartyRecommendBookResponse.ListEntity> {

    public ImageView img_book;
    public TextView t_title;
    public TextView t_author;
    public TextView t_readNum;
    public LinearLayout llReason;
    public MyExpandTextView t_desc;
    public RelativeLayout rl_content_root;
    public ItemClickListener itemClickListener;
    public LinearLayout ll_read;
    private String viewType;
    public ReadingPartyRecommendViewHolder2(ViewGroup parent, String viewType, ItemClickListener itemClickListener) {
        super(parent, R.layout.item_reading_party_recommend2);
        img_book = (ImageView)$(R.id.img_book);
        t_title = $(com.dravitro.imsdk.R.id.t_title);
        t_author = $(R.id.t_author);
        t_desc = $(com.dravitro.imsdk.R.id.t_desc);
        t_readNum = $(R.id.t_readNum);
        rl_content_root = $(R.id.rl_content_root);
        ll_read = $(R.id.ll_read);
        llReason = $(R.id.llReason);
        this.viewType = viewType;
        this.itemClickListener = itemClickListener;


    }

    @Override
    public void setData(final ReadingPartyRecommendBookResponse.ListEntity data) {
        GlideImageLoader.display(data.coverImg, img_book);
        t_author.setText(data.author);
        // An empty reason hides the whole block, label included, so no bare prefix is shown.
        if(TextUtils.isEmpty(data.reason)){
            llReason.setVisibility(View.GONE);
        }else {
            llReason.setVisibility(View.VISIBLE);
            t_desc.setText("推荐语："+data.reason, data.isExpand, new MyExpandTextView.Callback() {
                @Override
                public void onExpand() {
                }
                @Override
                public void onCollapse() {
                }
                @Override
                public void onLoss() {
                }
                @Override
                public void onExpandClick(boolean isOpened) {
                    // The state is kept on the item, so a recycled row that binds this entry again
                    // opens the text the same way.
                    data.isExpand = true;
                    t_desc.setChanged(true);
                }
                @Override
                public void onCollapseClick() {
                    t_desc.setChanged(false);
                    data.isExpand = false;
                }

                @Override
                public void onTextClick() {
                }

                @Override
                public void onTopicClick(String content) {
                }
            });
            // Applied after setText so the view reflects the stored state rather than one left by
            // a previous item.
            t_desc.setChanged(data.isExpand);
        }
        if(!TextUtils.isEmpty(data.bookName)){
            t_title.setText(data.bookName);
        }
        // readBookNum is converted to text and followed by a fixed suffix; for example, 12 gives
        // "12位成员在读".
        t_readNum.setText(String.valueOf(data.readBookNum)+"位成员在读");
        // Set on every bind so the captured item is the one currently shown; with a null listener,
        // taps do nothing.
        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener!=null){
                    itemClickListener.onReadClick(getDataPosition(),data);
                }
            }
        });
    }

    /**
     * Single callback for the reading area; it receives the data position and the item.
     */
    public interface ItemClickListener{
        void onReadClick(int postion, ReadingPartyRecommendBookResponse.ListEntity data);
    }
}
