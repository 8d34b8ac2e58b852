/*
 * Binds one reply in a comment-detail list to its row: avatar, name, time with an optional
 * identity name, reply text with the addressee highlighted, and a like count. setData fills the
 * views from the entity on each bind. It also installs click listeners that capture that entity,
 * so a tap reports the comment currently shown. Both listener calls read getDataPosition when the
 * tap happens, not at bind time. The listener passed to the constructor may be null, and then taps
 * do nothing.
 */
package com.telvavex.mkyd.ui.readingparty.viewholder;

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
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentDetailResponse;

public class PostCommentDetailViewHolder extends BaseViewHolder<PostCommentDetailResponse.CommentListEntity> {
    /**
     * Receives avatar and like taps; it is null-checked before each call, so the holder also works
     * without one.
     */
    PostCommentDetailListener listener;
    CommonHeaderView headerView; //头像
    TextView nameText; //名称
    TextView timeText; //时间
    TextView contentText; //内容
    LinearLayout likeLayout;
    ImageView likeIcon;
    TextView likeCountText;

    public PostCommentDetailViewHolder(ViewGroup parent, PostCommentDetailListener listener) {
        super(parent, R.layout.item_dynamic_comment_detail);
        this.listener = listener;
        headerView = $(R.id.common_head);
        nameText = $(R.id.t_name);
        timeText = $(R.id.t_time);
        contentText = $(com.dravitro.imsdk.R.id.t_content);
        likeLayout = $(R.id.ll_like);
        likeIcon = $(R.id.img_like);
        likeCountText = $(R.id.t_like);
    }

    @Override
    public void setData(final PostCommentDetailResponse.CommentListEntity entity) {
        if (!TextUtils.isEmpty(entity.headPic)) {
            // The avatar view's tag remembers which comment id it last loaded, so rebinding the
            // same comment skips a repeat load. A recycled row whose tag is empty or holds another
            // comment's id starts a fresh load.
            Object object = headerView.getImgHead().getTag();
            if (object == null || !object.equals(entity.dynamiccommentid)) {
                headerView.getImgHead().setTag(null); //解决复用头像问题
                GlideImageLoader.loadImageToCircleHeader(entity.headPic, headerView.getImgHead());
                headerView.getImgHead().setTag(entity.dynamiccommentid);
            }

        }
        // An identifyFlag of "1" passes 0 to setIsIdentify and shows only the relative time. Any
        // other value, null included, passes 1 and, when identifyName is present, puts
        // replaceStringEnd(8, identifyName) and two spaces before the time.
        if ("1".equals(entity.identifyFlag)) {
            headerView.setIsIdentify(0);
            if (!TextUtils.isEmpty(entity.createDate)) {
                timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.createDate));
            }
        } else {
            headerView.setIsIdentify(1);
            if (!TextUtils.isEmpty(entity.createDate)) {
                if (!TextUtils.isEmpty(entity.identifyName))
                    timeText.setText(Utils.replaceStringEnd(8, entity.identifyName) + "  " + TimeUtils.getFriendlyTimeSpanByNow(entity.createDate));
                else
                    timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.createDate));
            }
        }
        // Only the exact string "1" sets the VIP badge; null or any other value clears it, which
        // resets a recycled row.
        if ("1".equals(entity.vipFlag)) {
            headerView.setIsVip(1);
        } else {
            headerView.setIsVip(0);
        }
        if (!TextUtils.isEmpty(entity.content)) {
            if (!TextUtils.isEmpty(entity.toUserName)) {
                // The text starts with the two characters 回复, then the addressee name and a
                // full-width colon, then the HTML-decoded, tag-stripped body.
                String chatString = "回复" + entity.toUserName + "：" + HtmlUtils.getTextFromHtml(HtmlUtils.htmlDecode(entity.content));
                SpannableString spn = new SpannableString(chatString);
                ClickableSpan what = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);

                        ds.setColor(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext().getResources().getColor(R.color.color_text3));//设置文字颜色
                        ds.setUnderlineText(false);//设置下划线
                    }
                };
                // The span runs from index 2, just past 回复, to 2 plus the name length. For
                // toUserName "Tom" the text is 回复Tom：… and the span covers indices 2 to 5, exactly
                // "Tom", which is drawn in color_text3 without underline.
                spn.setSpan(what, 2, entity.toUserName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(spn);
            } else {
                contentText.setText(HtmlUtils.getTextFromHtml(HtmlUtils.htmlDecode(entity.content)));
            }
            contentText.setVisibility(View.VISIBLE);
        } else {
            // Empty content hides the text view, so a recycled row does not keep showing a
            // previous reply's text.
            contentText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.nickName))
            nameText.setText(entity.nickName);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickHead(getDataPosition(), entity);
                }
            }
        });

        likeIcon.setImageResource(entity.agree ? com.dravitro.imsdk.R.drawable.icon_good_main_true : com.dravitro.imsdk.R.drawable.icon_good_black);
        likeCountText.setTextColor(entity.agree ? getContext().getResources().getColor(R.color.color_main_tone) : getContext().getResources().getColor(R.color.color_text2));
        likeCountText.setText(String.valueOf(entity.praiseTimes));
        // A count of zero hides the number while the icon stays. The icon and the count color both
        // switch on the agree flag.
        likeCountText.setVisibility(entity.praiseTimes == 0 ? View.GONE : View.VISIBLE);
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickLike(getDataPosition(), entity);
                }
            }
        });
    }

    /**
     * Implemented by the list's owner to react to avatar and like taps; pos is the data position
     * of the tapped row.
     */
    public interface PostCommentDetailListener {
        void clickHead(int pos, PostCommentDetailResponse.CommentListEntity data);

        void clickLike(int pos, PostCommentDetailResponse.CommentListEntity data);
    }


}
