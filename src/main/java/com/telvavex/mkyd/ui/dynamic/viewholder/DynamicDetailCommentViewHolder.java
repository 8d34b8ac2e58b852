/*
 * Binds one top-level comment on a post's detail page. The row shows the author, an identity line
 * with time, expandable text, an optional first image, a like button and a preview of replies.
 * setData fills the views and sets handlers that forward taps to the DynamicItemClick given at
 * construction. The root's touch listener and click listener share the touchEvent field. The touch
 * listener saves the press event before the click fires, and the click handler hands that saved
 * event to clickRoot along with the row view.
 */
package com.telvavex.mkyd.ui.dynamic.viewholder;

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
import com.dravitro.baselibrary.image.Diooto;
import com.dravitro.baselibrary.image.config.DiootoConfig;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.widget.MyMessageCommentListView;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyMessageCommentResponse;

/**
 * 动态详情评论
 */
public class DynamicDetailCommentViewHolder extends BaseViewHolder<DynamicCommentResponse.ListEntity> {

    public DynamicItemClick dynamicItemClick;
    RelativeLayout rootLayout;
    ImageView headImage;
    TextView nameView, timeView;
    LinearLayout likeLayout;
    ImageView likeImage;
    TextView likeCount;
    ExpandableTextView contentView;
    MyMessageCommentListView commentsView;
    ImageView identifyImage, vipBackground, iconImage;

    /**
     * Copy of the last ACTION_DOWN seen on the root layout. It is written by the touch listener
     * and read by the root click handler, and stays null until the first press.
     */
    private MotionEvent touchEvent;


    /**
     * Row callbacks. clickRoot also receives the press event and the root layout, so the caller
     * can work out where the row was touched.
     */
    public interface DynamicItemClick {
        void clickHeader(final DynamicCommentResponse.ListEntity entity);

        void clickRoot(final DynamicCommentResponse.ListEntity entity, int pos, MotionEvent touchEvent, View itemView);

        void clickLike(final DynamicCommentResponse.ListEntity entity, int pos);

        void clickCommentDetail(final DynamicCommentResponse.ListEntity entity, int pos);
    }

    public DynamicDetailCommentViewHolder(ViewGroup parent, DynamicItemClick listener) {
        super(parent, R.layout.item_dynamic_detail_comment);
        this.dynamicItemClick = listener;
        rootLayout = $(R.id.rl_root);
        headImage = $(R.id.img_head);
        nameView = $(R.id.t_name);
        timeView = $(R.id.t_time);
        likeLayout = $(R.id.ll_like);
        likeImage = $(R.id.img_like);
        likeCount = $(R.id.t_like);
        contentView = $(com.dravitro.imsdk.R.id.t_content);
        commentsView = $(R.id.comments);
        identifyImage = $(R.id.img_identify);
        //vip_flag
        vipBackground = $(R.id.img_vip_bg);

        //图片
        iconImage = $(com.dravitro.imsdk.R.id.img_icon);

    }

    @Override
    public void setData(final DynamicCommentResponse.ListEntity entity) {
        // The avatar tag holds the dynamiccommentid last loaded, so rebinding the same comment
        // skips the Glide request. An empty headPic leaves the image and tag as they were.
        if (!TextUtils.isEmpty(entity.headPic)) {
            Object obj = headImage.getTag(); //防止加载过头像还继续加载
            if (obj == null || !obj.equals(entity.dynamiccommentid)) {
                headImage.setTag(null);
                GlideImageLoader.loadImageToHeader(entity.headPic, headImage);
                headImage.setTag(entity.dynamiccommentid);
            }
        }

        // An identifyFlag of "1" hides the identify badge and shows only the relative time. Any
        // other value shows the badge and puts the shortened identifyName and two spaces before
        // the time.
        if ("1".equals(entity.identifyFlag)) {
            identifyImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.createdate))
                timeView.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.createdate));
        } else {
            identifyImage.setVisibility(View.VISIBLE);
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
            vipBackground.setVisibility(View.VISIBLE);
        } else {
            vipBackground.setVisibility(View.GONE);
        }

        //简介
        if (!TextUtils.isEmpty(entity.preread)) {
            contentView.setVisibility(View.VISIBLE);
            // preread is HTML-decoded, stripped of tags and has its line breaks normalised by
            // replaceAllEnterToLineFee before the ExpandableTextView lays it out.
            contentView.setContent(Utils.replaceAllEnterToLineFee(HtmlUtils.getTextFromHtml(HtmlUtils.htmlDecode(entity.preread))));
            contentView.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
                @Override
                public void onClick(StatusType type) {
                    // Only STATUS_OTHERS opens the comment detail. Expand and contract taps fall
                    // through the switch and are handled inside the view itself.
                    switch (type) {
                        case STATUS_OTHERS:
                            if (dynamicItemClick != null) {
                                dynamicItemClick.clickCommentDetail(entity, getDataPosition()); //跳转至动态评论详情
                            }
                            break;
                    }
                }
            });
        } else {
            contentView.setVisibility(View.GONE);
        }

        //icon
        if (!TextUtils.isEmpty(entity.img)) {
            iconImage.setVisibility(View.VISIBLE);
            // img holds one or more URLs separated by "|". The character class matches a literal
            // pipe, so "a.jpg|b.jpg" yields ss[0] = "a.jpg", and only that first URL is used.
            final String[] ss = entity.img.split("[\\|]");
            String imageUrl = ss[0];
            // For a GIF, the thumbnail is loaded from the URL returned by replaceGIFtoPNG. The
            // full-screen viewer below still opens the original ss[0].
            if (Utils.isGif(imageUrl))
                imageUrl = Utils.replaceGIFtoPNG(imageUrl);
            GlideImageLoader.loadDynamicDefaultImage(imageUrl, iconImage);
            iconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> arrayList = new ArrayList<String>();
                    arrayList.add(ss[0]);
                    String[] strings = arrayList.toArray(new String[0]);
                    // Opens the single image full screen at position 0, with the page indicator
                    // hidden because there is only one page.
                    new Diooto(getContext())
                            .indicatorVisibility(View.GONE)
                            .urls(strings)
                            .type(DiootoConfig.PHOTO)
                            .immersive(true)
                            .position(0)
                            .start();
                }
            });
        } else {
            iconImage.setVisibility(View.GONE);
        }

        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamicItemClick != null)
                    dynamicItemClick.clickHeader(entity);
            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamicItemClick != null)
                    dynamicItemClick.clickLike(entity, getDataPosition());
            }
        });

        if (!TextUtils.isEmpty(entity.nickName))
            nameView.setText(entity.nickName.trim());
        //记录按下时的事件，供点击回调使用
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the normal click handling still
                // runs after the press is recorded. MotionEvent.obtain makes a copy, because the
                // framework reuses the original event object.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A copy of the event is stored for clickRoot.
                        touchEvent = MotionEvent.obtain(event);
                        break;
                }
                return false;
            }
        });
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is forwarded only after a press has been recorded, so clickRoot always
                // gets a non-null event.
                if (dynamicItemClick != null && touchEvent != null)
                    dynamicItemClick.clickRoot(entity, getDataPosition(), touchEvent, rootLayout);
            }
        });
        likeImage.setImageResource(entity.praiseStatus == 1 ? com.dravitro.imsdk.R.drawable.icon_good_main_true : com.dravitro.imsdk.R.drawable.icon_good_black);
        likeCount.setTextColor(entity.praiseStatus == 1 ? getContext().getResources().getColor(R.color.color_main_tone) : getContext().getResources().getColor(R.color.color_text2));
        likeCount.setText(String.valueOf(entity.praisetimes));
        likeCount.setVisibility(entity.praisetimes == 0 ? View.GONE : View.VISIBLE);

        // A null or empty reply list hides the preview.
        if (entity.commentListOfComment == null || entity.commentListOfComment.size() == 0)
            commentsView.setVisibility(View.GONE);
        else {
            // Otherwise each reply is copied field by field into a MyMessageCommentResponse, the
            // type MyMessageCommentListView takes. commenttimes goes along as the total reply
            // count, which can exceed the number of replies shown. Tapping the preview opens the
            // comment detail, the same as a STATUS_OTHERS tap on the text.
            List<MyMessageCommentResponse> commentList = new ArrayList<>();
            for (int i = 0; i < entity.commentListOfComment.size(); i++) {
                MyMessageCommentResponse myMessageCommentResponse = new MyMessageCommentResponse();
                myMessageCommentResponse.setContent(entity.commentListOfComment.get(i).content);
                myMessageCommentResponse.setCreatdate(entity.commentListOfComment.get(i).createdate);
                myMessageCommentResponse.setTalkHeadPic(entity.commentListOfComment.get(i).headPic);
                myMessageCommentResponse.setUserid(entity.commentListOfComment.get(i).userid);
                myMessageCommentResponse.setTalkNickname(entity.commentListOfComment.get(i).nickName);
                myMessageCommentResponse.setTalktouserid(entity.commentListOfComment.get(i).touserid);
                myMessageCommentResponse.setTalktousername(entity.commentListOfComment.get(i).toNickName);
                commentList.add(myMessageCommentResponse);
            }
            commentsView.setDatas(commentList, entity.commenttimes);
            commentsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynamicItemClick != null)
                        dynamicItemClick.clickCommentDetail(entity, getDataPosition());
                }
            });
            commentsView.setVisibility(View.VISIBLE);
        }
    }
}
