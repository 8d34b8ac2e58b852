/*
 * Binds one DynamicCommentDetailResponse entry into a recycled row: avatar, verification badge
 * with relative time, text with the addressed nickname tinted, nickname, and praise icon and
 * count. Clicks on the avatar and the like area go to the DynamicCommentDetailListener given at
 * construction, with the entry and its data position. A null listener turns those clicks into
 * no-ops. Apart from the views, the only per-row state is the avatar's tag, which remembers the
 * comment id its image was requested for.
 */
package com.dravitro.mochareader.ui.dynamic.viewholder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentDetailResponse;

public class DynamicCommentDetailViewHolder extends BaseViewHolder<DynamicCommentDetailResponse.ListEntity> {
    /**
     * May be null; every click handler checks it before calling.
     */
    DynamicCommentDetailListener listener;
    CircleImageView headImage;
    TextView nameText;
    TextView timeText;
    TextView contentText;
    ImageView identifyIcon;
    LinearLayout likeLayout;
    ImageView likeIcon;
    TextView likeCount;

    public DynamicCommentDetailViewHolder(ViewGroup parent, DynamicCommentDetailListener listener) {
        super(parent, R.layout.item_dynamic_comment_detail);
        this.listener = listener;
        headImage = $(R.id.img_head);
        nameText = $(R.id.t_name);
        timeText = $(R.id.t_time);
        contentText = $(R.id.t_content);
        identifyIcon = $(R.id.img_identify);
        likeLayout = $(R.id.ll_like);
        likeIcon = $(R.id.img_like);
        likeCount = $(R.id.t_like);
    }

    @Override
    public void setData(DynamicCommentDetailResponse.ListEntity commentEntity) {
        // The avatar tag holds the dynamiccommentid whose picture was last requested, so rebinding
        // the same comment skips a reload; a null tag or a different id starts a new load.
        if (!TextUtils.isEmpty(commentEntity.headPic)) {
            Object headImageUrl = headImage.getTag();
            if (headImageUrl == null || !headImageUrl.equals(commentEntity.dynamiccommentid)) {
                // The tag is cleared before the load call and set to the new id only after it.
                headImage.setTag(null);
                GlideImageLoader.loadImageToCircleHeader(commentEntity.headPic, headImage);
                headImage.setTag(commentEntity.dynamiccommentid);
            }
        } else {
            // With no picture, tag and drawable are both cleared, so a recycled row shows no stale
            // avatar and a later bind of the earlier id loads again.
            headImage.setTag(null);
            headImage.setImageDrawable(null);
        }

        if ("1".equals(commentEntity.identifyFlag)) {//标识为1时不展示认证
            identifyIcon.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(commentEntity.createdate)) {
                timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(commentEntity.createdate));
            }
        } else {//否则展示认证信息
            identifyIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(commentEntity.createdate)) {
                if (!TextUtils.isEmpty(commentEntity.identifyName)) {
                    // The verification name, passed through Utils.replaceStringEnd with 8, comes
                    // before the relative time, separated by two spaces.
                    timeText.setText(Utils.replaceStringEnd(8, commentEntity.identifyName) + "  " + TimeUtils.getFriendlyTimeSpanByNow(commentEntity.createdate));
                } else {
                    timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(commentEntity.createdate));
                }
            }
        }
        if (!TextUtils.isEmpty(commentEntity.content)) {
            if (!TextUtils.isEmpty(commentEntity.toNickname)) {
                // Example: toNickname "abc" and content "ok" give "回复abc：ok". The two-character
                // prefix 回复 puts the name at indexes 2 to 5, which is exactly the range the span
                // below covers.
                String content = "回复" + commentEntity.toNickname + "：" + commentEntity.content;
                SpannableString spannableString = new SpannableString(content);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The colour is read through the network library's Utils context rather
                        // than the holder's own context.
                        ds.setColor(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext().getResources().getColor(R.color.color_text3));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {

                    }
                };
                // The span ends right before the full-width colon, so only the nickname is
                // recoloured. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
                // span.
                spannableString.setSpan(clickableSpan, 2, 2 + commentEntity.toNickname.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                contentText.setText(spannableString);
            } else {
                contentText.setText(commentEntity.content);
            }
            contentText.setVisibility(View.VISIBLE);
        } else {
            // Empty content hides the text view entirely, so a recycled row shows no old text.
            contentText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(commentEntity.nickName)) {
            nameText.setText(commentEntity.nickName);
        }


        // Listeners are rebuilt on every bind so they capture the current entity.
        // getDataPosition() is read when the click happens, so it reflects the row's position at
        // that moment.
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickHead(getDataPosition(), commentEntity);
                }
            }
        });

        // praiseStatus 1 means praised: the filled icon with a main-tone count. Any other value
        // gives the black icon with a color_text2 count.
        likeIcon.setImageResource(commentEntity.praiseStatus == 1 ? R.drawable.icon_good_main_true : R.drawable.icon_good_black);
        likeCount.setTextColor(commentEntity.praiseStatus == 1 ? getContext().getResources().getColor(R.color.color_main_tone) : getContext().getResources().getColor(R.color.color_text2));
        likeCount.setText(String.valueOf(commentEntity.praisetimes));
        // A zero count hides the number and leaves only the icon.
        likeCount.setVisibility(commentEntity.praisetimes == 0 ? View.GONE : View.VISIBLE);
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickLike(getDataPosition(), commentEntity);
                }
            }
        });


    }

    /**
     * Both methods receive the row's data position at click time together with the bound entry.
     */
    public interface DynamicCommentDetailListener {
        void clickHead(int position, DynamicCommentDetailResponse.ListEntity listEntity);

        void clickLike(int position, DynamicCommentDetailResponse.ListEntity listEntity);
    }
}
