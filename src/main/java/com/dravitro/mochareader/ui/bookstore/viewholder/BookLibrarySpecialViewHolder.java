/*
 * Renders a special-topic card with its title, total book count and reader count, up to three book
 * names and covers taken from pipe-separated strings, and a background tint that cycles through
 * five colors by list position. setData fills every view on each bind and resets the name and
 * cover views first, so a recycled card shows only the current topic.
 */
package com.dravitro.mochareader.ui.bookstore.viewholder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.SpecialTopicListResponse;

public class BookLibrarySpecialViewHolder extends BaseViewHolder<SpecialTopicListResponse.BookSpecialListBean> {

    RelativeLayout coveringLayout;
    ImageView coverOne;
    ImageView coverTwo;
    ImageView coverThree;
    TextView specialTitle;
    TextView bookNameOne;
    TextView bookNameTwo;
    TextView bookNameThree;
    TextView bookNum;
    TextView readNum;


    /**
     * All ten views are looked up once and held in fields for reuse across binds.
     */
    public BookLibrarySpecialViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_book_library_special);
        coveringLayout = $(R.id.rl_covering);
        coverOne = $(R.id.img_covering_one);
        coverTwo = $(R.id.img_covering_two);
        coverThree = $(R.id.img_covering_three);
        specialTitle = $(R.id.t_special_title);
        bookNameOne = $(R.id.t_book_name_one);
        bookNameTwo = $(R.id.t_book_name_two);
        bookNameThree = $(R.id.t_book_name_three);
        bookNum = $(R.id.t_book_num);
        readNum = $(R.id.t_read_num);
    }

    @Override
    public void setData(SpecialTopicListResponse.BookSpecialListBean specialListBean) {
        specialTitle.setText(specialListBean.getTopicName());

        // The count is shown inside a fixed Chinese label; for example, 12 gives "共12本 >".
        bookNum.setText("共" + specialListBean.getTotalbookNum() + "本 >");

        // The subscriber total is formatted by Utils.formatNum2TenThousand and followed by the
        // "人在读" suffix.
        readNum.setText(Utils.formatNum2TenThousand(specialListBean.getTotalSubcribes()) + "人在读");

        // The regex "[|]" matches a literal pipe, so "A|B|C" splits into three names. String.split
        // drops trailing empty strings, so "A|B|" yields two.
        String[] nameList = specialListBean.getBookName().split("[|]");
        String[] coverList = specialListBean.getCoverImg().split("[|]");

        // The adapter position modulo 5 picks the tint, so positions 0, 5 and 10 share one color
        // and position 7 gets case 2. If the adapter position is -1 (no position), the remainder
        // is -1, no case matches and the background keeps its previous color.
        switch (getAdapterPosition() % 5) {
            case 0:
                coveringLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ffeab9));
                break;
            case 1:
                coveringLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_c3e9f2));
                break;
            case 2:
                coveringLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_d1eaff));
                break;
            case 3:
                coveringLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ffd6cb));
                break;
            case 4:
                coveringLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_c5f1de));
                break;
        }
        // Only the first three names are shown and extras are ignored. With fewer than three, the
        // remaining name views are cleared.
        bookNameOne.setText("");
        bookNameTwo.setText("");
        bookNameThree.setText("");
        for (int i = 0; i < nameList.length; i++) {
            switch (i) {
                case 0:
                    bookNameOne.setText(nameList[i]);
                    break;
                case 1:
                    bookNameTwo.setText(nameList[i]);
                    break;
                case 2:
                    bookNameThree.setText(nameList[i]);
                    break;
            }
        }
        // All covers are hidden first, and only indices 0 to 2 are loaded and shown. A topic with
        // two covers therefore leaves the third hidden, and any covers beyond three are ignored.
        coverOne.setVisibility(View.GONE);
        coverTwo.setVisibility(View.GONE);
        coverThree.setVisibility(View.GONE);
        for (int i = 0; i < coverList.length; i++) {
            switch (i) {
                case 0:
                    GlideImageLoader.loadBookIcon(coverList[i], coverOne);
                    coverOne.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    GlideImageLoader.loadBookIcon(coverList[i], coverTwo);
                    coverTwo.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    GlideImageLoader.loadBookIcon(coverList[i], coverThree);
                    coverThree.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
