/*
 * Binds special topic cards. Each BookSpecialListBean supplies its topic name, book count and
 * reader count, plus up to three book names and covers packed into pipe-separated strings. Each
 * card's background tint is chosen by its row position. The adapter is its own click listener, so
 * tapping a card opens SchoolActivity for that topic's id.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.widget.BookImageView;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.bookstore.activity.SchoolActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.SpecialTopicListResponse;

public class SpecialTopicListAdapter extends BaseQuickAdapter<SpecialTopicListResponse.BookSpecialListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public SpecialTopicListAdapter() {
        super(R.layout.item_special_topic_list);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialTopicListResponse.BookSpecialListBean item) {
        helper.setText(R.id.tv_spicial_topic_name, item.getTopicName());
        // The book count is shown as 共N本>, e.g. 12 gives 共12本>, and the reader count goes through
        // TextUtil.formatTenThousandTwoDecimal before 人在读 is appended.
        helper.setText(R.id.tv_book_num, "共" + item.getTotalbookNum() + "本>");
        helper.setText(R.id.tv_read_num, TextUtil.formatTenThousandTwoDecimal(item.getTotalSubcribes()) + "人在读");
        //封面
        BookImageView ivCoveringOne = helper.getView(R.id.iv_covering_one);
        BookImageView ivCoveringTwo = helper.getView(R.id.iv_covering_two);
        BookImageView ivCoveringThree = helper.getView(R.id.iv_covering_three);
        // The background cycles through five colors by layout position modulo 5, e.g. position 7
        // gives 2 and the color_d1eaff tint.
        switch (helper.getLayoutPosition() % 5) {
            case 0:
                helper.setBackgroundColor(R.id.rl_covering, ContextCompat.getColor(mContext, R.color.color_ffeab9));
                break;
            case 1:
                helper.setBackgroundColor(R.id.rl_covering, ContextCompat.getColor(mContext, R.color.color_c3e9f2));
                break;
            case 2:
                helper.setBackgroundColor(R.id.rl_covering, ContextCompat.getColor(mContext, R.color.color_d1eaff));
                break;
            case 3:
                helper.setBackgroundColor(R.id.rl_covering, ContextCompat.getColor(mContext, R.color.color_ffd6cb));
                break;
            case 4:
                helper.setBackgroundColor(R.id.rl_covering, ContextCompat.getColor(mContext, R.color.color_c5f1de));
                break;
        }
        // The pipe sits in a character class because a bare | in a regular expression splits at
        // every position. For example, A|B|C gives three names, and split drops trailing empty
        // parts.
        String[] bookName = item.getBookName().split("[|]");
        String[] bookImage = item.getCoverImg().split("[|]");
        // Only indexes 0 to 2 have views. A fourth name or cover is skipped, and slots beyond the
        // split length are not set in this call.
        for (int i = 0; i < bookName.length; i++) {
            switch (i) {
                case 0:
                    helper.setText(R.id.tv_book_name_one, bookName[i]);
                    break;
                case 1:
                    helper.setText(R.id.tv_book_name_two, bookName[i]);
                    break;
                case 2:
                    helper.setText(R.id.tv_book_name_three, bookName[i]);
                    break;
            }
        }
        for (int i = 0; i < bookImage.length; i++) {
            switch (i) {
                case 0:
                    GlideImageLoader.loadBookIcon(bookImage[i], ivCoveringOne);
                    break;
                case 1:
                    GlideImageLoader.loadBookIcon(bookImage[i], ivCoveringTwo);
                    break;
                case 2:
                    GlideImageLoader.loadBookIcon(bookImage[i], ivCoveringThree);
                    break;
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's topic id is passed to SchoolActivity together with the fixed value 1.
        SchoolActivity.startActivity(mContext, mData.get(position).getTopicid(), 1);
    }
}
