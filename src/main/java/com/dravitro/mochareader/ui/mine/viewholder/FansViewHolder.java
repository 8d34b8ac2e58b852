/*
 * Binds one fan entry to an item_my_fans row: avatar, name, VIP badge and a follow button whose
 * look and click action depend on a follow-state code. The constructor's focusMode chooses the
 * field that drives the button. When focusMode is true, userFocusStatus is used, and the button is
 * hidden on the signed-in user's own row. Otherwise eachFlag is used. After the look is set, one
 * of two bind methods attaches click handlers that read the same field again at click time. They
 * turn it into addFocusClick or removeFocusClick on the FansClickListener.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;

/**
 * describe:  粉丝viewholder
 *
 */

public class FansViewHolder extends BaseViewHolder<FansResponse.FansListEntity> {
    CircleImageView headImage;
    ImageView vipIcon;
    TextView nameText;
    TextView descriptionText;
    LinearLayout stateLayout;
    TextView stateText;
    ImageView stateIcon;
    FansClickListener clickListener;
    /**
     * focusMode is stored and read on every setData. It picks userFocusStatus (true) or eachFlag
     * (false) as the state source.
     */
    public FansViewHolder(ViewGroup parent, boolean focusMode, FansClickListener clickListener) {
        super(parent, R.layout.item_my_fans);
        this.clickListener = clickListener;
        this.focusMode = focusMode;
        headImage = $(R.id.img_head);
        vipIcon = $(R.id.img_vip);
        nameText = $(R.id.t_name);
        descriptionText = $(R.id.t_description);
        stateLayout = $(R.id.ll_state);
        stateText = $(R.id.t_state);
        stateIcon = $(R.id.img_state);
    }

    private boolean focusMode;
    @Override
    public void setData(final FansResponse.FansListEntity data) {
        // The view tag holds the fansUserid whose picture was last requested, so binding the same
        // user again skips the reload. The tag is cleared before the load call and set to the new
        // id after it.
        if (!TextUtils.isEmpty(data.headPic)) {
            Object tag = headImage.getTag();
            if (tag == null || !tag.equals(data.fansUserid)) {
                headImage.setTag(null);
                GlideImageLoader.loadImageToCircleHeader(data.headPic, headImage);
                headImage.setTag(data.fansUserid);
            }
        } else {
            // An empty headPic clears the tag so a later picture for any user reloads. It also
            // cancels any pending Glide request and shows the default circle placeholder.
            headImage.setTag(null);
            Glide.with(headImage.getContext()).clear(headImage);
            headImage.setImageResource(com.dravitro.baselibrary.R.drawable.drawable_circle_placeholder_default);
        }
        if (!TextUtils.isEmpty(data.nickName))
            nameText.setText(data.nickName);
        // Any vipLevel above zero shows the badge. Zero or a negative value hides it.
        if (data.vipLevel > 0) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
        // The button is hidden when the fan's id equals the userid stored in SPConfig, so users
        // get no button for themselves. fansUserid must not be null.
        if (focusMode) {
            String ownUserId = SPConfig.getUserInfo(getContext(), "userid");
            if (data.fansUserid.equals(ownUserId)) {
                stateLayout.setVisibility(View.GONE);
            } else {
                stateLayout.setVisibility(View.VISIBLE);
            }
            String status = data.userFocusStatus;
            if (!TextUtils.isEmpty(status)) {
                // "0" shows the selected state with white "关注" and the icon. "1" shows "已关注" and
                // "2" shows "互相关注", both unselected in color_text3 without the icon. Listeners are
                // bound only in these cases, so an empty or other value changes neither the look
                // nor the handlers.
                switch (status) {
                    case "0":
                        stateIcon.setVisibility(View.VISIBLE);
                        stateLayout.setSelected(true);
                        stateText.setText("关注");
                        stateText.setTextColor(getContext().getResources().getColor(R.color.white));
                        bindFocusStatusListeners(data);
                        break;
                    case "1":
                        stateIcon.setVisibility(View.GONE);
                        stateLayout.setSelected(false);
                        stateText.setText("已关注");
                        stateText.setTextColor(getContext().getResources().getColor(R.color.color_text3));
                        bindFocusStatusListeners(data);
                        break;
                    case "2":
                        stateIcon.setVisibility(View.GONE);
                        stateText.setText("互相关注");
                        stateText.setTextColor(getContext().getResources().getColor(R.color.color_text3));
                        stateLayout.setSelected(false);
                        bindFocusStatusListeners(data);
                        break;
                }
            }
        } else {
            // Uses the same mapping as userFocusStatus above. Here the listeners are bound
            // whatever the value is, and eachFlag must not be null.
            if (data.eachFlag.equals("1")) {
                stateIcon.setVisibility(View.GONE);
                stateText.setText("已关注");
                stateLayout.setSelected(false);
                stateText.setTextColor(getContext().getResources().getColor(R.color.color_text3));
            } else if (data.eachFlag.equals("2")) {
                stateIcon.setVisibility(View.GONE);
                stateText.setText("互相关注");
                stateLayout.setSelected(false);
                stateText.setTextColor(getContext().getResources().getColor(R.color.color_text3));
            } else if (data.eachFlag.equals("0")) {
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setText("关注");
                stateLayout.setSelected(true);
                stateText.setTextColor(getContext().getResources().getColor(R.color.white));
            }
            bindEachFlagListeners(data);
        }
    }

    /**
     * 不同互相关注状态绑定不同的事件
     *  @param data
     *
     */
    private void bindEachFlagListeners(final FansResponse.FansListEntity data) {
        if (clickListener != null) {
            stateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        if (data.eachFlag.equals("0")) {
                            clickListener.addFocusClick(getAdapterPosition());
                        } else if (data.eachFlag.equals("2") || data.eachFlag.equals("1")) {
                            clickListener.removeFocusClick(getAdapterPosition());
                        }
                    }
                }
            });
            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.headClick(getAdapterPosition(), data);
                }
            });
        }
    }

    /**
     * 不同关注状态绑定不同的事件
     *  @param data
     *
     */
    private void bindFocusStatusListeners(final FansResponse.FansListEntity data) {
        if (clickListener != null) {
            stateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        if ("0".equals(data.userFocusStatus)) {
                            clickListener.addFocusClick(getAdapterPosition());
                        } else if (data.userFocusStatus.equals("2") || data.userFocusStatus.equals("1")) {
                            clickListener.removeFocusClick(getAdapterPosition());
                        }
                    }
                }
            });
            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.headClick(getAdapterPosition(), data);
                }
            });
        }
    }

    /**
     * Positions come from getAdapterPosition at tap time. headClick also gets the entry that was
     * bound.
     */
    public interface FansClickListener{
        void addFocusClick(int position);
        void removeFocusClick(int position);
        void headClick(int position, FansResponse.FansListEntity data);
    }
}
