/*
 * Binds one reply in a comment's reply list to its row: avatar, name, an identity line with
 * relative time, reply text, and a like button with a count. setData fills every view from the
 * entity and then attaches click handlers. The handlers forward head and like taps to the listener
 * given at construction. The listener may be null, in which case taps do nothing. Positions are
 * read with getDataPosition when the tap happens, not when the row is bound, so they follow later
 * list changes.
 */
package com.telvavex.mkyd.ui.dynamic.viewholder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentDetailResponse;

/**
 * 动态评论详情
 */
public class DynamicCommentDetailViewHolder extends BaseViewHolder<DynamicCommentDetailResponse.ListEntity> {

    DynamicCommentDetailListener listener;

    CommonHeaderView headView;
    TextView nameView, timeView;
    TextView contentView;
    LinearLayout likeLayout;
    ImageView likeImage;
    TextView likeCount;

    /**
     * Callbacks for taps on a row; each gets the adapter data position and the entity that was
     * bound when the handler was set.
     */
    public interface DynamicCommentDetailListener {
        void clickHead(int pos, final DynamicCommentDetailResponse.ListEntity entity);

        void clickLike(int pos, final DynamicCommentDetailResponse.ListEntity entity);
    }

    public DynamicCommentDetailViewHolder(ViewGroup parent, DynamicCommentDetailListener listener) {
        super(parent, R.layout.item_dynamic_comment_detail);
        this.listener = listener;
        //	动态评论详情
        headView = $(R.id.common_head);
        nameView = $(R.id.t_name);
        timeView = $(R.id.t_time);
        contentView = $(com.dravitro.imsdk.R.id.t_content);
        likeLayout = $(R.id.ll_like);
        likeImage = $(R.id.img_like);
        likeCount = $(R.id.t_like);
    }

    @Override
    public void setData(final DynamicCommentDetailResponse.ListEntity entity) {
        // The avatar ImageView's tag holds the dynamiccommentid of the comment whose picture was
        // last requested. A recycled row showing the same comment again skips a second Glide load.
        // Any other id clears the tag, loads, then stores the new id.
        if (!TextUtils.isEmpty(entity.headPic)) {
            Object obj = headView.getImgHead().getTag(); //防止加载过头像还继续加载
            if (obj == null || !obj.equals(entity.dynamiccommentid)) {
                headView.getImgHead().setTag(null);
                GlideImageLoader.loadImageToCircleHeader(entity.headPic, headView.getImgHead());
                headView.getImgHead().setTag(entity.dynamiccommentid);
            }
        } else {
            // With no picture, the tag and the drawable are both cleared, so a recycled row shows
            // no avatar and a later comment with the same id will still load.
            headView.getImgHead().setTag(null);
            headView.getImgHead().setImageDrawable(null);
        }
        // An identifyFlag of exactly "1" passes 0 to setIsIdentify and shows only the relative
        // time. Any other value, including null, passes 1 and puts the identifyName (run through
        // replaceStringEnd with 8) and two spaces before the time.
        if ("1".equals(entity.identifyFlag)) {
            headView.setIsIdentify(0);
            if (!TextUtils.isEmpty(entity.createdate))
                timeView.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.createdate));
        } else {
            headView.setIsIdentify(1);
            if (!TextUtils.isEmpty(entity.createdate)) {
                if(!TextUtils.isEmpty(entity.identifyName)) {
                    timeView.setText(Utils.replaceStringEnd(8,entity.identifyName) + "  " + TimeUtils.getFriendlyTimeSpanByNow(entity.createdate));
                } else {
                    timeView.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.createdate));
                }
            }
        }
        //vip
        if ("1".equals(entity.vipFlag)) {
            headView.setIsVip(1);
        } else {
            headView.setIsVip(0);
        }

        if (!TextUtils.isEmpty(entity.content)) {
            if (!TextUtils.isEmpty(entity.toNickname)) {
                // The reply reads "回复" + nickname + "：" + the content after HTML decoding and tag
                // stripping. The nickname therefore starts at index 2, after the two-character
                // prefix.
                String str = "回复" + entity.toNickname + "：" + HtmlUtils.getTextFromHtml(HtmlUtils.htmlDecode(entity.content));
                SpannableString spannableString = new SpannableString(str);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext().getResources().getColor(R.color.color_text3));
                        ds.setUnderlineText(false); //去掉下划线
                    }

                    @Override
                    public void onClick(View widget) {

                    }
                };
                // The span covers just the nickname. For toNickname "Ann" it runs from 2 to 5, so
                // only "Ann" is recoloured to color_text3 without an underline.
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
                spannableString.setSpan(clickableSpan, 2, entity.toNickname.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                contentView.setText(spannableString);
            } else {
                contentView.setText(HtmlUtils.getTextFromHtml(HtmlUtils.htmlDecode(entity.content)));
            }
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.nickName))
            nameView.setText(entity.nickName);

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickHead(getDataPosition(), entity);
                }
            }
        });
        // praiseStatus 1 means liked: main-tone icon and colour. Any other value uses the black
        // icon and color_text2.
        likeImage.setImageResource(
                entity.praiseStatus == 1 ? com.dravitro.imsdk.R.drawable.icon_good_main_true : com.dravitro.imsdk.R.drawable.icon_good_black);
        likeCount.setTextColor(
                entity.praiseStatus == 1 ? getContext().getResources().getColor(R.color.color_main_tone) : getContext().getResources().getColor(R.color.color_text2));
        likeCount.setText(String.valueOf(entity.praisetimes));
        // A zero like count hides the number, leaving only the icon.
        likeCount.setVisibility(entity.praisetimes == 0 ? View.GONE : View.VISIBLE);

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.clickLike(getDataPosition(), entity);
            }
        });
    }
}
