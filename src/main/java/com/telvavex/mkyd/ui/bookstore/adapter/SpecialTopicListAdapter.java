/*
 * Binds special-topic rows in a list: each row shows a topic's name, book count and reader count,
 * up to three book titles and covers split from pipe-joined strings, and a background tint picked
 * from a five-colour cycle by row position. Before a row is filled, its view is tagged with a
 * topic key and handed to the shared realVisibleUtil. A tap reports the click and opens
 * SchoolActivity for that topic. The adapter is its own item-click listener, wired in the
 * constructor.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.widget.BookImageView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.bookstore.activity.SchoolActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.SpecialTopicListResponse;

/**
 * 描述: 专题列表adapter
 */
public class SpecialTopicListAdapter extends BaseQuickAdapter<SpecialTopicListResponse.BookSpecialListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Helper passed in by the caller; every bound row view is registered with it right after being
     * tagged.
     */
    private BaseRealVisibleUtil realVisibleUtil;

    public SpecialTopicListAdapter(BaseRealVisibleUtil realVisibleUtil) {
        super(R.layout.item_special_topic_list);
        // Routes taps on any row to onItemClick below, so no outside listener is needed.
        this.setOnItemClickListener(this);
        this.realVisibleUtil = realVisibleUtil;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SpecialTopicListResponse.BookSpecialListBean item) {
        // Tag format is list key, topic id, adapter position and the literal text null, e.g. topic
        // 42 at position 3 gives blSpecialList,t_42-3-null; it is set before registerView so the
        // helper sees the current tag.
        helper.itemView.setTag("blSpecialList,t_" + item.getTopicid() + "-" + helper.getAdapterPosition() + "-" + "null");
        realVisibleUtil.registerView(helper.itemView);
        helper.setText(R.id.tv_spicial_topic_name, item.getTopicName());
        // Book count is wrapped in fixed text, so 12 books render as 共12本>.
        helper.setText(R.id.tv_book_num, "共" + item.getTotalbookNum() + "本>");
        helper.setText(R.id.tv_read_num, TextUtil.formatTenThousandTwoDecimal(item.getTotalSubcribes()) + "人在读");
        BookImageView bivCoveringOne = helper.getView(R.id.iv_covering_one);
        BookImageView bivCoveringTwo = helper.getView(R.id.iv_covering_two);
        BookImageView bivCoveringThree = helper.getView(R.id.iv_covering_three);
        // Layout position modulo 5 picks one of five tints, so rows 0 and 5 share a colour and row
        // 7 takes the third one (case 2).
        switch (helper.getLayoutPosition() % 5) {
            case 0:
                helper.setBackgroundColor(R.id.rl_covering, ContextCompat.getColor(mContext, com.dravitro.imsdk.R.color.color_ffeab9));
                break;
            case 1:
                helper.setBackgroundColor(R.id.rl_covering, ContextCompat.getColor(mContext, com.dravitro.imsdk.R.color.color_c3e9f2));
                break;
            case 2:
                helper.setBackgroundColor(R.id.rl_covering, ContextCompat.getColor(mContext, com.dravitro.imsdk.R.color.color_d1eaff));
                break;
            case 3:
                helper.setBackgroundColor(R.id.rl_covering, ContextCompat.getColor(mContext, com.dravitro.imsdk.R.color.color_ffd6cb));
                break;
            case 4:
                helper.setBackgroundColor(R.id.rl_covering, ContextCompat.getColor(mContext, com.dravitro.imsdk.R.color.color_c5f1de));
                break;
        }

        // The regex [|] matches a literal pipe; a bare | would be an empty alternation and split
        // between every character. For A|B|C|D four parts come back, but the switch fills only the
        // first three name slots.
        String[] bookName = item.getBookName().split("[|]");
        String[] coverImg = item.getCoverImg().split("[|]");

        for (int n = 0; n < bookName.length; n++) {
            switch (n) {
                case 0:
                    helper.setText(R.id.tv_book_name_one, bookName[n]);
                    break;
                case 1:
                    helper.setText(R.id.tv_book_name_two, bookName[n]);
                    break;
                case 2:
                    helper.setText(R.id.tv_book_name_three, bookName[n]);
                    break;
            }
        }

        // Covers follow the same rule: parts beyond the third are ignored, and slots past the last
        // part are not loaded here.
        for (int m = 0; m < coverImg.length; m++) {
            switch (m) {
                case 0:
                    GlideImageLoader.loadBookIcon(coverImg[m],bivCoveringOne);
                    break;
                case 1:
                    GlideImageLoader.loadBookIcon(coverImg[m],bivCoveringTwo);
                    break;
                case 2:
                    GlideImageLoader.loadBookIcon(coverImg[m],bivCoveringThree);
                    break;
            }
        }
    }


    /**
     * 专题详情
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click is reported with the list key and position before navigation, and the topic id
        // is read from mData at that same position.
        ReportShareEventUtils.reportcclick(mContext, "blSpecialList", String.valueOf(position), null, null, null);
        SchoolActivity.startActivity(mContext, mData.get(position).getTopicid(), 1);
    }
}
