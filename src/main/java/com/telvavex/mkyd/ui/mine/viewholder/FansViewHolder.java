/*
 * Binds one follower entry into a row made of an avatar header, a name and a follow-state button,
 * and turns taps into calls on FansClickListener. setData fills in the header and name first. It
 * then picks one of two status sources using the userFocusMode flag given at construction:
 * userFocusStatus, where the logged-in user's own row is hidden, or eachFlag. Each branch styles
 * the button and then calls its matching bind method. That method attaches listeners that read the
 * same entity again when a tap happens. Follow and unfollow callbacks carry only the adapter
 * position, not the entity.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;

/**
 * 粉丝
 */
public class FansViewHolder extends BaseViewHolder<FansResponse.FansListEntity> {
    /**
     * Avatar header widget; the tag on its inner image stores the id of the user whose picture it
     * currently shows.
     */
    CommonHeaderView headView;
    TextView nameView;
    TextView descriptionView;
    LinearLayout stateLayout;
    TextView stateText;
    ImageView stateIcon;
    /**
     * Fixed at construction; when null, setData still styles the button but no tap listeners are
     * ever attached to this holder.
     */
    FansClickListener clickListener;

    /**
     * Fixed per holder; true makes setData read userFocusStatus, false makes it read eachFlag.
     */
    private boolean userFocusMode = false;

    /**
     * Every child view is looked up once from item_my_fans here, so setData only updates them.
     */
    public FansViewHolder(ViewGroup parent, boolean userFocusMode, FansClickListener clickListener) {
        super(parent, R.layout.item_my_fans);
        this.clickListener = clickListener;
        this.userFocusMode = userFocusMode;
        headView = (CommonHeaderView) $(R.id.common_head);
        nameView = (TextView) $(R.id.t_name);
        descriptionView = (TextView) $(R.id.t_description);
        stateLayout = (LinearLayout) $(R.id.ll_state);
        stateText = (TextView) $(R.id.t_state);
        stateIcon = (ImageView) $(R.id.img_state);
    }

    @Override
    public void setData(final FansResponse.FansListEntity fansEntity) {
        // The user id is kept as the avatar's tag so a recycled holder showing the same user skips
        // reloading; an empty headPic replaces the previous row's avatar with the loader's default.
        if (!TextUtils.isEmpty(fansEntity.headPic)) {
            // For example, binding user 42 twice in a row loads the avatar once. Binding 42, then
            // 7, then 42 loads it three times, because the tag is replaced each time.
            Object tag = headView.getImgHead().getTag();
            if (tag == null || !tag.equals(fansEntity.fansUserid)) {
                headView.getImgHead().setTag(null);
                GlideImageLoader.loadImageToCircleHeader(fansEntity.headPic, headView.getImgHead());
                headView.getImgHead().setTag(fansEntity.fansUserid);
            }
        } else {
            headView.getImgHead().setTag(null);
            // Cancels any Glide request still pending on this image, so a late response cannot
            // overwrite the placeholder that is set next.
            Glide.with(headView.getContext()).clear(headView.getImgHead());
            headView.getImgHead().setImageResource(com.dravitro.baselibrary.R.drawable.drawable_circle_placeholder_default);
        }
        // An empty nickName leaves whatever name text the recycled view showed last.
        if (!TextUtils.isEmpty(fansEntity.nickName)) {
            nameView.setText(fansEntity.nickName);
        }

        // identifyFlag "1" is passed to the header as 0, and any other value, null included, as 1.
        // vipFlag "1" maps to 1 and anything else to 0.
        if("1".equals(fansEntity.identifyFlag))
            headView.setIsIdentify(0);
        else
            headView.setIsIdentify(1);
        if("1".equals(fansEntity.vipFlag)){
            headView.setIsVip(1);
        }
        else {
            headView.setIsVip(0);
        }

        if(userFocusMode){
            // Reads the logged-in user's id from stored preferences under the key userid; the row
            // for that same user hides the follow button. fansUserid must be non-null here.
            String userId = SPConfig.getUserInfo(getContext(),"userid");
            if(fansEntity.fansUserid.equals(userId)) {
                stateLayout.setVisibility(View.GONE);
            }
            else{
                stateLayout.setVisibility(View.VISIBLE);
            }
            String userFocusStatus = fansEntity.userFocusStatus;
            // An empty status, or one other than 0, 1 or 2, leaves the button's text, style and
            // listeners as the previous bind left them.
            if(!TextUtils.isEmpty(userFocusStatus)) {
                switch (userFocusStatus){
                    case "0":
                        stateIcon.setVisibility(View.VISIBLE);
                        // Selected marks the not-yet-followed look with the icon and white text;
                        // the followed and mutual states clear it.
                        stateLayout.setSelected(true);
                        stateText.setText("关注");
                        stateText.setTextColor(getContext().getResources().getColor(R.color.white));
                        // Listeners are rebound on every bind so they capture this row's entity,
                        // not the one a recycled holder showed before.
                        bindUserFocusClicks(fansEntity);
                        break;
                    case "1":
                        stateIcon.setVisibility(View.GONE);
                        stateLayout.setSelected(false);
                        stateText.setText("已关注");
                        stateText.setTextColor(getContext().getResources().getColor(R.color.color_text3));
                        bindUserFocusClicks(fansEntity);
                        break;
                    case "2":
                        stateIcon.setVisibility(View.GONE);
                        stateText.setText("互相关注");
                        stateText.setTextColor(getContext().getResources().getColor(R.color.color_text3));
                        stateLayout.setSelected(false);
                        bindUserFocusClicks(fansEntity);
                        break;
                }
            }
        }
        else {
            // eachFlag must be non-null. Because userFocusMode is fixed per holder, stateLayout's
            // visibility is never changed in this mode and stays as the layout defines it.
            if(fansEntity.eachFlag.equals("1")) {
                stateIcon.setVisibility(View.GONE);
                stateText.setText("已关注");
                stateLayout.setSelected(false);
                stateText.setTextColor(getContext().getResources().getColor(R.color.color_text3));

            }
            else  if(fansEntity.eachFlag.equals("2")) {
                stateIcon.setVisibility(View.GONE);
                stateText.setText("互相关注");
                stateLayout.setSelected(false);
                stateText.setTextColor(getContext().getResources().getColor(R.color.color_text3));

            }
            else  if(fansEntity.eachFlag.equals("0")) {
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setText("关注");
                stateLayout.setSelected(true);
                stateText.setTextColor(getContext().getResources().getColor(R.color.white));
            }
            // Bound after styling for any eachFlag value; with a value other than 0, 1 or 2, a tap
            // reaches the listener but no callback fires.
            bindEachFlagClicks(fansEntity);
        }
    }

    /**
     * Reads eachFlag when the tap happens, not when it is bound, so changes made to this same
     * entity object decide the next tap: 0 adds focus, 1 or 2 removes it.
     */
    private void bindEachFlagClicks(final FansResponse.FansListEntity fansEntity) {
        if (clickListener != null) {
            stateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that DoubleUtils.isFastDoubleClick reports as a fast repeat are dropped
                    // before any callback.
                    if(DoubleUtils.isFastDoubleClick()){
                        return;
                    }
                    if (fansEntity.eachFlag.equals("0")) {
                        // getAdapterPosition is read at tap time, so it reflects moves since
                        // binding. It is RecyclerView.NO_POSITION (-1) while the row is being
                        // removed.
                        clickListener.addFocusClick(getAdapterPosition());
                    } else {
                        if(fansEntity.eachFlag.equals("2") || fansEntity.eachFlag.equals("1"))
                            clickListener.removeFocusClick(getAdapterPosition());
                    }
                }
            });

            // Header taps skip the fast-click check and pass both the position and the entity
            // captured at bind time.
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.headClick(getAdapterPosition(), fansEntity);
                }
            });
        }
    }

    /**
     * Same dispatch, but keyed on userFocusStatus. setData calls it only from the 0, 1 and 2
     * cases, so the status is non-empty when bound.
     */
    private void bindUserFocusClicks(final FansResponse.FansListEntity fansEntity) {
        if (clickListener != null) {
            stateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(DoubleUtils.isFastDoubleClick()){
                        return;
                    }
                    if ("0".equals(fansEntity.userFocusStatus)) {
                        clickListener.addFocusClick(getAdapterPosition());
                    } else {
                        if (fansEntity.userFocusStatus.equals("2") || fansEntity.userFocusStatus.equals("1"))
                            clickListener.removeFocusClick(getAdapterPosition());
                    }
                }
            });

            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.headClick(getAdapterPosition(), fansEntity);
                }
            });
        }
    }

    /**
     * Follow changes pass only the adapter position; headClick also passes the entity bound to the
     * row.
     */
    public interface FansClickListener {
        void headClick(int position, FansResponse.FansListEntity fansEntity);

        void addFocusClick(int position);

        void removeFocusClick(int position);
    }
}
