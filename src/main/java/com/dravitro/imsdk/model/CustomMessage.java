/*
 * Wraps a Tencent IM custom message and draws it as one chat row. The TIMMessage constructor reads
 * the first element's bytes as UTF-8 JSON, which may be an object or an array, takes its "ext"
 * string and maps it through parse() to a Type; the whole JSON text is kept in data. The other two
 * constructors build outgoing messages by putting a type code into the element's ext bytes and the
 * payload into its data bytes. showMessage switches on type to a private renderer: each clears the
 * holder, inflates a layout into the bubble, turns data into a per-type bean with Gson, fills
 * views, and applies theme colors through changeThemeStyle and the changeTextTheme helpers. The
 * data and type fields are the only per-message state the renderers read; when a renderer returns,
 * showMessage finishes with showStatus.
 */
package com.dravitro.imsdk.model;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.image.Diooto;
import com.dravitro.baselibrary.image.config.DiootoConfig;
import com.dravitro.baselibrary.style.Theme;
import com.dravitro.baselibrary.util.DateUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.BookImageView;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.adapter.ChatAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubActivitysResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.im.CustomRedPacketsInfo;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * 自定义消息
 */
public class CustomMessage extends Message {

    //自定义消息的扩展信息
    public static final String TYPE_WELCOME = "0"; //系统欢迎语
    /**
     * Wire codes for the "ext" key in the payload, matched as exact strings in parse() and written
     * as element ext bytes by the Type constructor; declaration order is not numeric order, and no
     * constant exists for "11" or "13", so those codes leave the type at MESSAGENULL.
     */
    public static final String TYPE_BOOK = "1";
    public static final String TYPE_DYNAMIC = "2";
    public static final String TYPE_ANNOUNCEMENT = "3";
    public static final String TYPE_REDPACKETS = "4";
    public static final String TYPE_CUSTOM_TEXT = "7"; //自定义文本
    public static final String TYPE_CUSTOM_IMAGE = "8"; //自定义图片
    public static final String TYPE_RECOMMNEND = "5";
    public static final String TYPE_FORBID = "6";
    public static final String TYPE_CLUB_ACTIVE = "9"; //更多活动
    public static final String TYPE_PERSONAL_CARD = "10"; //个人名片
    public static final String TYPE_VERIFY = "12";
    public static final String TYPE_VOTE = "15"; //投票消息
    public static final String TYPE_CUSTOM_EMOTICON = "14"; //自定义表情
    public static final String TYPE_AIT = "16"; //@消息
    public static final String TYPE_PRIZE_DRAW = "17"; //抽奖消息
    public static final String TYPE_PRIZE = "18"; //中奖消息
    public static final String TYPE_CHALLENGE = "19"; //发布集书挑战赛
    public static final String TYPE_CHALLENGE_START = "20"; //集书挑战赛开始消息
    public static final String TYPE_CHALLENGE_FINISHI_THE_TASK = "21"; //集书挑战赛结束消息
    public static final String TYPE_ONE_TO_ONE_REDPACKETS = "22"; //一对一红包消息
    public static final String TYPE_CLUB_SHARE_ACTIVE = "24"; //分享活动
    public static final String TYPE_CHALLENGE_ING = "23"; //正在进行的集书挑战赛
    public static final String TYPE_CLUB_PERSON_JOIN = "25"; //新人入群


    /**
     * Values compared with CustomBookInfo.getIsTogetherRead() in showBookMessage; only "2" shows
     * the status badge, and any other value, "1" included, hides it.
     */
    public static final String CUSTOM_BOOK_MESSAGE_TYPE_NO_TOGETHER = "1";  //非一起读
    public static final String CUSTOM_BOOK_MESSAGE_TYPE_TOGETHER = "2";//  一起读

    //@消息占位符
    public static final String AIT_MESSAGE_PLACEHOLDER = "\\&\\{nick\\}";

    /**
     * 自定义消息
     */
    public enum Type {
        /**
         * Types decoded from the payload's "ext" code; showMessage picks a renderer by these
         * values, and several share one renderer (PRIZEDRAW with PRIZE, REDPACKETS with
         * ONE_TO_ONE_REDPACKETS).
         */
        WELCOME,
        RECOMMNEND,
        BOOK,
        DYNAMIC,
        ANNOUNCOMENT,//公告消息
        REDPACKETS,
        FORBIDMSG,
        CUSTOMTEXT,
        CUSTOMIMAGE,
        CLUBACTIVE,
        PERSONAL_CARD,
        VERIFY, //入群验证
        VOTE,
        CUSTOMEMOTICON,
        /**
         * Initial value of the type field, kept when the payload is empty, is not JSON, lacks
         * "ext" or carries an unmapped code; showMessage sends it to the default branch, which
         * collapses the row.
         */
        MESSAGENULL,
        AIT,
        PRIZEDRAW,
        PRIZE,
        CHALLENGE,
        CHALLENGE_START,
        CHALLENGE_FINIISHi_THE_TASK,
        ONE_TO_ONE_REDPACKETS,
        CLUBSHAREACTIVE,
        CLUB_PERSON_JOIN
    }

    private String desc;//简要描述
    private String TAG = "im";
    /**
     * Starts as MESSAGENULL and is changed only by parse() or setType(); the two outgoing-message
     * constructors do not touch it.
     */
    private Type type = Type.MESSAGENULL;
    /**
     * Full decoded payload that every renderer passes to Gson; starting at "" means a message with
     * no data gives Gson an empty input, which Gson turns into null, and the renderers that
     * null-check then draw nothing.
     */
    private String data = "";

    /**
     * Builds the view model for a received message; classification happens here, once, so
     * showMessage later only switches on the stored type.
     */
    public CustomMessage(TIMMessage message) {
        this.message = message;
        // Precondition: element 0 must be a TIMCustomElem, since the cast is outside both try
        // blocks and a ClassCastException would leave this constructor.
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);//注意：自定义消息请用“elem = (TIMCustomElem) message.getElement(0);”，不要每次都调用getCustomElem，想一想这是为什么。
        // Null or zero-length data skips all parsing, so data stays "" and type stays MESSAGENULL.
        if (elem.getData() != null && elem.getData().length > 0) {
            try {
                // Decodes with an explicit UTF-8 charset; the checked UnsupportedEncodingException
                // this can declare is caught by the outer handler.
                this.data = new String(elem.getData(), "UTF-8");
                try {
                    // Object form, e.g. {"ext":"4",...}: getString yields "4", parse maps it to
                    // REDPACKETS, and the renderer later reads other fields from the same object
                    // through Gson.
                    if (data.length() > 0 && data.startsWith("{")) {
                        JSONObject customJSON = new JSONObject(data);
                        // JSONObject.getString throws JSONException when "ext" is absent, which
                        // leaves the type at MESSAGENULL; a numeric value such as 4 is coerced to
                        // the string "4".
                        String extStr = customJSON.getString("ext");
                        parse(extStr);
                    } else if (data.length() > 0 && data.startsWith("[")) {
                        JSONArray array = new JSONArray(data);
                        if (0 < array.length()) {
                            String extStr = array.getJSONObject(0).getString("ext");
                            parse(extStr);
                        }
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only logged; the message is still built, with type
                    // MESSAGENULL unless parse already ran.
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an outgoing message from an enum type; only the fields of the new TIMCustomElem are
     * set, and this instance's own data and type fields keep their defaults.
     */
    public CustomMessage(String data, Type type) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // Each case writes the matching code from the constants above as ext bytes; a type with no
        // case (FORBIDMSG, CUSTOMTEXT, CUSTOMIMAGE, CLUBACTIVE, PERSONAL_CARD, VERIFY,
        // CLUBSHAREACTIVE, MESSAGENULL) gets no ext at all.
        switch (type) {
            case WELCOME:
                elem.setExt(TYPE_WELCOME.getBytes());
                break;
            case BOOK:
                elem.setExt(TYPE_BOOK.getBytes());
                break;
            case DYNAMIC:
                elem.setExt(TYPE_DYNAMIC.getBytes());
                break;
            case ANNOUNCOMENT:
                elem.setExt(TYPE_ANNOUNCEMENT.getBytes());
                break;
            case REDPACKETS:
                elem.setExt(TYPE_REDPACKETS.getBytes());
                break;
            case RECOMMNEND:
                elem.setExt(TYPE_RECOMMNEND.getBytes());
                break;
            case VOTE:
                elem.setExt(TYPE_VOTE.getBytes());
                break;
            case CUSTOMEMOTICON:
                elem.setExt(TYPE_CUSTOM_EMOTICON.getBytes());
                break;
            case AIT:
                elem.setExt(TYPE_AIT.getBytes());
                break;
            case PRIZEDRAW:
                elem.setExt(TYPE_PRIZE_DRAW.getBytes());
                break;
            case PRIZE:
                elem.setExt(TYPE_PRIZE.getBytes());
                break;
            case CHALLENGE:
                elem.setExt(TYPE_CHALLENGE.getBytes());
                break;
            case CHALLENGE_START:
                elem.setExt(TYPE_CHALLENGE_START.getBytes());
                break;
            case CHALLENGE_FINIISHi_THE_TASK:
                elem.setExt(TYPE_CHALLENGE_FINISHI_THE_TASK.getBytes());
                break;
            case ONE_TO_ONE_REDPACKETS:
                //扩展信息
                elem.setExt(TYPE_ONE_TO_ONE_REDPACKETS.getBytes());
                break;
            case CLUB_PERSON_JOIN:
                elem.setExt(TYPE_CLUB_PERSON_JOIN.getBytes());
                break;
        }
        // getBytes() uses the platform default charset, UTF-8 on Android, which matches the UTF-8
        // decode in the receiving constructor; on receipt the type comes from an "ext" key inside
        // this data, not from the ext bytes set above.
        elem.setData(data.getBytes());
        //将elem添加到消息
        message.addElement(elem);
    }

    /**
     * Outgoing-message variant that takes the ext code as a raw string, so any code, including
     * ones parse() does not know, can be sent without a check.
     */
    public CustomMessage(String data, String type) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        //扩展信息
        elem.setExt(type.getBytes());
        elem.setData(data.getBytes());
        //将elem添加到消息
        message.addElement(elem);
    }

    public String getData() {
        return data;
    }

    /**
     * Replaces the payload every renderer reads, so changing it before showMessage changes what is
     * drawn without re-running parse().
     */
    public void setData(String data) {
        this.data = data;
    }

    public Type getType() {
        return type;
    }

    /**
     * Overrides the type decided in the constructor; showMessage dispatches on whatever is set
     * here, and a null value skips every renderer but still runs showStatus.
     */
    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Maps a wire code to a Type by exact string match, e.g. "19" gives CHALLENGE and "10" gives
     * PERSONAL_CARD; an unknown code matches no case and leaves the current type unchanged.
     */
    private void parse(String ext) {
        switch (ext) {
            case TYPE_WELCOME:
                type = Type.WELCOME;
                break;
            case TYPE_BOOK:
                type = Type.BOOK;
                break;
            case TYPE_DYNAMIC:
                type = Type.DYNAMIC;
                break;
            case TYPE_ANNOUNCEMENT:
                type = Type.ANNOUNCOMENT;
                break;
            case TYPE_REDPACKETS:
                type = Type.REDPACKETS;
                break;
            case TYPE_RECOMMNEND:
                type = Type.RECOMMNEND;
                break;
            case TYPE_FORBID:
                type = Type.FORBIDMSG;
                break;
            case TYPE_CUSTOM_TEXT:
                type = Type.CUSTOMTEXT;
                break;
            case TYPE_CUSTOM_IMAGE:
                type = Type.CUSTOMIMAGE;
                break;

            case TYPE_CLUB_ACTIVE:
                type = Type.CLUBACTIVE;
                break;

            // Code "24" maps to CLUBSHAREACTIVE, which showMessage sends to showShareActiveMessage
            // rather than to the plain activity renderer.
            case TYPE_CLUB_SHARE_ACTIVE:
                type = Type.CLUBSHAREACTIVE;

                break;

            case TYPE_PERSONAL_CARD:
                type = Type.PERSONAL_CARD;
                break;
            case TYPE_VERIFY:
                type = Type.VERIFY;
                break;
            case TYPE_VOTE:
                type = Type.VOTE;
                break;
            case TYPE_CUSTOM_EMOTICON:
                type = Type.CUSTOMEMOTICON;
                break;
            case TYPE_AIT:
                type = Type.AIT;
                break;
            case TYPE_PRIZE_DRAW:
                type = Type.PRIZEDRAW;
                break;
            case TYPE_PRIZE:
                type = Type.PRIZE;
                break;
            case TYPE_CHALLENGE:
                type = Type.CHALLENGE;
                break;
            case TYPE_CHALLENGE_START:
                type = Type.CHALLENGE_START;
                break;
            case TYPE_CHALLENGE_FINISHI_THE_TASK:
                type = Type.CHALLENGE_FINIISHi_THE_TASK;
                break;
            case TYPE_ONE_TO_ONE_REDPACKETS:
                type = Type.ONE_TO_ONE_REDPACKETS;
                break;
            case TYPE_CLUB_PERSON_JOIN:
                type = Type.CLUB_PERSON_JOIN;
                break;
        }
    }

    /**
     * Returns null for every custom message, so no summary text is produced by this class.
     */
    @Override
    public String getSummary() {
        return null;
    }

    /**
     * Entry point for the adapter: draws the holder for this message's type, then status; the
     * isVip flag reaches only renderers that pass it on to changeThemeStyle or that choose
     * red-packet artwork.
     */
    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        //对消息状态类型的判断
        if (checkRevoke(holder)) {
            return;
        }
        if (getType() != null) {
            switch (getType()) {
                case WELCOME:
                    showWelComeMessgae(holder, context, isVip);
                    break;
                case BOOK:
                    showBookMessage(holder, context, isVip);
                    break;
                case DYNAMIC:
                    showDynamicMessage(holder, context, isVip);
                    break;
                case ANNOUNCOMENT:
                    showAnnounComentMessage(holder, context, isVip);
                    break;
                case REDPACKETS:
                    showRedPacketsMessage(holder, context, isVip);
                    break;
                case RECOMMNEND:
                    showRecommendMessage(holder, context, isVip);
                    break;
                case VOTE:
                    showVoteMessage(holder, context, isVip);
                    break;
                case CUSTOMEMOTICON:
                    showCustomEmoticon(holder, context, isVip);
                    break;
                case AIT:
                    showAitMessage(holder, context, isVip);
                    break;
                case PRIZEDRAW:
                    showPrizeDrawMessage(holder, context, isVip);
                    break;
                // PRIZE shares the lottery renderer; that method reads getType() again to choose
                // between the prize-count line and the winner line.
                case PRIZE:
                    showPrizeDrawMessage(holder, context, isVip);
                    break;
                case CHALLENGE:
                    showChallengeMessage(holder, context, isVip);
                    break;
                // Challenge start and finish notices are drawn as collapsed rows, the same as an
                // unknown type.
                case CHALLENGE_START:
                    showNULLMessage(holder, context, isVip);
                    break;
                case CHALLENGE_FINIISHi_THE_TASK:
                    showNULLMessage(holder, context, isVip);
                    break;
                // One-to-one red packets use the group red-packet renderer; the difference is
                // carried in the payload's hongBaoType, which that renderer branches on.
                case ONE_TO_ONE_REDPACKETS:
                    showRedPacketsMessage(holder, context, isVip);
                    break;
                case CLUB_PERSON_JOIN:
                    showJoinClubMessage(holder, context, isVip);
                    break;
                case FORBIDMSG:
                    showFirbidMsg(holder, context, isVip);
                    break;
                case CUSTOMTEXT:
                    //自定义文本
                    showCustomText(holder, context, isVip);
                    break;
                case CUSTOMIMAGE:
                    //自定义图片
                    showCustomImage(holder, context, isVip);
                    break;
                case CLUBACTIVE:
                    //活动
                    showActiveMessage(holder, context, isVip);
                    break;
                case PERSONAL_CARD:
                    //个人名片
                    showPersonalMesage(holder, context, isVip);
                    break;
                case VERIFY:
                    //入群验证
                    showVerifyMessage(holder, context, isVip);
                    break;
                case CLUBSHAREACTIVE:
                    //分享活动
                    showShareActiveMessage(holder, context, isVip);
                    break;
                // Checked against the enum, MESSAGENULL is the only value without its own case, so
                // this branch handles messages whose type could not be decoded.
                default:
                    showNULLMessage(holder, context, isVip);
                    break;

            }
        }

        // Runs after every renderer, including the collapsed-row ones, so status drawing does not
        // depend on which layout was used.
        showStatus(holder);
    }

    /**
     * 新人入群消息
     *
     * @param holder
     * @param context
     * @param isVip
     */
    private void showJoinClubMessage(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        // System-notice style: both chat panels are hidden and only the centered systemMessage
        // line shows the payload's content; a null bean leaves the row as clearView left it.
        try {
            clearView(holder);
            CustomJoinClubInfo mCustomJoinClubInfo = new Gson().fromJson(data, CustomJoinClubInfo.class);
            if (mCustomJoinClubInfo != null) {
                holder.leftPanel.setVisibility(View.GONE);
                holder.rightPanel.setVisibility(View.GONE);
                holder.systemMessage.setVisibility(View.VISIBLE);
                holder.systemMessage.setText(mCustomJoinClubInfo.getContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享活动消息
     *
     * @param holder
     * @param context
     * @param isVip
     */
    private void showShareActiveMessage(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        // Draws a shared club-activity card: cover image plus up to two participant-count labels
        // built from format templates in the payload.
        try {
            clearView(holder);
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_share_club_active, null);
            ImageView ivActive = itemView.findViewById(R.id.ivActive);
            TextView tvLeftNum = itemView.findViewById(R.id.tvLeftNum);
            TextView tvRightNum = itemView.findViewById(R.id.tvRightNum);
            TextView tvTitle = itemView.findViewById(R.id.challenge_tv_title);
            View vLine = itemView.findViewById(R.id.v_line);
            LinearLayout llBottom = itemView.findViewById(R.id.llBottom);
            // Card width is 67.2% of the screen, e.g. 1080 px gives 725 px after truncation; the
            // same factor is used by the other card renderers in this class.
            int width = (int) (ScreenUtils.getScreenWidth() * 0.672);
            // Keeps the cover at a 232:90 width-to-height ratio with integer math, e.g. 725 * 90 /
            // 232 = 281.25, stored as 281 px.
            int height = width * 90 / 232;//这个图片是内容 2.57;
            ivActive.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            getBubbleView(holder).addView(itemView, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            CustomClubActiveInfo activeInfo = new Gson().fromJson(data, CustomClubActiveInfo.class);
            if (null != activeInfo) {
                GlideImageLoader.display(activeInfo.getImageUrl(), ivActive);
                // peopleNumList is itself a JSON string inside the payload, so it needs a second
                // Gson pass with a TypeToken to get a typed list.
                List<ClubActivitysResponse.ClubActivity.PersonNum> peopleNumList = new Gson().fromJson(activeInfo.getPeopleNumList(), new TypeToken<List<ClubActivitysResponse.ClubActivity.PersonNum>>() {
                }.getType());
                if (null != peopleNumList && peopleNumList.size() > 0) {
                    vLine.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    if (peopleNumList.size() == 1) {
                        // indexName is a format template and num fills its %s, e.g. "%s人参与" with
                        // "12" gives "12人参与"; the span then runs from the index of %s, 0, to 0 +
                        // 2, so only the number is colored.
                        String personNum = String.format(peopleNumList.get(0).getIndexName(), peopleNumList.get(0).getNum());
                        int one = peopleNumList.get(0).getIndexName().indexOf("%s");
                        int two = peopleNumList.get(0).getIndexName().indexOf("%s");
                        tvLeftNum.setText(StringUtils.getColorSpanString(personNum, one, two + peopleNumList.get(0).getNum().length(), Color.parseColor("#FC980C")));
                    } else if (peopleNumList.size() >= 2) {
                        //设置左边人数
                        String personNum = String.format(peopleNumList.get(0).getIndexName(), peopleNumList.get(0).getNum());
                        int one = peopleNumList.get(0).getIndexName().indexOf("%s");
                        int two = peopleNumList.get(0).getIndexName().indexOf("%s");
                        tvLeftNum.setText(StringUtils.getColorSpanString(personNum, one, two + peopleNumList.get(0).getNum().length(), Color.parseColor("#FC980C")));

                        //设置右边人数
                        String personNumRight = String.format("丨" + peopleNumList.get(1).getIndexName(), peopleNumList.get(1).getNum());
                        int twoOne = ("丨" + peopleNumList.get(1).getIndexName()).indexOf("%s");
                        int twoTwo = ("丨" + peopleNumList.get(1).getIndexName()).indexOf("%s");
                        tvRightNum.setText(StringUtils.getColorSpanString(personNumRight, twoOne, twoTwo + peopleNumList.get(1).getNum().length(), Color.parseColor("#FC980C")));
                    }
                } else {
                    vLine.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                }
            }
            // Theme styling runs even when the payload did not parse, so the empty card still
            // matches the chat theme; false means the card never uses the VIP bubble.
            changeTextThemeOne(holder.getTheme(), tvTitle, context);
            changeThemeStyle(holder, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 集书挑战赛消息
     *
     * @param holder
     * @param context
     * @param isVip
     */
    private void showChallengeMessage(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        // Draws a book-collecting challenge card: title, start time, image, and a prize-pool block
        // whose layout depends on which of money and coins are positive.
        try {
            clearView(holder);
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_challenge_message, null);
            TextView challenge_tv_title = itemView.findViewById(R.id.challenge_tv_title);
            ImageView challenge_iv_img = itemView.findViewById(R.id.challenge_iv_img);
            TextView challenge_tv_begin_time = itemView.findViewById(R.id.challenge_tv_begin_time);
            FrameLayout fl_content = itemView.findViewById(R.id.fl_content);
            LinearLayout llTotalFee = itemView.findViewById(R.id.llTotalFee);
            LinearLayout llEndMoney = itemView.findViewById(R.id.llEndMoney);
            LinearLayout llEndDou = itemView.findViewById(R.id.llEndDou);
            TextView tvPro = itemView.findViewById(R.id.tvPro);
            TextView tvUnit = itemView.findViewById(R.id.tvUnit);
            BoldTypeFaceNumberTextView tvGuaFenMoney = itemView.findViewById(R.id.tvGuaFenMoney);
            BoldTypeFaceNumberTextView tvGuaFenDou = itemView.findViewById(R.id.tvGuaFenDou);
            int width = (int) (ScreenUtils.getScreenWidth() * 0.672);
            // Content frame keeps a 233:130 ratio, e.g. width 725 gives 725 * 130 / 233 = 404 px
            // after integer division.
            int height = width * 130 / 233;
            fl_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            getBubbleView(holder).addView(itemView, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            CustomChallengeInfo info = new Gson().fromJson(data, CustomChallengeInfo.class);
            if (info != null) {
                challenge_tv_title.setText(info.getTitle());
                // The start time is reformatted by TimeUtils.string2String and prefixed with a
                // string resource; an empty value clears the line so a recycled view shows no old
                // text.
                if (!TextUtil.isEmpty(info.getBenginTime())) {
                    String beginTime = context.getString(R.string.message_challege_begin_time) + TimeUtils.string2String(info.getBenginTime());
                    challenge_tv_begin_time.setText(beginTime);
                } else {
                    challenge_tv_begin_time.setText("");
                }
                // An empty image URL falls back to a bundled drawable instead of asking the loader
                // for an empty path.
                if (TextUtil.isEmpty(info.getImg())) {
                    challenge_iv_img.setImageResource(R.drawable.icon_challenge_im_default);
                } else {
                    GlideImageLoader.display(info.getImg(), challenge_iv_img);
                }
                // Both pools positive: the money row and the coin row both show, and the money
                // total is divided by 100.0 before formatting, e.g. 12345 becomes 123.45.
                if (info.getTotalCoin() > 0 && info.getTotalRmb() > 0) {
                    llEndMoney.setVisibility(View.VISIBLE);
                    llEndDou.setVisibility(View.VISIBLE);
                    llTotalFee.setVisibility(View.VISIBLE);
                    tvPro.setText("¥");
                    tvUnit.setText("元");
                    tvGuaFenMoney.setText(StringUtils.formatLongOrDouble(info.getTotalRmb() / 100.0));
                    tvGuaFenDou.setText(StringUtils.formatLongOrDouble(info.getTotalCoin() / 1.0));

                    // Font size follows the combined length of the two formatted numbers: 9 or
                    // more characters gives 18, 7 or 8 gives 24, fewer gives 30; e.g. "123.45"
                    // plus "500" is 9 characters, so 18.
                    if (StringUtils.formatLongOrDouble(info.getTotalRmb() / 100.0).length() + StringUtils.formatLongOrDouble(info.getTotalCoin() / 1.0).length()
                            >= 9) {
                        tvGuaFenDou.setTextSize(18f);
                        tvGuaFenMoney.setTextSize(18f);
                    } else if (StringUtils.formatLongOrDouble(info.getTotalRmb() / 100.0).length() + StringUtils.formatLongOrDouble(info.getTotalCoin() / 1.0).length()
                            >= 7) {
                        //总字数大于6个的情况下
                        tvGuaFenDou.setTextSize(24f);
                        tvGuaFenMoney.setTextSize(24f);
                    } else {
                        tvGuaFenDou.setTextSize(30f);
                        tvGuaFenMoney.setTextSize(30f);
                    }
                } else if (info.getTotalRmb() > 0 && info.getTotalCoin() <= 0) {
                    llEndMoney.setVisibility(View.VISIBLE);
                    llEndDou.setVisibility(View.GONE);
                    llTotalFee.setVisibility(View.VISIBLE);
                    tvPro.setText("¥");
                    tvUnit.setText("元");
                    tvGuaFenMoney.setText(StringUtils.formatLongOrDouble(info.getTotalRmb() / 100.0));
                    if (StringUtils.formatLongOrDouble(info.getTotalRmb() / 100.0).length() > 7) {
                        tvGuaFenDou.setTextSize(24f);
                        tvGuaFenMoney.setTextSize(24f);
                    } else {
                        tvGuaFenDou.setTextSize(30f);
                        tvGuaFenMoney.setTextSize(30f);
                    }
                } else if (info.getTotalRmb() <= 0 && info.getTotalCoin() > 0) {
                    llEndMoney.setVisibility(View.VISIBLE);
                    llEndDou.setVisibility(View.GONE);
                    llTotalFee.setVisibility(View.VISIBLE);
                    tvPro.setText("");
                    tvUnit.setText("书豆");
                    tvGuaFenMoney.setText(StringUtils.formatLongOrDouble(info.getTotalCoin() / 1.0));
                    if (StringUtils.formatLongOrDouble(info.getTotalCoin() / 1.0).length() > 9) {
                        tvGuaFenDou.setTextSize(24f);
                        tvGuaFenMoney.setTextSize(24f);
                    } else {
                        tvGuaFenDou.setTextSize(30f);
                        tvGuaFenMoney.setTextSize(30f);
                    }
                } else {
                    // Neither pool is positive, so the whole fee block is hidden.
                    llTotalFee.setVisibility(View.GONE);
                }
            }
            changeTextThemeThree(holder.getTheme(), challenge_tv_begin_time, context);
            changeThemeStyle(holder, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 抽奖消息、获奖人数
     *
     * @param holder
     * @param context
     * @param isVip
     */
    private void showPrizeDrawMessage(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        // Draws both the lottery announcement (PRIZEDRAW) and the winner notice (PRIZE) with one
        // layout, differing only in the top prize line.
        try {
            clearView(holder);
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_prize_draw_message, null);
            TextView tv_title_prize = itemView.findViewById(R.id.prize_draw_tv_title_prize);
            TextView tv_status = itemView.findViewById(R.id.prize_draw_tv_status);
            TextView tv_title = itemView.findViewById(R.id.privze_draw_tv_title);
            TextView tv_lottert_time = itemView.findViewById(R.id.privze_draw_tv_lotter_time);
            TextView tv_name = itemView.findViewById(R.id.prize_draw_tv_name);
            ImageView iv_name = itemView.findViewById(R.id.prize_draw_iv_name);
            ImageView iv = itemView.findViewById(R.id.prize_draw_iv);
            int width = (int) (ScreenUtils.getScreenWidth() * 0.672);
            getBubbleView(holder).addView(itemView, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            CustomPrizeDrawInfo info = new Gson().fromJson(data, CustomPrizeDrawInfo.class);
            if (info != null) {
                GlideImageLoader.display(info.getImg(), iv);
                // Compares the locally stored nickName with the originator's name, so the sender
                // sees a first-person title while others see a title formatted with the
                // originator's name.
                if (SPConfig.getUserInfo(context, "nickName").equals(info.getOriginatorName())) {
                    tv_title.setText(context.getString(R.string.message_prize_draw_title_myself));
                } else {
                    tv_title.setText(String.format(context.getString(R.string.message_prize_draw_title), info.getOriginatorName()));
                }
                tv_name.setText(String.format(context.getString(R.string.message_prize_draw_text_originator), info.getOriginatorName()));
                tv_lottert_time.setText(String.format(context.getString(R.string.message_prize_draw_start_time), info.getLotterTime()));
                // The boolean from DateUtil.compareNowTime on the draw time picks the badge: true
                // gives the red background with the not-yet-awarded string, false gives the green
                // background with the awarded string.
                if (DateUtil.compareNowTime(info.getLotterTime())) {
                    tv_status.setBackgroundResource(R.drawable.bg_btn_privze_draw_red);
                    tv_status.setText(context.getString(R.string.message_prize_draw_no_awarded));
                } else {
                    tv_status.setBackgroundResource(R.drawable.bg_btn_privze_draw_greed);
                    tv_status.setText(context.getString(R.string.message_prize_draw_already_awarded));
                }
                // PRIZEDRAW fills the prize-count line only when a count is present; PRIZE fills
                // it with prize and award names; the last branch is reached only if another type
                // is routed here, and showMessage routes only these two.
                if (getType() == Type.PRIZEDRAW) {
                    if (!TextUtil.isEmpty(info.getPrizesNumber())) {
                        tv_title_prize.setText(String.format(context.getString(R.string.message_prize_draw_prize_number), info.getPrizesNumber()));
                    }
                } else if (getType() == Type.PRIZE) {
                    tv_title_prize.setText(String.format(context.getString(R.string.message_prize_draw_prize_name), info.getPrizeName(), info.getAwardName()));
                } else {
                    tv_title_prize.setText("");
                }
            }
            // Nickname icon switches to its night variant only for the BLACK theme; every other
            // theme uses the day icon.
            iv_name.setBackgroundResource(holder.getTheme() == Theme.BLACK ? R.drawable.ic_chat_nickname_night : R.drawable.ic_chat_nickname);
            changeTextThemeOne(holder.getTheme(), tv_title, context);
            changeTextThemeOne(holder.getTheme(), tv_lottert_time, context);
            changeTextThemeThree(holder.getTheme(), tv_name, context);
            changeThemeStyle(holder, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //空消息
    private void showNULLMessage(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        // Hides both panels and the system line so the row takes no visible space; this is the
        // shared output for unknown types and challenge start and finish notices.
        clearView(holder);
        holder.leftPanel.setVisibility(View.GONE);
        holder.rightPanel.setVisibility(View.GONE);
        holder.systemMessage.setVisibility(View.GONE);
    }

    /**
     * 显示@消息
     *
     * @param holder
     * @param context
     * @param isVip
     */
    private void showAitMessage(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        // Draws a mention message as a text bubble in which each mentioned nickname, with an @ in
        // front, is colored with the main tone.
        try {
            clearView(holder);
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_text_message, null);
            TextView tv = itemView.findViewById(R.id.tv_message);
            changeTextThemeOne(holder.getTheme(), tv, context);
            getBubbleView(holder).addView(itemView);
            CustomAitMessageInfo aitInfos = new Gson().fromJson(data, CustomAitMessageInfo.class);
            // content holds one &{nick} token per mentioned user, in userlist order, and each pass
            // replaces the leftmost remaining token, e.g. "Hi &{nick} and &{nick}" with users A, B
            // gives "Hi @A and @B".
            String content = aitInfos.getContent();
            if (aitInfos.getUserlist() != null && aitInfos.getUserlist().size() > 0) {
                for (CustomAitMessageInfo.UserlistBean bean : aitInfos.getUserlist()) {
                    // quoteReplacement keeps a "$" or "\" in a nickname literal; without it
                    // replaceFirst would read those characters as group references and could
                    // throw.
                    content = content.replaceFirst(CustomMessage.AIT_MESSAGE_PLACEHOLDER, java.util.regex.Matcher.quoteReplacement("@" + bean.getNick()));
                }
            }
            SpannableString spannableString = new SpannableString(content);
            if (aitInfos.getUserlist() != null && aitInfos.getUserlist().size() > 0) {
                for (CustomAitMessageInfo.UserlistBean bean : aitInfos.getUserlist()) {
                    // Coloring finds only the first occurrence of "@nick", so if two users share a
                    // nickname, or the text already had that string earlier, the same earlier
                    // range is colored again and later mentions stay plain.
                    int item = content.indexOf("@" + bean.getNick());
                    if (item >= 0 && bean.getNick().length() < content.length()) {
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_main_tone)),
                                item, item + ("@" + bean.getNick()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            tv.setText(spannableString);
            // Unlike the card renderers, the caller's isVip is passed through, so mention bubbles
            // take the VIP bubble style.
            changeThemeStyle(holder, isVip);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 显示自定义表情
     *
     * @param holder
     * @param context
     * @param isVip
     */
    private void showCustomEmoticon(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        // Draws a custom emoticon scaled into a 44 dp to 150 dp box while keeping its aspect
        // ratio, and shows it without bubble triangles.
        try {
            clearView(holder);
            CustomEmoticon customEmoticon = new Gson().fromJson(data, CustomEmoticon.class);
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_image_message, null);
            ImageView iv = itemView.findViewById(R.id.ivCustomImage);
            if (customEmoticon != null && !TextUtil.isEmpty(customEmoticon.getImgUrl())) {
                int maxWidth = SizeUtils.dp2px(150);
                int maxHeight = SizeUtils.dp2px(150);
                int minWidth = SizeUtils.dp2px(44);
                int minHeight = SizeUtils.dp2px(44);
                int system_w = customEmoticon.getWidth();
                int system_h = customEmoticon.getHeight();
                // ratio is height over width; if either stored dimension is 0 it falls back to
                // 44/44 = 1, which avoids dividing by zero and treats the image as square.
                float ratio = 0f;
                if (system_h == 0 || system_w == 0) {
                    ratio = minHeight / (float) minWidth;//得到高宽比
                } else {
                    ratio = (float) system_h / (float) system_w;//得到高宽比
                }
                RequestOptions optionsImage = null;
                // Too big in either direction, e.g. at 3x density (max 450 px) a 600 x 900 image
                // has ratio 1.5, so height becomes 450 and width 450 / 1.5 = 300.
                if (system_w > maxWidth || system_h > maxHeight) {
                    if (ratio > 1) {
                        //图片是竖直的 ，高为最大高，宽度压缩 ratio（ratio 最多取 2.2）
                        int bubbleHeight = maxHeight;
                        // For tall images the ratio is capped at 2.2, so a 200 x 1000 image (ratio
                        // 5) gets width 450 / 2.2 = 204 instead of 90.
                        int bubbleWidth = (int) (maxHeight / Math.min(ratio, 2.2));
                        optionsImage = new RequestOptions().override(bubbleWidth, bubbleHeight);
                    } else {
                        //图片是水平或垂直方向的 ，宽为最大宽，高度压缩 ratio
                        int bubbleWidth = maxWidth;
                        // Wide or square images take the full width, e.g. 900 x 300 (ratio 0.33)
                        // at 450 px max gives 450 x 150.
                        int bubbleHeight = (int) (maxWidth * Math.min(ratio, 2.2));
                        optionsImage = new RequestOptions().override(bubbleWidth, bubbleHeight);
                    }
                } else if (system_w < minWidth && system_h < minHeight) {
                    if (ratio > 1) {
                        //图片是水平或垂直方向的 ，高为最小高，宽度拉伸 ratio
                        int bubbleHeight = minHeight;
                        int bubbleWidth = (int) (minHeight / ratio);
                        optionsImage = new RequestOptions().override(bubbleWidth, bubbleHeight);
                    } else {
                        //图片是水平或垂直方向的 ，宽度为最小宽度，高度拉伸 ratio
                        int bubbleWidth = minWidth;
                        int bubbleHeight = (int) (minWidth * ratio);
                        optionsImage = new RequestOptions().override(bubbleWidth, bubbleHeight);
                    }
                } else {
                    // Within bounds the image is requested at its own size; Glide's override
                    // values are pixels, which is why the dp limits are converted first.
                    optionsImage = new RequestOptions().override(system_w, system_h);
                }
                Glide.with(context).load(customEmoticon.getImgUrl()).apply(optionsImage).into(iv);
            }
            getBubbleView(holder).addView(itemView);
            // INVISIBLE rather than GONE hides the bubble triangles but keeps their space, so the
            // emoticon stays aligned with normal bubbles.
            holder.leftTriangle.setVisibility(View.INVISIBLE);
            holder.rightTriangle.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a vote card: the starter's nickname with a fixed suffix and the vote image; a payload
     * that parses to null leaves the bubble empty after clearView.
     */
    private void showVoteMessage(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        try {
            clearView(holder);
            CustomVoteInfo voteInfo = new Gson().fromJson(data, CustomVoteInfo.class);
            if (voteInfo != null) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_custom_vote, null);
                ImageView iv_vote_img = itemView.findViewById(R.id.iv_vote_img);
                ImageView iv_nick_name = itemView.findViewById(R.id.iv_nick_name);
                TextView tv_nick_name = itemView.findViewById(R.id.tv_nick_name);
                int width = (int) (ScreenUtils.getScreenWidth() * 0.672);
                changeTextThemeThree(holder.getTheme(), tv_nick_name, context);
                iv_nick_name.setBackgroundResource(holder.getTheme() == Theme.BLACK ? R.drawable.ic_chat_nickname_night : R.drawable.ic_chat_nickname);
                getBubbleView(holder).addView(itemView, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
                tv_nick_name.setText(voteInfo.getNickName() + "发起了一个投票");
                GlideImageLoader.display(voteInfo.getVoteImg(), iv_vote_img);
                changeThemeStyle(holder, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * System-notice row for the join-verification switch: isOpen "1" shows the cancelled text and
     * "2" the enabled text; any other value makes no setText call.
     */
    private void showVerifyMessage(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        try {
            clearView(holder);
            CustomForbidInfo forbidInfo = new Gson().fromJson(data, CustomForbidInfo.class);
            if (forbidInfo != null) {
                holder.leftPanel.setVisibility(View.GONE);
                holder.rightPanel.setVisibility(View.GONE);
                holder.systemMessage.setVisibility(View.VISIBLE);
                if ("1".equals(forbidInfo.getIsOpen())) {
                    holder.systemMessage.setText("管理员取消入群验证");
                } else if ("2".equals(forbidInfo.getIsOpen())) {
                    holder.systemMessage.setText("管理员开启入群验证");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人名片
     *
     * @param holder
     * @param context
     * @param isVip
     */
    private void showPersonalMesage(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        // Draws a personal card with avatar, nickname and a count line; the card's text colors are
        // set before the payload is parsed.
        try {
            clearView(holder);
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_custom_personal_card, null);
            ImageView iv = itemView.findViewById(R.id.ivCover);
            TextView name = itemView.findViewById(R.id.tvname);
            TextView tvFans = itemView.findViewById(R.id.tvFansNum);
            TextView cardTitle = itemView.findViewById(R.id.tv_personal_card);
            int width = (int) (ScreenUtils.getScreenWidth() * 0.672);
            changeTextThemeOne(holder.getTheme(), name, context);
            changeTextThemeThree(holder.getTheme(), tvFans, context);
            changeTextThemeThree(holder.getTheme(), cardTitle, context);
            getBubbleView(holder).addView(itemView, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            CustomPersonalCardInfo personalInfo = new Gson().fromJson(data, CustomPersonalCardInfo.class);
            GlideImageLoader.loadImageToHeader(personalInfo.getImageCover(), iv);
            name.setText(personalInfo.getNickName());
            // Builds the count line from the two numbers, e.g. focus 12 and fans 30 give "12关注 |
            // 30粉丝".
            String msg=String.format("%s关注 | %s粉丝",personalInfo.getFocusNum(),personalInfo.getFansNum());
            tvFans.setText(msg);
            changeThemeStyle(holder, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义图片
     *
     * @param holder
     * @param context
     * @param isVip
     */
    private void showCustomImage(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        // Custom image payloads are a JSON array; only the first entry is drawn and opened, using
        // the same sizing rules as showCustomEmoticon.
        try {
            clearView(holder);
            List<CustomImageInfo> infos = new Gson().fromJson(data, new TypeToken<List<CustomImageInfo>>() {
            }.getType());
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_image_message, null);
            ImageView iv = itemView.findViewById(R.id.ivCustomImage);
            if (infos.size() >= 0) {
                int maxWidth = SizeUtils.dp2px(150);
                int maxHeight = SizeUtils.dp2px(150);
                int minWidth = SizeUtils.dp2px(44);
                int minHeight = SizeUtils.dp2px(44);
                int system_w = (int) infos.get(0).getWidth();
                int system_h = (int) infos.get(0).getHeight();
                // ratio is height over width of the first entry, and it decides the capped,
                // stretched or original-size branch below exactly as in the emoticon renderer.
                float ratio = (float) system_h / (float) system_w;//得到高宽比
                RequestOptions optionsImage = null;
                if (system_w > maxWidth || system_h > maxHeight) {
                    //超过边界的情况下，长边取最大边界
                    if (ratio > 1) {
                        //图片是竖直的 ，高为最大高，宽度压缩 ratio（ratio 最多取 2.2）
                        int bubbleHeight = maxHeight;
                        int bubbleWidth = (int) (maxHeight / Math.min(ratio, 2.2));
                        optionsImage = new RequestOptions().override(bubbleWidth, bubbleHeight);
                    } else {
                        //图片是水平或垂直方向的 ，宽为最大宽，高度压缩 ratio
                        int bubbleWidth = maxWidth;
                        int bubbleHeight = (int) (maxWidth * Math.min(ratio, 2.2));
                        optionsImage = new RequestOptions().override(bubbleWidth, bubbleHeight);
                    }
                } else if (system_w < minWidth && system_h < minHeight) {
                    //小于边界的情况下，长边取最小边界
                    if (ratio > 1) {
                        //图片是水平或垂直方向的 ，高为最小高，宽度拉伸 ratio
                        int bubbleHeight = minHeight;
                        int bubbleWidth = (int) (minHeight / ratio);
                        optionsImage = new RequestOptions().override(bubbleWidth, bubbleHeight);
                    } else {
                        //图片是水平或垂直方向的 ，宽度为最小宽度，高度拉伸 ratio
                        int bubbleWidth = minWidth;
                        int bubbleHeight = (int) (minWidth * ratio);
                        optionsImage = new RequestOptions().override(bubbleWidth, bubbleHeight);
                    }
                }
                //界限内
                else {
                    optionsImage = new RequestOptions().override(system_w, system_h);
                }
                Glide.with(context).load(infos.get(0).getUrl()).apply(optionsImage).into(iv);
            }
            getBubbleView(holder).addView(itemView);
            // Image bubbles never show the VIP cat icons, whatever the VIP state of the sender.
            holder.ivVipCatRight.setVisibility(View.GONE);
            holder.ivVipCatLeft.setVisibility(View.GONE);
            // A tap opens the full-screen photo viewer with just this one URL at position 0, so
            // the page indicator is hidden.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //第一个图位置
                    List<String> image = new ArrayList<>();
                    image.add(infos.get(0).getUrl());
                    String[] imageOnlineUrls = image.toArray(new String[0]);
                    new Diooto(context)
                            .indicatorVisibility(View.GONE)
                            .urls(imageOnlineUrls).type(DiootoConfig.PHOTO).immersive(true)
                            .position(0).start();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 显示文字消息
     *
     * @param holder
     * @param context
     * @param isVip
     */
    private void showCustomText(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        // Draws a plain text bubble from the payload's text field, keeping the sender's VIP bubble
        // style.
        try {
            clearView(holder);
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_text_message, null);
            TextView tv = itemView.findViewById(R.id.tv_message);
            changeTextThemeOne(holder.getTheme(), tv, context);
            getBubbleView(holder).addView(itemView);
            CustomTextInfo textInfo = new Gson().fromJson(data, CustomTextInfo.class);
            tv.setText(textInfo.getText());
            changeThemeStyle(holder, isVip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 禁言
     *
     * @param holder
     * @param context
     * @param isVip
     */
    private void showFirbidMsg(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        // Mute notices are system rows: both panels are hidden and the payload's content is shown
        // in the centered line.
        try {
            clearView(holder);
            CustomForbidInfo forbidInfo = new Gson().fromJson(data, CustomForbidInfo.class);
            if (forbidInfo != null) {
                holder.leftPanel.setVisibility(View.GONE);
                holder.rightPanel.setVisibility(View.GONE);
                holder.systemMessage.setVisibility(View.VISIBLE);
                holder.systemMessage.setText(forbidInfo.getContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示推荐消息
     *
     * @param holder
     * @param context
     * @param isVip
     */
    private void showRecommendMessage(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        // Draws a recommendation card with up to three posts; slots without data keep what the
        // inflated layout shows.
        try {
            clearView(holder);
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_custom_recommend_message, null);
            ImageView iv_title_one = itemView.findViewById(R.id.recommend_iv_title_one);
            ImageView iv_title_two = itemView.findViewById(R.id.recommend_iv_title_two);
            ImageView iv_title_three = itemView.findViewById(R.id.recommend_iv_title_three);
            TextView tv_title_one = itemView.findViewById(R.id.recommend_tv_title_one);
            TextView tv_title_two = itemView.findViewById(R.id.recommend_tv_title_two);
            TextView tv_title_three = itemView.findViewById(R.id.recommend_tv_title_three);
            TextView tv_more = itemView.findViewById(R.id.tvMore);
            FrameLayout one_fl = itemView.findViewById(R.id.recommend_one_fl);
            LinearLayout two_ll = itemView.findViewById(R.id.recommend_two_ll);
            LinearLayout three_ll = itemView.findViewById(R.id.recommend_three_ll);
            getBubbleView(holder).addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            holder.ivVipCatRight.setVisibility(View.GONE);
            holder.ivVipCatLeft.setVisibility(View.GONE);
            CustomRecommendInfo recommndInfo = new Gson().fromJson(data, CustomRecommendInfo.class);
            Gson gson = new Gson();
            java.lang.reflect.Type listType = new TypeToken<ArrayList<CustomDynamicInfo>>() {
            }.getType();
            // listData is a JSON string nested in the payload and is parsed again into
            // CustomDynamicInfo items.
            List<CustomDynamicInfo> recommnendUserInfos = gson.fromJson(recommndInfo.getListData(), listType);
            // Only indexes 0 to 2 have a case, so a fourth or later item is ignored.
            for (int i = 0; i < recommnendUserInfos.size(); i++) {
                CustomDynamicInfo recommnendUserInfo = recommnendUserInfos.get(i);
                switch (i) {
                    case 0:
                        // Slot 0 uses the rounded loader and shows a bundled default when no image
                        // URL is set; slots 1 and 2 pass the URL to the plain loader unchanged.
                        if (TextUtil.isEmpty(recommnendUserInfo.getImg())) {
                            iv_title_one.setImageResource(R.drawable.icon_bb_default);
                        } else {
                            GlideImageLoader.loadRoundDefaultCornorImage(recommnendUserInfo.getImg(), iv_title_one);
                        }
                        // Title falls back in order: post title, then preread, then the fixed text
                        // when both are empty.
                        tv_title_one.setText(TextUtils.isEmpty(recommnendUserInfo.getPostTitle()) ? recommnendUserInfo.getPreread() : recommnendUserInfo.getPostTitle());
                        if (TextUtils.isEmpty(recommnendUserInfo.getPostTitle()) && TextUtils.isEmpty(recommnendUserInfo.getPreread())) {
                            tv_title_one.setText("推荐一条动态");
                        }
                        break;
                    case 1:
                        GlideImageLoader.display(recommnendUserInfo.getImg(), iv_title_two);
                        tv_title_two.setText(TextUtils.isEmpty(recommnendUserInfo.getPostTitle()) ? recommnendUserInfo.getPreread() : recommnendUserInfo.getPostTitle());
                        if (TextUtils.isEmpty(recommnendUserInfo.getPostTitle()) && TextUtils.isEmpty(recommnendUserInfo.getPreread())) {
                            tv_title_two.setText("推荐一条动态");
                        }
                        break;
                    case 2:
                        GlideImageLoader.display(recommnendUserInfo.getImg(), iv_title_three);
                        tv_title_three.setText(TextUtils.isEmpty(recommnendUserInfo.getPostTitle()) ? recommnendUserInfo.getPreread() : recommnendUserInfo.getPostTitle());
                        if (TextUtils.isEmpty(recommnendUserInfo.getPostTitle()) && TextUtils.isEmpty(recommnendUserInfo.getPreread())) {
                            tv_title_three.setText("推荐一条动态");
                        }
                        break;
                }
            }
            // Each listener re-checks the list size, the item and its id at tap time, so a tap on
            // an empty slot does nothing instead of navigating.
            one_fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recommnendUserInfos.size() > 0 && recommnendUserInfos.get(0) != null && recommnendUserInfos.get(0).getDynamicid() != null) {
                        jumpToDynamicInfo(recommnendUserInfos.get(0).getDynamicid(), recommnendUserInfos.get(0).getType());
                    }
                }
            });
            two_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recommnendUserInfos.size() > 1 && recommnendUserInfos.get(1) != null && recommnendUserInfos.get(1).getDynamicid() != null) {
                        jumpToDynamicInfo(recommnendUserInfos.get(1).getDynamicid(), recommnendUserInfos.get(1).getType());
                    }
                }
            });
            three_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recommnendUserInfos.size() > 2 && recommnendUserInfos.get(2) != null && recommnendUserInfos.get(2).getDynamicid() != null) {
                        jumpToDynamicInfo(recommnendUserInfos.get(2).getDynamicid(), recommnendUserInfos.get(2).getType());
                    }
                }
            });
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "more" link posts a Click with code "1" on the default EventBus; this
                    // class does not navigate itself, and a subscriber elsewhere must act on it.
                    EventBus.getDefault().post(new Click("1"));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示活动
     *
     * @param holder
     * @param context
     * @param isVip
     */
    private void showActiveMessage(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        // Draws a club activity banner; both the "more" link and the banner talk to the rest of
        // the app only through EventBus Click events.
        try {
            clearView(holder);
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_custom_active_message, null);
            ImageView iv = itemView.findViewById(R.id.ivActive);
            TextView tvMore = itemView.findViewById(R.id.tvMore);
            changeTextThemeTwo(holder.getTheme(), tvMore, context);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code "2" marks the "more activities" tap, distinct from the recommendation
                    // card's "1" and the banner's "3".
                    EventBus.getDefault().post(new Click("2"));
                }
            });
            getBubbleView(holder).addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            ClubActivitysResponse.ClubActivity active = new Gson().fromJson(data, ClubActivitysResponse.ClubActivity.class);
            GlideImageLoader.loadRoundDefaultCornorImage(active.getImageUrl(), iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends code "3" with the activity URL captured from this payload, so each
                    // banner opens its own activity.
                    EventBus.getDefault().post(new Click("3", active.getUrl()));
                }
            });
            holder.ivVipCatRight.setVisibility(View.GONE);
            holder.ivVipCatLeft.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * 显示欢迎语
     */
    private void showWelComeMessgae(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        // Draws the welcome text as an ordinary text bubble that never takes the VIP style.
        try {
            clearView(holder);
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_text_message, null);
            TextView tv = itemView.findViewById(R.id.tv_message);
            changeTextThemeOne(holder.getTheme(), tv, context);
            getBubbleView(holder).addView(itemView);
            CustomWelcomeInfo info = new Gson().fromJson(data, CustomWelcomeInfo.class);
            tv.setText(info.getContent());
            changeThemeStyle(holder, false);
        } catch (Exception e) {
        }
    }

    /**
     * 显示书籍消息
     */
    private void showBookMessage(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        // Draws a book card with cover, name, author, genre plus serial state, and an optional
        // read-together badge.
        try {
            clearView(holder);
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_book_message, null);
            BookImageView iv = itemView.findViewById(R.id.iv_book_cover);
            TextView tv_book_name = itemView.findViewById(R.id.tv_book_name);
            TextView tv_book_author = itemView.findViewById(R.id.tv_book_author);
            TextView tv_book_type = itemView.findViewById(R.id.tv_book_type);
            TextView tv_book_create_status = itemView.findViewById(R.id.tv_book_create_status);
            changeTextThemeOne(holder.getTheme(), tv_book_name, context);
            changeTextThemeTwo(holder.getTheme(), tv_book_author, context);
            changeTextThemeTwo(holder.getTheme(), tv_book_type, context);
            changeTextThemeThree(holder.getTheme(), tv_book_create_status, context);
            tv_book_create_status.setBackgroundResource(holder.getTheme() == Theme.BLACK ? R.drawable.bg_book_message_status_night : R.drawable.bg_book_message_status);
            int width = (int) (ScreenUtils.getScreenWidth() * 0.672);
            getBubbleView(holder).addView(itemView, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            CustomBookInfo info = new Gson().fromJson(data, CustomBookInfo.class);
            if (info != null) {
                // The exposure tracker is optional; when present the card gets a tag of the form
                // "clubChatListBook,b_<bookid>-<subscribeType>", e.g. book 123 with type 1 gives
                // "clubChatListBook,b_123-1", and is registered with it.
                if (holder.baseRealVisibleUtil != null) {
                    itemView.setTag("clubChatListBook,b_" + info.getBookid() + "-" + info.getSubscribeType());
                    holder.baseRealVisibleUtil.registerView(itemView);
                }
                tv_book_name.setText(info.getBookName());
                tv_book_author.setText(info.getAuthor());
                // Builds the second line, e.g. type name 玄幻 with createStatus "1" gives "玄幻·完结";
                // an empty type name drops the separator, and any status other than "1" gives
                // "连载中".
                StringBuffer sb = new StringBuffer();
                if (!TextUtil.isEmpty(info.getTypeName())) {
                    sb.append(info.getTypeName());
                    sb.append("·");
                }
                if ("1".equals(info.getCreateStatus())) {
                    sb.append("完结");
                } else {
                    sb.append("连载中");
                }
                tv_book_type.setText(sb.toString());
                if (CUSTOM_BOOK_MESSAGE_TYPE_TOGETHER.equals(info.getIsTogetherRead())) {
                    tv_book_create_status.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the badge's space, so card layout stays the same whether or
                    // not it is a read-together book.
                    tv_book_create_status.setVisibility(View.INVISIBLE);
                }
                GlideImageLoader.display(info.getCoverImg(), iv);
            }
            tv_book_name.setTextColor(holder.getTheme() == Theme.BLACK ? context.getResources().getColor(R.color.white_60) : context.getResources().getColor(R.color.color_text1));
            changeThemeStyle(holder, false);
        } catch (Exception e) {
        }
    }

    /**
     * 显示红包消息
     */
    private void showRedPacketsMessage(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        // Draws a red packet whose look comes from the local custom int stored on the message and
        // whose text comes from the payload; isVip picks the VIP or plain artwork.
        try {
            clearView(holder);
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_red_packets_message, null);
            ImageView iv = itemView.findViewById(R.id.red_packets_iv_packets);
            RelativeLayout rl_root = itemView.findViewById(R.id.rl_root);
            TextView statue = itemView.findViewById(R.id.red_packets_tv_state);
            TextView tv_title = itemView.findViewById(R.id.red_packets_tv_title);
            TextView tv_desc = itemView.findViewById(R.id.red_packets_tv_desc);

            int width = (int) (ScreenUtils.getScreenWidth() * 0.672);
            getBubbleView(holder).addView(itemView, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder.ivVipCatRight.setVisibility(View.GONE);
            holder.ivVipCatLeft.setVisibility(View.GONE);
            if (data != null) {
                CustomRedPacketsInfo redPacketsInfo = new Gson().fromJson(data, CustomRedPacketsInfo.class);
                // TIMMessageExt exposes the message's locally stored custom string and int; when
                // the custom string is null none of the state branches run, and the layout keeps
                // its inflated defaults.
                TIMMessageExt timMessageExt = new TIMMessageExt(this.message);
                if (timMessageExt.getCustomStr() != null) {
                    // The code shows 40 as "已领取", 60 as "已被领完" and 50 as "已过期"; all three use the
                    // selected background, the _35 icon and the "one" triangles, hide the
                    // description and show the packet message as title.
                    if (timMessageExt.getCustomInt() == 40) {
                        rl_root.setSelected(true);
                        statue.setText("已领取");
                        tv_desc.setVisibility(View.GONE);
                        tv_title.setText(redPacketsInfo.getHongBaoMsg());
                        if (isVip) {
                            iv.setBackground(context.getResources().getDrawable(R.drawable.ic_chat_redpackts_clos_35));
                            holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_yellow_one_vip);
                            holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_yellow_one_vip);
                            rl_root.setBackgroundResource(R.drawable.selector_pocket_msg_bg_vip_select);
                        } else {
                            iv.setBackground(context.getResources().getDrawable(R.drawable.ic_chat_redpackts_clos_35));
                            holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_yellow_one);
                            holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_yellow_one);
                            rl_root.setBackgroundResource(R.drawable.selector_pocket_msg_bg);
                        }
                    } else if (timMessageExt.getCustomInt() == 60) {
                        rl_root.setSelected(true);
                        statue.setText("已被领完");
                        tv_desc.setVisibility(View.GONE);
                        tv_title.setText(redPacketsInfo.getHongBaoMsg());
                        if (isVip) {
                            iv.setBackground(context.getResources().getDrawable(R.drawable.ic_chat_redpackts_clos_35));
                            holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_yellow_one_vip);
                            holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_yellow_one_vip);
                            rl_root.setBackgroundResource(R.drawable.selector_pocket_msg_bg_vip_select);
                        } else {
                            iv.setBackground(context.getResources().getDrawable(R.drawable.ic_chat_redpackts_clos_35));
                            holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_yellow_one);
                            holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_yellow_one);
                            rl_root.setBackgroundResource(R.drawable.selector_pocket_msg_bg);
                        }
                    } else if (timMessageExt.getCustomInt() == 50) {
                        rl_root.setSelected(true);
                        statue.setText("已过期");
                        tv_desc.setVisibility(View.GONE);
                        tv_title.setText(redPacketsInfo.getHongBaoMsg());
                        if (isVip) {
                            iv.setBackground(context.getResources().getDrawable(R.drawable.ic_chat_redpackts_clos_35));
                            holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_yellow_one_vip);
                            holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_yellow_one_vip);
                            rl_root.setBackgroundResource(R.drawable.selector_pocket_msg_bg_vip_select);
                        } else {
                            iv.setBackground(context.getResources().getDrawable(R.drawable.ic_chat_redpackts_clos_35));
                            holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_yellow_one);
                            holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_yellow_one);
                            rl_root.setBackgroundResource(R.drawable.selector_pocket_msg_bg);
                        }
                    } else {
                        // Any other custom int shows the packet as unopened ("未领取") with the
                        // unselected look; the text then depends on hongBaoType.
                        rl_root.setSelected(false);
                        if (isVip) {
                            iv.setBackground(context.getResources().getDrawable(R.drawable.ic_chat_redpackts_clos));
                            holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_yellow_vip);
                            holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_yellow_vip);
                            rl_root.setBackgroundResource(R.drawable.selector_pocket_msg_bg_vip_unselect);
                        } else {
                            iv.setBackground(context.getResources().getDrawable(R.drawable.ic_chat_redpackts_clos));
                            holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_yellow);
                            holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_yellow);
                            rl_root.setBackgroundResource(R.drawable.selector_pocket_msg_bg);
                        }
                        statue.setText("未领取");
                        if (redPacketsInfo != null) {
                            // Type "1" shows the message as a one-line description under a
                            // resource title; line breaks are removed, e.g. "恭喜\n发财" becomes
                            // "恭喜发财".
                            if ("1".equals(redPacketsInfo.getHongBaoType())) {
                                tv_desc.setVisibility(View.VISIBLE);
                                tv_desc.setText(redPacketsInfo.getHongBaoMsg().replaceAll("\r\n|\r|\n", ""));
                                tv_title.setText(context.getString(R.string.new_red_packets_title));
                            } else if ("3".equals(redPacketsInfo.getHongBaoType())) {
                                tv_desc.setVisibility(View.VISIBLE);
                                tv_desc.setText(String.format(context.getString(R.string.new_one_to_one_red_packets_desc), redPacketsInfo.getToUserNickName().replaceAll("\r\n|\r|\n", "")));
                                tv_title.setText(redPacketsInfo.getHongBaoMsg());
                            } else {
                                // Any other type shows only the title line, again with line breaks
                                // removed.
                                tv_desc.setVisibility(View.GONE);
                                tv_title.setText(redPacketsInfo.getHongBaoMsg().replaceAll("\r\n|\r|\n", ""));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示推荐动态
     */
    private void showDynamicMessage(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        // Draws a shared post as either a dynamic card or an article card, decided by the
        // payload's type field.
        try {
            clearView(holder);
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_custom_message_dynamic, null);
            RelativeLayout rl_article = itemView.findViewById(R.id.custom_dynamic_rl_article);
            RelativeLayout rl_dynamic = itemView.findViewById(R.id.custom_dynamic_rl_dynamic);
            FrameLayout layout_img = itemView.findViewById(R.id.layout_img);
            TextView tv_title = itemView.findViewById(R.id.custom_dynamic_tv_title);
            TextView tv_article = itemView.findViewById(R.id.custom_dynamic_tv_article_title);
            TextView tv_desc = itemView.findViewById(R.id.custom_dynamic_tv_article_desc);
            TextView tv_name = itemView.findViewById(R.id.custom_dynamic_tv_name);
            ImageView iv_article = itemView.findViewById(R.id.custom_dynamic_iv_article_img);
            ImageView iv_dynamic_img = itemView.findViewById(R.id.custom_dynamic_iv_img);
            ImageView iv_play = itemView.findViewById(R.id.custom_dynamic_iv_play);
            ImageView iv_nick_name = itemView.findViewById(R.id.iv_nickname);
            int width = (int) (ScreenUtils.getScreenWidth() * 0.672);
            getBubbleView(holder).addView(itemView, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
            changeTextThemeOne(holder.getTheme(), tv_title, context);
            changeTextThemeOne(holder.getTheme(), tv_article, context);
            changeTextThemeOne(holder.getTheme(), tv_desc, context);
            changeTextThemeThree(holder.getTheme(), tv_name, context);
            iv_nick_name.setBackgroundResource(holder.getTheme() == Theme.BLACK ? R.drawable.ic_chat_nickname_night : R.drawable.ic_chat_nickname);
            CustomDynamicInfo dynamicInfo = new Gson().fromJson(data, CustomDynamicInfo.class);
            if (dynamicInfo != null) {
                // Only type "1" is drawn as a dynamic; any other value, including null, falls to
                // the article layout.
                if ("1".equals(dynamicInfo.getType())) {
                    //是动态
                    rl_dynamic.setVisibility(View.VISIBLE);
                    rl_article.setVisibility(View.GONE);
                    tv_title.setText(TextUtils.isEmpty(dynamicInfo.getPreread()) ? "推荐一条动态" : dynamicInfo.getPreread());
                    // The media frame is hidden only when there is neither an image nor an audio
                    // link; either one alone keeps it visible.
                    if (TextUtils.isEmpty(dynamicInfo.getImg()) && TextUtils.isEmpty(dynamicInfo.getAudioLink())) {
                        layout_img.setVisibility(View.GONE);
                        iv_dynamic_img.setVisibility(View.GONE);
                        iv_play.setVisibility(View.GONE);
                    } else {
                        layout_img.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(dynamicInfo.getImg())) {
                            iv_dynamic_img.setVisibility(View.GONE);
                        } else {
                            iv_dynamic_img.setVisibility(View.VISIBLE);
                            // img holds "|"-separated URLs; the character class makes split treat
                            // the pipe literally rather than as regex alternation, e.g.
                            // "a.jpg|b.jpg" shows a.jpg.
                            String[] image = dynamicInfo.getImg().split("[|]");
                            GlideImageLoader.display(image.length > 0 ? image[0] : " ", iv_dynamic_img);
                        }
                        if (TextUtils.isEmpty(dynamicInfo.getAudioLink())) {
                            iv_play.setVisibility(View.GONE);
                        } else {
                            iv_play.setVisibility(View.VISIBLE);
                        }
                    }
                    //音频播放状态
                    if (dynamicInfo.isPlayIng()) {
                        iv_play.setImageResource(R.drawable.icon_audio_list_pause2);
                    } else {
                        iv_play.setImageResource(R.drawable.icon_chat_audio_play);
                    }
                } else {
                    //不是动态 是文章
                    rl_dynamic.setVisibility(View.GONE);
                    rl_article.setVisibility(View.VISIBLE);
                    tv_article.setText(dynamicInfo.getPostTitle());
                    // Articles fall back to a fixed description when preread is empty; the title
                    // is set as given, even when empty.
                    tv_desc.setText(TextUtils.isEmpty(dynamicInfo.getPreread()) ? "推荐一篇文章" : dynamicInfo.getPreread());
                    if (!TextUtils.isEmpty(dynamicInfo.getImg())) {
                        iv_article.setVisibility(View.VISIBLE);
                        String[] image = dynamicInfo.getImg().split("[|]");
                        GlideImageLoader.display(image.length > 0 ? image[0] : " ", iv_article);
                    } else {
                        iv_article.setVisibility(View.GONE);
                    }
                }
                tv_name.setText(dynamicInfo.getNickName());
            }

            changeThemeStyle(holder, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 公告消息
     */
    private void showAnnounComentMessage(ChatAdapter.ViewHolder holder, Context context, boolean isVip) {
        // Draws an announcement bubble with a fixed "【公告】 " prefix; an empty payload skips parsing
        // but still styles the bubble.
        try {
            clearView(holder);
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_custom_message_announcoment, null);
            TextView tv_content = itemView.findViewById(R.id.announcoment_tv_content);
            changeTextThemeThree(holder.getTheme(), tv_content, context);
            getBubbleView(holder).addView(itemView);
            if (!TextUtils.isEmpty(data)) {
                CustomAnnouncementInfo announcementInfo = new Gson().fromJson(data, CustomAnnouncementInfo.class);
                if (announcementInfo != null) {
                    String content = "【公告】 " + announcementInfo.getContent();
                    SpannableString spannableString = new SpannableString(content);
                    tv_content.setText(spannableString);
                }
            }
            changeThemeStyle(holder, isVip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens a detail page through ARouter: type "2" opens the club post page with postId, while
     * "1", any other value and null all open the dynamic detail page with the same extras.
     */
    private void jumpToDynamicInfo(String id, String type) {
        if (type != null && type.equals("1")) {
            ARouter.getInstance().build("/app/activity/dynamicdetail")
                    .withString("dynamicId", id)
                    .withInt("position", -1)
                    .withString("dynamicType", "1002")
                    .withBoolean("isScroll", false)
                    .navigation();
        } else if (type != null && type.equals("2")) {
            ARouter.getInstance().build("/app/activity/clubPostDetail")
                    .withString("postId", id)
                    .withInt("position", -1)
                    .navigation();
        } else {
            ARouter.getInstance().build("/app/activity/dynamicdetail")
                    .withString("dynamicId", id)
                    .withInt("position", -1)
                    .withString("dynamicType", "1002")
                    .withBoolean("isScroll", false)
                    .navigation();
        }
    }

    /**
     * 根据主题，变成背景
     */
    private void changeThemeStyle(ChatAdapter.ViewHolder holder, boolean isVip) {
        // Sets bubble backgrounds, triangles and VIP cat icons for both sides from the theme;
        // every VIP branch uses the same artwork, so only the non-VIP look differs between themes.
        switch (holder.getTheme()) {
            case WHITE:
                if (isVip) {
                    holder.leftMessage.setBackgroundResource(R.drawable.icon_bubble_left);
                    holder.rightMessage.setBackgroundResource(R.drawable.icon_buble_right);
                    holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_vip);
                    holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_vip);
                    holder.ivVipCatRight.setVisibility(View.VISIBLE);
                    holder.ivVipCatLeft.setVisibility(View.VISIBLE);
                } else {
                    holder.leftMessage.setBackgroundResource(R.drawable.bg_message_color_one);
                    holder.rightMessage.setBackgroundResource(R.drawable.bg_message_color_one);
                    holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_gray_white);
                    holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_rihgt_gray_white);
                    holder.ivVipCatRight.setVisibility(View.GONE);
                    holder.ivVipCatLeft.setVisibility(View.GONE);
                }
                break;
            case KHAKI:
                //卡其色
                if (isVip) {
                    holder.leftMessage.setBackgroundResource(R.drawable.icon_bubble_left);
                    holder.rightMessage.setBackgroundResource(R.drawable.icon_buble_right);
                    holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_vip);
                    holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_vip);
                    holder.ivVipCatRight.setVisibility(View.VISIBLE);
                    holder.ivVipCatLeft.setVisibility(View.VISIBLE);
                } else {
                    holder.leftMessage.setBackgroundResource(R.drawable.bg_message_color_two);
                    holder.rightMessage.setBackgroundResource(R.drawable.bg_message_color_two);
                    holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_khaki);
                    holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_khaki);
                    holder.ivVipCatRight.setVisibility(View.GONE);
                    holder.ivVipCatLeft.setVisibility(View.GONE);
                }
                break;
            case PINK:
                //粉色
                if (isVip) {
                    holder.leftMessage.setBackgroundResource(R.drawable.icon_bubble_left);
                    holder.rightMessage.setBackgroundResource(R.drawable.icon_buble_right);
                    holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_vip);
                    holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_vip);
                    holder.ivVipCatRight.setVisibility(View.VISIBLE);
                    holder.ivVipCatLeft.setVisibility(View.VISIBLE);
                } else {
                    holder.leftMessage.setBackgroundResource(R.drawable.bg_message_color_three);
                    holder.rightMessage.setBackgroundResource(R.drawable.bg_message_color_three);
                    holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_pink);
                    holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_pink);
                    holder.ivVipCatRight.setVisibility(View.GONE);
                    holder.ivVipCatLeft.setVisibility(View.GONE);
                }
                break;
            case GREEN:
                //绿色
                if (isVip) {
                    holder.leftMessage.setBackgroundResource(R.drawable.icon_bubble_left);
                    holder.rightMessage.setBackgroundResource(R.drawable.icon_buble_right);
                    holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_vip);
                    holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_vip);
                    holder.ivVipCatRight.setVisibility(View.VISIBLE);
                    holder.ivVipCatLeft.setVisibility(View.VISIBLE);
                } else {
                    holder.leftMessage.setBackgroundResource(R.drawable.bg_message_color_four);
                    holder.rightMessage.setBackgroundResource(R.drawable.bg_message_color_four);
                    holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_green);
                    holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_green);
                    holder.ivVipCatRight.setVisibility(View.GONE);
                    holder.ivVipCatLeft.setVisibility(View.GONE);
                }
                break;
            case BLACK:
                //黑色
                if (isVip) {
                    holder.leftMessage.setBackgroundResource(R.drawable.icon_bubble_left);
                    holder.rightMessage.setBackgroundResource(R.drawable.icon_buble_right);
                    holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_vip);
                    holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_vip);
                    holder.ivVipCatRight.setVisibility(View.VISIBLE);
                    holder.ivVipCatLeft.setVisibility(View.VISIBLE);
                } else {
                    holder.leftMessage.setBackgroundResource(R.drawable.bg_message_color_five);
                    holder.rightMessage.setBackgroundResource(R.drawable.bg_message_color_five);
                    holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_black);
                    holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_black);
                    holder.ivVipCatRight.setVisibility(View.GONE);
                    holder.ivVipCatLeft.setVisibility(View.GONE);
                }
                break;
            case DEFAULT:
                if (isVip) {
                    holder.leftMessage.setBackgroundResource(R.drawable.icon_bubble_left);
                    holder.rightMessage.setBackgroundResource(R.drawable.icon_buble_right);
                    holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_vip);
                    holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_right_vip);
                    holder.ivVipCatRight.setVisibility(View.VISIBLE);
                    holder.ivVipCatLeft.setVisibility(View.VISIBLE);
                } else {
                    holder.leftMessage.setBackgroundResource(R.drawable.bg_message_white);
                    holder.rightMessage.setBackgroundResource(R.drawable.bg_message_white);
                    holder.leftTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_left_white);
                    holder.rightTriangle.setBackgroundResource(R.drawable.ic_chat_triangle_rihgt_white);
                    holder.ivVipCatRight.setVisibility(View.GONE);
                    holder.ivVipCatLeft.setVisibility(View.GONE);
                }
                break;
        }
    }

    // 根据主题修改文字颜色
    private void changeTextThemeOne(Theme theme, TextView textView, Context context) {
        // Primary text color: white_60 on the BLACK theme and color_text1 on every other theme.
        textView.setTextColor(theme == Theme.BLACK ? context.getResources().getColor(R.color.white_60) : context.getResources().getColor(R.color.color_text1));
    }

    /**
     * Secondary text color, white_35 on BLACK and color_text2 elsewhere, used for authors, genres
     * and the "more" links.
     */
    private void changeTextThemeTwo(Theme theme, TextView textView, Context context) {
        textView.setTextColor(theme == Theme.BLACK ? context.getResources().getColor(R.color.white_35) : context.getResources().getColor(R.color.color_text2));
    }

    /**
     * Tertiary text color, white_35 on BLACK and color_text3 elsewhere, used for names, counts,
     * times and announcement text.
     */
    private void changeTextThemeThree(Theme theme, TextView textView, Context context) {
        textView.setTextColor(theme == Theme.BLACK ? context.getResources().getColor(R.color.white_35) : context.getResources().getColor(R.color.color_text3));
    }

    /**
     * Does nothing for custom messages; nothing is written to storage here.
     */
    @Override
    public void save() {

    }

}
