/*
 * Binds one reading-club search result and turns its status label into a join control. The label's
 * look depends on whether postType is set. A tap forwards the bound entity and its adapter
 * position to the listener supplied at construction, which handles any join or leave action.
 */
package com.telvavex.mkyd.ui.search.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.imsdk.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchReadClubResponse;

public class SearchReadClubViewHolder extends BaseViewHolder<SearchReadClubResponse.ListEntity> {
    ImageView icon;
    public TextView t_title;
    TextView peopleNum;
    TextView desc;
    TextView state;
    /**
     * Optional; when it is null, taps on the status label do nothing.
     */
    onJoinExitClubClickListener clickListener;
    public SearchReadClubViewHolder(ViewGroup parent,onJoinExitClubClickListener clickListener) {
        super(parent, com.mokafree.mkxs.R.layout.item_reading_party);
        icon = $(R.id.img_icon);
        t_title = $(R.id.t_title);
        peopleNum = $(com.mokafree.mkxs.R.id.t_people_num);
        desc = $(R.id.t_desc);
        state = $(com.mokafree.mkxs.R.id.t_state);
        this.clickListener=clickListener;
    }

    @Override
    public void setData(final SearchReadClubResponse.ListEntity entity) {
        if (!TextUtils.isEmpty(entity.clubName)) {
            t_title.setText(entity.clubName);
        }else{
            t_title.setText("");
        }
        // The member count goes through Utils.decimalNumber2Sort and is suffixed with 读友
        // (readers).
        peopleNum.setText(Utils.decimalNumber2Sort(entity.memberNum)+"读友");

        // A non-empty postType counts as already joined and shows grey text on the comment border.
        // A null or empty postType shows a white "+ 加入" on the filled border.
        if (!TextUtils.isEmpty(entity.postType)) {
            state.setText("已加入");
            state.setTextColor(getContext().getResources().getColor(com.mokafree.mkxs.R.color.color_text2));
            state.setBackgroundResource(R.drawable.border_comment_bg);
        } else {
            state.setText("+ 加入");
            state.setTextColor(Color.WHITE);
            state.setBackgroundResource(R.drawable.border_fans_true_5dcaad_50);
        }
        if (!TextUtils.isEmpty(entity.clubDesc)) {
            desc.setText(entity.clubDesc);
        }else{
            desc.setText("");
        }
        GlideImageLoader.loadRoundDefaultCornorImage(entity.clubLogo, icon);
        // A new listener is attached on every bind, so the captured entity matches the row's
        // current data. The position is read at click time through getAdapterPosition rather than
        // the data position.
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener!=null){
                    clickListener.joinExitClick(entity,getAdapterPosition());
                }
            }
        });

    }

    public interface onJoinExitClubClickListener{
        void joinExitClick(SearchReadClubResponse.ListEntity entity, int position);
    }
}
