/*
 * Binds one reply in a comment-detail list to a row showing the avatar, name, relative time,
 * content, and a like button with its count. setData refills every view from a
 * PostCommentDetailResponse.CommentListEntity on each bind and re-attaches the click handlers.
 * Those handlers pass the data position, read at click time, and the entity to the
 * PostCommentDetailListener given at construction; when that listener is null a click does
 * nothing. The avatar view's tag stores the comment id whose image was last loaded into it, so
 * rebinding the same comment skips reloading the image.
 */
package com.dravitro.mochareader.ui.readingparty.viewholder;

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
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.utils.Utils;

public class PostCommentDetailViewHolder extends BaseViewHolder<PostCommentDetailResponse.CommentListEntity> {
    CircleImageView headImage;
    TextView nameText;
    TextView timeText;
    TextView contentText;
    ImageView identifyIcon;
    LinearLayout likeLayout;
    ImageView likeIcon;
    TextView likeCount;
    /**
     * Receives avatar and like clicks. It is checked for null inside each click handler, not when
     * the row is bound.
     */
    PostCommentDetailListener listener;


    public PostCommentDetailViewHolder(ViewGroup parent, PostCommentDetailListener listener) {
        super(parent, R.layout.item_dynamic_comment_detail);
        this.listener = listener;
        headImage = (CircleImageView) $(R.id.img_head);
        nameText = (TextView) $(R.id.t_name);
        timeText = (TextView) $(R.id.t_time);
        contentText = (TextView) $(R.id.t_content);
        identifyIcon = (ImageView) $(R.id.img_identify);
        likeLayout = (LinearLayout) $(R.id.ll_like);
        likeIcon = (ImageView) $(R.id.img_like);
        likeCount = (TextView) $(R.id.t_like);
    }

    @Override
    public void setData(PostCommentDetailResponse.CommentListEntity entity) {
        if (!TextUtils.isEmpty(entity.headPic)) {
            Object tag = headImage.getTag();
            // The image reloads only when the view has no tag or holds a different comment's id. A
            // view recycled from comment 12 to comment 15 reloads, while rebinding comment 15 does
            // not. An empty headPic leaves the old image and tag in place.
            if (tag == null || !tag.equals(entity.dynamiccommentid)) {
                headImage.setTag(null);
                GlideImageLoader.loadImageToCircleHeader(entity.headPic, headImage);
                headImage.setTag(entity.dynamiccommentid);
            }
        }
        // An identifyFlag of "1" hides the badge; any other value, null included, shows it.
        if ("1".equals(entity.identifyFlag)) {
            identifyIcon.setVisibility(View.GONE);
        } else {
            identifyIcon.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(entity.content)) {

            if (!TextUtils.isEmpty(entity.toUserName)) {
                // The string is a fixed two-character prefix, the name, a colon and the content.
                // The span offsets depend on that prefix length: for toUserName "Ann" the span
                // covers indices 2 to 5, exactly the name. Changing the prefix means changing both
                // offsets.
                String htmlText = "回复" + entity.toUserName + "：" + entity.content;
                SpannableString ss = new SpannableString(htmlText);
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The name is drawn in color_text3 without an underline. The click handler
                        // has no body, so the span changes only the name's look.
                        ds.setColor(Utils.getContext().getResources().getColor(R.color.color_text3));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {

                    }
                }, 2, entity.toUserName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(ss);
            } else {
                contentText.setText(entity.content);
            }
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }

        // When createDate or nickName is empty, the view keeps whatever text a previous binding
        // left in it.
        if (!TextUtils.isEmpty(entity.createDate)) {
            timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.createDate));
        }
        if (!TextUtils.isEmpty(entity.nickName)) {
            nameText.setText(entity.nickName);
        }

        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (listener != null) {
                    listener.clickHead(getDataPosition(),entity);
                }
            }
        });
        // agree selects both the icon and the count color. A praiseTimes of 0 hides the count
        // instead of showing "0".
        likeIcon.setImageResource(entity.agree ? R.drawable.icon_good_main_true : R.drawable.icon_good_black);
        likeCount.setTextColor(entity.agree ? getContext().getResources().getColor(R.color.color_main_tone) : getContext().getResources().getColor(R.color.color_text2));
        likeCount.setText(String.valueOf(entity.praiseTimes));
        likeCount.setVisibility(entity.praiseTimes == 0 ? View.GONE : View.VISIBLE);

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (listener != null) {
                    listener.clickLike(getDataPosition(), entity);
                }
            }
        });
    }

    /**
     * position is the holder's data position at the moment of the click, not at bind time.
     */
    public interface PostCommentDetailListener {
        void clickHead(int position, PostCommentDetailResponse.CommentListEntity entity);

        void clickLike(int position, PostCommentDetailResponse.CommentListEntity entity);
    }
}
