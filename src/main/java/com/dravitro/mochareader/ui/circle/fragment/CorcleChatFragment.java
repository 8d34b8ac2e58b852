/*
 * Runs a club's group chat screen: the message list, long-press menus, clicks on custom cards,
 * mention (@) navigation and a club radio player with a seek bar. CorcleChatPresent loads and
 * sends messages and calls back into the showMessage overloads. Those overloads turn each
 * TIMMessage into a Message through MessageFactory, then append new ones or prepend history pages
 * to the messages list handed to ChatAdapter. Long-click handlers record selectedIndex,
 * selectedMessage and selectedIdentifier before opening a CommonDialog, and the dialog callbacks
 * act on those fields. onCreateView must read the arguments before onCreateViewLazy builds views,
 * presenters, dialogs and the tick thread; onDestroyViewLazy stops the presenter, quits the
 * thread, releases both players and unregisters from EventBus.
 */
package com.dravitro.mochareader.ui.circle.fragment;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.PicturePreviewActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MyShareDialog;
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
import com.dravitro.imsdk.model.CustomDynamicInfo;
import com.dravitro.imsdk.model.CustomEmoticon;
import com.dravitro.imsdk.model.CustomForbidInfo;
import com.dravitro.imsdk.model.CustomMessage;
import com.dravitro.imsdk.model.CustomPersonalCardInfo;
import com.dravitro.imsdk.model.CustomPrizeDrawInfo;
import com.dravitro.imsdk.model.CustomTextInfo;
import com.dravitro.imsdk.model.CustomVoteInfo;
import com.dravitro.imsdk.model.ImageMessage;
import com.dravitro.imsdk.model.Message;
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
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.event.ReadingPartyEvent;
import com.dravitro.mochareader.ui.circle.CircleDetailActivity;
import com.dravitro.mochareader.ui.circle.present.CorcleChatPresent;
import com.dravitro.mochareader.ui.circle.view.CorcleChatView;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;
import com.dravitro.mochareader.ui.dynamic.activity.DynamicDetailActivity;
import com.dravitro.mochareader.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.dravitro.mochareader.widget.ScrollTextView;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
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
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.AitListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.im.CustomRedPacketsInfo;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;

/**
 * The fragment is its own listener for almost everything it drives. It takes completion and
 * prepare callbacks from both MediaPlayerUtil players, seek-bar events, share results, and click,
 * long-click and scroll callbacks from ChatAdapter. It also serves as the view for PockPresent
 * (red packets) and for the chat presenter through ChatViews and CorcleChatView.
 */
public class CorcleChatFragment extends LazyFragment implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        SeekBar.OnSeekBarChangeListener,
        MediaPlayerUtil.ConflictErrorListener,
        UMShareUtils.UMShareResultCallBack,
        ChatAdapter.OnScrollUnReadMessage,
        ChatAdapter.onMessageClickListener,
        ChatAdapter.onMessageLongClickListener, PockView, ChatViews, CorcleChatView {
    private LinearLayout messageNumLayout;
    private TextView messageNumText;
    private LinearLayout aitLayout;
    private LinearLayout announceLayout;
    private ImageView closeAnnounceIcon;
    private CorcleChatPresent presenter;
    /**
     * Ordered oldest first: history pages are inserted at index 0 and live messages are appended.
     * The same list object is given to ChatAdapter's constructor, and every add or remove in this
     * class is followed by notifyDataSetChanged.
     */
    private List<Message> messages = new ArrayList();
    private CircleDetailActivity activity;
    private ListView chatListView;
    private ChatAdapter chatAdapter;
    private View footerView;
    /**
     * The most recent message that carried a time header; setHasTime compares against it to decide
     * whether the next message shows its own header. While it is null, showMessage(List) treats
     * the incoming batch as the first load rather than an older page.
     */
    private TIMMessage lastTimeMessage;

    /**
     * Chooses which presenter constructor initChatPresenter uses, and is flipped by onMainEventBus
     * when a join or exit succeeds for this club.
     */
    private boolean isJoin = false;
    private CommonDialog linkMessageDialog;
    private CommonDialog imageMessageDialog;
    private CommonDialog textMessageDialog;
    private CommonDialog voiceMessageDialog;
    private EmoticonLongPressPopupWindow emoticonPopup;

    private MyShareDialog shareDialog;
    private ImageView playIcon;
    private LinearLayout audioLayout;
    private LinearLayout radioTitleLayout;
    private ScrollTextView radioTitleText;
    private TextView startTimeText;
    private SeekBar progressBar;
    private TextView endTimeText;
    private ScrollTextView announceText;
    /**
     * selectedIndex and selectedMessage are written by both long-click handlers before any dialog
     * opens. Every dialog and popup callback reads them, so the delete actions remove
     * messages.get(selectedIndex) on the assumption that the list has not shifted since the long
     * press.
     */
    private int selectedIndex;
    private Message selectedMessage;
    /**
     * Only messageLeftLongClick sets this, to the sender's user id; setMemberSilence prefixes it
     * with userPrefix to address the group member.
     */
    private String selectedIdentifier;
    /**
     * Id of whatever was last offered for sharing (book, dynamic, card, vote, challenge or prize
     * draw). onUMShareSuccess reports it under the same field whatever its kind.
     */
    private String shareBookId;
    private PockPresent pockPresent;
    /**
     * Count of new messages shown in the activity's banner while the user is scrolled up;
     * updateMessage raises it and reaching the bottom resets it to 0.
     */
    private long newMessageCount;

    /**
     * IM ids are built as prefix plus server id: the group is "H" + clubid and a member is "U" +
     * userid.
     */
    String groupPrefix = "H";
    String userPrefix = "U";

    /**
     * True while the user drags the radio seek bar, so the progress handler skips its update.
     * onStartTrackingTouch sets it; onProgressChanged and onStopTrackingTouch clear it.
     */
    private boolean isPlayingAudio = false;
    /**
     * Plays the audio attached to dynamic cards, while radioPlayer plays the club radio. Both
     * report to this fragment's onPrepared and onCompletion, so isRadioMode tells those callbacks
     * which player they concern.
     */
    private MediaPlayerUtil audioPlayer;

    /**
     * Recomputed in onScroll; gates auto-scrolling to new messages, the new-message badge and
     * mention tracking.
     */
    private boolean isAtBottom;
    private ReadingPartyDetailResponse.ClubInfoEntity clubInfo;
    private MediaPlayerUtil radioPlayer;

    /**
     * Scroll anchor for layoutListener: the adapter position of the last visible row, how far its
     * bottom sits below the list bottom, and its height. -1 means no anchor has been captured yet.
     */
    private int anchorPosition = -1;
    private int anchorOffset = 0;
    private int anchorHeight = 0;
    /**
     * List height seen at the last layout pass, so a height change (such as the input panel
     * opening) can be detected.
     */
    private int lastListHeight = 0;
    /**
     * Set while onScroll pops a mention off aitMessages, so the pruning block is not entered again
     * during that removal.
     */
    private boolean isFilteringAit = false;
    // Keeps the anchored bottom item in place when the list height changes
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
        if (chatListView!=null){
            int height = chatListView.getHeight();
            // Acts only when the list height actually changes, so ordinary layout passes leave the
            // scroll position alone.
            if (lastListHeight != height){
                if (anchorPosition!=-1){
                    // Restores the anchored row at the same distance from the new bottom edge.
                    // Example: anchorHeight 100 and anchorOffset 10 with the list shrinking to 600
                    // gives a top of 600 - 100 + 10 = 510, so the row's bottom is at 610, still 10
                    // px below the edge as before.
                    chatListView.setSelectionFromTop(anchorPosition,height-anchorHeight+anchorOffset);
                }
                // Recorded after restoring, so the next pass at the same height does nothing and
                // onScroll may capture a fresh anchor.
                lastListHeight = height;
            }
        }
    };

    /**
     * Main-thread half of the radio progress loop: playTimeHandler on the background thread
     * forwards each tick here, and this handler updates the UI and schedules the next tick. The
     * loop ends on its own once the radio is not playing or the user is dragging the bar;
     * startRadio or a resume in onRadioPlayClick starts it again.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (!isPlayingAudio) {
                if (radioPlayer != null) {
                    if (radioPlayer.isPlaying()) {
                        int currDuration = radioPlayer.getCurrDuration();
                        progressBar.setProgress(currDuration);
                        // Milliseconds are rounded to whole seconds for the label. Example: 65499
                        // ms becomes 65.499, rounded to 65 s.
                        startTimeText.setText(TimeUtils.secondToMinute(Math.round(currDuration / 1000.0)));
                        // Schedules the next tick on the background handler after MSG_TICK_DELAY
                        // (1000 ms), which comes back here through MSG_UPDATE_PROGRESS.
                        playTimeHandler.sendEmptyMessageDelayed(MSG_TICK, MSG_TICK_DELAY);
                    }
                }
            }
        }
    };
    /**
     * Radio duration in milliseconds taken from the prepared player; it is the seek bar's max and
     * is the value written to the bar on completion.
     */
    private int audioDuration;


    private static final String KEY_IS_JOIN = "isJoin";
    /**
     * position and chatType are only echoed back in the ReadingPartyEvent posted by
     * joinClubresult; unReadNum feeds presenter.start.
     */
    private int position;
    private String chatType;
    private int unReadNum;

    /**
     * The first parameter is the whole club info parcelable, not just an id. The bundle keys
     * written here must match those read in onCreateView.
     */
    public static CorcleChatFragment newInstance(ReadingPartyDetailResponse.ClubInfoEntity clubId, boolean isJoin, int position, String type, int unReadNum){
        CorcleChatFragment f = new CorcleChatFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data",clubId);
        bundle.putBoolean(KEY_IS_JOIN, isJoin);
        bundle.putString("type", type);
        bundle.putInt("position", position);
        bundle.putInt("unReadNum", unReadNum);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a CircleDetailActivity; otherwise this cast throws, and many methods
        // call into that activity.
        activity = (CircleDetailActivity) context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here, before LazyFragment calls onCreateViewLazy. That method
        // dereferences clubInfo immediately, so the bundle must carry "data".
        Bundle arguments = getArguments();
        if (arguments != null) {
            clubInfo = arguments.getParcelable("data");
            isJoin = arguments.getBoolean(KEY_IS_JOIN);
            position = arguments.getInt("position", 0);
            unReadNum = arguments.getInt("unReadNum", 0);
            chatType = arguments.getString("type");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The order matters. Views come first because presenter callbacks write to chatAdapter and
        // chatListView. setRadioInfo needs the radio views. Dialogs must exist before any long
        // press, and the tick thread must exist before startRadio posts to it.
        setContentView(R.layout.fragment_circle_chat);
        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        audioPlayer = new MediaPlayerUtil();
        radioPlayer = new MediaPlayerUtil();
        initViews(contentView);
        initChatPresenter();
        setRadioInfo(clubInfo.radioLen, clubInfo.radioTitle, clubInfo.radioUrl);
        initLinkDialog();
        initImageDialog();
        initTextDialog();
        initVoiceDialog();
        initShareDialog();
        initEmoticonPopup();
        initPlayTimeHandler();
    }

    /**
     * Actions for the custom-emoticon popup, all working on selectedMessage. Delete removes the
     * message through the SDK and locally at selectedIndex. Report borrows linkMessageDialog's
     * report screen, so the chosen reason comes back through that dialog's selectReportPosition.
     */
    private void initEmoticonPopup() {
        emoticonPopup = new EmoticonLongPressPopupWindow(getActivity());

        emoticonPopup.setOnEmoticonLongPressListener(new EmoticonLongPressPopupWindow.EmoticonLongPressListener() {
            @Override
            public void share(String emoticonPath) {
                shareDialog.showDialogWithImage(emoticonPath);
            }

            @Override
            public void save() {
                selectedMessage.save();
            }

            @Override
            public void delete() {
                selectedMessage.remove();
                messages.remove(selectedIndex);
                chatAdapter.notifyDataSetChanged();
            }

            @Override
            public void report() {
                linkMessageDialog.showReportDialog();
            }
        });
    }

    private void initShareDialog() {
        shareDialog = new MyShareDialog(getActivity());
        shareDialog.setUmShareResultCallBack(this);
    }

    /**
     * Menu for custom-message cards. Each case label must match, exactly, an entry of the string
     * array showLongClickDialog or messageRightLongClick loaded into the dialog, otherwise a tap
     * does nothing. Every branch casts selectedMessage to CustomMessage; this holds because this
     * dialog and the emoticon popup's report only open for custom messages.
     */
    private void initLinkDialog() {
        List msgClick = Arrays.asList(getResources().getStringArray(R.array.link_message_click));
        linkMessageDialog = new CommonDialog(getActivity(), msgClick, true);
        linkMessageDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int p, String s) {
                switch (s) {
                    case "\u590d\u5236":
                        // Copy decodes the JSON payload for its type. Welcome and announcement
                        // messages yield their content, custom text its text, and mention messages
                        // their content with each nick placeholder filled in.
                        if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.WELCOME)
                                || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.ANNOUNCOMENT)) {
                            CustomAnnouncementInfo announcementInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomAnnouncementInfo.class);
                            copyToClipboard(announcementInfo.getContent());
                        } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CUSTOMTEXT)) {
                            CustomTextInfo customTextInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomTextInfo.class);
                            copyToClipboard(customTextInfo.getText());
                        } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.AIT)) {
                            CustomAitMessageInfo aitInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomAitMessageInfo.class);
                            String content = aitInfo.getContent();
                            if (aitInfo.getUserlist() != null && aitInfo.getUserlist().size() > 0) {
                                for (CustomAitMessageInfo.UserlistBean userlistBean : aitInfo.getUserlist()) {
                                    // Placeholders are filled in list order, one per user.
                                    // Example: "hi &{nick} and &{nick}" with users A then B
                                    // becomes "hi @A and @B". quoteReplacement keeps a '$' or '\'
                                    // in a nick from being read as a regex group reference.
                                    content = content.replaceFirst("\\&\\{nick\\}", java.util.regex.Matcher.quoteReplacement("@" + userlistBean.getNick()));
                                }
                            }
                            copyToClipboard(content);
                        }
                        dismissLinkDialog();
                        break;
                    // Share passes a different numeric type code per content kind to
                    // showDialogFromBBIM: "2" book, "5" dynamic, "25" personal card, "27" vote,
                    // "32" challenge and "30" prize draw or prize. When the payload parses to
                    // null, the method returns before dismissLinkDialog, leaving the menu open.
                    case "\u5206\u4eab":
                        if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.BOOK)) {
                            CustomBookInfo bookInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomBookInfo.class);
                            String bookid = bookInfo.getBookid();
                            shareBookId = bookInfo.getBookid();
                            shareDialog.showDialogFromBBIM("2", bookid, "bb", clubInfo.clubid);
                        } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.DYNAMIC)) {
                            CustomDynamicInfo dynamicInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomDynamicInfo.class);
                            String id = dynamicInfo.getDynamicid();
                            shareBookId = dynamicInfo.getDynamicid();
                            shareDialog.showDialogFromBBIM("5", id, "bb", clubInfo.clubid);

                        } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PERSONAL_CARD)) {
                            CustomPersonalCardInfo customPersonalCardInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomPersonalCardInfo.class);
                            if (customPersonalCardInfo == null) {
                                return;
                            }
                            String userId = customPersonalCardInfo.getUserId();
                            shareBookId = customPersonalCardInfo.getUserId();
                            shareDialog.showDialogFromBBIM("25", userId, "bb", clubInfo.clubid);

                        } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.VOTE)) {
                            CustomVoteInfo voteInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomVoteInfo.class);
                            if (voteInfo == null) {
                                return;
                            }
                            String voteId = voteInfo.getVoteId();
                            shareBookId = voteInfo.getVoteId();
                            shareDialog.showDialogFromBBIM("27", voteId, "bb", clubInfo.clubid);
                        } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CHALLENGE)) {
                            CustomChallengeInfo chanllengeInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomChallengeInfo.class);
                            if (chanllengeInfo == null) {
                                return;
                            }
                            String challengeId = chanllengeInfo.getChallengeId();
                            shareBookId = chanllengeInfo.getChallengeId();
                            shareDialog.showDialogFromBBIM("32", challengeId, "bb", clubInfo.clubid);
                        } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PRIZEDRAW)
                                || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PRIZE)) {
                            CustomPrizeDrawInfo chanllengeInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomPrizeDrawInfo.class);
                            if (chanllengeInfo == null) {
                                return;
                            }
                            String prizeDrawId = chanllengeInfo.getPrizeDrawId();
                            shareBookId = chanllengeInfo.getPrizeDrawId();
                            shareDialog.showDialogFromBBIM("30", prizeDrawId, "bb", clubInfo.clubid);
                        }
                        dismissLinkDialog();
                        break;
                    // The message is removed from the SDK store first and then from the local list
                    // at the remembered index.
                    case "\u5220\u9664":
                        selectedMessage.remove();
                        messages.remove(selectedIndex);
                        chatAdapter.notifyDataSetChanged();
                        dismissLinkDialog();
                        break;
                    case "\u4e3e\u62a5":
                        // Switches the dialog to its report screen; the chosen reason arrives in
                        // selectReportPosition.
                        linkMessageDialog.showReport();
                        break;
                    // Mutes the sender for 86400 seconds, one day; the zero in the next case lifts
                    // the mute.
                    case "\u7981\u8a0024\u5c0f\u65f6":
                        setMemberSilence(86400);
                        dismissLinkDialog();
                        break;
                    case "\u53d6\u6d88\u7981\u8a00":
                        setMemberSilence(0);
                        dismissLinkDialog();
                        break;
                }
            }

            @Override
            public void selectReportPosition(int p, String s) {
                if (selectedMessage.getMessage().getSenderProfile() != null) {
                    String identifier = selectedMessage.getMessage().getSenderProfile().getIdentifier();
                    if (identifier != null) {
                        identifier = identifier.replace("TU", "");
                        identifier = identifier.replace("U", "");
                        reportMessage(selectedMessage.getMessage().getMsgId(), identifier, "10", "3", s);
                    }
                }
                dismissLinkDialog();
            }
        });
    }

    /**
     * Menu for plain IM text messages; the cases mirror the link dialog, except that copy renders
     * the SDK elements.
     */
    private void initTextDialog() {
        List msgClick = Arrays.asList(getResources().getStringArray(R.array.text_message_click));
        textMessageDialog = new CommonDialog(getActivity(), msgClick, true);
        textMessageDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int p, String s) {
                switch (s) {
                    case "\u590d\u5236":
                        String messageInfo = "";
                        // Any other message type copies an empty string.
                        if (selectedMessage instanceof TextMessage) {
                            List<TIMElem> list = new ArrayList<>();
                            boolean hasText = false;
                            // Every element is collected so TextMessage.getString can render the
                            // whole message. hasText records whether at least one element is of
                            // type Text.
                            for (int i = 0; i < selectedMessage.getMessage().getElementCount(); i++) {
                                list.add(selectedMessage.getMessage().getElement(i));
                                if (selectedMessage.getMessage().getElement(i).getType() == TIMElemType.Text) {
                                    hasText = true;
                                }
                            }
                            SpannableStringBuilder text = TextMessage.getString(list, getContext());
                            if (!hasText) {
                                // When no Text element was found, a single space is inserted at
                                // the front of the rendered text.
                                text.insert(0, " ");
                            }
                            messageInfo = text.toString();
                        }
                        copyToClipboard(messageInfo);
                        dismissTextDialog();
                        break;
                    case "\u5220\u9664":
                        selectedMessage.remove();
                        messages.remove(selectedIndex);
                        chatAdapter.notifyDataSetChanged();
                        dismissTextDialog();
                        break;
                    case "\u4e3e\u62a5":
                        textMessageDialog.showReport();
                        break;
                    case "\u7981\u8a0024\u5c0f\u65f6":
                        setMemberSilence(86400);
                        dismissTextDialog();
                        break;
                    case "\u53d6\u6d88\u7981\u8a00":
                        setMemberSilence(0);
                        dismissTextDialog();
                        break;
                }
            }

            @Override
            public void selectReportPosition(int p, String s) {
                if (selectedMessage.getMessage().getSenderProfile() != null) {
                    String identifier = selectedMessage.getMessage().getSenderProfile().getIdentifier();
                    if (identifier != null) {
                        identifier = identifier.replace("TU", "");
                        identifier = identifier.replace("U", "");
                        reportMessage(selectedMessage.getMessage().getMsgId(), identifier, "10", "3", s);
                    }
                }
                dismissTextDialog();
            }
        });
    }

    private void copyToClipboard(String messageInfo) {
        // Puts the text on the system clipboard under the label "copy" and then shows a short
        // toast.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("copy", messageInfo));
        ToastUtils.showShort("\u590d\u5236\u6210\u529f");
    }

    /**
     * Menu for image messages; save delegates to the message object and share sends an image URL
     * to the share dialog.
     */
    private void initImageDialog() {
        List msgClick = Arrays.asList(getResources().getStringArray(R.array.image_message_click));
        imageMessageDialog = new CommonDialog(getActivity(), msgClick, true);
        imageMessageDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int p, String s) {
                switch (s) {
                    case "\u4fdd\u5b58":
                        selectedMessage.save();
                        dismissImageDialog();
                        break;
                    case "\u5206\u4eab":
                        dismissImageDialog();
                        // Element 0 is cast to TIMImageElem. The loop keeps overwriting url, so
                        // the URL of the last image in the element's list is shared; an empty
                        // result shares nothing.
                        if (selectedMessage instanceof ImageMessage) {
                            String url = "";
                            TIMImageElem imageElem = (TIMImageElem) selectedMessage.getMessage().getElement(0);
                            for (TIMImage image : imageElem.getImageList()) {
                                url = image.getUrl();
                            }
                            if (!TextUtils.isEmpty(url)) {
                                shareDialog.showDialogWithImage(url);
                            }
                        }
                        break;
                    case "\u5220\u9664":
                        selectedMessage.remove();
                        messages.remove(selectedIndex);
                        chatAdapter.notifyDataSetChanged();
                        dismissImageDialog();
                        break;
                    case "\u4e3e\u62a5":
                        imageMessageDialog.showReport();
                        break;
                    case "\u7981\u8a0024\u5c0f\u65f6":
                        setMemberSilence(86400);
                        dismissImageDialog();
                        break;
                    case "\u53d6\u6d88\u7981\u8a00":
                        setMemberSilence(0);
                        dismissImageDialog();
                        break;
                }
            }

            @Override
            public void selectReportPosition(int p, String s) {
                if (selectedMessage.getMessage().getSenderProfile() != null) {
                    String identifier = selectedMessage.getMessage().getSenderProfile().getIdentifier();
                    if (identifier != null) {
                        identifier = identifier.replace("TU", "");
                        identifier = identifier.replace("U", "");
                        reportMessage(selectedMessage.getMessage().getMsgId(), identifier, "10", "3", s);
                    }
                }
                dismissImageDialog();
            }
        });
    }

    /**
     * Menu for voice messages, which offers only delete, report and the mute actions.
     */
    private void initVoiceDialog() {
        List msgClick = Arrays.asList(getResources().getStringArray(R.array.voice_message_click));
        voiceMessageDialog = new CommonDialog(getActivity(), msgClick, true);
        voiceMessageDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int p, String s) {
                switch (s) {
                    case "\u5220\u9664":
                        selectedMessage.remove();
                        messages.remove(selectedIndex);
                        chatAdapter.notifyDataSetChanged();
                        dismissVoiceDialog();
                        break;
                    case "\u4e3e\u62a5":
                        voiceMessageDialog.showReport();
                        break;
                    case "\u7981\u8a0024\u5c0f\u65f6":
                        setMemberSilence(86400);
                        dismissVoiceDialog();
                        break;
                    case "\u53d6\u6d88\u7981\u8a00":
                        setMemberSilence(0);
                        dismissVoiceDialog();
                        break;
                }
            }

            @Override
            public void selectReportPosition(int p, String s) {
                if (selectedMessage.getMessage().getSenderProfile() != null) {
                    String identifier = selectedMessage.getMessage().getSenderProfile().getIdentifier();
                    if (identifier != null) {
                        identifier = identifier.replace("TU", "");
                        identifier = identifier.replace("U", "");
                        reportMessage(selectedMessage.getMessage().getMsgId(), identifier, "10", "3", s);
                    }
                }
                dismissVoiceDialog();
            }
        });
    }

    /**
     * The four dismiss helpers tolerate a dialog that was never created or is already hidden.
     */
    private void dismissLinkDialog() {
        if (linkMessageDialog != null && linkMessageDialog.isShowing()) {
            linkMessageDialog.dismiss();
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
     * The reason text is encoded with Utils.encodeString before being sent. Success shows a toast;
     * failures are left to DefaultObserver.
     */
    private void reportMessage(String msgId, String reportedId, String type, String source, String reason) {
        String content = Utils.encodeString(reason);
        ApiUtils.report(activity, msgId, reportedId, type, source, content, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse t) {
                ToastUtils.showShort("\u4e3e\u62a5\u6210\u529f");
            }
        });
    }

    /**
     * Changes the selected sender's mute time in this club's IM group, in seconds, with 0 lifting
     * the mute. Errors from the SDK are ignored, and on success the toast wording depends on
     * whether time was 0.
     */
    private void setMemberSilence(long time) {
        TIMGroupManagerExt.ModifyMemberInfoParam param = new TIMGroupManagerExt.ModifyMemberInfoParam(
                groupPrefix + clubInfo.clubid,
                userPrefix + selectedIdentifier);
        param.setSilence(time);
        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new TIMCallBack() {
            @Override
            public void onError(int c, final String e) {
            }

            @Override
            public void onSuccess() {
                if (time == 0) {
                    ToastUtils.showShort("\u53d6\u6d88\u7981\u8a00\u6210\u529f");
                } else {
                    ToastUtils.showShort("\u7981\u8a00\u6210\u529f");
                }
            }
        });
    }

    /**
     * Members get a presenter bound to the club's group conversation, started with the unread
     * count from the arguments. Non-members get a presenter without a conversation, and the
     * recommend list is only queried for them when the club does not require verification. The
     * last querybbrecommendlist argument is "1" the first time today for key clubid + "0", else
     * "0".
     */
    public void initChatPresenter() {
        if (isJoin) {
            presenter = new CorcleChatPresent(activity, this, ("H" + clubInfo.clubid), TIMConversationType.Group);
            presenter.attachView(this);
            // The first flag asks the presenter to account for unread messages only when there are
            // some.
            presenter.start((unReadNum > 0), unReadNum);
            presenter.querybbrecommendlist(clubInfo.clubid, isJoin, TimeUtils.isTodayFirstShow(activity, clubInfo.clubid + "0") ? "1" : "0");
        } else {
            presenter = new CorcleChatPresent(activity, this);
            presenter.attachView(this);
            if (!isVerifyRequired()) {
                presenter.querybbrecommendlist(clubInfo.clubid, isJoin, TimeUtils.isTodayFirstShow(activity, clubInfo.clubid + "0") ? "1" : "0");
            }
        }
        // The red-packet presenter is created in every case, since red-packet cards can be clicked
        // by members and non-members alike.
        pockPresent = new PockPresent((RxAppCompatActivity) getActivity(), this);
    }

    /**
     * Binds views and wires the banners. The unread banner jumps to row 0, the oldest loaded
     * message. The mention banner starts or continues the search for the mention the server
     * reported.
     */
    private void initViews(View view) {
        messageNumLayout = view.findViewById(R.id.llMessageNum);
        messageNumText = view.findViewById(R.id.tvMessageNum);
        aitLayout = view.findViewById(R.id.llMessageAit);
        announceLayout = view.findViewById(R.id.llAnnounce);
        closeAnnounceIcon = view.findViewById(R.id.ivCloseAnnounce);
        closeAnnounceIcon.setOnClickListener(v -> {
            announceLayout.setVisibility(View.GONE);
            announceText.setText("");
        });
        // Jumping to the top hides both banners and drops any mentions still waiting to be shown.
        messageNumLayout.setOnClickListener(v -> {
            if (chatListView != null && chatAdapter != null) {
                chatListView.setSelection(0);
                messageNumLayout.setVisibility(View.GONE);
                aitLayout.setVisibility(View.GONE);
                if (aitPendingMessages != null) {
                    aitPendingMessages.clear();
                }
            }
        });
        aitLayout.setOnClickListener((v) -> {
            // Disabled until showAitMessage re-enables it, so repeated taps cannot start
            // overlapping searches.
            aitLayout.setEnabled(false);
            // With no located mention yet, the presenter loads up to 500 messages older than the
            // oldest loaded one, and showAitMessage's search branch takes over. Otherwise it
            // fetches the context around the first pending mention (count 0, find mode).
            if (aitPendingMessages != null && aitPendingMessages.size() <= 0) {
                presenter.getMessage(messages.size() > 0 ? messages.get(0).getMessage() : null, 500, false);
                aitLoadAttempts++;
            } else if (aitPendingMessages != null && aitPendingMessages.size() > 0) {
                presenter.getMessage(aitPendingMessages.get(0),0, true);
            }
        });
        // Inflated without a parent and added before setAdapter, which older platform versions
        // require for ListView headers and footers.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_view_bb, null);

        chatListView = view.findViewById(R.id.chatLisyView);
        announceText = view.findViewById(R.id.tvAnnounce);
        chatAdapter = new ChatAdapter(activity, "", messages);

        chatListView.addFooterView(footerView);
        chatListView.setAdapter(chatAdapter);

        // In normal transcript mode the list follows new rows only when the last row was already
        // visible.
        chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);

        initListView();

        playIcon = view.findViewById(R.id.iv_play);
        audioLayout = view.findViewById(R.id.llAudio);
        radioTitleLayout = view.findViewById(R.id.llRadioTitle);
        radioTitleText = view.findViewById(R.id.tvRadioTitle);
        startTimeText = view.findViewById(R.id.tv_start_time);
        progressBar = view.findViewById(R.id.release_initiate_find_reader_sb_progress);
        endTimeText = view.findViewById(R.id.tv_end_time);
        playIcon.setOnClickListener(v -> onRadioPlayClick());
        progressBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Wires touch, scroll and layout handling and registers the fragment for the adapter's click,
     * long-click and unread callbacks.
     */
    private void initListView() {
        chatListView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                // A touch on the list closes the input panel and the activity's animator.
                // Returning false lets the list still scroll.
                case MotionEvent.ACTION_DOWN:
                    activity.setInputPanelMode(ChatInput.InputMode.NONE);
                    activity.closeAnimator();
                    break;
            }
            return false;
        });

        chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Last seen first visible position, kept so onScrollStateChanged knows whether
            // scrolling stopped at the top.
            private int firstVisible;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Stopping at the top asks for the page before the oldest loaded message, or
                // passes null when nothing is loaded yet.
                if (scrollState == SCROLL_STATE_IDLE && firstVisible == 0) {
                    presenter.getMessage(messages.size() > 0 ? messages.get(0).getMessage() : null, false, 0);
                }
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                firstVisible = firstVisibleItem;
                // At the bottom means the last visible row's bottom is no more than 10 px past the
                // list height. Example: height 1000 with the last bottom at 1008 counts as bottom,
                // and at 1012 it does not. When every row is visible but the last bottom is above
                // the list edge, isAtBottom keeps its previous value.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    View lastVisibleView = chatListView.getChildAt(chatListView.getChildCount() - 1);
                    if (lastVisibleView != null && lastVisibleView.getBottom() >= chatListView.getHeight()) {
                        if (lastVisibleView.getBottom() - chatListView.getHeight() >= 10) {
                            isAtBottom = false;
                        } else {
                            isAtBottom = true;
                        }
                    }
                } else {
                    isAtBottom = false;
                }
                // Reaching the bottom hides the new-message and mention indicators, resets the
                // counter and marks the conversation read.
                if (isAtBottom) {
                    activity.showNewMessage(false, 0);
                    activity.showAitMessage(false);
                    newMessageCount = 0;
                    if (presenter != null) {
                        presenter.readerMessage();
                    }
                }
                // The anchor is only captured while the height is unchanged. Scroll events caused
                // by a resize therefore cannot overwrite it before layoutListener uses it.
                if (chatListView.getHeight() == lastListHeight) {
                    int count = chatListView.getChildCount();
                    if (count > 1) {
                        View botView = chatListView.getChildAt(count - 1);
                        // The bottom row's overflow below the list edge and its height; the
                        // position is the last visible adapter position.
                        anchorOffset = botView.getBottom() - lastListHeight;
                        anchorHeight = botView.getHeight();
                        anchorPosition = (firstVisibleItem + visibleItemCount) - 1;
                    }
                }

                // Prunes the oldest live mention once it has been seen. If it is no longer in
                // messages, for example after a reload, it is dropped. Otherwise it is dropped
                // once the row before the last visible one reaches its index. Example: first
                // visible 10 with 8 visible gives 16, so a mention at index 15 is dropped.
                if (!isAtBottom && aitMessages != null
                        && aitMessages.size() > 0
                        && messages.size() > 0 && !isFilteringAit) {
                    int pos = messages.indexOf(aitMessages.get(0));
                    if (pos < 0) {
                        aitMessages.remove(0);
                        activity.showAitMessage(aitMessages.size() > 0);
                    } else {
                        int itemPosition = (firstVisibleItem + visibleItemCount) - 2;
                        if (itemPosition >= pos) {
                            isFilteringAit = true;
                            aitMessages.remove(0);
                            activity.showAitMessage(aitMessages.size() > 0);
                            isFilteringAit = false;
                        }
                    }
                }
            }
        });
        // The layout listener compares heights on every global layout and restores the anchor when
        // the list resizes.
        chatListView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        chatAdapter.setMessageLongClickListener(this);
        chatAdapter.setOnMessageClickListener(this);
        chatAdapter.setOnScrollUnReadMessage(this);
    }

    @Override
    public void messageLeftLongClick(View view, int position, String identifier, String userid) {
        this.selectedIndex = position;
        this.selectedIdentifier = userid;
        selectedMessage = messages.get(position);
        if (selectedMessage instanceof CustomMessage &&
                ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CUSTOMEMOTICON)) {
            CustomEmoticon customEmoticon = new Gson().fromJson(
                    ((CustomMessage) selectedMessage).getData(),
                    CustomEmoticon.class);
            emoticonPopup.setEmoticon(customEmoticon);
            emoticonPopup.setVisibilityReport(true);
            emoticonPopup.show(view);
        } else {
            TIMGroupManagerExt.getInstance().getGroupMembersInfo(groupPrefix + clubInfo.clubid, Arrays.asList(userPrefix + selectedIdentifier), new TIMValueCallBack() {
                @Override
                public void onSuccess(Object o) {
                    List<TIMGroupMemberInfo> memberInfos = (List<TIMGroupMemberInfo>) o;
                    if (memberInfos.size() > 0) {
                        // The SDK value is compared as a timestamp in seconds against the current
                        // time in milliseconds, so the sender counts as muted only while that
                        // moment lies in the future.
                        boolean isSilence = memberInfos.get(0).getSilenceSeconds() * 1000L > System.currentTimeMillis();
                        TIMGroupMemberRoleType roleType = memberInfos.get(0).getRole();
                        // Posting is treated as restricted when the club's postType is "1" or "2".
                        // The third flag is whether the sender is a group admin or owner.
                        showLongClickDialog(isSilence, "1".equals(clubInfo.postType) || "2".equals(clubInfo.postType), roleType == TIMGroupMemberRoleType.Admin || roleType == TIMGroupMemberRoleType.Owner);
                    } else {
                        showLongClickDialog(false, false, false);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    showLongClickDialog(false, false, false);
                }
            });
        }
    }

    @Override
    public void headerImageLongClick(String userId, String identifier) {
        if (activity != null) {
            activity.headerImageLongClick(userId, identifier);
        }
    }

    /**
     * Picks the menu string array for the message type. When posting is restricted and the sender
     * is not a manager, the "forbid" array is used if the sender is not muted and the "cancel"
     * array if they are; in every other case the normal array is used. Custom types that match
     * none of the branches show nothing.
     */
    private void showLongClickDialog(boolean isSilence, boolean isClosePostMessage, boolean isManager) {
        if (selectedMessage instanceof TextMessage) {
            if (isClosePostMessage && !isManager) {
                if (!isSilence) {
                    textMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.text_message_forbid)));
                } else {
                    textMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.text_message_click_cancel)));
                }
            } else {
                textMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.text_message_click)));
            }
            textMessageDialog.showDialog();
        } else if (selectedMessage instanceof ImageMessage) {
            if (isClosePostMessage && !isManager) {
                if (!isSilence) {
                    imageMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.image_message_forbid)));
                } else {
                    imageMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.image_message_click_cancel)));
                }
            } else {
                imageMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.image_message_click)));
            }
            imageMessageDialog.showDialog();
        } else if (selectedMessage instanceof VoiceMessage) {
            if (isClosePostMessage && !isManager) {
                if (!isSilence) {
                    voiceMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.voice_message_forbid)));
                } else {
                    voiceMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.voice_message_click_cancel)));
                }
            } else {
                voiceMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.voice_message_click)));
            }
            voiceMessageDialog.showDialog();
        } else if (selectedMessage instanceof CustomMessage) {
            if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.DYNAMIC) ||
                    ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.BOOK)) {
                if (isClosePostMessage && !isManager) {
                    if (!isSilence) {
                        linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.link_message_click_forbid)));
                    } else {
                        linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.link_message_click_cancel)));
                    }
                } else {
                    linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.link_message_click)));
                }
                linkMessageDialog.showDialog();
            } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.WELCOME)
                    || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.ANNOUNCOMENT)
                    || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CUSTOMTEXT)
                    || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.AIT)) {
                if (isClosePostMessage && !isManager) {
                    if (!isSilence) {
                        linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.text_message_forbid)));
                    } else {
                        linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.text_message_click_cancel)));
                    }
                } else {
                    linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.text_message_click)));
                }
                linkMessageDialog.showDialog();
            } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PERSONAL_CARD)
                    || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.VOTE)
                    || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PRIZE)
                    || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PRIZEDRAW)
                    || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CHALLENGE)) {
                if (isClosePostMessage && !isManager) {
                    if (!isSilence) {
                        linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.link_message_click_forbid)));
                    } else {
                        linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.link_message_click_cancel)));
                    }
                } else {
                    linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.link_message_click)));
                }
                linkMessageDialog.showDialog();
            }
        }
    }

    @Override
    public void messageRightLongClick(View view, int position) {
        this.selectedIndex = position;
        selectedMessage = messages.get(position);
        if (selectedMessage instanceof TextMessage) {
            textMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.text_message_right_click)));
            textMessageDialog.showDialog();
        } else if (selectedMessage instanceof ImageMessage) {
            imageMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.image_message_right_click)));
            imageMessageDialog.showDialog();
        } else if (selectedMessage instanceof VoiceMessage) {
            voiceMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.voice_message_right_click)));
            voiceMessageDialog.showDialog();
        } else if (selectedMessage instanceof CustomMessage) {
            if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.DYNAMIC) ||
                    ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.BOOK)) {
                linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.link_message_right_click)));
                linkMessageDialog.showDialog();
            } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.WELCOME)
                    || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.ANNOUNCOMENT)
                    || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CUSTOMTEXT)
                    || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.AIT)) {
                linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.text_message_right_click)));
                linkMessageDialog.showDialog();
            } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CUSTOMEMOTICON)) {
                CustomEmoticon customEmoticon = new Gson().fromJson(
                        ((CustomMessage) selectedMessage).getData(),
                        CustomEmoticon.class);
                emoticonPopup.setEmoticon(customEmoticon);
                emoticonPopup.setVisibilityReport(false);
                emoticonPopup.show(view);
            } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PERSONAL_CARD)
                    || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.VOTE)
                    || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PRIZE)
                    || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PRIZEDRAW)
                    || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CHALLENGE)) {
                linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.link_message_right_click)));
                linkMessageDialog.showDialog();
            }
        }
    }


    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        if(shareDialog!=null){
            shareDialog.dismiss();
        }
        if (audioPlayer != null) {
            audioPlayer.pause();
            audioPlayer.stop();
            if (radioPlayer != null) {
                pauseRadio();
            }
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        if (presenter != null) {
            presenter.stop();
        }
        if (playTimeThread != null) {
            playTimeThread.quit();
            playTimeThread = null;
            playTimeHandler.removeCallbacksAndMessages(null);
            progressHandler.removeCallbacksAndMessages(null);
        }
        // Both players are released and set to null, so later callbacks must not assume they still
        // exist.
        audioPlayer.release();
        audioPlayer = null;
        radioPlayer.release();
        radioPlayer = null;
        newMessageCount = 0L;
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

    @Override
    public void showMessage(TIMMessage message) {
        if (message == null) {
            chatAdapter.notifyDataSetChanged();
        } else {
            final Message msg = MessageFactory.getMessage(message);
            if (msg instanceof CustomMessage) {
                // Some custom types also change screen state: an announcement fills the banner
                // after a fixed prefix, FORBIDMSG and VERIFY pass their flags to the activity, and
                // a mention goes to checkAitMessage. The message is still added to the list
                // afterwards.
                if (((CustomMessage) msg).getType().equals(CustomMessage.Type.ANNOUNCOMENT)) {
                    String data = ((CustomMessage) msg).getData();
                    CustomAnnouncementInfo info = new Gson().fromJson(data, CustomAnnouncementInfo.class);
                    announceText.setText("\u3010\u516c\u544a\u3011" + info.getContent());
                    announceLayout.setVisibility(View.VISIBLE);
                } else if (CustomMessage.Type.FORBIDMSG.equals(((CustomMessage) msg).getType())) {
                    String data = ((CustomMessage) msg).getData();
                    CustomForbidInfo info = new Gson().fromJson(data, CustomForbidInfo.class);
                    activity.setForBidType(info.getIsForbidMsg());
                } else if (CustomMessage.Type.VERIFY.equals(((CustomMessage) msg).getType())) {
                    String data = ((CustomMessage) msg).getData();
                    CustomForbidInfo info = new Gson().fromJson(data, CustomForbidInfo.class);
                    activity.setVerifyType(info.getIsOpen());
                } else if (CustomMessage.Type.AIT.equals(((CustomMessage) msg).getType())) {
                    checkAitMessage(msg);
                }
            }
            if (msg != null) {
                // The first message in an empty list gets a time header with no reference. Later
                // ones are compared with lastTimeMessage, which moves forward only when a header
                // is shown.
                if (messages.size() == 0) {
                    msg.setHasTime(null);
                } else {
                    msg.setHasTime(lastTimeMessage);
                    if (msg.getHasTime()) {
                        lastTimeMessage = message;
                    }
                }
                messages.add(msg);
                chatAdapter.notifyDataSetChanged();
                // The list follows the new message when the user is already at the bottom or sent
                // it, and the activity is not stopped; the conversation is then marked read.
                if ((isAtBottom || msg.isSelf()) && !activity.isActivityStop()) {
                    chatListView.setSelection(chatAdapter.getCount() - 1);
                    presenter.readerMessage();
                }
            }
        }
    }

    @Override
    public void showMessage(List<TIMMessage> messages) {
        int count = 0;
        // First load: the mention list is requested from the server, the batch is appended, and
        // lastTimeMessage tracks headers so later live messages continue from it.
        if (lastTimeMessage == null) {
            presenter.getAitList(clubInfo.clubid);
            for (int i = messages.size() - 1; i >= 0; i--) {
                Message msg = MessageFactory.getMessage(messages.get(i));
                if (msg == null || messages.get(i).status() == TIMMessageStatus.HasDeleted) {
                    continue;
                }
                count++;
                if (i != messages.size() - 1) {
                    msg.setHasTime(lastTimeMessage);
                    if (msg.getHasTime()) {
                        lastTimeMessage = messages.get(i);
                    }
                    this.messages.add(msg);
                } else {
                    // The oldest message of the batch always shows its time and becomes the
                    // reference.
                    lastTimeMessage = messages.get(i);
                    msg.setHasTime(null);
                    this.messages.add(msg);
                }
            }
        } else {
            // Older page: headers use a local reference, time, so the lastTimeMessage used by live
            // messages is left alone, and the page is prepended in one step.
            List<Message> list = new ArrayList<>();
            TIMMessage time = null;
            for (int i = messages.size() - 1; i >= 0; i--) {
                Message msg = MessageFactory.getMessage(messages.get(i));
                if (msg == null || messages.get(i).status() == TIMMessageStatus.HasDeleted) {
                    continue;
                }

                count++;
                if (i == messages.size() - 1) {
                    time = messages.get(i);
                    msg.setHasTime(null);
                    list.add(msg);
                } else {
                    msg.setHasTime(time);
                    time = msg.getHasTime() ? messages.get(i) : time;
                    list.add(msg);
                }
            }
            this.messages.addAll(0, list);
        }
        chatAdapter.notifyDataSetChanged();
        // Selecting the count keeps the previously top row in view. Example: a page of 20 with 2
        // deleted adds 18 rows at 0 to 17, so selection 18 is the old first message.
        chatListView.setSelection(count);
    }

    /**
     * Posted to the list's queue so it runs after pending layout work. It redraws, scrolls and
     * marks read only when needScroll is true.
     */
    public void scrollToBottom(boolean notifyDataSetChanged, boolean needScroll) {
        if (chatListView != null && chatAdapter != null) {
            chatListView.post(new Runnable() {
                @Override
                public void run() {
                    if (needScroll) {
                        chatAdapter.notifyDataSetChanged();
                        chatListView.setSelection(chatAdapter.getCount() - 1);
                        if (presenter != null){
                            presenter.readerMessage();
                        }
                    }
                }
            });
        }
    }
    /**
     * Scrolls to the oldest live mention and removes it from the queue once its index is above 0,
     * updating the activity's mention indicator.
     */
    public void scrollToAitMessage(){
        if (aitMessages != null && aitMessages.size() > 0){
            chatListView.post(new Runnable() {

                @Override
                public void run() {
                    int position = messages.indexOf(aitMessages.get(0));
                    if (position > 0){
                        chatListView.setSelection(position);
                        aitMessages.remove(0);
                        activity.showAitMessage(aitMessages.size() > 0);
                    }
                }
            });
        }
    }

    /**
     * True while live mentions are still queued; the activity uses it to decide whether a mention
     * jump is possible.
     */
    public boolean aitDownEnable(){
        return aitMessages != null && aitMessages.size() > 0;
    }
    public void readAllMessage(TIMMessage timMessage){
        if (presenter != null) {
            presenter.readerMessage(timMessage);
        }
    }
    @Override
    public void showMessage(List<TIMMessage> messages, boolean refresh) {
        chatListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                CorcleChatFragment.this.messages.clear();
                chatAdapter.notifyDataSetChanged();
                showMessage(messages);
            }
        }, 200);

    }

    @Override
    public void showMessage(boolean isAtBottom, long unreadCount, List<TIMMessage> messages) {
        if (isAtBottom && unreadCount > 10) {
            if (unreadCount >= 99) {
                messageNumText.setText(String.format("%s\u6761\u6d88\u606f", "99+"));
            } else {
                messageNumText.setText(String.format("%s\u6761\u6d88\u606f", unreadCount));
            }
            messageNumLayout.setVisibility(View.VISIBLE);
        } else {
            messageNumLayout.setVisibility(View.GONE);
        }
        showMessage(messages);
    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {
        for (Message msg : messages) {
            TIMMessageExt ext = new TIMMessageExt(msg.getMessage());
            if (ext.checkEquals(locator)) {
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
    public void onSendMessageSuccess(TIMMessage message) {
        showMessage(message);

    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage msg) {
        long time = msg.getMsgUniqueId();
        for (Message message : messages) {
            if (message.getMessage().getMsgUniqueId() == time) {
                switch (code) {
                    case 80001:
                        message.setDesc(getString(R.string.chat_content_bad));
                        chatAdapter.notifyDataSetChanged();
                        break;
                    case 10017:
                        ToastUtils.showShort("\u60a8\u5df2\u88ab\u7981\u8a00");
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
    public void sendImage() {

    }

    @Override
    public void sendPhoto() {

    }

    @Override
    public void endSendVoice() {

    }

    @Override
    public void sendCustom(String name, CustomMessage.Type type) {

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

    public void sendMessage(TIMMessage message, String type) {
        // Forwards an already built message with its type code to the presenter.
        presenter.sendMessage(message, type);
    }

    public void sendText(Editable str) {
        // When the IM SDK has no logged-in user, it logs in with the stored user id (prefixed "U")
        // and signature instead of sending. The text is not queued, so the user has to send it
        // again. Otherwise it is sent with type "1" and the input is cleared.
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            UserInfo.getInstance().setId("U" + SPConfig.getUserInfo(getActivity(), "userid"));
            UserInfo.getInstance().setUserSig(SPConfig.getUserInfo(getActivity(), "sign"));
            LoginBusiness.loginIm(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), null);
        } else {
            Message message = new TextMessage(str);
            if (presenter != null) {
                presenter.sendMessage(message.getMessage(), "1");
                activity.clearInPutText();
            } else {
                ToastUtils.showShort("\u53d1\u9001\u5931\u8d25");
            }
        }
    }


    /**
     * Sends text containing mentions as a custom AIT message. Each mention's text is replaced by a
     * placeholder and a matching user list is stored, in the same order, with ext "16" and the app
     * version name. The message goes out with type "9"; when not logged in, it logs in and drops
     * the text, as sendText does.
     */
    public void sendAitText(List<AitBlock> aitBlocks, String content) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            UserInfo.getInstance().setId("U" + SPConfig.getUserInfo(getActivity(), "userid"));
            UserInfo.getInstance().setUserSig(SPConfig.getUserInfo(getActivity(), "sign"));
            LoginBusiness.loginIm(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), null);
        } else {
            StringBuffer buffer = new StringBuffer();
            CustomAitMessageInfo aitMessageInfo = new CustomAitMessageInfo();
            if (aitBlocks != null && aitBlocks.size() > 0) {
                int start = 0;
                List<CustomAitMessageInfo.UserlistBean> userList = new ArrayList<>();
                for (int i = 0; i < aitBlocks.size(); i++) {
                    AitBlock block = aitBlocks.get(i);
                    CustomAitMessageInfo.UserlistBean user = new CustomAitMessageInfo.UserlistBean() ;
                    user.setNick(block.nick);
                    user.setUserid(block.userid);
                    // each mention is replaced by a nick placeholder in the content
                    buffer.append(content.substring(start, block.segments.get(0).start));
                    buffer.append(getString(R.string.ait_message_placeholdet));
                    // A segment's end index is inclusive, so copying resumes one past it. Example:
                    // "hi @Ann ok" with a segment from 3 to 6 gives "hi " + placeholder, then
                    // resumes at 7, and the last block appends " ok". Blocks must be in text
                    // order, and only the first segment of each block is used.
                    start = block.segments.get(0).end + 1;
                    if (i == aitBlocks.size() - 1 && start < content.length()) {
                        buffer.append(content.substring(start, content.length()));
                    }
                    userList.add(user);
                }
                aitMessageInfo.setUserlist(userList);
            } else {
                // Without mentions the content is sent unchanged with no user list.
                buffer.append(content);
            }
            aitMessageInfo.setExt("16");
            aitMessageInfo.setContent(buffer.toString());
            aitMessageInfo.setVersion(AppVersionUtils.getVerName(getActivity()));
            Message message = new CustomMessage(new Gson().toJson(aitMessageInfo).toString(), CustomMessage.Type.AIT);
            if (presenter != null) {
                TIMFriendshipManager.ModifyUserProfileParam modifyUserProfileParam = new TIMFriendshipManager.ModifyUserProfileParam();
                modifyUserProfileParam.setFaceUrl(SPConfig.getUserInfo(getActivity(), "headPic"));
                presenter.sendMessage(message.getMessage(), "9");
                activity.clearInPutText();
            } else {
                ToastUtils.showShort("\u53d1\u9001\u5931\u8d25");
            }
        }
    }


    /**
     * Decoding with inJustDecodeBounds reads only the image size without building a bitmap. An
     * empty file is rejected only when no width could be read. Files over 10 * 1024 * 1024 =
     * 10,485,760 bytes are rejected, and the rest are sent with type "2".
     */
    public void sendImageMessage(String imagePath) {
        File image = new File(imagePath);
        if (image.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            if (image.length() == 0) {
                if (options.outWidth == 0) {
                    ToastUtils.showShort(getString(R.string.chat_file_not_exist));
                    return;
                }
            }
            if (image.length() > 10 * 1024 * 1024) {
                ToastUtils.showShort(getString(R.string.chat_file_too_large));
                return;
            }
            Message message = new ImageMessage(imagePath, true);
            presenter.sendMessage(message.getMessage(), "2");
        } else {
            ToastUtils.showShort(getString(R.string.chat_file_not_exist));
        }
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    /**
     * Reports the share under the platform's own name, with shareBookId and the source
     * "bookDetailShare". Platforms not listed are not reported, but the success toast shows for
     * every platform.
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
        ToastUtils.showShort("\u5206\u4eab\u6210\u529f");

    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void messageClickListener(int position, View view) {
        Message message = messages.get(position);
        if (message instanceof CustomMessage) {
            if (((CustomMessage) message).getType().equals(CustomMessage.Type.DYNAMIC)) {
                CustomDynamicInfo dynamicInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomDynamicInfo.class);
                if (dynamicInfo == null) return;
                if (dynamicInfo.getType() != null && dynamicInfo.getType().equals("1")) {
                    reportBBClick("4");
                    DynamicDetailActivity.startActivity(getActivity(),
                            dynamicInfo.getDynamicid(),
                            -1, "1002",
                            clubInfo.clubid, false);
                } else if (dynamicInfo.getType() != null && dynamicInfo.getType().equals("2")) {
                    reportBBClick("4");
                    ReadingPartyPostDetailActivity.startActivity(activity,
                            dynamicInfo.getDynamicid(), "1002", clubInfo.clubid,-1);
                }
            } else if (((CustomMessage) message).getType().equals(CustomMessage.Type.BOOK)) {
                CustomBookInfo bookInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomBookInfo.class);
                if (bookInfo != null) {
                    reportBBClick("5");
                    if ("1".equals(bookInfo.getIsTogetherRead())) {
                        Intent intent = new Intent(getActivity(), DeskBookDetailsActivity.class);
                        intent.putExtra("bookid", bookInfo.getBookid());
                        intent.putExtra("subscribeType", bookInfo.getSubscribeType());
                        intent.putExtra("clubId", clubInfo.isJoin ? clubInfo.clubid : "");
                        startActivity(intent);
                    } else if ("2".equals(bookInfo.getIsTogetherRead())) {
                        getBookDetail(bookInfo.getBookid());
                    }
                }
            } else if (((CustomMessage) message).getType().equals(CustomMessage.Type.REDPACKETS) ||
                    ((CustomMessage) message).getType().equals(CustomMessage.Type.ONE_TO_ONE_REDPACKETS)) {
                // Red packets require membership; non-members get the join prompt instead.
                if (clubInfo.isJoin == false) {
                    showJoinRequiredDialog();
                    return;
                }
                // The shelve-time report is sent once per activity, guarded by the activity's
                // flag.
                if (!activity.isReportBookShelve()) {
                    ReportAddIntegeral.reportshelvestime(activity, clubInfo.clubid, "2");
                    activity.setReportBookShelve();
                }
                reportBBClick("7");
                CustomRedPacketsInfo redPacketsInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomRedPacketsInfo.class);
                // The card's position is passed along so lingquhongbao or hongbaoStatus can later
                // update the same row.
                pockPresent.queryhongbaodetail(clubInfo.clubid, redPacketsInfo, position);
            } else if (((CustomMessage) message).getType().equals(CustomMessage.Type.VOTE)) {
                // A vote needs a club id for its detail screen, so the tap is ignored without one.
                if (clubInfo == null || TextUtils.isEmpty(clubInfo.clubid)) return;
                reportBBClick("8");
                CustomVoteInfo voteInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomVoteInfo.class);
                ARouter.getInstance().build("/app/activity/ClubVoteDetail")
                        .withString("voteid", voteInfo.getVoteId())
                        .withString("clubId", clubInfo.clubid)
                        .navigation();
            } else if (((CustomMessage) message).getType().equals(CustomMessage.Type.CUSTOMEMOTICON)) {
                CustomEmoticon customEmoticon = new Gson().fromJson(
                        ((CustomMessage) message).getData(),
                        CustomEmoticon.class);
                List<LocalMedia> selectList = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setPath(customEmoticon.getImgUrl());
                // The emoticon is previewed from its image URL with its size left as 0.
                media.setWidth(0);
                media.setHeight(0);
                selectList.add(media);
                reportBBClick("10");
                PicturePreviewActivity.startActivity(getActivity(), 0, selectList);
            } else if (((CustomMessage) message).getType().equals(CustomMessage.Type.PRIZEDRAW) ||
                    ((CustomMessage) message).getType().equals(CustomMessage.Type.PRIZE)) {
                reportBBClick("11");
                CustomPrizeDrawInfo chanllengeInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomPrizeDrawInfo.class);
                ARouter.getInstance().build("/app/activity/DrawAwardDetailActivity")
                        .withString("luckDrawerid", chanllengeInfo.getPrizeDrawId())
                        .withString("clubId", clubInfo.clubid)
                        .navigation();
            } else if (((CustomMessage) message).getType().equals(CustomMessage.Type.CHALLENGE)) {
                reportBBClick("12");
                CustomChallengeInfo chanllengeInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomChallengeInfo.class);
                ARouter.getInstance().build("/app/activity/challengeDetail")
                        .withString("challengeId", chanllengeInfo.getChallengeId())
                        .withString("clubId", clubInfo.clubid)
                        .navigation();
            } else if (((CustomMessage) message).getType().equals(CustomMessage.Type.PERSONAL_CARD)) {
                reportBBClick("6");
                CustomPersonalCardInfo customPersonalCardInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomPersonalCardInfo.class);
                ARouter.getInstance().build("/app/activity/user_info_orther")
                        .withString("otherUserid", customPersonalCardInfo.getUserId())
                        .navigation();
            }
        }
    }

    /**
     * Fetches the book's base info and hands it to getBookInfo, which opens the reader.
     */
    public void getBookDetail(String bookId) {
        ApiUtils.querybasebook(activity, bookId, new DefaultObserver<QueryBaseBookResponse>(activity) {
            @Override
            public void onSuccess(QueryBaseBookResponse t) {
                handleBaseBook(t);
            }

            public void handleBaseBook(QueryBaseBookResponse base) {

                getBookInfo(base.getBookBaeInfo());
            }
        });
    }

    /**
     * Reports entering the reader, reports shelve time once per activity, and builds a Book record
     * from the fetched info for ApiUtils.addBookInfoToDb.
     */
    public void getBookInfo(final QueryBaseBookResponse.BookBaeInfoEntity bookBaeInfo) {
        ReportShareEventUtils.reportClubChatEnterReader(getActivity(), bookBaeInfo.getBookid());
        if (!activity.isReportBookShelve()) {
            ReportAddIntegeral.reportshelvestime(activity, clubInfo.clubid, "2");
            activity.setReportBookShelve();
        }
        Book book = new Book();
        book.setBookid(bookBaeInfo.getBookid());
        book.setBookName(bookBaeInfo.getBookName());
        book.setBookCover(bookBaeInfo.getCoverImg());
        book.setDownloadUrl(bookBaeInfo.getDownloadUrl());
        book.setAuthorizeid(bookBaeInfo.getAuthorizeid());
        book.setAuthorizename(bookBaeInfo.getAuthorizeName());
        book.setDiscountType(bookBaeInfo.getDiscountType());
        book.setBookAuthor(bookBaeInfo.getAuthor());
        book.setAuthorid(bookBaeInfo.getAuthorid());
        book.setAuthorImg(bookBaeInfo.getAuthorImg());
        ApiUtils.addBookInfoToDb(getActivity(), book);

        // The reader is opened 50 ms later with the club id, empty for non-members.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("clubId", clubInfo.isJoin ? clubInfo.clubid : "");
                BookReadingUtils.openBook(activity, bookBaeInfo.getBookid(), params);
            }
        }, 50);
    }

    /**
     * Background thread that, with playTimeHandler, forms the off-main-thread half of the radio
     * tick loop.
     */
    private HandlerThread playTimeThread;
    private Handler playTimeHandler;
    /**
     * Set when the player reports a pause while card audio is loading, so onPrepared does not
     * start playback afterwards.
     */
    private boolean pausedByListener;
    /**
     * The dynamic card whose audio is playing; updatePlayingState writes its play flag into its
     * JSON.
     */
    private Message playingMessage;
    /**
     * Mentions received live while the user was scrolled up, oldest first; onScroll and
     * scrollToAitMessage remove them from the front.
     */
    private List<Message> aitMessages;
    /**
     * Locators built from the server's mention record, used to find that message in history.
     */
    private List<TIMMessageLocator> aitLocators;

    @Override
    public void videoPlayClick(int position) {
        isRadioMode = false;
        if (radioPlayer != null && radioPlayer.isPlaying()) {
            pauseRadio();
        }
        updatePlayingState(false);
        playingMessage = messages.get(position);
        if (playingMessage instanceof CustomMessage) {
            CustomDynamicInfo info = new Gson().fromJson(
                    ((CustomMessage) playingMessage).getData(),
                    CustomDynamicInfo.class);
            if (info != null) {
                String audioLink = info.getAudioLink();
                if (!TextUtils.isEmpty(audioLink)) {
                    playAudio(audioLink, position);
                }
            }
        }
    }

    /**
     * Three cases. If the player is idle it starts the link; if it is playing another row it
     * switches to this link; if it is playing this row it pauses. onConflict is called with the
     * previous row's position before a new link plays, and that row is then recorded.
     */
    private void playAudio(String audioLink, int position) {
        pausedByListener = false;
        if (!audioPlayer.isPlaying()) {
            Log.i("im--", "1");
            audioPlayer.onConflict(audioPlayer.getPosition());
            audioPlayer.play(audioLink, this, this);
            audioPlayer.setOnConflictErrorListener(this);
            audioPlayer.setPosition(position);
        } else if (audioPlayer.isPlaying() && audioPlayer.getPosition() != position) {
            Log.i("im--", "2");
            audioPlayer.onConflict(audioPlayer.getPosition());
            audioPlayer.play(audioLink, this, this);
            audioPlayer.setOnConflictErrorListener(this);
            audioPlayer.setPosition(position);
        } else if (audioPlayer.isPlaying() && audioPlayer.getPosition() == position) {
            Log.i("im--", "3");
            audioPlayer.pause();
        }
    }

    @Override
    public void onConflictError(int errorCode) {
        Log.i("im--", "4 onConflictError");
        resetPlayingState();
        audioPlayer.pause();
    }

    @Override
    public void onPauseListener() {
        Log.i("im--", "5 onPauseListener");
        resetPlayingState();
        pausedByListener = true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (!isRadioMode) {
            audioPlayer.pause();
            resetPlayingState();
        } else {
            progressBar.setProgress(audioDuration);
            startTimeText.setText(TimeUtils.secondToMinute(radioLength));
            playIcon.setImageResource(R.drawable.icon_circle_play_audio_black);
            radioTitleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (!isRadioMode) {
            if (mediaPlayer != null && !pausedByListener) {
                mediaPlayer.start();
                updatePlayingState(true);
            }
        } else {
            audioDuration = mediaPlayer.getDuration();
            progressBar.setMax(audioDuration);
            progressBar.setProgress(mediaPlayer.getCurrentPosition());

            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float volume = ((float) currentVolume) / streamMaxVolume;
            radioPlayer.setVolume(volume);
        }
    }

    /**
     * The play flag is stored in the card's JSON by parsing it, setting the flag and serialising
     * it back, then the list is redrawn. The card's data must parse as CustomDynamicInfo.
     */
    private void updatePlayingState(boolean isPlay) {
        if (playingMessage != null && playingMessage instanceof CustomMessage) {
            String strData = ((CustomMessage) playingMessage).getData();
            CustomDynamicInfo info = new Gson().fromJson(strData, CustomDynamicInfo.class);
            info.setPlayIng(isPlay);
            strData = new Gson().toJson(info);
            ((CustomMessage) playingMessage).setData(strData);
            chatAdapter.notifyDataSetChanged();
        }
    }

    private void resetPlayingState() {
        updatePlayingState(false);
    }


    @Override
    public void lingquhongbao(String hongbaoId, int position) {
        TIMMessage timMessage = messages.get(position).getMessage();
        new TIMMessageExt(timMessage).setCustomInt(40);
        chatAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLingQuhongbaoEvent(LingQuhongbaoEvent event) {
        TIMMessage timMessage = messages.get(event.position).getMessage();
        new TIMMessageExt(timMessage).setCustomInt(40);
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void hongbaoStatus(String status, int position) {
        if ("1".equals(status) || "4".equals(status)) {
            return;
        } else {
            TIMMessage timMessage = messages.get(position).getMessage();
            TIMMessageExt ext = new TIMMessageExt(timMessage);
            if ("2".equals(status)) {
                ext.setCustomInt(60);
            } else if ("3".equals(status)) {
                ext.setCustomInt(50);
            }
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * TIMMessages of server-reported mentions that have been located; the head is the next target
     * of a banner tap.
     */
    private List<TIMMessage> aitPendingMessages = new ArrayList<>();

    /**
     * Counts the 500-message history loads made while searching for a mention. Both the banner tap
     * and the search callback add to it, and the callback stops loading once it reaches 2.
     */
    private int aitLoadAttempts = 0;

    /**
     * Called after joining: clears the adapter, re-queries the recommend list with "0", opens the
     * club conversation and starts the presenter without unread handling.
     */
    private void reloadChatData() {
        chatAdapter.clear();
        presenter.querybbrecommendlist(clubInfo.clubid, true, "0");
        presenter.initChatConversation(clubInfo.clubid);
        presenter.start(false, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent event) {
        if ("join_or_exit_success".equals(event.getMsg())) {
            if (event.getClubId().equals(clubInfo.clubid)) {
                if (event.isJoin()) {
                    isJoin = true;
                    clubInfo.isJoin = true;
                    reloadChatData();
                } else {
                    isJoin = false;
                    clubInfo.isJoin = false;
                }
            }
        }
    }

    /**
     * Confirming asks the presenter to join the club, and the outcome comes back in
     * joinClubresult.
     */
    private void showJoinRequiredDialog() {
        new PromptCenterDialog(getActivity(), "\u52a0\u5165\u4e66\u4f1a\u624d\u80fd\u53c2\u4e0e\u4e92\u52a8", "", true, "1", true, "\u52a0\u5165", new Complete() {
            @Override
            public void confirm() {
                presenter.joinClub(clubInfo.clubid);
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    /**
     * Verification is required when the club's verify field is "2".
     */
    private boolean isVerifyRequired() {
        return "2".equals(clubInfo.verify);
    }

    @Override
    public void showJoinConfirmDialog() {
        showJoinVerifyDialog();
    }

    @Override
    public boolean isRepeatMessage(TIMMessage timMessage) {
        long endTime = System.currentTimeMillis();
        Message message = MessageFactory.getMessage(timMessage);
        TIMElemType elemType = timMessage.getElement(0).getType();
        if (elemType == TIMElemType.Text || elemType == TIMElemType.Custom) {
            int count = 0;
            for (int i = messages.size() - 1; i >= 0; i--) {
                Message msg = messages.get(i);
                if (msg.isSelf()) {
                    // timestamp() is in seconds, so it is scaled to milliseconds before comparing
                    // with the current time.
                    if (endTime - msg.getMessage().timestamp() * 1000 > 60 * 1000) {
                        break;
                    }
                } else {
                    continue;
                }
                if (elemType == TIMElemType.Text && msg instanceof TextMessage) {
                    String newMsg = TextMessage.getString(getElements(timMessage), activity).toString();
                    String oldMsg = TextMessage.getString(getElements(msg.getMessage()), activity).toString();
                    if (newMsg.equals(oldMsg)) {
                        count++;
                        if (count >= 2) {
                            return true;
                        }
                    }
                } else if (elemType == TIMElemType.Custom && msg instanceof CustomMessage) {
                    if (((CustomMessage) message).getData().equals(((CustomMessage) msg).getData())) {
                        count++;
                        if (count >= 2) {
                            return true;
                        }
                    }
                }

            }
        }
        return false;
    }

    /**
     * Collects every element of a message, in order, for TextMessage.getString.
     */
    private List<TIMElem> getElements(TIMMessage message) {
        List<TIMElem> elements = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); i++) {
            elements.add(message.getElement(i));
        }
        return elements;
    }

    /**
     * The text entered in the join dialog is sent as the verification message for this club.
     */
    private void showJoinVerifyDialog() {
        new DialogCommonUtils.Builder(activity)
                .setWidth(10)
                .setCallBackString(new DialogCommonCallBack.callBackString() {
                    @Override
                    public void callStr(String str) {
                        presenter.operateclubverifymsg(str, clubInfo.clubid);
                    }
                })
                .createJoinClubConfirmDialog();
    }

    @Override
    public void joinClubresult(boolean isSuccess, boolean requireVerify) {
        if (isSuccess) {
            EventBus.getDefault().post(new ReadingPartyEvent(chatType,"join_or_exit_success",clubInfo.clubid,position,true,requireVerify));
        }
    }

    @Override
    public void reportSendMessage(String message) {
        ReportShareEventUtils.reportSendMessageInBookClub(activity, clubInfo.clubid, message);

        ReportAddIntegeral.addIntegeral(activity, clubInfo.clubid, "4", SPConfig.getUserInfo(activity, "userid"));
        if (!activity.isReportBookShelve()) {
            ReportAddIntegeral.reportshelvestime(activity, clubInfo.clubid, "2");
            activity.setReportBookShelve();
        }
    }

    private void reportBBClick(String type) {
        ReportShareEventUtils.reportBBChatContentClick(activity, clubInfo.clubid, type);
    }

    @Override
    public void ApplyJoinRequest(String messageString) {
        if (!TextUtil.isEmpty(messageString) && "1".equals(new Gson().fromJson(messageString, SystemMessageInfo.class).getSubtype())) {
            activity.showMessagePoint();
        }
    }

    @Override
    public void updateMessage(TIMMessage timMessage) {
        if (isAtBottom == false && chatListView != null && chatListView.getCount() >= 7 && presenter != null && presenter.getConversation() != null) {
            long unreadNum = new TIMConversationExt(presenter.getConversation()).getUnreadMessageNum();
            if (newMessageCount == 0 && unreadNum >= 1) {
                newMessageCount = 1;
                activity.showNewMessage(true, newMessageCount);
                if (presenter != null) {
                    presenter.readerMessage();
                }
            } else {
                activity.showNewMessage(unreadNum > 0, unreadNum + newMessageCount);
            }
        }
    }

    private void checkAitMessage(Message msg) {
        // Queues a live mention under the same scrolled-up and 7-row condition. Only a user list
        // naming the current user or "00" counts, and the message is queued once even if both
        // appear. A stopped activity queues nothing.
        if (isAtBottom == false && chatListView != null && chatListView.getCount() >= 7) {
            CustomAitMessageInfo info = new Gson().fromJson(
                    ((CustomMessage) msg).getData(),
                    CustomAitMessageInfo.class);
            if (info.getUserlist() != null && info.getUserlist().size() > 0) {
                for (CustomAitMessageInfo.UserlistBean bean : info.getUserlist()) {
                    // "00" mentions everyone
                    if (bean.getUserid().equals(SPConfig.getUserInfo(activity, "userid")) || bean.getUserid().equals("00")) {
                        if (activity.isActivityStop()) {
                            break;
                        }
                        activity.showAitMessage(true);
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


    @Override
    public void aitList(List<AitListResponse.AitList> list) {
        if (list != null && list.size() > 0) {
            aitLayout.setVisibility(View.VISIBLE);
            aitLocators = new ArrayList<>();
            String aitMessageJson = list.get(0).getClubmsgJson();
            AitMessageLocate locate = new Gson().fromJson(aitMessageJson, AitMessageLocate.class);
            // An unreadable record leaves the banner visible with an empty locator list, so a tap
            // ends in the not-found branch.
            if (locate == null) {
                return;
            }
            MessageLocator locator = new MessageLocator();
            locator.setRand(locate.getRand());
            locator.setSeq(locate.getSeq());
            locator.setTime(locate.getTime());
            locator.setIs_self(list.get(0).getUserid().equals(SPConfig.getUserInfo(activity, "userid")));
            TimLocate locate1 = new TimLocate(locator);
            aitLocators.add(locate1);
            int aitPosition = -1;
            for (int i = 0; i < messages.size(); i++) {
                if (locate.getUniqueId() == messages.get(i).getMessage().getMsgUniqueId()) {
                    aitPosition = i;
                    aitPendingMessages.add(messages.get(i).getMessage());
                    break;
                }
            }
            // For a loaded mention, the banner stays only when at least 5 messages follow it.
            // Example: with 30 loaded, index 27 leaves 3 and hides it, while index 20 leaves 10
            // and keeps it.
            if (aitPosition >= 0) {
                if ((messages.size() - aitPosition) >= 5) {
                    aitLayout.setVisibility(View.VISIBLE);
                } else {
                    aitLayout.setVisibility(View.GONE);
                }
            }
        } else {
            aitLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAitMessage(List<TIMMessage> messageList, boolean isFind) {
        aitLayout.setEnabled(true);
        if (isFind == true) {
            try {
                int inserted = 0;
                for (int j = 0; j < messageList.size(); j++) {
                    TIMMessage message = messageList.get(j);
                    int findPosition = -1;
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).getMessage().getMsgUniqueId() == message.getMsgUniqueId()) {
                            findPosition = i;
                            break;
                        }
                    }
                    if (findPosition == -1) {
                        // inserted rises with each insert, so the new messages keep their received
                        // order instead of reversing.
                        messages.add(inserted++, MessageFactory.getMessage(message));
                    }
                }
                chatAdapter.notifyDataSetChanged();
                int index = -1;
                for (int i = 0; i < messages.size(); i++) {
                    if (aitPendingMessages.get(0).getMsgUniqueId() == messages.get(i).getMessage().getMsgUniqueId()) {
                        index = i;
                        break;
                    }
                }
                // A mention that still isn't in the list is inserted at the top and the list
                // scrolls to the top.
                if (index == -1) {
                    messages.add(0, MessageFactory.getMessage(aitPendingMessages.get(0)));
                    chatAdapter.notifyDataSetChanged();
                    chatListView.setSelection(0);
                } else if (index < messages.size()) {
                    chatListView.setSelection(index);
                }
                aitPendingMessages.remove(0);
                aitLayout.setVisibility(aitPendingMessages.size() > 0 ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
            }
        } else {
            // Search mode: an older batch has arrived. It is shown first, and then the SDK looks
            // for the server's locators in that history.
            showMessage(messageList);
            if (aitLocators != null && aitLocators.size() > 0) {
                new TIMConversationExt(presenter.getConversation())
                        .findMessages(aitLocators, new TIMValueCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                aitLayout.setVisibility(View.GONE);
                                ToastUtils.showShort("@\u6d88\u606f\u672a\u627e\u5230");
                            }

                            @Override
                            public void onSuccess(Object object) {
                                List<TIMMessage> timMessages = (List<TIMMessage>) object;
                                if (timMessages.size() > 0) {
                                    aitPendingMessages.add(timMessages.get(0));
                                }
                                // Once found, the context around it is requested in find mode.
                                // Otherwise up to two loads are made in all (the tap's load counts
                                // as the first); after that the banner hides with a toast.
                                if (aitPendingMessages.size() > 0) {
                                    presenter.getMessage(aitPendingMessages.get(0), 0, true);
                                } else if (aitLoadAttempts < 2) {
                                    // load older history and search again
                                    presenter.getMessage(messages.get(0).getMessage(), 500, false);
                                    aitLoadAttempts++;
                                } else {
                                    aitLayout.setVisibility(View.GONE);
                                    ToastUtils.showShort("@\u6d88\u606f\u672a\u627e\u5230");
                                }
                            }
                        });
            } else {
                aitLayout.setVisibility(View.GONE);
                ToastUtils.showShort("@\u6d88\u606f\u672a\u627e\u5230");
            }
        }
    }


    /**
     * radioLength is in seconds, the unit of the time labels; radioUrlCache is the URL startRadio
     * plays.
     */
    private long radioLength;
    private String radioUrlCache = "";
    /**
     * MSG_TICK and MSG_UPDATE_PROGRESS are 'what' codes for the tick loop. Neither handler checks
     * them, and removeCallbacksAndMessages(null) clears both.
     */
    private static final int MSG_TICK = 276;
    private static final int MSG_TICK_DELAY = 1000;
    /**
     * Set when new radio info replaces a paused radio, so the next tap starts the new URL instead
     * of resuming the old one.
     */
    private boolean radioNeedReset;
    /**
     * Tells the shared onPrepared and onCompletion callbacks whether the radio or card audio
     * triggered them.
     */
    private boolean isRadioMode;
    private static final int MSG_UPDATE_PROGRESS = 277;

    /**
     * The radio bar shows only when there is a URL and a nonzero length. A paused player is
     * rewound and flagged for reset so the new source plays on the next tap.
     */
    private void setRadioInfo(long radioLength, String title, String radioUrl) {
        if (!TextUtils.isEmpty(radioUrl) && radioLength != 0) {
            audioLayout.setVisibility(View.VISIBLE);
        } else {
            audioLayout.setVisibility(View.GONE);
        }
        this.radioUrlCache = radioUrl;
        this.radioLength = radioLength;
        startTimeText.setText(TimeUtils.secondToMinute(0));
        endTimeText.setText(TimeUtils.secondToMinute(radioLength));
        radioTitleText.setText(title);
        if (radioPlayer != null && radioPlayer.isPause()) {
            radioNeedReset = true;
            progressBar.setProgress(0);
            radioPlayer.seekTo(0);
        }
    }

    /**
     * Pauses card audio first. A paused radio without a pending reset resumes and restarts
     * progress updates after 50 ms. A radio that is not playing is reported twice for analytics
     * and started fresh. A playing radio is paused.
     */
    private void onRadioPlayClick() {
        if (clubInfo != null) {
            isRadioMode = true;
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
            if (radioPlayer.isPause() && !radioNeedReset) {
                radioPlayer.resume();
                setPlayIcon(true);
                progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 50L);
                radioTitleLayout.setVisibility(View.VISIBLE);
            } else if (!radioPlayer.isPlaying()) {
                ReportShareEventUtils.reportListenBookClubBroadcast(activity, clubInfo.clubid);
                ReportShareEventUtils.reportBBVoiceBroadcastClick(activity, clubInfo.clubid);
                startRadio();
                radioTitleLayout.setVisibility(View.VISIBLE);
            } else {
                pauseRadio();
            }
        }
    }

    /**
     * The background handler only forwards each tick to progressHandler on the main thread, which
     * does the UI work and schedules the next tick here.
     */
    private void initPlayTimeHandler() {
        playTimeThread = new HandlerThread("mediaPlay-time");
        playTimeThread.start();
        playTimeHandler = new Handler(playTimeThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(android.os.Message msg) {
                progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                return false;
            }
        });
    }

    private void setPlayIcon(boolean isPlay) {
        if (!isPlay) {
            playIcon.setImageResource(R.drawable.icon_circle_play_audio_black);
        } else {
            playIcon.setImageResource(R.drawable.icon_audio_list_pause);
        }
    }

    /**
     * Pausing needs no explicit stop of the tick loop, because progressHandler schedules a tick
     * only while the radio plays.
     */
    private void pauseRadio() {
        radioTitleLayout.setVisibility(View.GONE);
        radioPlayer.pause();
        setPlayIcon(false);
    }

    /**
     * Starts the cached URL with this fragment as listener, clears the reset flag and sends the
     * first tick after 100 ms.
     */
    private void startRadio() {
        radioPlayer.playSync(radioUrlCache, this, this);
        setPlayIcon(true);
        radioNeedReset = false;
        playTimeHandler.sendEmptyMessageDelayed(MSG_TICK, 100L);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        isPlayingAudio = false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isPlayingAudio = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isPlayingAudio = false;
        int progress = progressBar.getProgress();
        // The thumb value is in milliseconds, the unit set as the bar's max in onPrepared, so it
        // can be passed straight to seekTo.
        radioPlayer.seekTo(progress);
    }

    /**
     * The new radio source is always stored on clubInfo. The bar and player are updated only when
     * playAndChangeTitle is true; otherwise the change shows only once setRadioInfo runs.
     */
    public void setAudioInfo(boolean playAndChangeTitle, long radioLen, String radioTitle, String radioUrl) {
        clubInfo.radioUrl = radioUrl;
        clubInfo.radioTitle = radioTitle;
        clubInfo.radioLen = radioLen;
        if (playAndChangeTitle) {
            setRadioInfo(radioLen, radioTitle, radioUrl);
        }
    }
}
