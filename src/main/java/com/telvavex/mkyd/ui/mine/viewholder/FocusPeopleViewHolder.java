/*
 * Binds one followed user into the same item_my_fans row layout the fan list uses, and routes taps
 * to FocusPeopleClickListener. setData fills in the avatar, name, signature and header badges.
 * When the userFocusMode given at construction is true, it styles the follow button from
 * userFocusStatus; otherwise it uses eachFlag. It then calls the matching bind method. The bound
 * listeners re-read that status at tap time to choose between cancelFocusClick and focusClick.
 * Every tap, header taps included, passes the fast-click check first.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusPeopleResponse;

/**
 * 关注的用户
 */
public class FocusPeopleViewHolder extends BaseViewHolder<FocusPeopleResponse.FocusListEntity> {
    CommonHeaderView headView;
    TextView nameView;
    TextView signatureView;
    LinearLayout stateLayout;
    TextView stateText;
    ImageView stateIcon;
    FocusPeopleClickListener clickListener;
    /**
     * Fixed per holder; selects which status field setData and the bind step read.
     */
    private boolean userFocusMode = false;

    public FocusPeopleViewHolder(ViewGroup parent,boolean userFocusMode, FocusPeopleClickListener clickListener) {
        // Reuses the fans row layout, so the description view carries the signature here.
        super(parent, R.layout.item_my_fans);
        this.clickListener = clickListener;
        this.userFocusMode = userFocusMode;
        headView = (CommonHeaderView) $(R.id.common_head);
        nameView = (TextView) $(R.id.t_name);
        signatureView = (TextView) $(R.id.t_description);
        stateLayout = (LinearLayout) $(R.id.ll_state);
        stateText = (TextView) $(R.id.t_state);
        stateIcon = (ImageView) $(R.id.img_state);
    }

    @Override
    public void setData(final FocusPeopleResponse.FocusListEntity focusPeopleEntity) {

        // With an empty headPic nothing is reset, so the image and tag from the recycled row's
        // previous user stay.
        if (!TextUtils.isEmpty(focusPeopleEntity.headPic)) {
            // The tag holds the focusUserid last loaded; a matching id skips a repeat load when
            // the row is rebound.
            Object tag = headView.getImgHead().getTag();
            if (tag == null || !tag.equals(focusPeopleEntity.focusUserid)) {
                headView.getImgHead().setTag(null);
                GlideImageLoader.loadImageToCircleHeader(focusPeopleEntity.headPic, headView.getImgHead());
                headView.getImgHead().setTag(focusPeopleEntity.focusUserid);
            }
        }
        // Name and signature are cleared when empty, so no text carries over from a recycled row.
        if (!TextUtils.isEmpty(focusPeopleEntity.nickName)) {
            nameView.setText(focusPeopleEntity.nickName);
        } else {
            nameView.setText("");
        }

        if (!TextUtils.isEmpty(focusPeopleEntity.signature)) {
            signatureView.setText(focusPeopleEntity.signature);
        } else {
            signatureView.setText("");
        }

        // identifyFlag "1" is sent to the header as 0, and any other value, null included, as 1.
        // vipFlag "1" maps to 1 and anything else to 0.
        if("1".equals(focusPeopleEntity.identifyFlag))
            headView.setIsIdentify(0);
        else
            headView.setIsIdentify(1);
        if("1".equals(focusPeopleEntity.vipFlag)){
            headView.setIsVip(1);
        }
        else {
            headView.setIsVip(0);
        }

        if(userFocusMode){
            // Compares against the logged-in id stored under userid; the user's own entry hides
            // the button. focusUserid must be non-null.
            String userId = SPConfig.getUserInfo(getContext(),"userid");
            if(focusPeopleEntity.focusUserid.equals(userId)) {
                stateLayout.setVisibility(View.GONE);
            }
            else{
                stateLayout.setVisibility(View.VISIBLE);
            }
            String userFocusStatus = focusPeopleEntity.userFocusStatus;
            // A status that is empty, or outside 0, 1 and 2, leaves the previous bind's text,
            // style and listeners on the button.
            if(!TextUtils.isEmpty(userFocusStatus)) {
                switch (userFocusStatus){
                    // Only the not-followed state shows the icon, marks the layout selected and
                    // uses white text.
                    case "0":
                        stateIcon.setVisibility(View.VISIBLE);
                        stateText.setText("关注");
                        stateText.setTextColor(getContext().getResources().getColor(R.color.white));
                        stateLayout.setSelected(true);
                        // Rebinding here makes the listeners capture this entity rather than a
                        // previous row's.
                        bindUserFocusClicks(focusPeopleEntity);
                        break;
                    case "1":
                        stateIcon.setVisibility(View.GONE);
                        stateLayout.setSelected(false);
                        stateText.setText("已关注");
                        stateText.setTextColor(getContext().getResources().getColor(R.color.color_text3));
                        bindUserFocusClicks(focusPeopleEntity);
                        break;
                    case "2":
                        stateIcon.setVisibility(View.GONE);
                        stateLayout.setSelected(false);
                        stateText.setText("互相关注");
                        stateText.setTextColor(getContext().getResources().getColor(R.color.color_text3));
                        bindUserFocusClicks(focusPeopleEntity);
                        break;
                }
            }
        }
        else {
            // eachFlag must be non-null. In this mode stateLayout's visibility is never set, so it
            // stays as the layout defines it.
            if(focusPeopleEntity.eachFlag.equals("1")) {
                stateIcon.setVisibility(View.GONE);
                stateText.setText("已关注");
                stateLayout.setSelected(false);
                stateText.setTextColor(getContext().getResources().getColor(R.color.color_text3));

            }
            else  if(focusPeopleEntity.eachFlag.equals("2")) {
                stateIcon.setVisibility(View.GONE);
                stateText.setText("互相关注");
                stateLayout.setSelected(false);
                stateText.setTextColor(getContext().getResources().getColor(R.color.color_text3));

            }
            else  if(focusPeopleEntity.eachFlag.equals("0")) {
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setText("关注");
                stateLayout.setSelected(true);
                stateText.setTextColor(getContext().getResources().getColor(R.color.white));
            }
            // Called for every eachFlag value; with a value other than 0, 1 or 2, a tap on the
            // button sends nothing.
            bindEachFlagClicks(focusPeopleEntity);
        }
    }

    /**
     * Decides at tap time from the captured entity's eachFlag: 1 or 2 cancels focus, 0 follows.
     * Changes made to that same object apply to the next tap.
     */
    private void bindEachFlagClicks(final FocusPeopleResponse.FocusListEntity focusPeopleEntity) {
        // A null listener leaves both views without click handlers.
        if (clickListener != null) {
            stateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeat taps that DoubleUtils.isFastDoubleClick flags are dropped before any
                    // callback.
                    if(DoubleUtils.isFastDoubleClick()){
                        return;
                    }
                    if (focusPeopleEntity.eachFlag.equals("1")
                            || focusPeopleEntity.eachFlag.equals("2")) {
                        // Only the position is passed; getAdapterPosition reads it at tap time and
                        // returns RecyclerView.NO_POSITION (-1) while the row is being removed.
                        clickListener.cancelFocusClick(getAdapterPosition());
                    }else if (focusPeopleEntity.eachFlag.equals("0")) {
                        clickListener.focusClick(getAdapterPosition());
                    }
                }
            });

            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(DoubleUtils.isFastDoubleClick()){
                        return;
                    }
                    clickListener.headClick(getAdapterPosition(), focusPeopleEntity);
                }
            });
        }
    }

    /**
     * Same dispatch, keyed on userFocusStatus instead; setData calls it only from the 0, 1 and 2
     * cases.
     */
    private void bindUserFocusClicks(final FocusPeopleResponse.FocusListEntity focusPeopleEntity) {
        if (clickListener != null) {
            stateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(DoubleUtils.isFastDoubleClick()){
                        return;
                    }
                    if (focusPeopleEntity.userFocusStatus.equals("1")
                            || focusPeopleEntity.userFocusStatus.equals("2")) {
                        clickListener.cancelFocusClick(getAdapterPosition());
                    }else if (focusPeopleEntity.userFocusStatus.equals("0")) {
                        clickListener.focusClick(getAdapterPosition());
                    }
                }
            });

            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(DoubleUtils.isFastDoubleClick()){
                        return;
                    }
                    clickListener.headClick(getAdapterPosition(), focusPeopleEntity);
                }
            });
        }
    }

    /**
     * Follow changes carry only the adapter position; headClick also passes the entity bound to
     * the row.
     */
    public interface FocusPeopleClickListener {

        void headClick(int position, FocusPeopleResponse.FocusListEntity focusPeopleEntity);

        void cancelFocusClick(int position);

        void focusClick(int position);
    }
}
