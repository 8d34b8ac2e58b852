/*
 * Binds one hot-post row in the reading party list. It shows a separator line above every row
 * except adapter position 0, the club name, the post title, and an optional rounded thumbnail
 * taken from the first image URL. A GIF URL is replaced by its PNG counterpart so that a static
 * bitmap is loaded.
 */
package com.dravitro.mochareader.ui.readingparty.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.HotPostResponse;

/**
 * 读书会热门动态的holder
 *
 * @ClassName ReadingPartyHotPostRecyclerViewHolder
 */
public class ReadingPartyHotPostRecyclerViewHolder extends BaseViewHolder<HotPostResponse.HotPostListEntity> {
    TextView titleText;
    TextView clubNameText;
    ImageView clubIcon;
    View line;

    public ReadingPartyHotPostRecyclerViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_reading_party_recycler_hot_post);
        titleText = $(R.id.t_club_title);
        clubNameText = $(R.id.t_club_name);
        clubIcon = $(R.id.img_club_icon);
        line = $(R.id.v_line);
    }

    @Override
    public void setData(HotPostResponse.HotPostListEntity entity) {
        // This uses the adapter position, so if a header sits at position 0, the first data row
        // still shows its line.
        if(getAdapterPosition() == 0){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(entity.clubName)) {
            clubNameText.setText(entity.clubName);
        }
        if (!TextUtils.isEmpty(entity.postImg)) {
            clubIcon.setVisibility(View.VISIBLE);
            // postImg is split on pipes, and a postImg of just "|" splits to an empty array. The
            // length check covers that case by hiding the icon.
            final String[] imgs = entity.postImg.split("[|]");
            if (imgs.length != 0) {
                String url = imgs[0];
                if (Utils.isGif(url)) {
                    url = Utils.replaceGIFtoPNG(url);
                }
                GlideImageLoader.loadRoundDefaultCornorImageAsBitmap(url, clubIcon);
            }else {
                clubIcon.setVisibility(View.GONE);
            }
        } else {
            clubIcon.setVisibility(View.GONE);
        }
        // An empty title or club name keeps the text of the recycled row.
        if (!TextUtils.isEmpty(entity.postTitle)) {
            titleText.setText(entity.postTitle);
        }
    }
}
