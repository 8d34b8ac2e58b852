/*
 * Binds one followed person to a reused item_my_fans row, putting the signature in the description
 * view. It mirrors FansViewHolder. With focusMode true, the button follows userFocusStatus and is
 * hidden on the signed-in user's own row; otherwise it follows eachFlag. The matching bind method
 * decides at tap time between focusClick for "0" and cancelFocusClick for "1" or "2". Both the
 * button and the avatar taps are filtered through DoubleUtils.isFastDoubleClick.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusPeopleResponse;

/**
 * describe:  关注的人viewholder
 *
 */

public class FocusPeopleViewHolder extends BaseViewHolder<FocusPeopleResponse.FocusListEntity> {
    CircleImageView headImage;
    ImageView vipIcon;
    TextView nameText;
    TextView signatureText;
    LinearLayout stateLayout;
    TextView stateText;
    ImageView stateIcon;
    FocusPeopleClickListener clickListener;
    private boolean focusMode;
    /**
     * Uses the item_my_fans layout, so the view ids are shared with the fans list. focusMode is
     * kept for every later setData.
     */
    public FocusPeopleViewHolder(ViewGroup parent, boolean focusMode, FocusPeopleClickListener clickListener) {
        super(parent, R.layout.item_my_fans);
        this.clickListener = clickListener;
        this.focusMode = focusMode;
        headImage = $(R.id.img_head);
        vipIcon = $(R.id.img_vip);
        nameText = $(R.id.t_name);
        signatureText = $(R.id.t_description);
        stateLayout = $(R.id.ll_state);
        stateText = $(R.id.t_state);
        stateIcon = $(R.id.img_state);
    }

    @Override
    public void setData(final FocusPeopleResponse.FocusListEntity data) {
        // The view tag holds the focusUserid last requested, so the same user is not loaded twice.
        // The tag is cleared before the load call and set after it. An empty headPic leaves the
        // image and the tag as they are.
        if (!TextUtils.isEmpty(data.headPic)) {
            Object tag = headImage.getTag();
            if (tag == null || !tag.equals(data.focusUserid)) {
                headImage.setTag(null);
                GlideImageLoader.loadImageToCircleHeader(data.headPic, headImage);
                headImage.setTag(data.focusUserid);
            }
        }
        // Name and signature are cleared when empty, so recycled rows do not keep text from an
        // earlier person.
        if (!TextUtils.isEmpty(data.nickName))
            nameText.setText(data.nickName);
        else nameText.setText("");
        if (!TextUtils.isEmpty(data.signature))
            signatureText.setText(data.signature);
        else signatureText.setText("");
        if (data.vipLevel > 0) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
        // Compares focusUserid with the userid stored in SPConfig, hiding the button for the
        // signed-in user. focusUserid must not be null.
        if (focusMode) {
            String ownUserId = SPConfig.getUserInfo(getContext(), "userid");
            if (data.focusUserid.equals(ownUserId)) {
                stateLayout.setVisibility(View.GONE);
            } else {
                stateLayout.setVisibility(View.VISIBLE);
            }
            String status = data.userFocusStatus;
            if (!TextUtils.isEmpty(status)) {
                // "0" is selected with white "关注" and the icon. "1" shows "已关注" and "2" shows
                // "互相关注", both in color_text3. Handlers are bound only in these three cases, so
                // any other value keeps the previous look and handlers.
                switch (status) {
                    case "0":
                        stateIcon.setVisibility(View.VISIBLE);
                        stateText.setText("关注");
                        stateText.setTextColor(getContext().getResources().getColor(R.color.white));
                        stateLayout.setSelected(true);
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
                        stateLayout.setSelected(false);
                        stateText.setText("互相关注");
                        stateText.setTextColor(getContext().getResources().getColor(R.color.color_text3));
                        bindFocusStatusListeners(data);
                        break;
                }
            }
        } else {
            // Same mapping keyed on eachFlag. The listeners are bound after it for every value,
            // and eachFlag must not be null.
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
    private void bindEachFlagListeners(final FocusPeopleResponse.FocusListEntity data) {
        if (clickListener != null) {
            stateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        if (data.eachFlag.equals("1") || data.eachFlag.equals("2")) {
                            clickListener.cancelFocusClick(getAdapterPosition());
                        } else if (data.eachFlag.equals("0")) {
                            clickListener.focusClick(getAdapterPosition());
                        }
                    }
                }
            });
            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DoubleUtils.isFastDoubleClick())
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
    private void bindFocusStatusListeners(final FocusPeopleResponse.FocusListEntity data) {
        if (clickListener != null) {
            stateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        if (data.userFocusStatus.equals("1") || data.userFocusStatus.equals("2")) {
                            clickListener.cancelFocusClick(getAdapterPosition());
                        } else if (data.userFocusStatus.equals("0")) {
                            clickListener.focusClick(getAdapterPosition());
                        }
                    }
                }
            });
            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DoubleUtils.isFastDoubleClick())
                        clickListener.headClick(getAdapterPosition(), data);
                }
            });
        }
    }

    /**
     * All positions come from getAdapterPosition when the tap happens.
     */
    public interface FocusPeopleClickListener{
        void focusClick(int position);
        void cancelFocusClick(int position);
        void headClick(int position, FocusPeopleResponse.FocusListEntity data);
    }
}
