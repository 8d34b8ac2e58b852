/*
 * Binds a read-club search result to an item_reading_party row and reports taps on its state
 * button. setData fills the name, member count, description and round-cornered logo, styles the
 * state button by the club's postType, and attaches a click handler that hands the entry and its
 * adapter position to the listener given at construction.
 */
package com.dravitro.mochareader.ui.search.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchReadClubResponse;

public class SearchReadClubViewHolder extends BaseViewHolder<SearchReadClubResponse.ListEntity> {
    ImageView logoView;
    public TextView t_title;
    TextView peopleNumView;
    TextView stateView;
    TextView descView;
    /**
     * May be null, in which case taps on the state button do nothing.
     */
    onJoinExitClubClickListener clickListener;

    public SearchReadClubViewHolder(ViewGroup parent, onJoinExitClubClickListener listener) {
        super(parent, R.layout.item_reading_party);
        logoView = (ImageView) $(R.id.img_icon);
        t_title = (TextView) $(R.id.t_title);
        peopleNumView = (TextView) $(R.id.t_people_num);
        descView = (TextView) $(R.id.t_desc);
        stateView = (TextView) $(R.id.t_state);
        clickListener = listener;

    }

    @Override
    public void setData(final SearchReadClubResponse.ListEntity entity) {
        if (!TextUtils.isEmpty(entity.clubName)) {
            t_title.setText(entity.clubName);
        } else {
            t_title.setText("");
        }
        // The member count is formatted by Utils.decimalNumber2Sort and concatenated with an empty
        // string to turn it into text.
        peopleNumView.setText(Utils.decimalNumber2Sort(entity.memberNum) + "");

        // Because && binds tighter than ||, this is true when postType is "1" or "20"; those clubs
        // get color_text2 text on the comment-border background, and every other value gets white
        // text on the filled border style.
        if (!TextUtils.isEmpty(entity.postType) && "1".equals(entity.postType) || "20".equals(entity.postType)) {
            stateView.setText("");
            stateView.setTextColor(this.getContext().getResources().getColor(R.color.color_text2));
            stateView.setBackgroundResource(R.drawable.border_comment_bg);
        } else {
            stateView.setText("");
            stateView.setTextColor(Color.WHITE);
            stateView.setBackgroundResource(R.drawable.border_fans_true_5dcaad_50);
        }

        if (!TextUtils.isEmpty(entity.clubDesc)) {
            descView.setText(entity.clubDesc);
        } else {
            descView.setText("");
        }
        GlideImageLoader.loadRoundDefaultCornorImage(entity.clubLogo, logoView);

        // A new listener is attached on every bind so the captured entity matches the row's
        // current data; the position is read at click time with getAdapterPosition.
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.joinExitClick(entity, getAdapterPosition());
                }
            }
        });
    }

    /**
     * Called with the row's entity and adapter position when the state button is tapped.
     */
    public interface onJoinExitClubClickListener {
        void joinExitClick(SearchReadClubResponse.ListEntity data, int position);
    }
}
