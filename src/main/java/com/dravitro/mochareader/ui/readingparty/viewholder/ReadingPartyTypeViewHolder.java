/*
 * Binds a club-type label and shows a marker icon only on the type whose id equals the
 * selectedTypeId given at construction. The id is fixed per holder, so setData alone cannot show a
 * later change of selection.
 */
package com.dravitro.mochareader.ui.readingparty.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;

public class ReadingPartyTypeViewHolder extends BaseViewHolder<ReadingPartyTypeResponse.ClubTypeListEntity> {
    String selectedTypeId;
    TextView typeText;
    ImageView tipsIcon;

    public ReadingPartyTypeViewHolder(final ViewGroup parent, String selectedTypeId) {
        super(parent, R.layout.item_reading_party_type);
        typeText = (TextView) $(R.id.t_type);
        tipsIcon = (ImageView) $(R.id.ivShowTips);
        this.selectedTypeId = selectedTypeId;
    }

    @Override
    public void setData(final ReadingPartyTypeResponse.ClubTypeListEntity data) {
        if (!TextUtils.isEmpty(data.clubTypeName)) {
            typeText.setText(data.clubTypeName);
        }
        //选择中时显示
        if (data.clubtypeid.equals(selectedTypeId)) {
            tipsIcon.setVisibility(View.VISIBLE);
        } else {
            tipsIcon.setVisibility(View.INVISIBLE);
        }
    }
}
