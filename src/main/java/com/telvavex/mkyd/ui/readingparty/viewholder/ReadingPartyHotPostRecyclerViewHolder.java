/*
 * Binds one hot post to a row in the reading-party hot list: a separator line, the club name, the
 * title, and an optional thumbnail taken from the post's first image. An empty club name or title
 * leaves that view's text as it was.
 */
package com.telvavex.mkyd.ui.readingparty.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.Utils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.HotPostResponse;

public class ReadingPartyHotPostRecyclerViewHolder extends BaseViewHolder<HotPostResponse.HotPostListEntity> {
    TextView titleText;
    TextView clubNameText;
    ImageView clubIcon;
    View lineView;

    public ReadingPartyHotPostRecyclerViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_reading_party_recycler_hot_post);
        titleText = $(R.id.t_club_title);
        clubNameText = $(R.id.t_club_name);
        clubIcon = $(R.id.img_club_icon);
        lineView = $(R.id.v_line);
    }

    @Override
    public void setData(HotPostResponse.HotPostListEntity item) {
        // Uses the adapter position, not the data position, to hide the separator on the first
        // row.
        if (getAdapterPosition() == 0)
            lineView.setVisibility(View.GONE);
        else
            lineView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.clubName))
            clubNameText.setText(item.clubName);
        if (!TextUtils.isEmpty(item.postImg)) {
            clubIcon.setVisibility(View.VISIBLE);
            // Splits on a literal pipe. The length check catches strings made only of pipes: "|"
            // splits to zero elements because String.split drops trailing empty strings, and then
            // the icon is hidden.
            final String[] imgs = item.postImg.split("[|]");
            if (imgs.length != 0) {
                String url = imgs[0];
                // GIF URLs pass through Utils.replaceGIFtoPNG before the rounded-corner load.
                GlideImageLoader.loadRoundDefaultCornorImageAsBitmap(Utils.isGif(url)?Utils.replaceGIFtoPNG(url):url, clubIcon);
            } else {
                clubIcon.setVisibility(View.GONE);
            }
        } else {
            clubIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.postTitle))
            titleText.setText(item.postTitle);
    }
}
