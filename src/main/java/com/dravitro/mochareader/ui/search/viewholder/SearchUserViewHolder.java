/*
 * Binds a user search result to an item_search_user row: avatar, nickname, identification icon,
 * works, readings and fans counts, and a follow button. Taps on the follow button and on the
 * avatar go to the SearchUserClickListener given at construction. The follow button is hidden on
 * the signed-in user's own entry and styled by the entry's eachFlag.
 */
package com.dravitro.mochareader.ui.search.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchUserResponse;

public class SearchUserViewHolder extends BaseViewHolder<SearchUserResponse.ListEntity> {
    public CircleImageView img_head;
    public TextView t_name;
    public TextView t_desc;
    public TextView t_production;
    public TextView t_reading;
    public TextView t_fans;
    public TextView t_focus;
    ImageView identifyIcon;

    /**
     * May be null; both click handlers check it before calling.
     */
    SearchUserClickListener clickListener;

    public SearchUserViewHolder(ViewGroup parent, SearchUserClickListener clickListener) {
        super(parent, R.layout.item_search_user);
        this.clickListener = clickListener;
        t_name = (TextView) $(R.id.t_name);
        img_head = (CircleImageView) $(R.id.img_head);
        t_desc = (TextView) $(R.id.t_desc);
        t_production = (TextView) $(R.id.t_production);
        t_reading = (TextView) $(R.id.t_reading);
        t_fans = (TextView) $(R.id.t_fans);
        t_focus = (TextView) $(R.id.t_focus);
        identifyIcon = $(R.id.img_identify);
    }

    @Override
    public void setData(final SearchUserResponse.ListEntity entity) {
        if (!TextUtils.isEmpty(entity.headpic)) {
            // The avatar's tag holds the userid it was last loaded for, so rebinding the same user
            // skips a second image request; the tag is cleared before the load and set after it.
            Object head = img_head.getTag();
            if (head == null || !head.equals(entity.userid)) {
                img_head.setTag(null);
                GlideImageLoader.loadImageToCircleHeader(entity.headpic, img_head);
                img_head.setTag(entity.userid);
            }
        }
        // An empty nickname leaves whatever text the reused row already shows.
        if (!TextUtils.isEmpty(entity.nickname)) {
            t_name.setText(entity.nickname);
        }
        // An identifyFlag of "1" hides the identification icon; any other value, null included,
        // shows it.
        if ("1".equals(entity.identifyFlag)) {
            identifyIcon.setVisibility(View.GONE);
        } else {
            identifyIcon.setVisibility(View.VISIBLE);
        }
        // Counts are concatenated with an empty string to produce text.
        t_production.setText(entity.totalWorks + "");
        t_reading.setText(entity.totalReadings + "");
        t_fans.setText(entity.fansNum + "");

        t_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The follow callback receives the data position from getDataPosition, read
                    // when the tap happens.
                    clickListener.focusClick(entity, getDataPosition());
                }
            }
        });

        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.headClick(entity);
                }
            }
        });

        // The current user's id is read from SPConfig user info; when it matches this row, the
        // follow button becomes INVISIBLE, which keeps its layout space.
        if (entity.userid.equals(SPConfig.getUserInfo(getContext(), "userid"))) {
            t_focus.setVisibility(View.INVISIBLE);
        } else {
            t_focus.setVisibility(View.VISIBLE);
        }
        // eachFlag "0" gets the border_fans_true style with white text; "1" and "2" share the
        // border_fans_false style with color_text3; any other value leaves the button as the last
        // bind set it.
        if (entity.eachFlag.equals("0")) {
            t_focus.setText("");
            t_focus.setBackgroundResource(R.drawable.border_fans_true_5dcaad_50);
            t_focus.setTextColor(getContext().getResources().getColor(R.color.white));
        } else if (entity.eachFlag.equals("1")) {
            t_focus.setText("");
            t_focus.setBackgroundResource(R.drawable.border_fans_false_999_50);
            t_focus.setTextColor(getContext().getResources().getColor(R.color.color_text3));
        } else if (entity.eachFlag.equals("2")) {
            t_focus.setText("");
            t_focus.setBackgroundResource(R.drawable.border_fans_false_999_50);
            t_focus.setTextColor(getContext().getResources().getColor(R.color.color_text3));
        }
    }

    /**
     * Receives follow taps with the entry and its data position, and avatar taps with the entry
     * alone.
     */
    public interface SearchUserClickListener {
        void focusClick(SearchUserResponse.ListEntity data, int position);

        void headClick(SearchUserResponse.ListEntity data);
    }
}
