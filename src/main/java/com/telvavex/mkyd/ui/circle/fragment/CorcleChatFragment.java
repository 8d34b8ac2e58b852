/*
 * Shows a club's group chat on top of the Tencent IM SDK and wires it to the hosting
 * CircleDetailActivity. CorcleChatPresent loads history and pushes live or sent messages back
 * through the view callbacks, which fill the messages list behind a ChatAdapter ListView. Long
 * presses open per-type menus (copy, delete, share, mute, report), and taps open the item a custom
 * message points to. Unread counts, @-mention tracking and jumps to an @ message are also kept
 * here. A voice clip player and a club radio player share the same MediaPlayer callbacks, told
 * apart by isRadioMode.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.image.Diooto;
import com.dravitro.baselibrary.image.config.DiootoConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.imsdk.adapter.ChatAdapter;
import com.dravitro.imsdk.ait.AitBlock;
import com.dravitro.imsdk.ait.AitMessageLocate;
import com.dravitro.imsdk.ait.TimLocate;
import com.dravitro.imsdk.business.LoginBusiness;
import com.dravitro.imsdk.even.LingQuhongbaoEvent;
import com.dravitro.imsdk.model.CustomAitMessageInfo;
import com.dravitro.imsdk.model.CustomAnnouncementInfo;
import com.dravitro.imsdk.model.CustomBookInfo;
import com.dravitro.imsdk.model.CustomChallengeInfo;
import com.dravitro.imsdk.model.CustomClubActiveInfo;
import com.dravitro.imsdk.model.CustomDynamicInfo;
import com.dravitro.imsdk.model.CustomEmoticon;
import com.dravitro.imsdk.model.CustomForbidInfo;
import com.dravitro.imsdk.model.CustomMessage;
import com.dravitro.imsdk.model.CustomPersonalCardInfo;
import com.dravitro.imsdk.model.CustomPrizeDrawInfo;
import com.dravitro.imsdk.model.CustomTextInfo;
import com.dravitro.imsdk.model.CustomVoteInfo;
import com.dravitro.imsdk.model.ImageMessage;
import com.dravitro.imsdk.model.MessageFactory;
import com.dravitro.imsdk.model.SystemMessageInfo;
import com.dravitro.imsdk.model.TextMessage;
import com.dravitro.imsdk.model.UserInfo;
import com.dravitro.imsdk.model.VoiceMessage;
import com.dravitro.imsdk.pocket.persent.PockPresent;
import com.dravitro.imsdk.pocket.view.PockView;
import com.dravitro.imsdk.ui.ChatInput;
import com.dravitro.imsdk.ui.EmoticonLongPressPopupWindow;
import com.dravitro.imsdk.view.ChatViews;
import com.google.gson.Gson;
import com.telvavex.mkyd.event.EditUserInfoEvent;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.circle.CircleDetailActivity;
import com.telvavex.mkyd.ui.circle.present.CorcleChatPresent;
import com.telvavex.mkyd.ui.circle.view.CorcleChatView;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.telvavex.mkyd.widget.ScrollTextView;
import com.shizhefei.fragment.LazyFragment;
import com.tencent.imcore.MessageLocator;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fanleui.utils.BookReadingUtils;
import org.geometerplus.android.fanleui.utils.DialogCommonCallBack;
import org.geometerplus.android.fanleui.utils.DialogCommonUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.AitListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.im.CustomRedPacketsInfo;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;

public class CorcleChatFragment extends LazyFragment implements MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener, MediaPlayerUtil.ConflictErrorListener ,RealVisibleInterface.OnRealVisibleListener,UMShareUtils.UMShareResultCallBack,
        ChatAdapter.OnScrollUnReadMessage, ChatAdapter.onMessageClickListener, ChatAdapter.onMessageLongClickListener, PockView, ChatViews, CorcleChatView {

    /**
     * Radio progress loop: TICK goes to playHandler on a background thread, which answers with
     * DELAYED on uiHandler. uiHandler then updates the seek bar and queues the next TICK 1000 ms
     * later. It does this only while the radio plays and the user is not dragging the bar.
     */
    private static final int MSG_RADIO_PROGRESS_TICK = 276;
    private static final int MSG_RADIO_PROGRESS_DELAYED = 277;
    /**
     * Works out which chat rows are really on screen and reports them through onRealVisible. It is
     * created in onCreateView so it exists before bindViews gives it to the adapter.
     * onDestroyViewLazy releases it and sets it to null, so callers check for null first.
     */
    private BaseRealVisibleUtil realVisibleHelper;

    private static final String IS_JOIN_KEY = "isJoin";
    private CorcleChatPresent presenter;
    /**
     * Scroll anchor taken from onScroll while the list height is steady: scrollOffset is how far
     * the last visible row's bottom sits past the list bottom, scrollAnchorIndex is that row's
     * adapter index (-1 means none yet), and scrollAnchorHeight is its height.
     * keepPositionListener uses them after a height change.
     */
    private int scrollOffset = 0;
    private int scrollAnchorIndex = -1;
    private int scrollAnchorHeight = 0;
    private int lastListHeight = 0;
    /**
     * Re-entry guard for the @ check in onScroll, which removes from aitMessages while scroll
     * callbacks can keep arriving.
     */
    private boolean isCheckingAit = false;
    private CircleDetailActivity hostActivity;
    private ImageView vipBackground;
    /**
     * Club data taken from the "data" argument. Most methods read it without a null check, so
     * newInstance must have received a non-null club.
     */
    private ReadingPartyDetailResponse.ClubInfoEntity clubInfo;
    private ListView chatListView;
    private ImageView closeAnnounceView;
    private LinearLayout newMessageLayout;
    private TextView newMessageCountView;
    private LinearLayout aitLayout;
    private LinearLayout announceLayout;
    private ScrollTextView announceView;
    private ChatAdapter chatAdapter;
    private CommonDialog customMessageDialog;
    private CommonDialog imageMessageDialog;
    private CommonDialog textMessageDialog;
    private CommonDialog voiceMessageDialog;
    private EmoticonLongPressPopupWindow emoticonPopup;
    /**
     * Position of this club in the caller's list. It is passed back unchanged in the
     * ReadingPartyEvent posted after a successful join.
     */
    private int position;
    /**
     * Unread count given by the caller. When it is above zero, presenter.start is asked to open
     * the conversation at the unread messages.
     */
    private int unReadNum;
    /**
     * Rows in display order, oldest first and newest last. The list is handed to the ChatAdapter
     * at construction, and code here changes it and then calls notifyDataSetChanged.
     * selectedPosition and the positions from adapter callbacks are indexes into this list.
     */
    private List<com.dravitro.imsdk.model.Message> messages = new ArrayList<>();
    private boolean isJoined = false;
    /**
     * Set in onScroll: true when the last row's bottom is less than 40 px below the list bottom.
     * It decides whether a new message scrolls into view, and whether unread and @ banners are
     * raised or cleared.
     */
    private boolean isAtBottom;
    private SeekBar radioSeekBar;
    private ImageView playIcon;
    /**
     * Index and row captured by the long-press handlers. The dialog and popup callbacks act on
     * them later, so they must still point at the same row when a menu item is chosen.
     */
    private int selectedPosition;
    private com.dravitro.imsdk.model.Message selectedMessage;
    /**
     * Last message that showed a time header. Each new row's setHasTime compares against it. While
     * it is null no history has been shown yet, so appendMessages takes its first-load branch and
     * fetches the @ list.
     */
    private TIMMessage timeAnchorMessage = null;
    /**
     * Older unread messages still to fetch, beyond the 99 covered by the badge and capped at 500.
     * isLoadingOlder stops a second request from starting; both are reset by
     * showLoadLastAllMessage and getLastMessageFail.
     */
    private int olderMessageCount;
    private boolean isLoadingOlder;
    /**
     * Id of the item last handed to the share dialog. onUMShareSuccess reports it.
     */
    private String shareBookId;
    /**
     * Player for audio clips in dynamic messages. voicePaused is set by onPauseListener so that an
     * onPrepared arriving after a pause does not start playback.
     */
    private MediaPlayerUtil voicePlayer;
    private boolean voicePaused;
    /**
     * Row whose clip is playing. setVoicePlayingState rewrites its JSON so the adapter can draw
     * the play state.
     */
    private com.dravitro.imsdk.model.Message playingMessage;
    /**
     * @ messages for the current user that arrived while the list was scrolled up, in arrival
     * order. The first entry is the next target for scrollToAitMessage and the onScroll check.
     */
    private List<com.dravitro.imsdk.model.Message> aitMessages;
    /**
     * Unread counter added to the conversation's unread number in updateMessage. It is set to 1 on
     * the first unread message and reset to 0 when the list reaches the bottom.
     */
    private long unreadCount = 0;
    private String chatType;
    /**
     * Locators built from the server's @ list. showAitMessage uses them to find the target message
     * in the local conversation.
     */
    private List<TIMMessageLocator> aitLocators;
    private Handler playHandler;
    private HandlerThread playThread;
    private ScrollTextView radioTitleView;
    private LinearLayout radioTitleLayout;
    private LinearLayout radioLayout;
    private TextView radioStartTimeView;
    private TextView radioEndTimeView;
    /**
     * IM messages an @ jump still has to reach, next one first. The @ banner click and
     * showAitMessage consume them from the front.
     */
    private List<TIMMessage> pendingAitMessages = new ArrayList<>();
    /**
     * Number of 500-message history loads made while searching for the @ target. Both the banner
     * click and handleAitMessages increase it, and handleAitMessages gives up once it reaches 2.
     */
    private int loadRetryCount = 0;
    /**
     * Radio state: radioLink and radioLength (in seconds) come from the club data. radioDuration
     * is the prepared stream length in milliseconds and is also the seek bar maximum.
     * radioSeekPending forces a fresh start after the source changed while paused. isRadioMode
     * tells the shared MediaPlayer callbacks which player fired.
     */
    private MediaPlayerUtil radioPlayer;
    private String radioLink;
    private long radioLength;
    private int radioDuration;
    private boolean isSeeking;
    private boolean radioSeekPending;
    private boolean isRadioMode;
    private MyShareDialog shareDialog;
    /**
     * Red-packet presenter. Its results come back through lingquhongbao and hongbaoStatus with the
     * row position.
     */
    private PockPresent pocketPresenter;

    /**
     * Packs the club, join flag, list position, chat type and unread count into arguments.
     * onCreateView reads them back under the same keys.
     */
    public static CorcleChatFragment newInstance(ReadingPartyDetailResponse.ClubInfoEntity data, boolean isJoin,int position,String type,int unReadNum) {
        CorcleChatFragment fragment = new CorcleChatFragment();
        Bundle bundle=new Bundle();
        bundle.putParcelable("data",data);
        bundle.putBoolean(IS_JOIN_KEY,isJoin);
         bundle.putString("type",type);
        bundle.putInt("position",position);
        bundle.putInt("unReadNum",unReadNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a CircleDetailActivity, or this cast throws. Many callbacks call host
        // methods through this field.
        hostActivity = (CircleDetailActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only reads arguments and prepares the visibility helper here. LazyFragment builds the
        // real layout later in onCreateViewLazy, so views are not available yet.
        Bundle arguments = getArguments();
        realVisibleHelper = new BaseRealVisibleUtil();
        realVisibleHelper.setOnRealVisibleListener(this);
        if (arguments!=null){
            clubInfo=arguments.getParcelable("data");
            isJoined=arguments.getBoolean(IS_JOIN_KEY);
            position = arguments.getInt("position",0);
            unReadNum= arguments.getInt("unReadNum",0);
            chatType=arguments.getString("type");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(com.mokafree.mkxs.R.layout.fragment_circle_chat);
        // The check avoids registering twice, which EventBus rejects, if the lazy view is created
        // again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Both players exist before showRadioInfo reads radioPlayer. The play thread is started
        // last, so playHandler is set before any radio tap can reach startRadio.
        voicePlayer = new MediaPlayerUtil();
        radioPlayer = new MediaPlayerUtil();
        bindViews(contentView);
        initChatPresenter();
        showRadioInfo(clubInfo.radioLen, clubInfo.radioTitle, clubInfo.radioUrl);
        initCustomMessageDialog();
        initImageMessageDialog();
        initTextMessageDialog();
        initVoiceMessageDialog();
        initShareDialog();
        initEmoticonPopup();
        initPlayThread();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Waits 200 ms so the list has laid out before row visibility is measured. Hiding clears
        // the visibility tags, so the next showing reports afresh.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateRealVisible();
                }
            }, 200);

        } else{
            clearRealVisible();
        }
    }

    private void initEmoticonPopup() {
        // The popup callbacks act on selectedMessage and selectedPosition captured by the
        // long-press handler that opened it. share relies on shareDialog, which onCreateViewLazy
        // builds before any long press can happen.
        emoticonPopup=new EmoticonLongPressPopupWindow(getActivity());
        emoticonPopup.setOnEmoticonLongPressListener(new EmoticonLongPressPopupWindow.EmoticonLongPressListener() {
            @Override
            public void share(String url) {
                shareDialog.showDialogWithImage(url);
            }

            @Override
            public void save() {
                selectedMessage.save();
            }

            @Override
            public void delete() {
                // Removes the message from IM storage first, then drops the row captured at long
                // press and redraws.
                selectedMessage.remove();
                messages.remove(selectedPosition);
                chatAdapter.notifyDataSetChanged();
            }

            @Override
            public void report() {
                customMessageDialog.showReportDialog();
            }
        });
    }

    private void initShareDialog() {
        shareDialog=new MyShareDialog(getActivity());
        shareDialog.setUmShareResultCallBack(this);
    }

    private void initCustomMessageDialog() {
        // Menu for custom messages. The item text is the switch key, so the string arrays must
        // hold exactly the labels in the cases below. showMessageMenu and messageRightLongClick
        // swap in the right list before each showing.
        List<String> strings = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.link_message_click));
        customMessageDialog = new CommonDialog(getActivity(), strings,true);
        customMessageDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String text) {
                // Labels: 删除 delete, 复制 copy, 分享 share, 禁言24小时 mute for 24 hours, 取消禁言 unmute, 举报
                // report. 举报 keeps the dialog open and shows the report reasons, whose choice
                // arrives in selectReportPosition.
                switch (text) {
                    case "删除":
                        selectedMessage.remove();
                        messages.remove(selectedPosition);
                        chatAdapter.notifyDataSetChanged();
                        dismissCustomDialog();
                        break;
                    case "复制":
                        // The casts hold because this menu is opened only for CustomMessage rows.
                        // Types not handled below copy nothing, but the dialog is still dismissed.
                        if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.WELCOME)
                                ||((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.ANNOUNCOMENT)){
                            CustomAnnouncementInfo dynamicInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomAnnouncementInfo.class);
                            copyText(dynamicInfo.getContent());
                        } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CUSTOMTEXT)) {
                            CustomTextInfo customTextInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomTextInfo.class);
                            copyText(customTextInfo.getText());
                        } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.AIT)){
                            // Each &{nick} placeholder is replaced in turn by "@" plus the next
                            // user's nick. For example "hi &{nick} and &{nick}" with users A then
                            // B becomes "hi @A and @B". quoteReplacement keeps $ or \ in a nick
                            // literal.
                            CustomAitMessageInfo customAitMessageInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomAitMessageInfo.class);
                            String content = customAitMessageInfo.getContent();
                            if (customAitMessageInfo.getUserlist() != null) {
                                for (CustomAitMessageInfo.UserlistBean bean : customAitMessageInfo.getUserlist()) {
                                    content = content.replaceFirst("\\&\\{nick\\}", java.util.regex.Matcher.quoteReplacement("@" + bean.getNick()));
                                }
                            }
                            copyText(content);
                        }
                        dismissCustomDialog();
                        break;
                    case "分享":
                        // Each shareable type passes its own type code, its id, "bb" and the club
                        // id to showDialogFromBBIM. The id is also kept in shareBookId for the
                        // success report. When the data parses to null, the branch returns early
                        // and the menu stays open.
                        if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.BOOK)){
                            CustomBookInfo bookInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomBookInfo.class);
                            String bookId = bookInfo.getBookid();
                            shareBookId=bookInfo.getBookid();
                            shareDialog.showDialogFromBBIM("2",bookId,"bb",clubInfo.clubid);
                        }else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.DYNAMIC)){
                                CustomDynamicInfo dynamicInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomDynamicInfo.class);
                                String dynamicId = dynamicInfo.getDynamicid();
                            shareBookId=dynamicInfo.getDynamicid();
                            shareDialog.showDialogFromBBIM("5",dynamicId,"bb",clubInfo.clubid);
                        }else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PERSONAL_CARD)){
                            CustomPersonalCardInfo info = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomPersonalCardInfo.class);
                            if (info == null) {
                                return;
                            }
                            String personalId = info.getUserId();
                            shareBookId=info.getUserId();
                            shareDialog.showDialogFromBBIM("25",personalId,"bb",clubInfo.clubid);
                        }else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.VOTE)){
                            CustomVoteInfo info = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomVoteInfo.class);
                            if (info == null) {
                                return;
                            }
                            String personalId = info.getVoteId();
                            shareBookId=info.getVoteId();
                            shareDialog.showDialogFromBBIM("27",personalId,"bb",clubInfo.clubid);
                        }else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CHALLENGE)){
                            CustomChallengeInfo info = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomChallengeInfo.class);
                            if (info == null) {
                                return;
                            }
                            String personalId = info.getChallengeId();
                            shareBookId=info.getChallengeId();
                            shareDialog.showDialogFromBBIM("32",personalId,"bb",clubInfo.clubid);
                        }else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PRIZEDRAW)||((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PRIZE)){
                            CustomPrizeDrawInfo info = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomPrizeDrawInfo.class);
                            if (info == null) {
                                return;
                            }
                            String personalId = info.getPrizeDrawId();
                            shareBookId=info.getPrizeDrawId();
                            shareDialog.showDialogFromBBIM("30",personalId,"bb",clubInfo.clubid);
                        }
                        dismissCustomDialog();
                        break;
                    case "禁言24小时":
                        // 86400 seconds is 24 hours. setMemberSilence(0) lifts the mute.
                        setMemberSilence(86400);
                        dismissCustomDialog();
                        break;
                    case "取消禁言":
                        setMemberSilence(0);
                        dismissCustomDialog();
                        break;
                    case "举报":
                        customMessageDialog.showReport();
                        break;
                }
            }

            @Override
            public void selectReportPosition(int position, String text) {
                // The sender identifier loses "TU", then every remaining "U", so "U1024" becomes
                // "1024" and "TU77" becomes "77". With no profile or identifier nothing is sent,
                // but the dialog still closes.
                if (selectedMessage.getMessage().getSenderProfile()!=null){
                    String userid = selectedMessage.getMessage().getSenderProfile().getIdentifier();
                    if (userid!=null) {
                        userid = userid.replace("TU", "").replace("U", "");
                        reportMessage(selectedMessage.getMessage().getMsgId(), userid,"10","3", text);
                    }
                }
                dismissCustomDialog();
            }
        });
    }

    private void initTextMessageDialog() {
        // Menu for plain text messages, keyed by label text in the same way as the custom menu.
        List<String> strings = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.text_message_click));
        textMessageDialog = new CommonDialog(getActivity(), strings,true);
        textMessageDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String text) {
                switch (text) {
                    case "删除":
                        selectedMessage.remove();
                        messages.remove(selectedPosition);
                        chatAdapter.notifyDataSetChanged();
                        dismissTextDialog();
                        break;
                    case "复制":
                        String content = "";
                        // Rebuilds the visible text from every element of the IM message. When
                        // none of them is a Text element, a leading space is inserted. For a row
                        // that is not a TextMessage, an empty string is copied.
                        if (selectedMessage instanceof TextMessage) {
                            List<TIMElem> elems = new ArrayList<>();
                            boolean isText = false;
                            for (int i = 0; i < selectedMessage.getMessage().getElementCount(); i++) {
                                elems.add(selectedMessage.getMessage().getElement(i));
                                if (selectedMessage.getMessage().getElement(i).getType() == TIMElemType.Text) {
                                    isText = true;
                                }
                            }
                            SpannableStringBuilder ssb = TextMessage.getString(elems, getContext());
                            if (!isText) {
                                ssb.insert(0, " ");
                            }
                            content = ssb.toString();
                        }
                        copyText(content);
                        dismissTextDialog();
                        break;
                    case "禁言24小时":
                        setMemberSilence(86400);
                        dismissTextDialog();
                        break;
                    case "取消禁言":
                        setMemberSilence(0);
                        dismissTextDialog();
                        break;
                    case "举报":
                        textMessageDialog.showReport();
                        break;
                }
            }

            @Override
            public void selectReportPosition(int position, String text) {
                if (selectedMessage.getMessage().getSenderProfile()!=null){
                    String userid = selectedMessage.getMessage().getSenderProfile().getIdentifier();
                    if (userid!=null) {
                        userid = userid.replace("TU", "").replace("U", "");
                        reportMessage(selectedMessage.getMessage().getMsgId(), userid,"10","3", text);
                    }
                }
                dismissTextDialog();
            }
        });
    }

    private void copyText(String text) {
        // Puts the text on the system clipboard as plain text and shows a toast.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("copy", text));
        ToastUtils.showShort("复制成功");
    }

    private void initImageMessageDialog() {
        // Menu for image messages, which adds 保存 (save) to the usual actions.
        List<String> strings = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.image_message_click));
        imageMessageDialog = new CommonDialog(getActivity(), strings,true);
        imageMessageDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String text) {
                switch (text) {
                    case "保存":
                        selectedMessage.save();
                        dismissImageDialog();
                        break;
                    case "删除":
                        selectedMessage.remove();
                        messages.remove(selectedPosition);
                        chatAdapter.notifyDataSetChanged();
                        dismissImageDialog();
                        break;
                    case "分享":
                        dismissImageDialog();
                        // Reads element 0 as the image element. The loop leaves url holding the
                        // last image's URL, and no share dialog opens when that URL is empty. The
                        // menu is dismissed before sharing.
                        if (selectedMessage instanceof ImageMessage) {
                            String url = "";
                            TIMImageElem imageElem = (TIMImageElem) selectedMessage.getMessage().getElement(0);
                            List<TIMImage> images = imageElem.getImageList();
                            for (TIMImage img : images) {
                                url = img.getUrl();
                            }
                            if (!TextUtils.isEmpty(url)){
                                shareDialog.showDialogWithImage(url);
                            }
                        }
                        break;
                    case "禁言24小时":
                        setMemberSilence(86400);
                        dismissImageDialog();
                        break;
                    case "取消禁言":
                        setMemberSilence(0);
                        dismissImageDialog();
                        break;
                    case "举报":
                        imageMessageDialog.showReport();
                        break;
                }
            }

            @Override
            public void selectReportPosition(int position, String text) {
                if (selectedMessage.getMessage().getSenderProfile()!=null){
                    String userid = selectedMessage.getMessage().getSenderProfile().getIdentifier();
                    if (userid!=null) {
                        userid = userid.replace("TU", "").replace("U", "");
                        reportMessage(selectedMessage.getMessage().getMsgId(), userid,"10","3", text);
                    }
                }
                dismissImageDialog();
            }
        });
    }

    private void initVoiceMessageDialog() {
        // Menu for voice messages, which offer no copy or share.
        List<String> strings = Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.voice_message_click));
        voiceMessageDialog = new CommonDialog(getActivity(), strings,true);
        voiceMessageDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String text) {
                switch (text) {
                    case "删除":
                        selectedMessage.remove();
                        messages.remove(selectedPosition);
                        chatAdapter.notifyDataSetChanged();
                        dismissVoiceDialog();
                        break;
                    case "禁言24小时":
                        setMemberSilence(86400);
                        dismissVoiceDialog();
                        break;
                    case "取消禁言":
                        setMemberSilence(0);
                        dismissVoiceDialog();
                        break;
                    case "举报":
                        voiceMessageDialog.showReport();
                        break;
                }
            }

            @Override
            public void selectReportPosition(int position, String text) {
                if (selectedMessage.getMessage().getSenderProfile()!=null){
                    String userid = selectedMessage.getMessage().getSenderProfile().getIdentifier();
                    if (userid!=null) {
                        userid = userid.replace("TU", "").replace("U", "");
                        reportMessage(selectedMessage.getMessage().getMsgId(), userid,"10","3", text);
                    }
                }
                dismissVoiceDialog();
            }
        });
    }

    /**
     * Dismiss helpers are safe to call before the dialogs exist or when they are already closed.
     */
    private void dismissCustomDialog() {
        if (customMessageDialog != null && customMessageDialog.isShowing()) {
            customMessageDialog.dismiss();
        }
    }

    private void dismissTextDialog() {
        if (textMessageDialog != null && textMessageDialog.isShowing()) {
            textMessageDialog.dismiss();
        }
    }

    private void dismissImageDialog() {
        if (imageMessageDialog != null && imageMessageDialog.isShowing()) {
            imageMessageDialog.dismiss();
        }
    }

    private void dismissVoiceDialog() {
        if (voiceMessageDialog != null && voiceMessageDialog.isShowing()) {
            voiceMessageDialog.dismiss();
        }
    }

    /**
     * Sends a report with the message id, the reported user id, the two constants from the
     * callers, and the reason text passed through Utils.encodeString. Only success shows a toast.
     */
    private void reportMessage(String msgId,String reportId,String modualId,String reportType, String reasonType){
        ApiUtils.report(hostActivity,msgId,reportId,modualId,reportType,Utils.encodeString(reasonType),new DefaultObserver<BaseResponse>(hostActivity){
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showShort("举报成功");
            }
        });
    }

    private void setMemberSilence(final long seconds) {
        // Group and member ids use the "H" and "U" prefixes. selectedSenderId is set only by
        // messageLeftLongClick, which is the path whose menus offer mute. Errors are ignored;
        // success shows a toast chosen by whether seconds is 0.
        TIMGroupManagerExt.ModifyMemberInfoParam param = new TIMGroupManagerExt.ModifyMemberInfoParam(groupPrefix + clubInfo.clubid, userPrefix + selectedSenderId);
        param.setSilence(seconds);
        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
                if (seconds == 0) {
                    ToastUtils.showShort("取消禁言成功");
                } else {
                    ToastUtils.showShort("禁言成功");
                }
            }
        });
    }

    /**
     * Members get a presenter bound to group conversation "H"+clubid, started at the unread
     * messages when there are any. Non-members get a presenter without a conversation, and the
     * recommend list is skipped when the club requires verification. The last argument is "1" on
     * the first showing today for key clubid+"0", otherwise "0".
     */
    public void initChatPresenter() {
        if (isJoined) {
            presenter = new CorcleChatPresent(hostActivity, this, "H"+clubInfo.clubid, TIMConversationType.Group);
            presenter.attachView(this);
            presenter.start(unReadNum>0,unReadNum);
            presenter.querybbrecommendlist(clubInfo.clubid, isJoined, TimeUtils.isTodayFirstShow(hostActivity,clubInfo.clubid+"0")?"1":"0");
        } else {
            presenter = new CorcleChatPresent(hostActivity, this);
            presenter.attachView(this);
            if (!isVerifyRequired()){
                presenter.querybbrecommendlist(clubInfo.clubid, isJoined,  TimeUtils.isTodayFirstShow(hostActivity,clubInfo.clubid+"0")?"1":"0");
            }
        }
        // The host activity must be an RxAppCompatActivity for this cast.
        pocketPresenter = new PockPresent((RxAppCompatActivity) getActivity(), this);
    }

    private void bindViews(View rootView) {
        vipBackground = (ImageView) rootView.findViewById(com.mokafree.mkxs.R.id.ivVipBg);
        newMessageLayout = (LinearLayout) rootView.findViewById(com.mokafree.mkxs.R.id.llMessageNum);
        newMessageCountView = (TextView) rootView.findViewById(com.mokafree.mkxs.R.id.tvMessageNum);
        aitLayout = (LinearLayout) rootView.findViewById(com.mokafree.mkxs.R.id.llMessageAit);
        announceLayout = (LinearLayout) rootView.findViewById(com.mokafree.mkxs.R.id.llAnnounce);
        closeAnnounceView = (ImageView) rootView.findViewById(com.mokafree.mkxs.R.id.ivCloseAnnounce);
        closeAnnounceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                announceLayout.setVisibility(View.GONE);
                announceView.setText("");
            }
        });
        // Jumps to the first loaded row, hides both banners and drops pending @ targets. When
        // older unread messages are still owed, it loads them, starting before the oldest loaded
        // row.
        newMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatListView == null || chatAdapter == null) {
                    return;
                }
                chatListView.setSelection(0);
                newMessageLayout.setVisibility(View.GONE);
                aitLayout.setVisibility(View.GONE);
                if (pendingAitMessages != null) {
                    pendingAitMessages.clear();
                }
                if (olderMessageCount > 0 && !isLoadingOlder) {
                    presenter.getMessage(messages.size() > 0 ? messages.get(0).getMessage() : null, false, 0, true, olderMessageCount);
                    isLoadingOlder = true;
                }
            }
        });
        // The banner is disabled until showAitMessage enables it again, so repeated taps send one
        // request. With no known target it loads up to 500 older messages and counts a retry;
        // otherwise it loads around the first pending target.
        aitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aitLayout.setEnabled(false);
                if (pendingAitMessages != null && pendingAitMessages.size() <= 0) {
                    presenter.getMessage(messages.size() > 0 ? messages.get(0).getMessage() : null, 500, false);
                    loadRetryCount++;
                } else if (pendingAitMessages != null && pendingAitMessages.size() > 0) {
                    presenter.getMessage(pendingAitMessages.get(0), 0, true);
                }
            }
        });
        chatListView = (ListView) rootView.findViewById(com.mokafree.mkxs.R.id.chatLisyView);
        announceView = (ScrollTextView) rootView.findViewById(com.mokafree.mkxs.R.id.tvAnnounce);
        // setGroupId receives clubInfo.userid; the admin, VIP and identify lists let the adapter
        // draw member badges.
        chatAdapter = new ChatAdapter(hostActivity, "", messages,realVisibleHelper);
        chatAdapter.setGroupId(clubInfo.userid);
        chatAdapter.setAdmins(clubInfo.clubAdminList);
        chatAdapter.setVipLists(clubInfo.vipList);
        chatAdapter.setIdentifyList(clubInfo.identifyList);
        chatListView.setAdapter(chatAdapter);
        // TRANSCRIPT_MODE_NORMAL makes ListView follow new data only when its last row is already
        // visible.
        chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        setupChatList();
        playIcon = (ImageView) rootView.findViewById(com.dravitro.imsdk.R.id.iv_play);
        radioLayout = (LinearLayout) rootView.findViewById(com.mokafree.mkxs.R.id.llAudio);
        radioTitleLayout = (LinearLayout) rootView.findViewById(com.mokafree.mkxs.R.id.llRadioTitle);
        radioTitleView = (ScrollTextView) rootView.findViewById(com.mokafree.mkxs.R.id.tvRadioTitle);
        radioStartTimeView = (TextView) rootView.findViewById(com.mokafree.mkxs.R.id.tv_start_time);
        radioSeekBar = (SeekBar) rootView.findViewById(com.mokafree.mkxs.R.id.release_initiate_find_reader_sb_progress);
        radioEndTimeView = (TextView) rootView.findViewById(com.mokafree.mkxs.R.id.tv_end_time);
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRadioPlayback();
            }
        });
        radioSeekBar.setOnSeekBarChangeListener(this);
        //加载VIP背景图
        if (clubInfo.vipList != null && clubInfo.vipList.size() > 0 && clubInfo.vipList.contains(SPConfig.getUserInfo(getContext(), "userid"))) {
            vipBackground.setVisibility(View.VISIBLE);
            vipBackground.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()));
        } else {
            vipBackground.setVisibility(View.GONE);
        }
    }

    private void setupChatList() {
        // A touch-down collapses the host's input panel and animation. Returning false lets the
        // list still scroll.
        chatListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        hostActivity.setInputPanelMode(ChatInput.InputMode.NONE);
                        hostActivity.closeAnimator();
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        });
        chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstVisible;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops at the top row, owed older unread messages are fetched
                // once; otherwise the presenter pages earlier history from the oldest loaded row.
                // Every stop also refreshes exposure tracking.
                if (scrollState == SCROLL_STATE_IDLE && firstVisible == 0) {
                    if (olderMessageCount > 0) {
                        if (!isLoadingOlder) {
                            presenter.getMessage(messages.size() > 0 ? messages.get(0).getMessage() : null, false, 0, true, olderMessageCount);
                            isLoadingOlder = true;
                        }
                    } else {
                        presenter.getMessage(messages.size() > 0 ? messages.get(0).getMessage() : null, false, 0, false, 0);
                    }
                }
                if (scrollState==SCROLL_STATE_IDLE){
                    updateRealVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisible = firstVisibleItem;
                // With the last row visible: bottom 1030 in a 1000 px list (30 px past) counts as
                // at bottom, and 1050 does not. If the last row ends above the list bottom,
                // isAtBottom keeps its previous value; any other position sets it false.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View lastItemView = chatListView.getChildAt(chatListView.getChildCount() - 1);
                    if (lastItemView != null && lastItemView.getBottom() >= chatListView.getHeight()) {
                        if (lastItemView.getBottom() - chatListView.getHeight() >= 40) {
                            isAtBottom = false;
                        } else {
                            isAtBottom = true;
                        }
                    }
                } else {
                    isAtBottom = false;
                }
                // At the bottom, banners are hidden, the local unread counter resets and the
                // conversation is marked read. This runs on each scroll callback.
                if (isAtBottom) {
                    hostActivity.showNewMessage(false, 0);
                    hostActivity.showAitMessage(false);
                    unreadCount = 0;
                    if (presenter != null) {
                        presenter.readerMessage();
                    }
                }
                // The anchor is recorded only while the height matches the last laid-out height,
                // so the callbacks of a keyboard-driven resize cannot overwrite it before
                // keepPositionListener uses it.
                if (chatListView.getHeight() == lastListHeight) {
                    int count = chatListView.getChildCount();
                    if (count > 1) {
                        View lastChild = chatListView.getChildAt(chatListView.getChildCount() - 1);
                        scrollOffset = lastChild.getBottom() - lastListHeight;
                        scrollAnchorHeight = lastChild.getHeight();
                        scrollAnchorIndex = firstVisibleItem + visibleItemCount - 1;
                    }
                }
                // Drops the first @ target once it is gone from the list, or once it lies at or
                // above the second-to-last visible row. For example, with the first row 10 and 8
                // visible, any index up to 16 counts as seen. The host banner then reflects
                // whether targets remain.
                if (!isAtBottom && aitMessages != null && aitMessages.size() > 0 && messages.size() > 0) {
                    if (!isCheckingAit) {
                        isCheckingAit = true;
                        int i = messages.indexOf(aitMessages.get(0));
                        if (i < 0) {
                            aitMessages.remove(0);
                            hostActivity.showAitMessage(aitMessages.size() > 0);
                        } else if (firstVisibleItem + visibleItemCount - 2 >= i) {
                            aitMessages.remove(0);
                            hostActivity.showAitMessage(aitMessages.size() > 0);
                        }
                        isCheckingAit = false;
                    }
                }
            }
        });
        chatListView.getViewTreeObserver().addOnGlobalLayoutListener(keepPositionListener);
        chatAdapter.setMessageLongClickListener(this);
        chatAdapter.setOnMessageClickListener(this);
        chatAdapter.setOnScrollUnReadMessage(this);
    }
    private void updateRealVisible() {
        if (realVisibleHelper!=null) {
            int titleBarHeight = SizeUtils.dp2px(86F)+ TitleBarLayout.getStatusBarHeight();
            realVisibleHelper.calculateRealVisible(titleBarHeight);
        }
    }

    private void clearRealVisible(){
        if (realVisibleHelper!=null){
            realVisibleHelper.clearRealVisibleTag();
        }
    }

    /**
     * After the list height changes, the anchored row is placed so its bottom keeps the same
     * offset past the list bottom. Example: height 120 and offset 20 in a list now 600 high puts
     * its top at 500, so its bottom sits 20 px past the bottom again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keepPositionListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (chatListView != null) {
                int currentHeight = chatListView.getHeight();
                if (lastListHeight != currentHeight) {
                    if (scrollAnchorIndex != -1)
                        chatListView.setSelectionFromTop(scrollAnchorIndex, currentHeight - scrollAnchorHeight + scrollOffset);
                    lastListHeight = currentHeight;
                }
            }
        }
    };
    /**
     * Prefixes that turn club and user ids into IM group and member identifiers.
     */
    String groupPrefix = "H";
    String userPrefix = "U";
    private String selectedSenderId;

    @Override
    public void messageLeftLongClick(View view, int position, String id, String senderId) {
        this.selectedPosition = position;
        this.selectedSenderId = senderId;
        selectedMessage = messages.get(position);
        if (selectedMessage instanceof CustomMessage && ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CUSTOMEMOTICON)) {
            CustomEmoticon data = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomEmoticon.class);
            emoticonPopup.setEmoticon(data);
            emoticonPopup.setVisibilityReport(true);
            emoticonPopup.show(view);
        } else {
            List<String> users = Arrays.asList(userPrefix + senderId);
            TIMGroupManagerExt.getInstance().getGroupMembersInfo(groupPrefix + clubInfo.clubid, users, new TIMValueCallBack() {
                @Override
                public void onSuccess(Object o) {
                    handleMemberInfo((List<TIMGroupMemberInfo>) o);
                }

                @Override
                public void onError(int i, String s) {
                    showMessageMenu(false, false, false);
                }

                public void handleMemberInfo(List<TIMGroupMemberInfo> infos) {
                    if (infos.size() <= 0) {
                        showMessageMenu(false, false, false);
                    } else {
                        boolean silence = infos.get(0).getSilenceSeconds() * 1000L > System.currentTimeMillis();
                        TIMGroupMemberRoleType role = infos.get(0).getRole();
                        boolean isManager = "1".equals(clubInfo.postType) || "2".equals(clubInfo.postType);
                        showMessageMenu(silence, isManager, role == TIMGroupMemberRoleType.Admin || role == TIMGroupMemberRoleType.Owner);
                    }
                }
            });
        }

    }

    @Override
    public void headerImageLongClick(String nickName, String userId, TIMMessage message) {
        if(hostActivity!=null) {
            hostActivity.headerImageLongClick(nickName, userId,message);
        }
    }

    /**
     * For each message kind it picks one of three lists: the basic one when the viewer is not a
     * manager or the sender is an admin or owner; the mute list when the sender is not muted; the
     * unmute list when the sender is muted. Custom types outside the listed groups open no menu.
     */
    private void showMessageMenu(boolean isSilence, boolean isManager, boolean self) {
        if (selectedMessage instanceof TextMessage) {
            if (isManager && !self) {
                if (!isSilence) {
                    List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.text_message_forbid));
                    textMessageDialog.setNewListData(stringList);
                } else {
                    List<String> stringList= Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.text_message_click_cancel));
                    textMessageDialog.setNewListData(stringList);
                }
            } else {
                List<String> stringList= Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.text_message_click));
                textMessageDialog.setNewListData(stringList);
            }
            textMessageDialog.showDialog();
        } else if (selectedMessage instanceof ImageMessage) {
            if (isManager && !self) {
                if (!isSilence) {
                    List<String> stringList= Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.image_message_forbid));
                    imageMessageDialog.setNewListData(stringList);
                } else {
                    List<String> stringList= Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.image_message_click_cancel));
                    imageMessageDialog.setNewListData(stringList);
                }
            } else {
                List<String> stringList= Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.image_message_click));
                imageMessageDialog.setNewListData(stringList);
            }
            imageMessageDialog.showDialog();
        } else if (selectedMessage instanceof VoiceMessage) {
            if (isManager && !self) {
                if (!isSilence) {
                    List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.voice_message_forbid));
                    voiceMessageDialog.setNewListData(stringList);
                } else {
                    List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.voice_message_click_cancel));
                    voiceMessageDialog.setNewListData(stringList);
                }
            } else {
                List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.voice_message_click));
                voiceMessageDialog.setNewListData(stringList);
            }
            voiceMessageDialog.showDialog();
        } else if (selectedMessage instanceof CustomMessage) {
            if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.DYNAMIC)||((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.BOOK)){
                if (isManager && !self) {
                    if (!isSilence) {
                        List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.link_message_click_forbid));
                        customMessageDialog.setNewListData(stringList);
                    } else {
                        List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.link_message_click_cancel));
                        customMessageDialog.setNewListData(stringList);
                    }
                } else {
                    List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.link_message_click));
                    customMessageDialog.setNewListData(stringList);
                }
                customMessageDialog.showDialog();
            }else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.WELCOME)
                    ||((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.ANNOUNCOMENT)
                    ||((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CUSTOMTEXT)
                    ||((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.AIT)){

                if (isManager && !self) {
                    if (!isSilence) {
                        List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.text_message_forbid));
                        customMessageDialog.setNewListData(stringList);
                    } else {
                        List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.text_message_click_cancel));
                        customMessageDialog.setNewListData(stringList);
                    }
                } else {
                    List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.text_message_click));
                    customMessageDialog.setNewListData(stringList);
                }
                customMessageDialog.showDialog();
            }else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PERSONAL_CARD)
                    ||((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.VOTE)
                    ||((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PRIZE)
                    ||((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PRIZEDRAW)
                    ||((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CHALLENGE)) {
                if (isManager && !self) {
                    if (!isSilence) {
                        List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.link_message_click_forbid));
                        customMessageDialog.setNewListData(stringList);
                    } else {
                        List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.link_message_click_cancel));
                        customMessageDialog.setNewListData(stringList);
                    }
                } else {
                    List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.link_message_click));
                    customMessageDialog.setNewListData(stringList);
                }

                customMessageDialog.showDialog();
            }
        }
    }

    @Override
    public void messageRightLongClick(View view, int position) {
        this.selectedPosition = position;
        selectedMessage = messages.get(position);
        if (selectedMessage instanceof TextMessage) {
            List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.text_message_right_click));
            textMessageDialog.setNewListData(stringList);
            textMessageDialog.showDialog();
        } else if (selectedMessage instanceof ImageMessage) {
            List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.image_message_right_click));
            imageMessageDialog.setNewListData(stringList);
            imageMessageDialog.showDialog();
        } else if (selectedMessage instanceof VoiceMessage) {
            List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.voice_message_right_click));
            voiceMessageDialog.setNewListData(stringList);
            voiceMessageDialog.showDialog();
        } else if (selectedMessage instanceof CustomMessage) {
            if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.DYNAMIC)||((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.BOOK)){
                List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.link_message_right_click));
                customMessageDialog.setNewListData(stringList);
                customMessageDialog.showDialog();
            }else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.WELCOME)
                    ||((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.ANNOUNCOMENT)
                    ||((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CUSTOMTEXT)
                    ||((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.AIT)){
                List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.text_message_right_click));
                customMessageDialog.setNewListData(stringList);
                customMessageDialog.showDialog();
            }else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CUSTOMEMOTICON)){
                CustomEmoticon data = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomEmoticon.class);
                emoticonPopup.setEmoticon(data);
                emoticonPopup.setVisibilityReport(false);
                emoticonPopup.show(view);
            }else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PERSONAL_CARD)
                    ||((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.VOTE)
                    ||((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PRIZE)
                    ||((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PRIZEDRAW)
                    ||((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CHALLENGE)) {
                List<String> stringList=Arrays.asList(getResources().getStringArray(com.dravitro.imsdk.R.array.link_message_right_click));
                customMessageDialog.setNewListData(stringList);
                customMessageDialog.showDialog();
            }
        }
    }
    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        if (shareDialog!=null){
            shareDialog.dismiss();
        }

        if (voicePlayer != null) {
            voicePlayer.pause();
            voicePlayer.stop();
            clearRealVisible();
            if (radioPlayer != null) {
                pauseRadio();
            }
        }
    }
    @Override
    protected void onDestroyViewLazy(){
        if (presenter!=null){
            presenter.stop();
        }
        if (playThread != null) {
            playThread.quit();
            playThread = null;
            playHandler.removeCallbacksAndMessages(null);
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (realVisibleHelper!=null){
            realVisibleHelper.release();
            realVisibleHelper=null;
        }
        voicePlayer.release();
        voicePlayer=null;
        radioPlayer.release();
        radioPlayer=null;
        unreadCount = 0;
        EventBus.getDefault().unregister(this);
        super.onDestroyViewLazy();
    }

    @Override
    public void showCollectOrDynamic(int type) {

    }

    @Override
    public void queryMyBookList() {

    }

    @Override
    public void queryReadList() {

    }

    /**
     * A null message only redraws. Announcements fill the banner, mute and verify messages pass
     * their flags to the host, and @ messages go to checkAitMessage. Any message the factory can
     * build is then appended. The first row shows no time header; later rows compare against
     * timeAnchorMessage. The list follows the new row when already at the bottom or when the
     * message is one's own, unless the host is stopped.
     */
    @Override
    public void showMessage(TIMMessage timMessage) {
        if (timMessage == null) {
            chatAdapter.notifyDataSetChanged();
        } else {
            com.dravitro.imsdk.model.Message msg = MessageFactory.getMessage(timMessage);
            if (msg instanceof CustomMessage) {
                if (((CustomMessage) msg).getType().equals(CustomMessage.Type.ANNOUNCOMENT)) {
                    String data = ((CustomMessage) msg).getData();
                    CustomAnnouncementInfo announcementInfo = new Gson().fromJson(data, CustomAnnouncementInfo.class);
                    announceView.setText("【公告】" + announcementInfo.getContent());
                    announceLayout.setVisibility(View.VISIBLE);
                } else if (CustomMessage.Type.FORBIDMSG.equals(((CustomMessage) msg).getType())) {
                    String data = ((CustomMessage) msg).getData();
                    CustomForbidInfo forbidInfo = new Gson().fromJson(data, CustomForbidInfo.class);
                    hostActivity.setForBidType(forbidInfo.getIsForbidMsg());//设置权限
                } else if (CustomMessage.Type.VERIFY.equals(((CustomMessage) msg).getType())) {
                    String data = ((CustomMessage) msg).getData();
                    CustomForbidInfo forbidInfo = new Gson().fromJson(data, CustomForbidInfo.class);
                    hostActivity.setVerifyType(forbidInfo.getIsOpen());//设置权限
                }else if (CustomMessage.Type.AIT.equals(((CustomMessage) msg).getType())){
                    checkAitMessage(msg);
                }
            }
            if (msg != null) {
                if (messages.size() == 0) {
                    msg.setHasTime(null);
                } else {
                    msg.setHasTime(timeAnchorMessage);
                    if (msg.getHasTime()) {
                        timeAnchorMessage = timMessage;
                    }
                }
                messages.add(msg);
                chatAdapter.notifyDataSetChanged();
                if (isAtBottom || msg.isSelf()) {
                    if (!hostActivity.isActivityStop()) {
                        chatListView.setSelection(chatAdapter.getCount() - 1);
                        presenter.readerMessage();
                    }
                }
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateRealVisible();
                }
            }, 200);
        }
    }

    @Override
    public void showMessage(List<TIMMessage> msgs) {
        appendMessages(msgs, false);
    }

    /**
     * The batch arrives newest first, so it is walked from the end. On the first load it fetches
     * the @ list and appends rows oldest to newest; the oldest gets no header and becomes the
     * anchor. Later batches build their rows oldest first with a local anchor and are put in
     * front. Deleted messages and messages the factory cannot build are skipped and not counted.
     */
    private void appendMessages(List<TIMMessage> msgs, boolean older) {
        int visibleCount = 0;
        if (timeAnchorMessage == null) {
            presenter.getAitList(clubInfo.clubid);
            for (int i = msgs.size() - 1; i >= 0; i--) {
                com.dravitro.imsdk.model.Message msg = MessageFactory.getMessage(msgs.get(i));
                if (msg != null) {
                    if (msgs.get(i).status() == TIMMessageStatus.HasDeleted) {
                        continue;
                    }
                    visibleCount++;
                    if (i != msgs.size() - 1) {
                        msg.setHasTime(timeAnchorMessage);
                        if (msg.getHasTime()) {
                            timeAnchorMessage = msgs.get(i);
                        }
                        messages.add(msg);
                    } else {
                        timeAnchorMessage = msgs.get(i);
                        msg.setHasTime(null);
                        messages.add(msg);
                    }
                }
            }
        } else {
            List<com.dravitro.imsdk.model.Message> newMsg = new ArrayList<>();
            TIMMessage lastMessage = null;
            for (int i = msgs.size() - 1; i >= 0; i--) {
                com.dravitro.imsdk.model.Message msg = MessageFactory.getMessage(msgs.get(i));
                if (msg != null) {
                    if (msgs.get(i).status() == TIMMessageStatus.HasDeleted) {
                        continue;
                    }
                    visibleCount++;
                    if (i == msgs.size() - 1) {
                        lastMessage = msgs.get(i);
                        msg.setHasTime(null);
                        newMsg.add(msg);
                    } else {
                        msg.setHasTime(lastMessage);
                        if (msg.getHasTime()) {
                            lastMessage = msgs.get(i);
                        }
                        newMsg.add(msg);
                    }
                }
            }
            messages.addAll(0, newMsg);
        }

        chatAdapter.notifyDataSetChanged();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateRealVisible();
            }
        }, 200);

        // After 20 rows are put in front, index 20 is the row that was first before, so the view
        // stays put. older=true jumps to the top instead.
        if (visibleCount > 0 && !older) {
            chatListView.setSelection(visibleCount);
        } else {
            chatListView.setSelection(0);
        }
    }

    @Override
    public void showMessage(final List<TIMMessage> msgs, boolean older) {
        // After a 200 ms delay, the list is emptied and redrawn, then refilled through
        // appendMessages.
        chatListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                messages.clear();
                chatAdapter.notifyDataSetChanged();
                showMessage(msgs);
            }
        }, 200);
    }

    @Override
    public void showMessage(boolean nearEnd, int count, List<TIMMessage> msgs) {
        // Above 10 unread near the end, a badge appears. Above 99 it reads 99+ and the owed older
        // count becomes count - 99, capped at 500: 150 gives 51 and 800 gives 500. Counts from 11
        // to 99 show the number and leave the owed count as it was.
        if (nearEnd && count > 10) {
            if (count > 99) {
                newMessageCountView.setText(String.format("%s条消息", 99 + "+"));
                olderMessageCount = Math.min(count - 99, 500);
            } else {
                newMessageCountView.setText(String.format("%s条消息", count));
            }
            newMessageLayout.setVisibility(View.VISIBLE);
        } else {
            newMessageLayout.setVisibility(View.GONE);
        }
        showMessage(msgs);
    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {
        // A revoked message is only redrawn, once for each row that matches the locator. The
        // adapter draws the revoked state.
        for (com.dravitro.imsdk.model.Message message : messages) {
            if (new TIMMessageExt(message.getMessage()).checkEquals(locator)) {
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void clearAllMessage() {
        messages.clear();
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSendMessageSuccess(TIMMessage msg) {
        showMessage(msg);
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage mesasge) {
        // Finds the failed message by unique id. Code 80001 puts the content-rejected string on
        // the row, and 10017 shows the "您已被禁言" (you are muted) toast. The list is redrawn either
        // way.
        long id = mesasge.getMsgUniqueId();
        for (com.dravitro.imsdk.model.Message message : messages) {
            if (message.getMessage().getMsgUniqueId() == id) {
                switch (code) {
                    case 80001:
                        message.setDesc(getString(com.mokafree.mkxs.R.string.chat_content_bad));
                        chatAdapter.notifyDataSetChanged();
                        break;
                    case 10017:
                        ToastUtils.showShort("您已被禁言");
                    default:
                        break;
                }
            }
        }
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void sendText() {

    }

    @Override
    public void sending() {

    }


    @Override
    public void showDraft(TIMMessageDraft draft) {

    }

    @Override
    public void startSendVoice() {

    }

    @Override
    public void cancelVoice() {

    }

    @Override
    public void pauseVoice() {

    }

    @Override
    public void endSendVoice() {

    }

    @Override
    public void sendImage() {

    }

    @Override
    public void sendPhoto() {


    }

    @Override
    public void sendCustom(String s, CustomMessage.Type type) {

    }


    @Override
    public void jumpToSearchBook() {

    }

    @Override
    public void jumpToEditBookStore() {

    }

    @Override
    public void showJoinClubDialog() {

    }


    @Override
    public void sendRedBag() {

    }

    @Override
    public void resumeVoice() {

    }



    @Override
    public void onTextChange() {

    }

    /**
     * Sends a prepared IM message with the caller's content type through the presenter.
     */
    public void sendMessage(TIMMessage message, String contentType) {
        presenter.sendMessage(message, contentType);
    }

    /**
     * With an IM login, it sends the text as type "1" and clears the host input. Without one, it
     * logs in again with the stored user id (prefixed "U") and signature, and the text is not
     * sent.
     */
    public void sendText(Editable editable) {
        if (!TIMManager.getInstance().getLoginUser().isEmpty()) {
            final TextMessage textMessage = new TextMessage(editable);
            if (presenter != null) {
                presenter.sendMessage(textMessage.getMessage(), "1");
               hostActivity.clearInPutText();
            } else {
                ToastUtils.showShort("发送失败");
            }
        } else {
            UserInfo.getInstance().setId("U" + SPConfig.getUserInfo(getActivity(), "userid"));
            UserInfo.getInstance().setUserSig(SPConfig.getUserInfo(getActivity(), "sign"));
            LoginBusiness.loginIm(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), null);
        }
    }

    public void sendAitText(List<AitBlock> users, String content) {
        if (!TIMManager.getInstance().getLoginUser().isEmpty()) {
            CustomAitMessageInfo customAitMessageInfo = new CustomAitMessageInfo();
            int textIndex = 0;
            StringBuffer blockBuffer = new StringBuffer();
            if (users != null && users.size() > 0) {
                List<CustomAitMessageInfo.UserlistBean> list = new ArrayList<>();
                for (int i = 0; i < users.size(); i++) {
                    AitBlock block = users.get(i);
                    CustomAitMessageInfo.UserlistBean userlistBean = new CustomAitMessageInfo.UserlistBean();
                    userlistBean.setNick(block.nick);
                    userlistBean.setUserid(block.userid);
                    blockBuffer.append(content.substring(textIndex, block.segments.get(0).start)).
                            append(getString(com.dravitro.imsdk.R.string.ait_message_placeholdet));
                    textIndex = block.segments.get(0).end + 1;
                    if (i == users.size() - 1) {
                        if (textIndex < content.length()) {
                            blockBuffer.append(content.substring(textIndex, content.length()));
                        }
                    }
                    list.add(userlistBean);
                }
                customAitMessageInfo.setUserlist(list);
            } else {
                blockBuffer.append(content);
            }
            customAitMessageInfo.setExt("16");
            customAitMessageInfo.setContent(blockBuffer.toString());
            customAitMessageInfo.setVersion(AppVersionUtils.getVerName(getActivity()));
            com.dravitro.imsdk.model.Message custom = new CustomMessage(new Gson().toJson(customAitMessageInfo).toString(), CustomMessage.Type.AIT);
            if (presenter != null) {
                TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
                String headUrl = SPConfig.getUserInfo(getActivity(), "headPic");
                param.setFaceUrl(headUrl);
                presenter.sendMessage(custom.getMessage(), "9");
                hostActivity.clearInPutText();
            } else {
                ToastUtils.showShort("发送失败");
            }
        } else {
            UserInfo.getInstance().setId("U" + SPConfig.getUserInfo(getActivity(), "userid"));
            UserInfo.getInstance().setUserSig(SPConfig.getUserInfo(getActivity(), "sign"));
            LoginBusiness.loginIm(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), null);
        }
    }

    /**
     * Decodes bounds only, to check the file is an image without loading pixels. It refuses a file
     * that is empty and has no decodable width, or one larger than 10 * 1024 * 1024 = 10485760
     * bytes. Otherwise it sends an image message as type "2".
     */
    public void sendImageMessage(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            if (file.length() == 0 && options.outWidth == 0) {
                ToastUtils.showShort(getString(com.dravitro.imsdk.R.string.chat_file_not_exist));
            } else if (file.length() > 10 * 1024 * 1024) {
                ToastUtils.showShort(getString(com.dravitro.imsdk.R.string.chat_file_too_large));
            } else {
                com.dravitro.imsdk.model.Message message_ = new ImageMessage(filePath, true);
                presenter.sendMessage(message_.getMessage(), "2");
            }
        } else {
            ToastUtils.showShort(getString(com.dravitro.imsdk.R.string.chat_file_not_exist));
        }
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    /**
     * Reports the shared id with a channel label for QQ, Weibo, QZone, WeChat and Moments. Other
     * platforms only get the toast.
     */
    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        switch (share_media) {
            case QQ:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getActivity(), shareBookId, "QQ", "bookDetailShare");
                break;
            case SINA:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getActivity(), shareBookId, "weiBo", "bookDetailShare");
                break;
            case QZONE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getActivity(), shareBookId, "QQZone", "bookDetailShare");
                break;
            case WEIXIN:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getActivity(), shareBookId, "weChat", "bookDetailShare");
                break;
            case WEIXIN_CIRCLE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getActivity(), shareBookId, "moments", "bookDetailShare");
                break;
        }
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    /**
     * Taps beyond the list size are ignored. Each custom type opens its own target and reports a
     * click code. Dynamic type "1" opens a dynamic, "2" a party post. A book with isTogetherRead
     * "1" opens book details, passing the club id only when joined; "2" loads the book and opens
     * the reader.
     */
    @Override
    public void messageClickListener(int position, View view) {
        if (position < messages.size()) {
            com.dravitro.imsdk.model.Message message = messages.get(position);
            if (message instanceof CustomMessage) {
                if (((CustomMessage) message).getType().equals(CustomMessage.Type.DYNAMIC)) {
                    CustomDynamicInfo dynamicInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomDynamicInfo.class);
                    if (dynamicInfo != null&&dynamicInfo.getType()!=null&&dynamicInfo.getType().equals("1")) {
                        reportChatClick("4");
                        DynamicDetailActivity.startActivity(getActivity(), dynamicInfo.getDynamicid(),-1,"1002",clubInfo.clubid,false);
                    }else if (dynamicInfo != null&&dynamicInfo.getType()!=null&&dynamicInfo.getType().equals("2")){
                        reportChatClick("4");
                        ReadingPartyPostDetailActivity.startActivity(hostActivity,dynamicInfo.getDynamicid(),"1002",clubInfo.clubid,-1);
                    }
                } else if (((CustomMessage) message).getType().equals(CustomMessage.Type.BOOK)) {
                    CustomBookInfo bookInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomBookInfo.class);
                    if (bookInfo != null) {
                        reportChatClick("5");
                        if ("1".equals(bookInfo.getIsTogetherRead())){
                            Intent intent = new Intent(getActivity(), DeskBookDetailsActivity.class);
                            intent.putExtra("bookid",bookInfo.getBookid());
                            intent.putExtra("subscribeType", bookInfo.getSubscribeType());
                            intent.putExtra("clubId",clubInfo.isJoin?clubInfo.clubid:"");
                            startActivity(intent);
                        }else if ("2".equals(bookInfo.getIsTogetherRead())){
                            getBookDetail(bookInfo.getBookid());
                        }
                        ReportShareEventUtils.reportcclick(hostActivity,"clubChatListBook",null,"b_"+bookInfo.getBookid(),bookInfo.getSubscribeType(),null);
                    }
                } else if (((CustomMessage) message).getType().equals(CustomMessage.Type.REDPACKETS)||((CustomMessage) message).getType().equals(CustomMessage.Type.ONE_TO_ONE_REDPACKETS)) {
                    // Only members can open red packets; others get the join prompt. The
                    // shelf-time report is sent once per host. A VIP viewer is added to the club
                    // VIP list, and the packet is marked VIP when its sender is on that list. The
                    // query carries the row position back to lingquhongbao and hongbaoStatus.
                    if (clubInfo.isJoin) {
                        if (!hostActivity.isReportBookShelve()) {
                            ReportAddIntegeral.reportshelvestime(hostActivity, clubInfo.clubid, "2");
                            hostActivity.setReportBookShelve();
                        }
                        reportChatClick("7");
                        CustomRedPacketsInfo packetsInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomRedPacketsInfo.class);
                        String userId = SPConfig.getUserInfo(getContext(), "userid");
                        if ("1".equals(SPConfig.getUserInfo(getContext(),"vipFlag"))){
                            if (!clubInfo.vipList.contains(userId)){
                                clubInfo.vipList.add(userId);
                            }
                        }
                        for (int i=0;i<clubInfo.vipList.size();i++){
                            if (packetsInfo.getUserid().equals(clubInfo.vipList.get(i))){
                                packetsInfo.vipUser = true;
                                break;
                            }
                        }
                        pocketPresenter.queryhongbaodetail(clubInfo.clubid,packetsInfo,position);
                    } else {
                        showJoinDialog();
                    }
                } else if (((CustomMessage) message).getType().equals(CustomMessage.Type.VOTE)){
                    if (clubInfo!=null&&!TextUtils.isEmpty(clubInfo.clubid)) {
                        reportChatClick("8");
                        CustomVoteInfo voteInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomVoteInfo.class);
                        ARouter.getInstance().build("/app/activity/ClubVoteDetail").withString("voteid",voteInfo.getVoteId()).withString("clubId",clubInfo.clubid).navigation();
                    }
                }else if (((CustomMessage) message).getType().equals(CustomMessage.Type.CUSTOMEMOTICON)){
                    CustomEmoticon data = new Gson().fromJson(((CustomMessage) message).getData(), CustomEmoticon.class);
                    reportChatClick("10");
                    List<String> images = new ArrayList<>();
                    images.add(data.getImgUrl());
                    new Diooto(getActivity())
                            .indicatorVisibility( View.GONE)    //指示器是否可见
                            .urls(images.toArray(new String[images.size()]))    //大图链接集合
                            .type(DiootoConfig.PHOTO)
                            .immersive(true)    //启用沉浸式
                            .position( 0 )    //图片集合中的起始坐标
                            .start();
                }else if (((CustomMessage) message).getType().equals(CustomMessage.Type.PRIZEDRAW)||((CustomMessage) message).getType().equals(CustomMessage.Type.PRIZE)){
                    reportChatClick("11");
                    CustomPrizeDrawInfo drawInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomPrizeDrawInfo.class);
                    ARouter.getInstance().build("/app/activity/DrawAwardDetailActivity").withString("luckDrawerid",drawInfo.getPrizeDrawId()).withString("clubId",clubInfo.clubid).navigation();
                }else if (((CustomMessage) message).getType().equals(CustomMessage.Type.CHALLENGE)){
                    reportChatClick("12");
                    CustomChallengeInfo drawInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomChallengeInfo.class);
                    ARouter.getInstance().build("/app/activity/challengeDetail").withString("challengeId",drawInfo.getChallengeId()).withString("clubId",clubInfo.clubid).navigation();
                }else if (((CustomMessage) message).getType().equals(CustomMessage.Type.PERSONAL_CARD)){
                    reportChatClick("6");
                    CustomPersonalCardInfo info = new Gson().fromJson(((CustomMessage) message).getData(), CustomPersonalCardInfo.class);
                    ARouter.getInstance().build("/app/activity/user_info_orther").withString("otherUserid",info.getUserId()).navigation();
                }else if (((CustomMessage) message).getType().equals(CustomMessage.Type.CLUBSHAREACTIVE)){
                    reportChatClick("13");
                    CustomClubActiveInfo info = new Gson().fromJson(((CustomMessage) message).getData(), CustomClubActiveInfo.class);
                    if (info!=null){
                        String url = info.getUrl();
                        // The active message's url field itself holds a JSON GetUiBean. It gets
                        // the club id before dispatch.
                        GetUiBean uiBean = new Gson().fromJson(url, GetUiBean.class);
                        uiBean.setClubid(clubInfo.clubid);
                        IntentUtil.dispatchGTIntent(getActivity(), uiBean);
                    }
                }
            }
        }
    }

    /**
     * Fetches the book's base info, then hands it to getBookInfo to open the reader.
     */
    public void getBookDetail(final String bookId) {
        ApiUtils.querybasebook(hostActivity, bookId, new DefaultObserver(hostActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                QueryBaseBookResponse response= (QueryBaseBookResponse) baseResponse;
                getBookInfo(response.getBookBaeInfo());
            }
        });
    }
    /**
     * Reports entering the reader and, once per host, shelf time. It stores a Book row from the
     * response, then opens the reader 50 ms later with the club id, or an empty id when not
     * joined. createStatus is set only when present, parsed as an Integer.
     */
    public void getBookInfo(final QueryBaseBookResponse.BookBaeInfoEntity bookInfo) {
        ReportShareEventUtils.reportClubChatEnterReader(getActivity(),bookInfo.getBookid());
        if (!hostActivity.isReportBookShelve()){
            ReportAddIntegeral.reportshelvestime(hostActivity,clubInfo.clubid,"2");
            hostActivity.setReportBookShelve();
        }
        Book book = new Book();
        book.setBookid(bookInfo.getBookid());
        book.setBookName(bookInfo.getBookName());
        book.setBookCover(bookInfo.getCoverImg());
        book.setDownloadUrl(bookInfo.getDownloadUrl());
        book.setAuthorizeid(bookInfo.getAuthorizeid());
        book.setAuthorizename(bookInfo.getAuthorizeName());
        book.setDiscountType(bookInfo.getDiscountType());
        book.setBookAuthor(bookInfo.getAuthor());
        book.setAuthorid(bookInfo.getAuthorid());
        book.setAuthorImg(bookInfo.getAuthorImg());
        book.setTotalSubscribes(bookInfo.getTotalSubscribes());
        if(!TextUtil.isEmpty(bookInfo.getCreateStatus())){
            book.setCreateStatus(Integer.valueOf(bookInfo.getCreateStatus()));
        }
        book.setFeeFlag(bookInfo.getFeeFlag());
        ApiUtils.addBookInfoToDb(getActivity(), book);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                //进入书籍阅读
                params.put("clubId", clubInfo.isJoin ? clubInfo.clubid : "");
                BookReadingUtils.openBook(hostActivity, bookInfo.getBookid(), params);
            }
        }, 50);
    }



    @Override
    public void videoPlayClick(int position) {
        isRadioMode = false;
        boolean radioPlaying = radioPlayer != null && radioPlayer.isPlaying();
        if (radioPlaying) pauseRadio();
        setVoicePlayingState(false);
        playingMessage = messages.get(position);
        if (playingMessage instanceof CustomMessage) {
            CustomDynamicInfo dynamicInfo = new Gson().fromJson(((CustomMessage) playingMessage).getData(), CustomDynamicInfo.class);
            if (dynamicInfo != null) {
                String audioLink = dynamicInfo.getAudioLink();
                if (!TextUtils.isEmpty(audioLink)) {
                    playVoiceMessage(audioLink, position);
                }
            }
        }
    }

    /**
     * Idle player: calls onConflict with the last stored position, then starts the new URL.
     * Playing another row: does the same. Playing this row: pauses, making the tap a toggle. The
     * position is stored after play so the next tap can be compared.
     */
    private void playVoiceMessage(String url, int position) {
        voicePaused = false;
        if (!voicePlayer.isPlaying()) {
            Log.i("im--","1");
            voicePlayer.onConflict(voicePlayer.getPosition());
            voicePlayer.play(url, this, this);
            voicePlayer.setOnConflictErrorListener(this);
            voicePlayer.setPosition(position);
        } else if (voicePlayer.isPlaying() && voicePlayer.getPosition() != position) {
            Log.i("im--","2");
            voicePlayer.onConflict(voicePlayer.getPosition());
            voicePlayer.play(url, this, this);
            voicePlayer.setOnConflictErrorListener(this);
            voicePlayer.setPosition(position);
        }else if (voicePlayer.isPlaying() && voicePlayer.getPosition() == position){
                Log.i("im--","3");
                voicePlayer.pause();
        }
    }

    @Override
    public void onConflictError(int code) {
        Log.i("im--","4 onConflictError");
            resetVoicePlaying();
            voicePlayer.pause();
    }

    @Override
    public void onPauseListener() {
        Log.i("im--","5 onPauseListener");
        resetVoicePlaying();
        voicePaused = true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (!isRadioMode) {
            voicePlayer.pause();
            resetVoicePlaying();
        } else {
            radioSeekBar.setProgress(radioDuration);
            radioStartTimeView.setText(TimeUtils.secondToMinute(radioLength));
            playIcon.setImageResource(com.dravitro.imsdk.R.drawable.icon_circle_play_audio_black);
            radioTitleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        if (!isRadioMode) {
            if (mediaPlayer != null && !voicePaused) {
                mediaPlayer.start();
                setVoicePlayingState(true);
            }
        } else {
            radioDuration = mediaPlayer.getDuration();
            radioSeekBar.setMax(radioDuration);
            radioSeekBar.setProgress(mediaPlayer.getCurrentPosition());
            AudioManager am =(AudioManager)hostActivity.getSystemService(Context.AUDIO_SERVICE);
            //返回当前AudioManager对象的最大音量值
            int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            //返回当前AudioManager对象的音量值
            int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            float volume = currentVolume/(float)maxVolume;//音量范围在0-1之间
            radioPlayer.setVolume(volume);
        }
    }

    /**
     * Parses the row's JSON, sets the playing flag, writes the JSON back and redraws. The row's
     * data is the only place the flag lives.
     */
    private void setVoicePlayingState(boolean isPlaying) {
        if (playingMessage != null && playingMessage instanceof CustomMessage) {
            String data = ((CustomMessage) playingMessage).getData();
            CustomDynamicInfo dynamicInfo = new Gson().fromJson(data, CustomDynamicInfo.class);
            dynamicInfo.setPlayIng(isPlaying);
            ((CustomMessage) playingMessage).setData(new Gson().toJson(dynamicInfo));
            chatAdapter.notifyDataSetChanged();
        }
    }

    private void resetVoicePlaying() {
        setVoicePlayingState(false);
    }

    @Override
    public void lingquhongbao(String id,int position) {
        TIMMessage message = messages.get(position).getMessage();
        TIMMessageExt ext = new TIMMessageExt(message);
        ext.setCustomInt(40);
        chatAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLingQuhongbaoEvent(LingQuhongbaoEvent event) {
        TIMMessage message = messages.get(event.position).getMessage();
        TIMMessageExt ext = new TIMMessageExt(message);
        ext.setCustomInt(40);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Status "1" and "4", or an out-of-range position, change nothing. "2" sets custom int 60, "3"
     * sets 50, and other values only redraw.
     */
    @Override
    public void hongbaoStatus(String status,int position) {
        if (!"1".equals(status)&&!"4".equals(status)&&position<messages.size()){
            TIMMessage message = messages.get(position).getMessage();
            TIMMessageExt ext = new TIMMessageExt(message);
            if ("2".equals(status)){
            ext.setCustomInt(60);
            }else if ("3".equals(status)){
                ext.setCustomInt(50);
            }

            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * After joining, it empties the list, asks for the recommend list with "0", binds the
     * conversation and starts loading without an unread jump.
     */
    private void reloadAfterJoin() {
        messages.clear();
        chatAdapter.notifyDataSetChanged();
        presenter.querybbrecommendlist(clubInfo.clubid, true, "0");
        presenter.initChatConversation(clubInfo.clubid);
        presenter.start(false,0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent event) {
        if ("join_or_exit_success".equals(event.getMsg())&&event.getClubId().equals(clubInfo.clubid)) {
            if (event.isJoin()) {
                isJoined=true;
                clubInfo.isJoin = true;
                reloadAfterJoin();
            } else {
                isJoined=false;
                clubInfo.isJoin = false;
            }
        }
    }


    private void showJoinDialog() {
        // Prompts a non-member to join. Confirming asks the presenter to join this club.
        new PromptCenterDialog(getActivity(), "加入书会才能参与互动", "", true, "1", true, "加入", new Complete() {
            @Override
            public void confirm() {
                presenter.joinClub(clubInfo.clubid);
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    private boolean isVerifyRequired() {
        // Verify value "2" means join requests go through the verification dialog.
        return "2".equals(clubInfo.verify);
    }
    @Override
    public void showJoinConfirmDialog() {
        showJoinVerifyDialog();
    }

    /**
     * Scans own messages from newest back and stops at the first one older than 60 seconds; IM
     * timestamps are seconds, hence * 1000. It returns true once two of them match the new
     * message: the same rendered text for text, the same data for custom. Example: "hi" sent 10 s
     * and 30 s ago blocks a third "hi". Messages whose first element is neither text nor custom
     * are never blocked.
     */
    @Override
    public boolean isRepeatMessage(TIMMessage timMessage) {
        long currentTime = System.currentTimeMillis();
        int same = 0;
        com.dravitro.imsdk.model.Message msg = MessageFactory.getMessage(timMessage);
        TIMElemType elemType = timMessage.getElement(0).getType();
        if (elemType == TIMElemType.Text || elemType == TIMElemType.Custom) {
            int size = messages.size();
            for (int i = size - 1; i >= 0; i--) {
                com.dravitro.imsdk.model.Message message_ = messages.get(i);
                if (message_.isSelf()) {
                    long messageTime = message_.getMessage().timestamp() * 1000;
                    if (currentTime - messageTime > 60000) {
                        break;
                    }
                    if (elemType == TIMElemType.Text) {
                        if (message_ instanceof TextMessage) {
                            String newText = TextMessage.getString(elementsOf(timMessage), hostActivity).toString();
                            String originalText = TextMessage.getString(elementsOf(message_.getMessage()), hostActivity).toString();
                            if (newText.equals(originalText)) {
                                same++;
                                if (same >= 2) {
                                    return true;
                                }
                            }
                        }
                    } else if (elemType == TIMElemType.Custom) {
                        if (message_ instanceof CustomMessage && ((CustomMessage) msg).getData().equals(((CustomMessage) message_).getData())) {
                            same++;
                            if (same >= 2) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Collects all elements of an IM message in order, for TextMessage.getString.
     */
    private List<TIMElem> elementsOf(TIMMessage timMessage) {
        List<TIMElem> list = new ArrayList<>();
        for (int i = 0; i < timMessage.getElementCount(); i++) {
            list.add(timMessage.getElement(i));
        }
        return list;
    }



    /**
     * Asks for a verification note and sends it with the club id.
     */
    private void showJoinVerifyDialog() {
        new DialogCommonUtils.Builder(hostActivity)
                .setWidth(10)
                .setCallBackString(new DialogCommonCallBack.callBackString() {
                    @Override
                    public void callStr(String textinput) {
                        presenter.operateclubverifymsg(textinput, clubInfo.clubid);
                    }
                }).createJoinClubConfirmDialog();
    }

    @Override
    public void joinClubresult(boolean result, boolean needVerify) {
        if (result){
            EventBus.getDefault().post(new ReadingPartyEvent(chatType,"join_or_exit_success",clubInfo.clubid,position, true,needVerify));
        }
    }

    @Override
    public void reportSendMessage(String text) {
        ReportShareEventUtils.reportSendMessageInBookClub(hostActivity,clubInfo.clubid,text);
        ReportAddIntegeral.addIntegeral(hostActivity,clubInfo.clubid,"4",SPConfig.getUserInfo(hostActivity,"userid"));
        if (!hostActivity.isReportBookShelve()){
            ReportAddIntegeral.reportshelvestime(hostActivity,clubInfo.clubid,"2");
            hostActivity.setReportBookShelve();
        }
    }

    private void reportChatClick(String type){
        ReportShareEventUtils.reportBBChatContentClick(hostActivity, clubInfo.clubid, type);
    }

    @Override
    public void ApplyJoinRequest(String str) {
        if (!TextUtil.isEmpty(str)) {
            SystemMessageInfo systemMessageInfo = new Gson().fromJson(str, SystemMessageInfo.class);
            if ("1".equals(systemMessageInfo.getSubtype())) {
                hostActivity.showMessagePoint();
            }
        }
    }

    @Override
    public void updateMessage( TIMMessage message) {
        if (!isAtBottom) {
            if (chatListView == null || chatListView.getCount() < 7) {
                return;
            }
            if (presenter != null &&presenter.getConversation()!=null) {
                long num = new TIMConversationExt(presenter.getConversation()).getUnreadMessageNum();//获取未读消息数量
                if (unreadCount == 0 && num >= 1) {
                    unreadCount = 1;
                    hostActivity.showNewMessage(true, 1);
                    if (presenter != null) {
                        presenter.readerMessage();
                    }
                } else {
                    hostActivity.showNewMessage(num > 0,( num + unreadCount));
                }
            }
        }
    }

    /**
     * Uses the same scrolled-up and 7-row guard. An @ naming the current user id or "00" raises
     * the host banner and queues the message once, unless the host is stopped.
     */
    private void checkAitMessage(com.dravitro.imsdk.model.Message msg) {
        if (!isAtBottom) {
            if (chatListView == null || chatListView.getCount() < 7) {
                return;
            }
            CustomAitMessageInfo customAitMessageInfo = new Gson().fromJson(((CustomMessage) msg).getData(), CustomAitMessageInfo.class);
            if (customAitMessageInfo.getUserlist() != null && customAitMessageInfo.getUserlist().size() > 0) {
                for (CustomAitMessageInfo.UserlistBean bean : customAitMessageInfo.getUserlist()) {
                    if (bean.getUserid().equals(SPConfig.getUserInfo(hostActivity, "userid")) || bean.getUserid().equals("00")) {
                        if (!hostActivity.isActivityStop()) {
                            hostActivity.showAitMessage(true);
                            if (aitMessages == null) {
                                aitMessages = new ArrayList<>();
                            }
                            aitMessages.add(msg);
                            break;
                        }
                    }
                }
            }
        }
    }
    /**
     * Posting waits for pending layout, so the last index matches the refreshed adapter. Nothing
     * happens when needScroll is false.
     */
    public void scrollToBottom(final boolean immediately, final boolean needScroll) {
        if (chatListView != null && chatAdapter != null) {
            chatListView.post(new Runnable() {
                @Override
                public void run() {
                    if (needScroll) {
                        chatAdapter.notifyDataSetChanged();
                        chatListView.setSelection(chatAdapter.getCount() - 1);
                        if (presenter != null) {
                            presenter.readerMessage();
                        }
                    }
                }
            });
        }
    }

    /**
     * Moves to the first @ target only when it is found above index 0. When it is at index 0 or
     * missing, it stays queued.
     */
    public void scrollToAitMessage() {
        if (aitMessages != null && aitMessages.size() > 0){
            chatListView.post(new Runnable() {
                @Override
                public void run() {
                    int i = messages.indexOf(aitMessages.get(0));
                    if(i>0){
                        chatListView.setSelection(i);
                        aitMessages.remove(0);
                        hostActivity.showAitMessage(aitMessages.size()>0);
                    }
                }
            });
        }
    }
    /**
     * Tells the host whether any @ target is queued.
     */
    public boolean aitDownEnable(){
        return aitMessages != null && aitMessages.size() > 0;
    }

    public void readAllMessage(TIMMessage message){
        if(presenter!=null){
            presenter.readerMessage(message);
        }
    }

    /**
     * Called by the adapter for an unread row that was scrolled to. It marks up to that message
     * read, then refreshes the badge.
     */
    @Override
    public void onScrollMessage(TIMMessage timMessage) {
        readAllMessage(timMessage);
        updateMessage(timMessage);
    }

    /**
     * Tells the server that this club's @ notices have been read.
     */
    public void readAitMessage(){
        if (presenter!=null){
            presenter.reportclubreadmsg(clubInfo.clubid);
        }
    }

    @Override
    public void aitList(List<AitListResponse.AitList> aitLists) {
        if (aitLists!=null&&aitLists.size()>0){
            aitLayout.setVisibility(View.VISIBLE);
            aitLocators =new ArrayList<>();
            String content = aitLists.get(0).getClubmsgJson();
            AitMessageLocate messageLocate = new Gson().fromJson(content, AitMessageLocate.class);
            if (messageLocate!=null){
                MessageLocator locator = new MessageLocator();
                locator.setRand(messageLocate.getRand());
                locator.setSeq(messageLocate.getSeq());
                locator.setTime(messageLocate.getTime());
                locator.setIs_self(aitLists.get(0).getUserid().equals(SPConfig.getUserInfo(hostActivity, "userid")));
                TimLocate timLocate = new TimLocate(locator);
                aitLocators.add(timLocate);
                for (int i=0;i<messages.size();i++){
                    if (messageLocate.getUniqueId()==messages.get(i).getMessage().getMsgUniqueId()){
                        pendingAitMessages.add(messages.get(i).getMessage());
                        int remindCount=messages.size()-i;
                        if (remindCount>=5){
                            aitLayout.setVisibility(View.VISIBLE);
                        }else {
                            aitLayout.setVisibility(View.GONE);
                        }
                        break;
                    }
                }

            }
        }else {
            aitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the result of jumping to an @ message. When isLocal is true, the messages fetched
     * around the target are merged into the list by unique id without duplicates, and the list
     * scrolls to the first pending @ message. If that message is still missing, it is put first and
     * the list goes to the top. The whole block is wrapped so that an empty pending list or an
     * index error leaves the list as it is.
     */
    @Override
    public void showAitMessage(final List<TIMMessage> msgs, boolean isLocal) {
        aitLayout.setEnabled(true);
        if (isLocal) {
            try {
                int inserted = 0;
                for (int j = 0; j < msgs.size(); j++) {
                    boolean isExsit = false;
                    for (int i = 0; i < messages.size(); i++) {
                        if (msgs.get(j).getMsgUniqueId() == messages.get(i).getMessage().getMsgUniqueId()) {
                            isExsit = true;
                            break;
                        }
                    }
                    // New rows are older than the list, so they go in front in their own order.
                    // The dedup relies only on getMsgUniqueId.
                    if (!isExsit) {
                        messages.add(inserted++, MessageFactory.getMessage(msgs.get(j)));
                    }
                }
                chatAdapter.notifyDataSetChanged();
                //查找@消息在列表中的位置
                int index = 0;
                // isLess records whether the first pending target was found, and index keeps its
                // row.
                boolean isLess = false;
                for (int i = 0; i < messages.size(); i++) {
                    if (pendingAitMessages.get(0).getMsgUniqueId() == messages.get(i).getMessage().getMsgUniqueId()) {
                        isLess = true;
                        index = i;
                        break;
                    }
                }
                // When the target is still not loaded, its message is put in front and shown at
                // the top.
                if (!isLess) {
                    messages.add(0, MessageFactory.getMessage(pendingAitMessages.get(0)));
                    chatAdapter.notifyDataSetChanged();
                    chatListView.setSelection(0);
                } else if (index < messages.size()) {
                    chatListView.setSelection(index);
                }
                // The target has now been handled, so it leaves the queue. The banner stays while
                // more remain.
                pendingAitMessages.remove(0);
                aitLayout.setVisibility(pendingAitMessages.size() > 0 ? View.VISIBLE : View.GONE);
            }catch (Exception e){
            }
        } else {
            // After a wider history load, the rows are shown, then the saved locators are looked
            // up in the conversation. A found message is queued and loaded around. Without one, up
            // to two more 500-message loads are tried before the banner hides.
            showMessage(msgs);
            if (aitLocators != null && aitLocators.size() > 0) {
                new TIMConversationExt(presenter.getConversation()).findMessages(aitLocators, new TIMValueCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handleAitMessages((List<TIMMessage>) o);
                    }

                    @Override
                    public void onError(int i, String s) {
                        aitLayout.setVisibility(View.GONE);
                    }

                    public void handleAitMessages(List<TIMMessage> messageList) {
                        if (messageList.size() > 0) {
                            pendingAitMessages.add(messageList.get(0));
                        }
                        if (pendingAitMessages.size() > 0) {
                            presenter.getMessage(pendingAitMessages.get(0), 0, true);
                        } else {
                            if (loadRetryCount < 2) {
                                presenter.getMessage(messages.size() > 0 ? messages.get(0).getMessage() : null, 500, false);
                                loadRetryCount++;
                            } else {
                                aitLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            } else {
                aitLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLoadLastAllMessage(List<TIMMessage> timMessage) {
        appendMessages(timMessage, true);
        olderMessageCount = 0;
        isLoadingOlder = false;
    }

    @Override
    public void getLastMessageFail() {
        olderMessageCount = 0;
        isLoadingOlder = false;
    }

    /**
     * The radio bar shows only with a URL and a non-zero length. When a paused player exists, a
     * new source marks the seek as pending and rewinds, so the next tap starts the new link
     * instead of resuming the old one.
     */
    private void showRadioInfo(long length, String title, String url) {
        if (!TextUtils.isEmpty(url) && length != 0) {
            radioLayout.setVisibility(View.VISIBLE);
        } else {
            radioLayout.setVisibility(View.GONE);
        }
        radioLink = url;
        radioLength = length;
        radioStartTimeView.setText(TimeUtils.secondToMinute(0L));
        radioEndTimeView.setText(TimeUtils.secondToMinute(length));
        radioTitleView.setText(title);
        if (radioPlayer != null && radioPlayer.isPause()) {
            radioSeekPending = true;
            radioSeekBar.setProgress(0);
            radioPlayer.seekTo(0);
        }
    }

    /**
     * Enters radio mode and pauses any clip. A paused radio with no pending source resumes and
     * restarts the progress loop. An idle radio reports the listen and starts. A playing radio
     * pauses.
     */
    private void toggleRadioPlayback() {
        if (clubInfo != null) {
            isRadioMode = true;
            if (voicePlayer.isPlaying()) {
                voicePlayer.pause();
            }
            if (radioPlayer.isPause() && !radioSeekPending) {
                radioPlayer.resume();
                setPlayButtonState(true);
                uiHandler.sendEmptyMessageDelayed(MSG_RADIO_PROGRESS_DELAYED, 50);
                radioTitleLayout.setVisibility(View.VISIBLE);
            } else if (!radioPlayer.isPlaying()) {
                ReportShareEventUtils.reportListenBookClubBroadcast(hostActivity, clubInfo.clubid);
                ReportShareEventUtils.reportBBVoiceBroadcastClick(hostActivity, clubInfo.clubid);
                startRadio();
                radioTitleLayout.setVisibility(View.VISIBLE);
            } else {
                pauseRadio();
            }
        }
    }

    private void initPlayThread() {
        // The background looper only turns each delayed TICK into an immediate DELAYED on the main
        // looper. Returning false lets the handler run its default handleMessage as well.
        playThread = new HandlerThread("mediaPlay-time");
        playThread.start();
        playHandler = new Handler(playThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                uiHandler.sendEmptyMessage(MSG_RADIO_PROGRESS_DELAYED);
                return false;
            }
        });
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise.
     */
    private void setPlayButtonState(boolean isPlaying) {
        if (!isPlaying) {
            playIcon.setImageResource(com.dravitro.imsdk.R.drawable.icon_circle_play_audio_black);
        } else {
            playIcon.setImageResource(com.dravitro.imsdk.R.drawable.icon_audio_list_pause);
        }
    }

    /**
     * No message is removed here. The progress loop ends because uiHandler stops queuing ticks
     * once the player is not playing.
     */
    private void pauseRadio() {
        radioTitleLayout.setVisibility(View.GONE);
        radioPlayer.pause();
        setPlayButtonState(false);
    }

    /**
     * Starts the current link and clears radioSeekPending. The first progress tick is queued for
     * 100 ms later.
     */
    private void startRadio() {
        radioPlayer.playSync(radioLink, this, this);
        setPlayButtonState(true);
        radioSeekPending = false;
        playHandler.sendEmptyMessageDelayed(MSG_RADIO_PROGRESS_TICK, 100);
    }

    /**
     * Updates the bar and the elapsed label, then queues the next tick, only while the radio plays
     * and the user is not dragging. Positions are in milliseconds, so 61500 rounds to 62 seconds
     * for the label.
     */
    private android.os.Handler uiHandler = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isSeeking) {
                if (radioPlayer != null && radioPlayer.isPlaying()) {
                    int currentPosition = radioPlayer.getCurrDuration();
                    radioSeekBar.setProgress(currentPosition);
                    radioStartTimeView.setText(TimeUtils.secondToMinute(Math.round(currentPosition / 1000.0)));
                    playHandler.sendEmptyMessageDelayed(MSG_RADIO_PROGRESS_TICK, 1000);
                }
            }

        }
    };

    /**
     * Every progress change, from a drag or from the tick, clears isSeeking.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        isSeeking = false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the bar position. That position is in milliseconds because onPrepared set the
        // bar's maximum to the duration.
        isSeeking = false;
        radioPlayer.seekTo(radioSeekBar.getProgress());
    }

    /**
     * Stores the new radio details on the club data in all cases. The bar is redrawn only when the
     * host says it is visible.
     */
    public void setAudioInfo(boolean isVisible, long length, String title, String url) {
        if (clubInfo != null) {
            clubInfo.radioUrl = url;
            clubInfo.radioTitle = title;
            clubInfo.radioLen = length;
            if (isVisible) {
                showRadioInfo(length, title, url);
            }
        }
    }

    @Override
    public void onRealVisible(int lastIndexPos, String tag) {
        LogUtils.e("cpv", "circle_chat_tag=" + tag);
      if (!TextUtils.isEmpty(tag)) {
          Map<String, String> paramsMap = new HashMap<>();
          String[] arr = tag.split("[|]");
          LogUtils.e("cpv", "上报的组数" + arr.length);
          for (int i = 0; i< arr.length; i++) {
              String[] params = arr[i].split(",");
              if (params.length > 1) {
                  String[] ext2 = params[1].split("-");
                  if (ext2.length >1) {
                      if (!paramsMap.containsKey(params[0])) {
                          String exts = ext2[0] + "|" + "," + ext2[1] + "|";
                          paramsMap.put(params[0], exts);
                      } else {
                          //如果包含，获取已存在的ext2和ext3
                          String exts = paramsMap.get(params[0]);
                          String[] existingArr = exts.split(",");
                          if (existingArr.length>1) {
                              if (!exts.contains(ext2[0])) {
                                  exts = existingArr[0] + ext2[0] + "|" + "," + existingArr[1] + ext2[1] + "|";
                                  paramsMap.put(params[0], exts);
                              }
                          }
                      }
                  }
              }
          }

          LogUtils.e("cpv", "paramsMap=" + paramsMap.size());

          if (paramsMap.size() != 0) {
              Iterator<Map.Entry<String,String>> iterator = paramsMap.entrySet().iterator();
              while (iterator.hasNext()) {
                  Map.Entry entry = iterator.next();
                  LogUtils.e("cpv", "key=" + entry.getKey() + ",value=" + entry.getValue());
                  String[] ext2Arr = ((String) entry.getValue()).split(",");
                  LogUtils.e("cpv", "开始上报CircleChat==" + "ext0=" + entry.getKey()+",ext2="+ Utils.bookParamSubstring(ext2Arr[0]) + ",ext3=" + Utils.bookParamSubstring(ext2Arr[1]));
                  ReportShareEventUtils.reportcpv(getActivity(), (String) entry.getKey(),
                          null, Utils.bookParamSubstring(ext2Arr[0]),
                          Utils.bookParamSubstring(ext2Arr[1]),
                          null);
              }

          }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(EditUserInfoEvent event) {
        if (vipBackground!=null) {
            vipBackground.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SPConfig.isVip()) {
                    //加载VIP背景图
                        vipBackground.setVisibility(View.VISIBLE);
                        vipBackground.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()));
                        List<String> vipList = clubInfo.vipList;
                        vipList.add(SPConfig.getUserInfo(getContext(), "userid"));
                        chatAdapter.setVipLists(vipList);
                        chatAdapter.notifyDataSetChanged();
                        hostActivity.setInputPanelMode(ChatInput.InputMode.NONE);
                    }else {
                        vipBackground.setVisibility(View.GONE);
                    }
                }
            },400);
        }
    }

}
