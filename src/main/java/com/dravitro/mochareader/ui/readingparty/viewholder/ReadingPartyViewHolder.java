/*
 * Binds a reading club into a list row with its name, description, logo, formatted member count
 * and a joined badge. An empty name or description is written as an empty string rather than
 * skipped, so a recycled row never keeps the previous club's text.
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

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyResponse;

public class ReadingPartyViewHolder extends BaseViewHolder<ReadingPartyResponse.ClubListEntity> {
    ImageView icon;
    TextView title;
    TextView peopleNum;
    TextView desc;
    TextView state;

    public ReadingPartyViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_reading_party);
        icon = (ImageView) $(R.id.img_icon);
        title = (TextView) $(R.id.t_title);
        peopleNum = (TextView) $(R.id.t_people_num);
        desc = (TextView) $(R.id.t_desc);
        state = (TextView) $(R.id.t_state);
    }

    @Override
    public void setData(ReadingPartyResponse.ClubListEntity data) {
        if (!TextUtils.isEmpty(data.clubName)) {
            title.setText(data.clubName);
        } else {
            title.setText("");
        }
        // The member count goes through Utils.decimalNumber2Sort, and the suffix is appended after
        // that.
        peopleNum.setText(Utils.decimalNumber2Sort( data.memberNum) + "读友");
        // The badge appears only when isJoin is true; otherwise GONE removes its space from the
        // row.
        state.setVisibility(data.isJoin?View.VISIBLE:View.GONE);
        if (!TextUtils.isEmpty(data.clubDesc)) {
            desc.setText(data.clubDesc);
        } else {
            desc.setText("");
        }
        GlideImageLoader.display(data.clubLogo, icon);
    }
}
