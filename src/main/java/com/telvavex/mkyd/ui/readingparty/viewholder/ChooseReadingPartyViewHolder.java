/*
 * Binds a joined club to a row in a club picker, showing its logo or a fallback icon, its name, a
 * member count and a check mark on the chosen row. The selected club id is fixed when the holder
 * is built, and each bind compares it with the row's club id. When the selected id is empty, the
 * first row counts as selected.
 */
package com.telvavex.mkyd.ui.readingparty.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;

public class ChooseReadingPartyViewHolder extends BaseViewHolder<QueryminejoinclublistResponse.JoinClubListEntity> {
    ImageView clubIcon;
    ImageView selectImage;
    TextView clubNameText;
    TextView clubNumText;
    private String selectedClubId;
    public ChooseReadingPartyViewHolder(ViewGroup parent,String selectedClubId) {
        super(parent, R.layout.item_choose_reading_party);
        clubIcon=$(R.id.img_club_icon);
        selectImage=$(R.id.img_select);
        clubNameText=$(R.id.t_club_name);
        clubNumText=$(R.id.t_club_num);
        this.selectedClubId=selectedClubId;
    }

    @Override
    public void setData(QueryminejoinclublistResponse.JoinClubListEntity listEntity) {
        // Without a logo URL, a bundled icon is shown instead.
        if (!TextUtils.isEmpty(listEntity.getClubLogo())){
            GlideImageLoader.loadRoundDefaultCornorImage(listEntity.getClubLogo(),clubIcon);
        }else {
            clubIcon.setImageResource(com.dravitro.imsdk.R.drawable.icon_no_club);
        }
        if (!TextUtils.isEmpty(listEntity.getClubName())){
            clubNameText.setText(listEntity.getClubName());
        }

        // The first row never shows a member count. Every other row shows the count with a suffix,
        // so 8 gives "8位读友".
        if (getAdapterPosition()==0){
            clubNumText.setVisibility(View.GONE);
        }else {
            clubNumText.setVisibility(View.VISIBLE);
            clubNumText.setText(listEntity.getMemberNum()+"位读友");
        }

        // A non-empty selected id marks only the row whose club id equals it, and this holds even
        // for the first row. With id "42", only the row for club 42 shows the mark.
        if (!TextUtils.isEmpty(selectedClubId)){
            if (selectedClubId.equals(listEntity.getClubid())){
                selectImage.setVisibility(View.VISIBLE);
            }else {
                selectImage.setVisibility(View.GONE);
            }
        }else {
            // With no selection, the first row is marked by default.
            if (getAdapterPosition()==0){
                selectImage.setVisibility(View.VISIBLE);
            }else {
                selectImage.setVisibility(View.GONE);
            }
        }


    }
}
