/*
 * Binds one notification entry to a list row, choosing whose avatar and nickname to show from the
 * holder's notificationType and the entry's status. It then fills the time, reply and content
 * text, and shows a follow button only for status "1". The book cover or picture area depends on
 * whether status is "6", "7", "8" or any other value. Every tap goes to the NotificationItemClick
 * passed in, along with the row's adapter position, so the holder changes no data itself. Because
 * holders are reused across rows, each optional view is shown or hidden on every bind.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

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
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyNotificationResponse;

public class MyNotificationViewHolder extends BaseViewHolder<MyNotificationResponse.ListEntity> {
    CircleImageView headImage;
    BookImageView bookImage;
    ImageView picImage;
    TextView nameText, replyText, contentText, timeText, numText, focusButton;
    /**
     * May be null; every click handler checks it before calling.
     */
    NotificationItemClick clickListener;
    /**
     * Fixed for the holder's lifetime and compared with "focus_notification" in setData; any other
     * value makes every row show the end user.
     */
    String notificationType;

    public MyNotificationViewHolder(ViewGroup parent, String notificationType, NotificationItemClick clickListener) {
        super(parent, R.layout.item_my_notification);
        this.clickListener = clickListener;
        this.notificationType = notificationType;
        headImage = $(R.id.img_head);
        nameText = $(R.id.t_title);
        replyText = $(R.id.t_reply_content);
        contentText = $(R.id.t_content);
        timeText = $(R.id.t_time);
        numText = $(R.id.t_num);
        focusButton = $(R.id.t_focus_state);
        bookImage = $(R.id.img_book);
        picImage = $(R.id.img_pic);
    }

    @Override
    public void setData(MyNotificationResponse.ListEntity data) {
        // The start user is shown only in the focus notification list when status is "1". Any
        // other status there, and every other list type, shows the end user. Empty avatar URLs or
        // nicknames are not applied.
        if (notificationType.equals("focus_notification")) {
            if (data.status.equals("1")) {
                if (!TextUtils.isEmpty(data.startUserHeadPic))
                    GlideImageLoader.loadImageToCircleHeader(data.startUserHeadPic, headImage);
                if (!TextUtils.isEmpty(data.startUserNickName)) nameText.setText(data.startUserNickName);
            } else {
                if (!TextUtils.isEmpty(data.endUserHeadPic))
                    GlideImageLoader.loadImageToCircleHeader(data.endUserHeadPic, headImage);
                if (!TextUtils.isEmpty(data.endUserNickName)) nameText.setText(data.endUserNickName);
            }
        } else {
            if (!TextUtils.isEmpty(data.endUserHeadPic))
                GlideImageLoader.loadImageToCircleHeader(data.endUserHeadPic, headImage);
            if (!TextUtils.isEmpty(data.endUserNickName)) nameText.setText(data.endUserNickName);
        }

        // The avatar and the name both trigger headClick. The position is read with
        // getAdapterPosition at tap time, not captured when the row is bound.
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.headClick(getAdapterPosition(), data);
            }
        });

        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.headClick(getAdapterPosition(), data);
            }
        });

        // The date string is parsed with TimeUtils.format4 and shown as a span relative to now.
        if (!TextUtils.isEmpty(data.date))
            timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(data.date, TimeUtils.format4));

        // Reply and content are hidden when empty, so a reused row does not show another entry's
        // text.
        if (!TextUtils.isEmpty(data.replyContent)) {
            replyText.setText(data.replyContent);
            replyText.setVisibility(View.VISIBLE);
        } else {
            replyText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.content)) {
            contentText.setText(HtmlUtils.replaceImageToText(data.content));
            contentText.setVisibility(View.VISIBLE);
        } else contentText.setVisibility(View.GONE);

        // Example: status "1" with userFocusStatus "0" shows "+ 关注" in white on the main button
        // background. Values "1" and "2" share the grey outline style and differ only in their
        // label.
        if (data.status.equals("1")) {
            focusButton.setVisibility(View.VISIBLE);
            if (data.userFocusStatus.equals("0")) {
                focusButton.setText("+ 关注");
                focusButton.setBackgroundResource(R.drawable.border_main_btn_bg);
                focusButton.setTextColor(getContext().getResources().getColor(R.color.white));
            } else if (data.userFocusStatus.equals("1")) {
                focusButton.setText("已关注");
                focusButton.setBackgroundResource(R.drawable.border_fans_false_999_50);
                focusButton.setTextColor(getContext().getResources().getColor(R.color.color_text1));
            } else if (data.userFocusStatus.equals("2")) {
                focusButton.setText("互相关注");
                focusButton.setBackgroundResource(R.drawable.border_fans_false_999_50);
                focusButton.setTextColor(getContext().getResources().getColor(R.color.color_text1));
            }

            // userFocusStatus is read when tapped. "0" calls focusAddClick; every other value,
            // including "1" and "2", calls focusRemoveClick.
            focusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        if (data.userFocusStatus.equals("0"))
                            clickListener.focusAddClick(getAdapterPosition(), data);
                        else
                            clickListener.focusRemoveClick(getAdapterPosition(), data);
                    }
                }
            });
        } else {
            // Clearing the listener stops a reused holder from keeping the follow handler of an
            // earlier status-"1" row.
            focusButton.setVisibility(View.GONE);
            focusButton.setOnClickListener(null);
        }

        // Status "6" shows the book cover instead of the picture and loads data.img without an
        // emptiness check. Statuses "7", "8" and all others hide the cover and show the picture
        // only when img is non-empty.
        if (data.status.equals("6")) {
            picImage.setVisibility(View.GONE);
            bookImage.setVisibility(View.VISIBLE);
            bookImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                        clickListener.bookClick(getAdapterPosition(), data);
                }
            });
            GlideImageLoader.loadBookIcon(data.img, bookImage);
        } else if (data.status.equals("7")) {
            bookImage.setVisibility(View.GONE);
            // GIF URLs are rewritten by Utils.replaceGIFtoPNG before loading.
            if (!TextUtils.isEmpty(data.img)) {
                picImage.setVisibility(View.VISIBLE);
                String showImg = data.img;
                if (Utils.isGif(data.img)) {
                    showImg = Utils.replaceGIFtoPNG(data.img);
                }
                GlideImageLoader.loadDynamicDefaultImage(showImg, picImage);
            } else {
                picImage.setVisibility(View.GONE);
            }
        } else if (data.status.equals("8")) {
            bookImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(data.img)) {
                picImage.setVisibility(View.VISIBLE);
                String showImg = data.img;
                if (Utils.isGif(data.img)) {
                    showImg = Utils.replaceGIFtoPNG(data.img);
                }
                // Status "8" differs from "7" and the default branch only by loading through the
                // rounded-corner loader.
                GlideImageLoader.loadRoundDefaultCornorImage(showImg, picImage);
            } else {
                picImage.setVisibility(View.GONE);
            }
        } else {
            bookImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(data.img)) {
                picImage.setVisibility(View.VISIBLE);
                String showImg = data.img;
                if (Utils.isGif(data.img)) {
                    showImg = Utils.replaceGIFtoPNG(data.img);
                }
                GlideImageLoader.loadDynamicDefaultImage(showImg, picImage);
            } else {
                picImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Supplied by the owning list. Each callback receives the adapter position at tap time and the
     * bound entry.
     */
    public interface NotificationItemClick {
        void headClick(int position, MyNotificationResponse.ListEntity data);

        void bookClick(int position, MyNotificationResponse.ListEntity data);

        void focusAddClick(int position, MyNotificationResponse.ListEntity data);

        void focusRemoveClick(int position, MyNotificationResponse.ListEntity data);
    }
}
