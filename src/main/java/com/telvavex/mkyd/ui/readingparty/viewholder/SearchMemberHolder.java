/*
 * Binds a member row in club member search: an avatar header with identity and VIP markers, a
 * gender and age badge, a level badge and one action control. Three flags fixed at construction
 * decide what that control does. Hand-over mode overrides the others and offers a transfer button.
 * Otherwise bindFocusState shows either the follow state or, in manage mode, a settings entry
 * whose visibility depends on isAdmin and the member's post type. Every tap goes to the
 * ItemClickListener with the row's adapter position and item.
 */
package com.telvavex.mkyd.ui.readingparty.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LevelImageUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.QueryClubUserResponse;

public class SearchMemberHolder extends BaseViewHolder<QueryClubUserResponse.ListBean>{
    ImageView focusAddIcon;
    TextView nameText;
    TextView actionButton;
    LinearLayout focusStateLayout;
    TextView tagText;
    private boolean isManageMode;
    private ItemClickListener itemClickListener;
    private String currentUserId;
    /**
     * In manage mode, lets the settings control appear on every row except the current user's,
     * whatever the member's post type.
     */
    private boolean isAdmin;
    /**
     * Takes priority over isManageMode: when it is true, bindFocusState is never called.
     */
    private boolean isHandOver;

    private CommonHeaderView headView;
    private LinearLayout genderLayout;
    private ImageView genderOutIcon;
    private TextView ageText;
    private ImageView genderIcon;
    private LinearLayout levelLayout;
    private ImageView levelIcon;
    private ImageView levelIcon2;

    public SearchMemberHolder(ViewGroup parent, ItemClickListener itemClickListener, String currentUserId,boolean isManageMode,boolean isAdmin,boolean isHandOver) {
        super(parent, R.layout.item_manage_club_member_new);
        nameText = $(R.id.tv_club_member_name);
        actionButton = $(R.id.btn_remove_club_member);
        tagText = $(R.id.tv_club_member_tag);
        focusAddIcon = $(R.id.img_focus_add);
        focusStateLayout = $(R.id.ll_focus_state);
        headView = $(R.id.common_head);
        genderOutIcon = $(R.id.ivGenderOut);
        genderLayout = $(R.id.llGender);
        genderIcon = $(R.id.ivGender);
        ageText = $(R.id.tvAge);
        levelLayout = $(R.id.llLevel);
        levelIcon = $(R.id.ivLevel);
        levelIcon2 = $(R.id.ivLevel2);
        this.currentUserId = currentUserId;
        this.itemClickListener = itemClickListener;
        this.isManageMode = isManageMode;
        this.isAdmin = isAdmin;
        this.isHandOver = isHandOver;
    }

    @Override
    public void setData(final QueryClubUserResponse.ListBean data) {
        nameText.setText(data.getNickName());
        GlideImageLoader.display(data.getHeadPic(), headView.getImgHead());
        // Identify flag "1" maps to 0 on the header and "2" maps to 1.
        if("1".equals(data.getIdentifyFlag())){
            headView.setIsIdentify(0);
        }else if("2".equals(data.getIdentifyFlag())){
            headView.setIsIdentify(1);
        }
        // Only vipFlag 1 turns the header VIP marker on; any other number turns it off.
        if(data.getVipFlag()==1){
            headView.setIsVip(1);
        }else{
            headView.setIsVip(0);
        }
        //设置性别和年龄
        if(data.getAge()<=0){
            // An age of zero or less hides the age badge and shows only a standalone gender icon.
            // Sex "1" picks the boy icon; any other value, including null, picks the girl icon.
            genderLayout.setVisibility(View.GONE);
            genderOutIcon.setVisibility(View.VISIBLE);
            if("1".equals(data.getSex())){
                genderOutIcon.setImageResource(com.dravitro.imsdk.R.drawable.boy);
            }else{
                genderOutIcon.setImageResource(com.dravitro.imsdk.R.drawable.girl);
            }
        }else{
            // A positive age fills the badge with a gender icon, a matching background and the
            // number. For example, age 18 with sex "1" shows the boy icon on the boy background
            // and the text 18.
            genderLayout.setVisibility(View.VISIBLE);
            genderOutIcon.setVisibility(View.GONE);
            if("1".equals(data.getSex())){
                genderIcon.setImageResource(com.dravitro.imsdk.R.drawable.icon_boy_16);
                genderLayout.setBackgroundResource(com.dravitro.imsdk.R.drawable.shape_boy_bg);
            }else{
                genderIcon.setImageResource(com.dravitro.imsdk.R.drawable.icon_gril_16);
                genderLayout.setBackgroundResource(com.dravitro.imsdk.R.drawable.shape_girl_bg);
            }
            ageText.setText(String.valueOf(data.getAge()));
        }
        //设置等级
        if(TextUtil.isEmpty(data.getUserLevel())){
            levelLayout.setVisibility(View.GONE);
        }else{
            levelLayout.setVisibility(View.VISIBLE);
            // userLevel must be two integers joined by "-". The first indexes the background and
            // front images and the second the rear image, so "3-2" uses LEVEL_FRONT_BG[3],
            // LEVEL_FRONT[3] and LEVEL_AFTER[2]. A value without "-", a non-numeric part or an
            // index past the end of an array throws during binding.
            String[] levelStr = data.getUserLevel().split("-");
            levelLayout.setBackgroundResource(LevelImageUtils.LEVEL_FRONT_BG[Integer.parseInt(levelStr[0])]);
            levelIcon.setImageResource(LevelImageUtils.LEVEL_FRONT[Integer.parseInt(levelStr[0])]);
            levelIcon2.setImageResource(LevelImageUtils.LEVEL_AFTER[Integer.parseInt(levelStr[1])]);
        }


        // Hand-over mode uses its own label, background and black text, hides the plus icon, and
        // sends taps on the button text to onSearchClickHandOver.
        if(isHandOver){
            actionButton.setText("移交给Ta");
            focusStateLayout.setBackgroundResource(com.dravitro.imsdk.R.drawable.shape_15_hand_over_btn);
            actionButton.setTextColor(Color.parseColor("#000000"));
            focusAddIcon.setVisibility(View.GONE);
            if (itemClickListener != null) {
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onSearchClickHandOver(getAdapterPosition(), data);
                    }
                });
            }

        }else{
            bindFocusState(data);
        }
    }

    /**
     * Fills the action control when not in hand-over mode. The follow branch attaches its listener
     * to the whole focusStateLayout, while the manage branch attaches it to actionButton alone, so
     * the tappable area differs between the two.
     */
    private void bindFocusState(final QueryClubUserResponse.ListBean data) {
        if(!isManageMode){
            // Status "1" shows the followed label and "2" the mutual-follow label, both on the
            // muted background. Any other value, including null, shows the follow label with the
            // plus icon on the filled background.
            if("1".equals(data.getUserFocusStatus())){
                actionButton.setText("已关注");
                focusStateLayout.setBackgroundResource(R.drawable.shape_14_full_0f000000);
                actionButton.setTextColor(Color.parseColor("#99000000"));
                focusAddIcon.setVisibility(View.GONE);
            }else if("2".equals(data.getUserFocusStatus())){
                actionButton.setText("相互关注");
                focusStateLayout.setBackgroundResource(R.drawable.shape_14_full_0f000000);
                actionButton.setTextColor(Color.parseColor("#99000000"));
                focusAddIcon.setVisibility(View.GONE);
            }else{
                actionButton.setText("关注");
                focusStateLayout.setBackgroundResource(R.drawable.shape_14_full_3cbebe);
                actionButton.setTextColor(Color.parseColor("#ffffff"));
                focusAddIcon.setVisibility(View.VISIBLE);
            }
            // The current user's own row hides the control with INVISIBLE, which keeps its space;
            // currentUserId must be non-null.
            if(currentUserId.equals(data.getUserid())){
                focusStateLayout.setVisibility(View.INVISIBLE);

            }else{
                focusStateLayout.setVisibility(View.VISIBLE);
            }
            if (itemClickListener != null) {
                focusStateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onClickFouce(getAdapterPosition(), data);
                    }
                });
            }
        }else{
            // Manage mode always shows the settings label; only the control's visibility varies
            // between rows.
            actionButton.setText("设置");
            focusStateLayout.setBackgroundResource(R.drawable.shape_14_storke_333333);
            actionButton.setTextColor(Color.parseColor("#000000"));
            // Checked in order: the current user's own row is hidden; an admin sees the control on
            // every other row; a non-admin sees it only for members whose postType is neither "1"
            // nor "2". postType must be non-null when this branch runs with isAdmin false.
            if(currentUserId.equals(data.getUserid())){
                focusStateLayout.setVisibility(View.INVISIBLE);
            }else if(isAdmin){
                focusStateLayout.setVisibility(View.VISIBLE);
            }else if(data.getPostType().equals("1")||data.getPostType().equals("2")){
                focusStateLayout.setVisibility(View.INVISIBLE);
            }else{
                focusStateLayout.setVisibility(View.VISIBLE);
            }
            if (itemClickListener != null) {
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Settings taps call onClickFouce with the same arguments as follow taps,
                        // so the callback alone does not tell which mode produced it.
                        itemClickListener.onClickFouce(getAdapterPosition(), data);
                    }
                });
            }
        }
    }

    /**
     * Host callbacks; each receives the adapter position and the row's item.
     */
    public interface ItemClickListener{
        void onClickFouce(int position,QueryClubUserResponse.ListBean friendInfo);
        void onSearchClickHandOver(int adapterPosition,QueryClubUserResponse.ListBean friendInfo);
    }
}
