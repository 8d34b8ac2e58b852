/*
 * Binds a recommended-book card: cover, recommender avatar and nickname, title, author and an
 * expandable recommendation text. Expansion state lives on the data item's isExpand field. The
 * expand and collapse callbacks write that field, and each bind reads it back, so a recycled card
 * shows the same state when the item is bound again. The viewType given at construction decides
 * whether a delete icon appears. Taps on that icon and on the text go to the ItemClickListener
 * with the data position.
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
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.widget.MyExpandTextView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;

public class ReadingPartyRecommendViewHolder extends BaseViewHolder<ReadingPartyRecommendBookResponse.ListEntity> {

    public ImageView img_book;
    public ImageView img_delete;
    public CircleImageView img_head;
    public TextView t_nickname;
    public TextView t_title;
    public TextView t_author;
    public MyExpandTextView t_desc;
    public RelativeLayout rl_content_root;
    public ItemClickListener itemClickListener;
    /**
     * Compared with "2" on every bind, so it must be non-null.
     */
    private String viewType;
    public ReadingPartyRecommendViewHolder(ViewGroup parent, String viewType, ItemClickListener itemClickListener) {
        super(parent, R.layout.item_reading_party_recommend);
        img_book = (ImageView)$(R.id.img_book);
        img_delete = $(R.id.img_delete);
        img_head = $(R.id.img_head);
        t_nickname = $(R.id.t_nickname);
        t_title = $(com.dravitro.imsdk.R.id.t_title);
        t_author = $(R.id.t_author);
        t_desc = $(com.dravitro.imsdk.R.id.t_desc);
        rl_content_root = $(R.id.rl_content_root);
        this.viewType = viewType;
        this.itemClickListener = itemClickListener;


    }

    @Override
    public void setData(final ReadingPartyRecommendBookResponse.ListEntity data) {
        GlideImageLoader.display(data.coverImg, img_book);
        GlideImageLoader.display(data.headPic, img_head);
        t_author.setText(data.author);
        // The reason is shown behind a fixed label, and isExpand tells the view which state to
        // open in.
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
                // Writing isExpand back to the item, not only to the view, lets the next bind of
                // this item restore the expanded state.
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
                if(itemClickListener!=null){
                    itemClickListener.onItemTextClick(getDataPosition(),data);
                }
            }

            @Override
            public void onTopicClick(String content) {

            }
        });
        // Reapplies the stored state after setText, so the view matches isExpand even when it was
        // reused from another item.
        t_desc.setChanged(data.isExpand);
        if(!TextUtils.isEmpty(data.bookName)){
            t_title.setText(data.bookName);
        }
        if(!TextUtils.isEmpty(data.nickName)){
            t_nickname.setText(data.nickName);
        }
        // Replaces the layout file's width for the card root with the full screen width and wraps
        // its height. For example, on a 1080-pixel-wide screen the root is set to 1080 pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(),  LinearLayout.LayoutParams.WRAP_CONTENT );
        rl_content_root.setLayoutParams(lp);
        // Only viewType "2" shows and wires the delete icon; any other value hides it with GONE.
        if(viewType.equals("2")){
            img_delete.setVisibility(View.VISIBLE);
            img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemClickListener!=null){
                        itemClickListener.onClickDelete(getDataPosition(),data);
                    }
                }
            });
        }else{
            img_delete.setVisibility(View.GONE);
        }

    }

    /**
     * Host callbacks; each receives the data position and the tapped item.
     */
    public interface ItemClickListener{
        void onClickDelete(int postion, ReadingPartyRecommendBookResponse.ListEntity data);
        void onItemTextClick(int postion, ReadingPartyRecommendBookResponse.ListEntity data);
    }
}
