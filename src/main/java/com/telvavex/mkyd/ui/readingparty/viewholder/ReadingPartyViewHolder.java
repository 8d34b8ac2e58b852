/*
 * Binds one club row in a list: name, member count with a fixed suffix, description, logo, and a
 * joined marker shown only when isJoin is true.
 */
package com.telvavex.mkyd.ui.readingparty.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.imsdk.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyResponse;

public class ReadingPartyViewHolder extends BaseViewHolder<ReadingPartyResponse.ClubListEntity>{

    ImageView iconImage;
    TextView titleText;
    TextView peopleNumText;
    TextView descText;
    TextView stateText;

    public ReadingPartyViewHolder(ViewGroup parent) {
        super(parent, com.mokafree.mkxs.R.layout.item_reading_party);
        iconImage = (ImageView)$(R.id.img_icon);
        titleText = $(R.id.t_title);
        peopleNumText = $(com.mokafree.mkxs.R.id.t_people_num);
        descText = $(R.id.t_desc);
        stateText = $(com.mokafree.mkxs.R.id.t_state);

    }

    @Override
    public void setData(final ReadingPartyResponse.ClubListEntity data) {
        // An empty name is set to an empty string so a recycled row does not keep the previous
        // club's name; the description below follows the same rule.
        if(!TextUtils.isEmpty(data.clubName)){
            titleText.setText(data.clubName);
        }else{
            titleText.setText("");
        }
        // Utils.decimalNumber2Sort formats memberNum before the suffix is appended.
        peopleNumText.setText(Utils.decimalNumber2Sort(data.memberNum) + "读友");
        // GONE removes the marker's space for clubs the user has not joined.
        stateText.setVisibility(data.isJoin?View.VISIBLE:View.GONE);
        if(!TextUtils.isEmpty(data.clubDesc)){
            descText.setText(data.clubDesc);
        }else{
            descText.setText("");
        }
        GlideImageLoader.display(data.clubLogo, iconImage);
    }
}
