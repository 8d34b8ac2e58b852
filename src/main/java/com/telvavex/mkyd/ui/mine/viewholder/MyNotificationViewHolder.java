/*
 * Binds one notification into a row holding an avatar, title, reply and body text, a time, an
 * optional follow button and one of two image slots, and forwards taps to NotificationItemClick.
 * The notificationType given at construction and the entity's status code together decide three
 * things: which user's avatar and name appear, whether the follow button shows, and which image
 * slot and loader are used. Listeners are attached on each bind and capture that entity. A tap
 * therefore reports the entity bound last, along with the adapter position read at tap time.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BookImageView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyNotificationResponse;

/**
 * 我的通知
 */
public class MyNotificationViewHolder extends BaseViewHolder<MyNotificationResponse.ListEntity> {
    CircleImageView headImage;
    TextView titleView;
    TextView replyContentView;
    TextView contentView;
    TextView timeView;
    TextView numView;
    BookImageView bookImage;
    ImageView picImage;
    TextView focusStateView;
    /**
     * Fixed per holder and compared with focus_notification in setData; it must be non-null.
     */
    String notificationType;

    /**
     * May be null; every listener checks it before calling.
     */
    NotificationItemClick itemClickListener;

    public MyNotificationViewHolder(ViewGroup parent, String notificationType, NotificationItemClick itemClickListener) {
        super(parent, R.layout.item_my_notification);
        this.itemClickListener = itemClickListener;
        this.notificationType = notificationType;
        headImage = (CircleImageView) $(R.id.img_head);
        titleView = (TextView) $(R.id.t_title);
        replyContentView = (TextView) $(R.id.t_reply_content);
        contentView = (TextView) $(R.id.t_content);
        timeView = (TextView) $(R.id.t_time);
        numView = (TextView) $(R.id.t_num);
        focusStateView = (TextView) $(R.id.t_focus_state);
        bookImage = (BookImageView) $(R.id.img_book);
        picImage = (ImageView) $(R.id.img_pic);
    }

    @Override
    public void setData(final MyNotificationResponse.ListEntity entity) {

        // In focus notifications, status 1 shows the starting user and any other status the ending
        // user; other types always show the ending user. status must be non-null. Empty pictures
        // or names leave what the recycled row showed.
        if (notificationType.equals("focus_notification")) {
            if (entity.status.equals("1")) {
                if (!TextUtils.isEmpty(entity.startUserHeadPic)) {
                    GlideImageLoader.loadImageToCircleHeader(entity.startUserHeadPic, headImage);
                }
                if (!TextUtils.isEmpty(entity.startUserNickName)) {
                    titleView.setText(entity.startUserNickName);
                }
            } else {
                if (!TextUtils.isEmpty(entity.endUserHeadPic)) {
                    GlideImageLoader.loadImageToCircleHeader(entity.endUserHeadPic, headImage);
                }
                if (!TextUtils.isEmpty(entity.endUserNickName)) {
                    titleView.setText(entity.endUserNickName);
                }
            }
        } else {
            if (!TextUtils.isEmpty(entity.endUserHeadPic)) {
                GlideImageLoader.loadImageToCircleHeader(entity.endUserHeadPic, headImage);
            }
            if (!TextUtils.isEmpty(entity.endUserNickName)) {
                titleView.setText(entity.endUserNickName);
            }
        }

        // Avatar and title both report headClick, so either tap sends the same callback.
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.headClick(getAdapterPosition(), entity);
                }
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.headClick(getAdapterPosition(), entity);
                }
            }
        });


        // date is parsed with TimeUtils.format4 and shown as a span relative to now; an empty date
        // keeps the previous text.
        if (!TextUtils.isEmpty(entity.date)) {
            timeView.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.date, TimeUtils.format4));
        }
        if (!TextUtils.isEmpty(entity.replyContent)) {
            replyContentView.setText(entity.replyContent);
            replyContentView.setVisibility(View.VISIBLE);
        } else {
            replyContentView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.content)) {
            // Body content goes through HtmlUtils.replaceImageToText before display, while reply
            // content is shown as given.
            contentView.setText(HtmlUtils.replaceImageToText(entity.content));
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        // Only status 1 shows the follow button. userFocusStatus must then be non-null, and a
        // value other than 0, 1 or 2 keeps the previous text and background.
        if (entity.status.equals("1")) {
            focusStateView.setVisibility(View.VISIBLE);
            //0:未关注 1:已关注 2:互相关注
            if (entity.userFocusStatus.equals("0")) {
                focusStateView.setText("+ 关注");
                // Not-followed uses the main button background with white text; both followed
                // states share the grey border and color_text1.
                focusStateView.setBackgroundResource(R.drawable.border_main_btn_bg);
                focusStateView.setTextColor(getContext().getResources().getColor(R.color.white));
            } else if (entity.userFocusStatus.equals("1")) {
                focusStateView.setText("已关注");
                focusStateView.setBackgroundResource(R.drawable.border_fans_false_999_50);
                focusStateView.setTextColor(getContext().getResources().getColor(R.color.color_text1));
            } else if (entity.userFocusStatus.equals("2")) {
                focusStateView.setText("互相关注");
                focusStateView.setBackgroundResource(R.drawable.border_fans_false_999_50);
                focusStateView.setTextColor(getContext().getResources().getColor(R.color.color_text1));
            }

            focusStateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reads the status at tap time: 0 asks to follow, and any other value,
                        // including one unmatched above, asks to unfollow.
                        if (entity.userFocusStatus.equals("0")) {
                            itemClickListener.focusAddClick(getAdapterPosition(), entity);
                        } else {
                            itemClickListener.focusRemoveClick(getAdapterPosition(), entity);
                        }
                    }
                }
            });
        } else {
            focusStateView.setVisibility(View.GONE);
            // Dropping the listener means the hidden button no longer holds a handler for an
            // earlier entity.
            focusStateView.setOnClickListener(null);
        }

        // Status 6 shows the book cover slot and hides the picture. Every other status hides the
        // book slot and shows the picture only when img is non-empty.
        if (entity.status.equals("6")) {
            picImage.setVisibility(View.GONE);
            bookImage.setVisibility(View.VISIBLE);
            // Set only for status 6; in other statuses the book view is GONE, so a listener left
            // over from an earlier bind cannot receive taps.
            bookImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.bookClick(getAdapterPosition(), entity);
                    }
                }
            });
            // img is passed to loadBookIcon even when empty, unlike in the picture branches.
            GlideImageLoader.loadBookIcon(entity.img, bookImage);
        }
        else if (entity.status.equals("7")) {
            bookImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.img)) {
                picImage.setVisibility(View.VISIBLE);
                // A local copy lets a GIF url rewritten by Utils.replaceGIFtoPNG be loaded while
                // entity.img keeps its value.
                String imgUrl = entity.img;
                if (Utils.isGif(imgUrl)) {
                    imgUrl = Utils.replaceGIFtoPNG(imgUrl);
                }
                GlideImageLoader.loadDynamicDefaultImage(imgUrl, picImage);
            } else {
                picImage.setVisibility(View.GONE);
            }
        } else if (entity.status.equals("8")) {
            bookImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.img)) {
                picImage.setVisibility(View.VISIBLE);
                String imgUrl = entity.img;
                if (Utils.isGif(imgUrl)) {
                    imgUrl = Utils.replaceGIFtoPNG(imgUrl);
                }
                // Status 8 differs from status 7 and the default case only in using the
                // rounded-corner loader.
                GlideImageLoader.loadRoundDefaultCornorImage(imgUrl, picImage);
            } else {
                picImage.setVisibility(View.GONE);
            }
        } else {
            bookImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.img)) {
                picImage.setVisibility(View.VISIBLE);
                String imgUrl = entity.img;
                if (Utils.isGif(imgUrl)) {
                    imgUrl = Utils.replaceGIFtoPNG(imgUrl);
                }
                GlideImageLoader.loadDynamicDefaultImage(imgUrl, picImage);
            } else {
                picImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each callback gets the adapter position read at tap time and the entity captured at bind
     * time.
     */
    public interface NotificationItemClick {
        void headClick(int position, MyNotificationResponse.ListEntity entity);

        void bookClick(int position, MyNotificationResponse.ListEntity entity);

        void focusAddClick(int position, MyNotificationResponse.ListEntity entity);

        void focusRemoveClick(int position, MyNotificationResponse.ListEntity entity);
    }
}
