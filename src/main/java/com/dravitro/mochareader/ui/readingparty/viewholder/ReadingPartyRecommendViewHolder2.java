/*
 * Binds a recommended book into a variant row with a member reading count and a read action, and
 * no avatar, nickname or delete icon. The reason block is hidden when the reason is empty.
 * Otherwise it becomes an expandable text whose state lives on the entity's isExpand flag and is
 * restored on each bind. Taps on the read area go to the optional ItemClickListener with the data
 * position taken at click time.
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
import com.dravitro.baselibrary.widget.MyExpandTextView;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;

public class ReadingPartyRecommendViewHolder2 extends BaseViewHolder<ReadingPartyRecommendBookResponse.ListEntity> {
    public ImageView img_book;
    public TextView t_title;
    public TextView t_author;
    private String type;
    public ItemClickListener itemClickListener;
    public RelativeLayout rl_content_root;
    public LinearLayout ll_read;
    public LinearLayout llReason;
    public MyExpandTextView t_desc;
    public TextView t_readNum;

    public ReadingPartyRecommendViewHolder2(ViewGroup parent, String type, ItemClickListener itemClickListener) {
        super(parent, R.layout.item_reading_party_recommend2);

        img_book = (ImageView) $(R.id.img_book);
        t_readNum = (TextView) $(R.id.t_readNum);

        t_title = (TextView) $(R.id.t_title);
        t_author = (TextView) $(R.id.t_author);
        t_desc = (MyExpandTextView) $(R.id.t_desc);
        rl_content_root = (RelativeLayout) $(R.id.rl_content_root);
        ll_read = (LinearLayout) $(R.id.ll_read);
        llReason = (LinearLayout) $(R.id.llReason);
        this.type = type;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void setData(final ReadingPartyRecommendBookResponse.ListEntity data) {
        GlideImageLoader.display(data.coverImg, img_book);
        t_author.setText(data.author);
        // An empty or null reason hides the whole reason container with GONE and skips the text
        // and callback setup entirely.
        if (TextUtils.isEmpty(data.reason)) {
            llReason.setVisibility(View.GONE);
        } else {
            llReason.setVisibility(View.VISIBLE);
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
                    // The flag on the entity is the state that is restored on the next bind, so
                    // the row reopens expanded after recycling.
                    data.isExpand = true;
                    t_desc.setChanged(true);
                }

                @Override
                public void onCollapseClick() {
                    t_desc.setChanged(false);
                    data.isExpand = false;

                }

                // Text taps do nothing in this variant; only the read area reports to the
                // listener.
                @Override
                public void onTextClick() {

                }

                @Override
                public void onTopicClick(String content) {

                }
            });

            // Applied after setText so the shown state matches the entity's stored flag.
            t_desc.setChanged(data.isExpand);
        }

        if (!TextUtils.isEmpty(data.bookName)) {
            t_title.setText(data.bookName);
        }
        // readBookNum is appended as it is; e.g. 12 displays as "12位成员在读".
        t_readNum.setText(data.readBookNum + "位成员在读");
        // A new listener is set on each bind, so the captured entity is always the one currently
        // shown.
        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onReadClick(getDataPosition(), data);
                }
            }
        });
    }


    /**
     * Single host callback for the read area.
     */
    public interface ItemClickListener {
        void onReadClick(int position, ReadingPartyRecommendBookResponse.ListEntity entity);
    }
}
