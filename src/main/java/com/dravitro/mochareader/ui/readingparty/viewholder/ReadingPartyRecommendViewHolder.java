/*
 * Binds one recommended-book entry into a list row: cover and avatar load through
 * GlideImageLoader, the reason goes into an expandable text view, and the row is stretched to full
 * screen width. The expanded or collapsed state is kept on the entity's isExpand flag. The
 * text-view callback writes that flag, and setData reads it back on every bind, so the state
 * survives recycling. A type of "2" given at construction shows a delete icon. Text and delete
 * clicks go to the optional ItemClickListener with the data position taken at click time.
 */
package com.dravitro.mochareader.ui.readingparty.viewholder;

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
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;

public class ReadingPartyRecommendViewHolder extends BaseViewHolder<ReadingPartyRecommendBookResponse.ListEntity> {
    public ImageView img_book;
    public CircleImageView img_head;
    public TextView t_title;
    public TextView t_author;
    public MyExpandTextView t_desc;
    public TextView t_nickname;
    /**
     * Row mode fixed for the holder's lifetime; setData calls equals on it, so it must be
     * non-null.
     */
    private String type;
    /**
     * May be null; each place that forwards a click checks it first.
     */
    public ItemClickListener itemClickListener;
    public RelativeLayout rl_content_root;
    public ImageView img_delete;

    public ReadingPartyRecommendViewHolder(ViewGroup parent, String type, ItemClickListener itemClickListener) {
        super(parent, R.layout.item_reading_party_recommend);

        img_book = (ImageView) $(R.id.img_book);
        img_delete = (ImageView) $(R.id.img_delete);
        img_head = (CircleImageView) $(R.id.img_head);
        t_nickname = (TextView) $(R.id.t_nickname);
        t_title = (TextView) $(R.id.t_title);
        t_author = (TextView) $(R.id.t_author);
        t_desc = (MyExpandTextView) $(R.id.t_desc);
        rl_content_root = (RelativeLayout) $(R.id.rl_content_root);
        this.type = type;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void setData(final ReadingPartyRecommendBookResponse.ListEntity data) {
        GlideImageLoader.display(data.coverImg, img_book);
        GlideImageLoader.display(data.headPic, img_head);
        t_author.setText(data.author);
        // Each bind passes a new callback that captures this bind's entity, so expand, collapse
        // and text clicks act on the entity currently shown.
        t_desc.setText("推荐语：" + data.reason, data.isExpand, new MyExpandTextView.Callback() {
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
            public void onExpandClick(boolean expand) {
                // Storing the flag on the entity lets the row come back expanded after it scrolls
                // away and is bound again.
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
                if (null != itemClickListener) {
                    itemClickListener.onItemTextClick(getDataPosition(), data);
                }
            }

            @Override
            public void onTopicClick(String content) {

            }
        });
        // Applied after setText so the view matches the stored state; e.g. an entity expanded
        // earlier rebinds with isExpand true and opens expanded.
        t_desc.setChanged(data.isExpand);
        if (!TextUtils.isEmpty(data.bookName)) {
            t_title.setText(data.bookName);
        }
        if (!TextUtils.isEmpty(data.nickName)) {
            t_nickname.setText(data.nickName);
        }


        // Every bind replaces the content root's params with screen width and wrap-content height,
        // overriding whatever width the inflated layout gave it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        rl_content_root.setLayoutParams(params);

        // Only type "2" shows the icon and attaches its click handler; any other type hides it
        // with GONE, so it takes no space.
        if (type.equals("2")) {
            img_delete.setVisibility(View.VISIBLE);
            img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        itemClickListener.onClickDelete(getDataPosition(), data);
                    }
                }
            });
        } else {
            img_delete.setVisibility(View.GONE);
        }
    }


    /**
     * Host callbacks for text taps and delete taps; the position comes from getDataPosition() at
     * the moment of the click.
     */
    public interface ItemClickListener {
        void onItemTextClick(int position, ReadingPartyRecommendBookResponse.ListEntity entity);

        void onClickDelete(int position, ReadingPartyRecommendBookResponse.ListEntity entity);
    }
}
