/*
 * Binds one DynamicCommentResponse entry into a recycled row: avatar, verification badge with
 * relative time, expandable preview text, the first attached picture, nickname, praise state and
 * an inline list of nested comments. Actions go to the DynamicItemClick given at construction.
 * Clicks on the avatar, the like area, the text widget's STATUS_OTHERS status and the nested list
 * report the entry, and all but the avatar also report the data position. A root click
 * additionally passes the last ACTION_DOWN event, which a touch listener on the same view records
 * because a click listener alone gets no coordinates.
 */
package com.dravitro.mochareader.ui.dynamic.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.dravitro.baselibrary.basemvp.PicturePreviewActivity;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.widget.MyMessageCommentListView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyMessageCommentResponse;

public class DynamicDetailCommentViewHolder extends BaseViewHolder<DynamicCommentResponse.ListEntity> {
    RelativeLayout rootLayout;
    ImageView headImage;
    TextView nameText;
    TextView timeText;
    LinearLayout likeLayout;
    ImageView likeIcon;
    TextView likeCount;
    ExpandableTextView contentText;
    MyMessageCommentListView commentList;
    ImageView identifyIcon;
    ImageView pictureIcon;
    /**
     * Public and may be null; every handler checks it before calling.
     */
    public DynamicItemClick dynamicItemClick;
    /**
     * Copy of the latest ACTION_DOWN on rootLayout, shared between the touch and click listeners.
     * It stays null until the first press, and it persists across rebinds of this holder.
     */
    private MotionEvent touchEvent;

    public DynamicDetailCommentViewHolder(ViewGroup parent, DynamicItemClick dynamicItemClick) {
        super(parent, R.layout.item_dynamic_detail_comment);
        this.dynamicItemClick = dynamicItemClick;
        rootLayout = $(R.id.rl_root);
        headImage = $(R.id.img_head);
        nameText = $(R.id.t_name);
        timeText = $(R.id.t_time);
        likeLayout = $(R.id.ll_like);
        likeIcon = $(R.id.img_like);
        likeCount = $(R.id.t_like);
        contentText = $(R.id.t_content);
        commentList = $(R.id.comments);
        identifyIcon = $(R.id.img_identify);
        pictureIcon = $(R.id.img_icon);
    }

    @Override
    public void setData(DynamicCommentResponse.ListEntity entity) {
        if (!TextUtils.isEmpty(entity.headPic)) {
            Object headImageUrl = headImage.getTag();
            // Same tag cache as the reply row: the tag keeps the dynamiccommentid last requested,
            // so rebinding the same comment does not reload its avatar.
            if (headImageUrl == null || !headImageUrl.equals(entity.dynamiccommentid)) {
                headImage.setTag(null);
                GlideImageLoader.loadImageToHeader(entity.headPic, headImage);
                headImage.setTag(entity.dynamiccommentid);
            }
        }

        if ("1".equals(entity.identifyFlag)) {//标识为1时不展示认证
            identifyIcon.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.createdate)) {
                timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.createdate));
            }
        } else {//否则展示认证信息
            identifyIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(entity.createdate)) {
                if (!TextUtils.isEmpty(entity.identifyName)) {
                    timeText.setText(Utils.replaceStringEnd(8, entity.identifyName) + "  " + TimeUtils.getFriendlyTimeSpanByNow(entity.createdate));
                } else {
                    timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.createdate));
                }
            }
        }
        // The row shows preread, not content; empty preread hides the text widget.
        if (!TextUtils.isEmpty(entity.preread)) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setContent(entity.preread);
            contentText.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
                @Override
                public void onClick(StatusType statusType) {
                    // Only STATUS_OTHERS is handled, and it opens the comment detail, the same
                    // action as tapping the nested list. Other statuses do nothing in this
                    // listener.
                    switch (statusType) {
                        case STATUS_OTHERS:
                            if (dynamicItemClick != null) {
                                dynamicItemClick.clickCommentDetail(entity, getDataPosition());
                            }
                            break;
                    }
                }
            });

        } else {
            contentText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.img)) {
            pictureIcon.setVisibility(View.VISIBLE);
            // img holds pipe-separated URLs and only the first is shown. The character class [|]
            // matches a literal pipe, whereas a bare "|" regex would split between every
            // character. Example: "a.gif|b.jpg" gives ss[0] "a.gif".
            String[] ss = entity.img.split("[|]");
            String url = ss[0];
            if (Utils.isGif(url)) {
                // Only the thumbnail uses the URL rewritten by Utils.replaceGIFtoPNG; the preview
                // below opens the unmodified ss[0].
                url = Utils.replaceGIFtoPNG(url);
            }
            GlideImageLoader.loadDynamicDefaultImage(url, pictureIcon);
            pictureIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<LocalMedia> previewImages = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(ss[0]);
                    // The preview gets a one-item list with width and height set to 0, opened at
                    // index 0.
                    localMedia.setWidth(0);
                    localMedia.setHeight(0);
                    previewImages.add(localMedia);
                    // The cast requires the holder's context to be an Activity; any other context
                    // type throws ClassCastException on tap.
                    PicturePreviewActivity.startActivity((Activity) getContext(), 0, previewImages);
                }
            });
        } else {
            pictureIcon.setVisibility(View.GONE);
        }

        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dynamicItemClick != null) {
                    dynamicItemClick.clickHeader(entity);
                }
            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamicItemClick != null) {
                    dynamicItemClick.clickLike(entity, getDataPosition());
                }
            }
        });

        if (!TextUtils.isEmpty(entity.nickName)) {
            // The nickname is trimmed before display; an empty nickname leaves the previous text
            // in place.
            nameText.setText(entity.nickName.trim());
        }

        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // obtain() copies the event because the framework recycles the original
                        // after dispatch, and the copy must still be valid when onClick runs.
                        touchEvent = MotionEvent.obtain(event);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs and fires the listener below.
                return false;
            }
        });

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is sent only if a press has been recorded. A click with no prior
                // ACTION_DOWN on this holder is ignored.
                if (dynamicItemClick != null && touchEvent != null) {
                    dynamicItemClick.clickRoot(entity, getDataPosition(), touchEvent, rootLayout);
                }
            }
        });


        // praiseStatus 1 means praised: the filled icon with a main-tone count. Any other value
        // gives the black icon with color_text2, and a zero count hides the number.
        likeIcon.setImageResource(entity.praiseStatus == 1 ? R.drawable.icon_good_main_true : R.drawable.icon_good_black);
        likeCount.setTextColor(entity.praiseStatus == 1 ? getContext().getResources().getColor(R.color.color_main_tone) : getContext().getResources().getColor(R.color.color_text2));
        likeCount.setText(String.valueOf(entity.praisetimes));
        likeCount.setVisibility(entity.praisetimes == 0 ? View.GONE : View.VISIBLE);

        // Each nested comment is copied field by field into a MyMessageCommentResponse, the type
        // MyMessageCommentListView takes. The entry's commenttimes is passed alongside that list.
        // A null or empty list hides the view.
        if (entity.commentListOfComment != null && entity.commentListOfComment.size() != 0) {
            List<MyMessageCommentResponse> commentResponseList = new ArrayList<>();
            for (int i = 0; i < entity.commentListOfComment.size(); i++) {
                MyMessageCommentResponse response = new MyMessageCommentResponse();
                response.setContent(entity.commentListOfComment.get(i).content);
                response.setCreatdate(entity.commentListOfComment.get(i).createdate);
                response.setTalkHeadPic(entity.commentListOfComment.get(i).headPic);
                response.setUserid(entity.commentListOfComment.get(i).userid);
                response.setTalkNickname(entity.commentListOfComment.get(i).nickName);
                response.setTalktouserid(entity.commentListOfComment.get(i).touserid);
                response.setTalktousername(entity.commentListOfComment.get(i).toNickName);
                commentResponseList.add(response);
            }
            commentList.setDatas(commentResponseList, entity.commenttimes);
            commentList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynamicItemClick != null) {
                        dynamicItemClick.clickCommentDetail(entity, getDataPosition());
                    }
                }
            });
            commentList.setVisibility(View.VISIBLE);
        } else {
            commentList.setVisibility(View.GONE);
        }
    }

    /**
     * clickHeader is the only callback without a position. clickRoot also receives the recorded
     * press event and the root view.
     */
    public interface DynamicItemClick {
        void clickRoot(DynamicCommentResponse.ListEntity listEntity, int position, MotionEvent motionEvent, View rootView);

        void clickHeader(DynamicCommentResponse.ListEntity listEntity);

        void clickLike(DynamicCommentResponse.ListEntity listEntity, int position);

        void clickCommentDetail(DynamicCommentResponse.ListEntity listEntity, int position);
    }
}
