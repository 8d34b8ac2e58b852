/*
 * Binds one special topic into a card. It sets the title, book count and reader count, then fills
 * up to three book names and up to three cover images from pipe-separated strings. It picks one of
 * five background colours from the adapter position. Each bind tags the card with an exposure key
 * and registers it with the shared visibility tracker.
 */
package com.telvavex.mkyd.ui.bookstore.viewholder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.Utils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.SpecialTopicListResponse;

public class BookLibrarySpecialViewHolder extends BaseViewHolder<SpecialTopicListResponse.BookSpecialListBean> {
    RelativeLayout coveringLayout;
    ImageView coveringOneView;
    ImageView coveringTwoView;
    ImageView coveringThreeView;
    TextView specialTitleView;
    TextView bookNameOneView;
    TextView bookNameTwoView;
    TextView bookNameThreeView;
    TextView bookNumView;
    TextView readNumView;
    private String tagPrefix;
    private BaseRealVisibleUtil realVisibleUtil;

    public BookLibrarySpecialViewHolder(ViewGroup parent, BaseRealVisibleUtil realVisibleUtil, String tagPrefix) {
        super(parent, R.layout.item_book_library_special);
        this.tagPrefix = tagPrefix;
        this.realVisibleUtil = realVisibleUtil;
        coveringLayout = $(R.id.rl_covering);
        coveringOneView = $(R.id.img_covering_one);
        coveringTwoView = $(R.id.img_covering_two);
        coveringThreeView = $(R.id.img_covering_three);
        specialTitleView = $(R.id.t_special_title);
        bookNameOneView = $(R.id.t_book_name_one);
        bookNameTwoView = $(R.id.t_book_name_two);
        bookNameThreeView = $(R.id.t_book_name_three);
        bookNumView = $(R.id.t_book_num);
        readNumView = $(R.id.t_read_num);
    }

    @Override
    public void setData(SpecialTopicListResponse.BookSpecialListBean bookSpecialListBean) {
        // The key uses the adapter position and a fixed "-null" in the slot other holders use for
        // subscribe type. Example: prefix "p", topicid 5, position 3 give
        // "blSpecial_p,t_5-3-null".
        itemView.setTag("blSpecial_" + tagPrefix + ",t_" + bookSpecialListBean.getTopicid() + "-" + getAdapterPosition() + "-null");
        realVisibleUtil.registerView(itemView);
        specialTitleView.setText(bookSpecialListBean.getTopicName());
        // Book count line: the total book count wrapped in Chinese text, followed by " >".
        bookNumView.setText("共"+ bookSpecialListBean.getTotalbookNum() + "本" + " >");
        // The subscriber total is formatted by Utils.formatNum2TenThousand before the Chinese
        // reader suffix is added.
        readNumView.setText(Utils.formatNum2TenThousand(bookSpecialListBean.getTotalSubcribes()) + "人在读");

        String bookName = bookSpecialListBean.getBookName();
        // The regex "[|]" matches a literal pipe, so "A|B|C|D" splits into four names.
        String[] bookNameList = bookName.split("[|]");

        String coveringList = bookSpecialListBean.getCoverImg();
        // Cover URLs use the same pipe format, giving one entry per cover.
        String[] coveringImgList = coveringList.split("[|]");

        // Colours cycle every five cards: position 7 gives 7 % 5 = 2, which is the third colour. A
        // position of -1 gives -1, matches no case, and leaves the background unchanged.
        int bgColorPositionIndex = getAdapterPosition() % 5;

        switch (bgColorPositionIndex) {
            case 0:
                coveringLayout.setBackgroundColor(ContextCompat.getColor(getContext(), com.dravitro.imsdk.R.color.color_ffeab9));
                break;
            case 1:
                coveringLayout.setBackgroundColor(ContextCompat.getColor(getContext(), com.dravitro.imsdk.R.color.color_c3e9f2));
                break;
            case 2:
                coveringLayout.setBackgroundColor(ContextCompat.getColor(getContext(), com.dravitro.imsdk.R.color.color_d1eaff));
                break;
            case 3:
                coveringLayout.setBackgroundColor(ContextCompat.getColor(getContext(), com.dravitro.imsdk.R.color.color_ffd6cb));
                break;
            case 4:
                coveringLayout.setBackgroundColor(ContextCompat.getColor(getContext(), com.dravitro.imsdk.R.color.color_c5f1de));
                break;

        }

        // Only the first three names are shown and the rest are ignored. Name views with no entry
        // are cleared so a recycled cell does not show old text.
        bookNameOneView.setText("");
        bookNameTwoView.setText("");
        bookNameThreeView.setText("");
        for (int i = 0; i < bookNameList.length; i++) {
            switch (i) {
                case 0:
                    bookNameOneView.setText(bookNameList[i]);
                    break;
                case 1:
                    bookNameTwoView.setText(bookNameList[i]);
                    break;
                case 2:
                    bookNameThreeView.setText(bookNameList[i]);
                    break;
            }
        }

        //reset to gone
        coveringOneView.setVisibility(View.GONE);
        coveringTwoView.setVisibility(View.GONE);
        coveringThreeView.setVisibility(View.GONE);

        // Each cover among the first three is loaded and made visible. Slots with no entry stay
        // hidden from the reset above, so "u1|u2" shows two covers and hides the third.
        for (int i = 0; i < coveringImgList.length; i++) {
            switch (i) {
                case 0:
                    GlideImageLoader.loadBookIcon(coveringImgList[i], coveringOneView);
                    coveringOneView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    GlideImageLoader.loadBookIcon(coveringImgList[i], coveringTwoView);
                    coveringTwoView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    GlideImageLoader.loadBookIcon(coveringImgList[i], coveringThreeView);
                    coveringThreeView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

}
