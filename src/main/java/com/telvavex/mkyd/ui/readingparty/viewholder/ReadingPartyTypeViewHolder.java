/*
 * Binds one entry of a club-type picker, showing the type name and a check marker only on the
 * entry whose clubtypeid equals the selected id passed at construction.
 */
package com.telvavex.mkyd.ui.readingparty.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;

public class ReadingPartyTypeViewHolder extends BaseViewHolder<ReadingPartyTypeResponse.ClubTypeListEntity>{

    ImageView selectedTipsImage;
    TextView typeNameText;
    String selectedTypeId;

    public ReadingPartyTypeViewHolder(ViewGroup parent, String selectedTypeId) {
        super(parent, R.layout.item_reading_party_type);
        typeNameText = $(R.id.t_type);
        selectedTipsImage = $(com.dravitro.imsdk.R.id.ivShowTips);
        this.selectedTypeId = selectedTypeId;
    }

    @Override
    public void setData(final ReadingPartyTypeResponse.ClubTypeListEntity data) {
        if(!TextUtils.isEmpty(data.clubTypeName)){
            typeNameText.setText(data.clubTypeName);
        }
        // clubtypeid must be non-null. INVISIBLE keeps the marker's space, so names stay aligned
        // across selected and unselected rows.
        if(data.clubtypeid.equals(selectedTypeId)){
            selectedTipsImage.setVisibility(View.VISIBLE);
        }else{
            selectedTipsImage.setVisibility(View.INVISIBLE);
        }
    }
}
