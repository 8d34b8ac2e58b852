/*
 * Runs the group chat screen of one club on the Tencent IM SDK. ChatClubPresenter is created for
 * group "H"+clubId; it loads history, sends messages and calls back into this fragment, which
 * keeps the messages list that ChatAdapter draws from. Text, mention, voice, image, emoticon and
 * card messages are built here and passed to the presenter with a numeric type code, and they join
 * the list only through the showMessage, onSendMessageSuccess and showAitMessage callbacks, not at
 * send time. A plugin grid above the input shows the club's tools with red-dot badges, and
 * long-press dialogs act on the tapped index. Two badges track mentions: incoming ones below the
 * viewport, and an older one located from a server list. onCreateViewLazy must run before any
 * callback because it registers EventBus and builds views, adapters and the presenter in a fixed
 * order; onDestroyViewLazy stops the presenter, releases the player and unregisters.
 */
package org.geometerplus.android.fanleui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.MyGridLayoutManager;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.fileupload.PictureFavoritesContract;
import com.dravitro.baselibrary.fileupload.PictureFavoritesPresenter;
import com.dravitro.baselibrary.image.Diooto;
import com.dravitro.baselibrary.image.config.DiootoConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.entity.Favorites;
import com.dravitro.baselibrary.style.Style;
import com.dravitro.baselibrary.style.Theme;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.IntentUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.util.permission.PermissionUtils;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.imsdk.adapter.ChatAdapter;
import com.dravitro.imsdk.adapter.CircleInputAboveAdapter;
import com.dravitro.imsdk.adapter.EmotionBottomAdapter;
import com.dravitro.imsdk.adapter.MyBookAdapter;
import com.dravitro.imsdk.adapter.MyReadAdapter;
import com.dravitro.imsdk.ait.AitBlock;
import com.dravitro.imsdk.ait.AitMessageLocate;
import com.dravitro.imsdk.ait.TimLocate;
import com.dravitro.imsdk.business.LoginBusiness;
import com.dravitro.imsdk.emoji.CustomEmojiFragment;
import com.dravitro.imsdk.emoji.EmojiFragment;
import com.dravitro.imsdk.emoji.adapter.EmojiFragmentPageAdapter;
import com.dravitro.imsdk.even.CustomMessageClubEven;
import com.dravitro.imsdk.even.EmotionModifyEvent;
import com.dravitro.imsdk.even.LingQuhongbaoEvent;
import com.dravitro.imsdk.model.CustomAitMessageInfo;
import com.dravitro.imsdk.model.CustomAnnouncementInfo;
import com.dravitro.imsdk.model.CustomBookInfo;
import com.dravitro.imsdk.model.CustomChallengeInfo;
import com.dravitro.imsdk.model.CustomClubActiveInfo;
import com.dravitro.imsdk.model.CustomDynamicInfo;
import com.dravitro.imsdk.model.CustomEmojiClickReadEvent;
import com.dravitro.imsdk.model.CustomEmoticon;
import com.dravitro.imsdk.model.CustomMessage;
import com.dravitro.imsdk.model.CustomPersonalCardInfo;
import com.dravitro.imsdk.model.CustomPrizeDrawInfo;
import com.dravitro.imsdk.model.CustomTextInfo;
import com.dravitro.imsdk.model.CustomVoteInfo;
import com.dravitro.imsdk.model.EmojiClickReadEvent;
import com.dravitro.imsdk.model.ImageMessage;
import com.dravitro.imsdk.model.Message;
import com.dravitro.imsdk.model.MessageFactory;
import com.dravitro.imsdk.model.TextMessage;
import com.dravitro.imsdk.model.UserInfo;
import com.dravitro.imsdk.model.VoiceMessage;
import com.dravitro.imsdk.pocket.persent.PockPresent;
import com.dravitro.imsdk.pocket.view.PockView;
import com.dravitro.imsdk.presenter.ChatClubPresenter;
import com.dravitro.imsdk.ui.ChatInput;
import com.dravitro.imsdk.ui.ChatKeyBoardDialog;
import com.dravitro.imsdk.ui.EmoticonLongPressPopupWindow;
import com.dravitro.imsdk.ui.VoiceSendingView;
import com.dravitro.imsdk.util.RecorderUtil;
import com.dravitro.imsdk.view.ChatClubView;
import com.dravitro.imsdk.view.ChatViews;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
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

import org.geometerplus.android.fanleui.even.HideMenuEven;
import org.geometerplus.android.fanleui.even.UpdateBindPhoneEven;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeStatusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.AitListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankHelpResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.PlugListEntry;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.im.CustomRedPacketsInfo;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReadingTogetherResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * Implements many callback interfaces, so the presenter, the adapter, the input panel, the media
 * player, the share helper and the favorites presenter all call into this single object. Most
 * state lives in fields that several of those callbacks read and write, so a change to one field's
 * meaning has to be checked against every callback that touches it.
 */
public class ChatClubFragment extends LazyFragment implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, View.OnClickListener, PictureFavoritesContract.View<Favorites>,
        MediaPlayerUtil.ConflictErrorListener, RealVisibleInterface.OnRealVisibleListener, UMShareUtils.UMShareResultCallBack,
        ChatAdapter.OnScrollUnReadMessage, ChatAdapter.onMessageClickListener, ChatAdapter.onMessageLongClickListener,
        PockView, ChatInput.EmojiPanelShowListener, ChatInput.MorePanelShowListener, ChatClubView, ChatViews {

    private static final String TAG = "ChatClubFragment";
    private ChatAdapter chatAdapter;
    private ListView messageList;
    private ImageView vipBackground;
    private ChatClubPresenter chatPresenter;
    private ChatInput chatInput;
    /**
     * A single recorder is reused for every voice clip. startSendVoice starts it, and both
     * cancelVoice and endSendVoice stop it. Only endSendVoice then reads its interval and file
     * path to build a message.
     */
    private RecorderUtil recorder = new RecorderUtil();
    private VoiceSendingView voiceSendingView;
    /**
     * The same list instance is handed to ChatAdapter in initViews, so every add, insert or remove
     * here must be followed by notifyDataSetChanged. It is ordered oldest first, and the index
     * positions passed to the adapter's click and long-click callbacks refer straight into it.
     */
    private List<Message> messages = new ArrayList<>();
    /**
     * Mention blocks for the text being composed. Each keyboard dialog callback replaces the whole
     * list when it is given a non-null list. While the list is non-empty, sendText routes the text
     * through sendAitText instead of sending plain text.
     */
    private List<AitBlock> aitBlocks = new ArrayList<>();
    private LinearLayout inputAboveLayout, inputBottomLayout, aitDownLayout, aitUpLayout, newMessageLayout;
    private TextView newMessageText;
    private RecyclerView inputAboveRecycler;
    private TextView clubNameText;
    private Context context;
    private String bookId;
    private String clubId;
    private String postType;
    private CircleInputAboveAdapter pluginAdapter;
    private MyReadAdapter readAdapter;
    private MyBookAdapter bookAdapter;
    private ReadingPartyDetailResponse.ClubInfoEntity clubInfo;
    /**
     * The group prefix and the user prefix below are joined to clubInfo.clubid and senderId to
     * form the IM group and member identifiers used by muteMember and messageLeftLongClick.
     * initChatPresenter uses the same "H" as a literal.
     */
    String groupIdPrefix = "H";
    String userIdPrefix = "U";
    private EmojiFragmentPageAdapter emojiPageAdapter;
    private EmotionBottomAdapter emotionBottomAdapter;
    private PictureFavoritesPresenter favoritesPresenter;
    /**
     * The scroll listener sets this when the last row is visible and its bottom reaches the list
     * height. While true, incoming messages auto-scroll, read marks are sent, and the mention and
     * new-message badges are not raised.
     */
    private boolean atBottom = false;
    private MyShareDialog shareDialog;
    private PockPresent pockPresenter;
    /**
     * expandPlugins sets this to false and collapsePlugins sets it to true, recording which grid
     * height is currently applied.
     */
    private boolean pluginsCollapsed = true;
    private ChatKeyBoardDialog keyboardDialog;
    /**
     * Set to false at the start of expandPlugins and collapsePlugins and back to true at their
     * end. The grid click handler ignores taps on the toggle entry while it is false.
     */
    private boolean pluginToggleEnabled = true;
    private BaseRealVisibleUtil realVisibleUtil;
    private OnGetClubInfoLisener clubInfoListener;
    private OnHideBottomLisener hideBottomListener;
    /**
     * This field and selectedPosition below are captured on each long-press. All dialog and popup
     * actions act on them, so a delete calls remove on this message and then drops index
     * selectedPosition from messages.
     */
    private Message selectedMessage;
    private int selectedPosition;
    private CommonDialog linkMessageDialog, imageMessageDialog, textMessageDialog, voiceMessageDialog;
    /**
     * Sender of the message from the last left-side long-press. muteMember always targets this
     * user, even when the menu was opened by a right-side long-press, which does not update it.
     */
    private String senderId;
    private EmoticonLongPressPopupWindow emoticonPopup;
    private MediaPlayerUtil audioPlayer;
    /**
     * The custom message whose audio was most recently started. setPlayingState rewrites this
     * message's data, so it must be reassigned before a new row starts playing.
     */
    private Message playingMessage;
    /**
     * Set when the player reports a pause and cleared by playAudio. onPrepared does not start
     * playback while it is set, which covers a pause that arrives before preparation finishes.
     */
    private boolean audioPaused;
    /**
     * Id of the content last opened in the share dialog from a message. onUMShareSuccess reports
     * the share with this id, so it is only meaningful after one of the link dialog's share
     * branches has run.
     */
    private String shareContentId;
    /**
     * Id given to the synthetic toggle entry at grid index 4; the next constant is its other
     * state. Tapping the entry with this id runs collapsePlugins, which relabels the slot with
     * COLLAPSE_PLUG_ID. Tapping that runs expandPlugins, which puts this id back.
     */
    private final static String EXPAND_PLUG_ID = "11000";
    private final static String COLLAPSE_PLUG_ID = "12000";
    /**
     * Incoming mention messages received while the user was away from the bottom, oldest first.
     * The down badge stays visible while this list is non-empty. addAitMessage creates it lazily,
     * so every reader checks it for null.
     */
    private List<Message> aitMessages;
    /**
     * Raised for the length of a removal inside the scroll listener. The removal check skips its
     * block while the flag is set.
     */
    private boolean removingAitMessage = false;
    /**
     * The last message that was given a time header. Each newly shown message is passed this
     * anchor through setHasTime, and a message that gets a header becomes the new anchor. A null
     * value makes showMessage(List) take its first-load branch.
     */
    private TIMMessage timeAnchorMessage = null;
    /**
     * Older mention targets for the up badge, found either among the loaded messages in aitList or
     * through findMessages. showAitMessage consumes the first entry each time it runs locally.
     */
    private List<TIMMessage> aitTimMessages = new ArrayList<>();
    /**
     * Locators built from the server's mention list in aitList, used by findMessages to locate a
     * target that is not in the loaded history.
     */
    private List<TIMMessageLocator> aitLocators;
    /**
     * Counts the 500-count history fetches made while searching for a mention. After two fetches,
     * showAitMessage stops searching and hides the up badge.
     */
    private int aitQueryCount = 0;
    /**
     * Arrivals already counted into the new-message bar. updateMessage adds this to the
     * conversation's unread count, and the scroll listener resets it to 0 when the bottom is
     * reached.
     */
    private long newMessageCount = 0;

    public ChatClubFragment() {

    }

    /**
     * initViews reads these arguments back under the same "bookid" and "clubId" keys. The
     * "posttype" entry is filled with the club id; the postType field is instead set later by
     * showClubInfo.
     */
    public static ChatClubFragment newInstance(String bookId, String clubId) {
        Bundle args = new Bundle();
        args.putString("bookid", bookId);
        args.putString("clubId", clubId);
        args.putString("posttype", clubId);

        ChatClubFragment fragment = new ChatClubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives each club-details result that showClubInfo forwards. The presenter is started in
     * onCreateViewLazy, so the listener has to be set before the view is created to receive the
     * first result.
     */
    public void setOnGetClubInfoLisener(OnGetClubInfoLisener listener){
        this.clubInfoListener=listener;
    }

    /**
     * Receives the inverted flag from the input panel's isHideBottom callback, so true means the
     * host's bottom area should be shown.
     */
    public void setOnHideBottomLisener(OnHideBottomLisener listener){
        this.hideBottomListener=listener;
    }

    /**
     * Hides the plugin strip while the more panel is open. When the panel closes, the strip comes
     * back only if hasPlugins is true, so a club with no plugins keeps the strip hidden.
     */
    @Override
    public void isMorePanelShow(boolean isShow) {
        if (isShow){
            inputAboveLayout.setVisibility(View.GONE);
        }
        else {
            if (hasPlugins()){
                inputAboveLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns the visibility tag string into one cpv report per group id. Each pipe-separated group
     * has the form "groupId,top-bottom", and the tops and bottoms for one id are gathered into a
     * pair of "|"-joined strings. Worked example: "1,0-0|1,1-1" first stores key 1 as "0|,0|". The
     * second group then makes it "0|1|,0|1|". Utils.bookParamSubstring is applied to each half
     * before reporting.
     */
    @Override
    public void onRealVisible(int i, String s) {
        LogUtils.e("cpv","chat_club_fragment_tag="+s);
        if (!TextUtils.isEmpty(s)){
            Map<String,String> paramsMap=new HashMap<>();
            //解析上下坐标根据tag 分组1,0-0 | 1,1-1 | 2,2-2 | 2,3-3
            String[] groups=s.split("[|]");
            LogUtils.e("cpv","上报的组数"+groups.length);
            for (int j=0;j<groups.length;j++){
                //先根据，分割开 最终结果包含groupId=1,1-0
                String[] groupAndRange=groups[j].split(",");
                // A group with no comma, or a range with no dash, is skipped without any report.
                if (groupAndRange.length>1){
                    //在根据-分割开top=1，bottom=0
                    String[] topAndBottom=groupAndRange[1].split("-");
                    if (topAndBottom.length>1){
                        //top, bottom
                        if (paramsMap.containsKey(groupAndRange[0])){
                            String res=paramsMap.get(groupAndRange[0]);
                            //获取top组
                            String[] topsAndBottoms=res.split(",");
                            if (topsAndBottoms.length>1&&!res.contains(topAndBottom[0])){
                                res = topsAndBottoms[0]+topAndBottom[0]+"|"+ "," +  topsAndBottoms[1]+ topAndBottom[1]+"|";
                                paramsMap.put(groupAndRange[0],res);
                            }

                        }else{
                            // First sighting of a group id: stores "top|,bottom|", so the later
                            // split on the comma yields exactly two halves.
                            String start = topAndBottom[0]+"|";
                            String end=topAndBottom[1]+"|";
                            String res = start+","+end;
                            paramsMap.put(groupAndRange[0],res);
                        }
                    }
                }
            }
            LogUtils.e("cpv","paramsMap="+paramsMap.size());
            if(paramsMap.size()!=0){
                // One report per distinct group id, with the joined tops and the joined bottoms as
                // the two range arguments. The map is a HashMap, so the order of reports across
                // group ids is not fixed.
                for (Map.Entry<String, String> entity: paramsMap.entrySet()) {
                    LogUtils.e("cpv","key="+entity.getKey()+",value="+entity.getValue());
                    String res=entity.getValue();
                    String[] topsAndBottoms=res.split(",");
                    LogUtils.e("cpv","开始上报ChatClubFragment==ext0="+entity.getKey()+",ext2="+Utils.bookParamSubstring(topsAndBottoms[0])+",ext3="+Utils.bookParamSubstring(topsAndBottoms[1]));
                    ReportShareEventUtils.reportcpv(getActivity(),entity.getKey(),null, Utils.bookParamSubstring(topsAndBottoms[0]),Utils.bookParamSubstring(topsAndBottoms[1]),null);
                }
            }
        }
    }

    /**
     * When the fragment becomes visible, measurement waits 200 ms so the list has a chance to lay
     * out first. When it is hidden, the stored visibility tags are cleared.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkRealVisible();
                }
            }, 200);
        }else {
            clearRealVisible();
        }
    }

    /**
     * The order of steps matters here. realVisibleUtil is created before initViews because the
     * ChatAdapter constructor takes it. setContentView must come before any findViewById.
     * initListeners needs the list and adapter that initViews creates. The EventBus check avoids a
     * second registration if the lazy view is built again. The pocket presenter casts the host to
     * RxAppCompatActivity, so the fragment can only be hosted by one.
     */
    @Override
    protected void onCreateViewLazy(Bundle bundle) {
        super.onCreateViewLazy(bundle);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        audioPlayer=new MediaPlayerUtil();
        setContentView(R.layout.fragment_chat_club_content);
        initViews();
        initListeners();
        initEmotionPanel();
        initLinkMessageDialog();
        initImageMessageDialog();
        initTextMessageDialog();
        initVoiceMessageDialog();
        initShareDialog();
        initEmoticonPopup();
        pockPresenter = new PockPresent((RxAppCompatActivity) getActivity(), this);
    }

    /**
     * Reads the arguments and wires the views. initPlugins runs before initChatPresenter so that
     * pluginAdapter exists when the presenter's plugin list comes back. changeThemeStyle runs last
     * because it needs every view that was looked up here.
     */
    private void initViews() {
        context = getActivity();
        bookId = getArguments().getString("bookid");
        clubId = getArguments().getString("clubId");

        // The adapter is given the messages list itself, so it draws whatever this fragment adds
        // to or removes from that list.
        chatAdapter = new ChatAdapter(getActivity(), bookId, messages, realVisibleUtil);
        messageList = (ListView) findViewById(R.id.list);
        vipBackground = (ImageView) findViewById(R.id.ivVipBg);
        inputAboveRecycler = (RecyclerView) findViewById(R.id.rvInputAbove);
        chatInput = (ChatInput) findViewById(R.id.input_panel);
        clubNameText = (TextView) findViewById(R.id.tv_club_name);
        voiceSendingView = (VoiceSendingView) findViewById(R.id.voice_sending);
        inputAboveLayout = (LinearLayout) findViewById(R.id.llInputAbove);
        inputBottomLayout = (LinearLayout) findViewById(R.id.ll_inpu_bottom);
        aitUpLayout = (LinearLayout) findViewById(R.id.llMessageAitUp);
        aitDownLayout = (LinearLayout) findViewById(R.id.llMessageAitDown);
        newMessageLayout = (LinearLayout) findViewById(R.id.llMessageNumDown);
        newMessageText = (TextView) findViewById(R.id.tvMessageNum);

        // The lower mention badge jumps to the oldest pending incoming mention.
        aitDownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToAitMessage();
            }
        });

        // The upper mention badge disables itself on the first tap. With no known target yet, it
        // requests a count of 500 starting from the oldest loaded message, or null when the list
        // is empty, and counts the attempt. With a known target, it asks the presenter for
        // messages around that target with the flag set to true.
        aitUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aitUpLayout.setEnabled(false);
                if (aitTimMessages != null && aitTimMessages.size() <= 0) {
                    chatPresenter.getMessage(messages.size() > 0 ? messages.get(0).getMessage() : null, 500, false);
                    aitQueryCount++;
                } else if (aitTimMessages != null && aitTimMessages.size() > 0) {
                    chatPresenter.getMessage(aitTimMessages.get(0), 0, true);
                }
            }
        });

        newMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToBottom(true);
            }
        });

        chatInput.setChatView(this);
        messageList.setAdapter(chatAdapter);
        // In normal transcript mode a ListView scrolls to the newest row on a data change only if
        // the last row was already visible. Explicit setSelection calls handle the other cases.
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        chatInput.setMorePanelShowListener(this);
        initPlugins();
        initChatPresenter();
        changeThemeStyle();
    }

    /**
     * Builds the input panel's book, reading-list and emotion adapters, choosing dark variants
     * when the theme is BLACK at this moment. The favorites presenter is created once; its result
     * comes back through this fragment's favorites callbacks, which rebuild the emoji pages.
     */
    private void initEmotionPanel() {
        chatInput.setChatView(this);
        readAdapter = new MyReadAdapter();
        bookAdapter = new MyBookAdapter();
        emotionBottomAdapter = new EmotionBottomAdapter(ThemeStyle.getTheme() == Theme.BLACK);
        chatInput.setBookAdapter(bookAdapter);
        chatInput.setReadAdapter(readAdapter);
        chatInput.setBottomEmotionAdapter(emotionBottomAdapter);
        emojiPageAdapter = new EmojiFragmentPageAdapter(getChildFragmentManager(), 10001, ThemeStyle.getTheme() == Theme.BLACK);
        chatInput.setPageAdapter(emojiPageAdapter);
        chatInput.setFocusable(false);
        chatInput.setEmojiPanelShowListener(this);
        initInputListener();
        // Reflects whether a phone is bound at creation time. The UpdateBindPhoneEven handler
        // refreshes this later.
        chatInput.setBindPhone(Utils.validateBindPhone(getActivity()));

        if (favoritesPresenter == null) {
            favoritesPresenter = new PictureFavoritesPresenter(getActivity(), this);
        }
        favoritesPresenter.requestFavorites();

    }

    /**
     * The group id is "H" followed by clubId, matching groupIdPrefix. With an empty clubId no
     * presenter is created and chatPresenter stays null. Code that calls it without a null check,
     * such as the scroll listener and the up badge, depends on clubId having been set.
     */
    public void initChatPresenter() {
        String groupId = "H" + clubId;

        if (!StringUtils.isEmpty(clubId)) {
            chatPresenter = new ChatClubPresenter((RxAppCompatActivity) getActivity(), this, groupId, TIMConversationType.Group);
            chatPresenter.attachView(this);
            // The presenter is started before the two queries. Their results arrive in
            // showClubInfo and showPluginList.
            chatPresenter.start();
            chatPresenter.queryClubDetails(clubId);
            chatPresenter.queryclubpluglist(clubId);
        }
    }

    /**
     * True only once the adapter exists and holds at least one entry. The count includes the
     * synthetic toggle entry when one was inserted.
     */
    private boolean hasPlugins() {
        return pluginAdapter != null && pluginAdapter.getData().size() > 0;
    }

    /**
     * Sets up a five-column grid. Every item at adapter position 5 or later, meaning the second
     * row onward, gets a 20 dp top offset.
     */
    private void initPlugins() {
        pluginAdapter = new CircleInputAboveAdapter();
        MyGridLayoutManager gridlayout = new MyGridLayoutManager(getActivity(), 5);
        inputAboveRecycler.setLayoutManager(gridlayout);
        inputAboveRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int viewPos = parent.getChildAdapterPosition(view);
                if (viewPos > 4) {
                    outRect.top = SizeUtils.dp2px(20);
                }

            }
        });
        pluginAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every tap is ignored until showClubInfo has stored clubInfo. The nested clubInfo
                // checks inside the cases are therefore always true at that point.
                if (clubInfo != null) {
                    PlugListEntry entry = (PlugListEntry) pluginAdapter.getData().get(position);
                    // Each plugin id opens its own route and reports a click with its own code
                    // string. Ids that are not listed, including an empty string, do nothing.
                    switch (entry.plugid) {
                        case "10001":
                            if (clubInfo != null) {
                                // Non-members get the join prompt instead of the sign-in screen,
                                // and no click is reported for them.
                                if (!clubInfo.isJoin) {
                                    showJoinClubDialog();
                                } else {
                                    ReportShareEventUtils.reportSignInBookClub(context, clubId);
                                    ARouter.getInstance().build("/app/activity/clubSignIn")
                                            .withString("clubId", clubId)
                                            .navigation();
                                    ReportShareEventUtils.reportBBPluginClick(context, clubId, "1");
                                }
                            }
                            break;

                        case "10002":
                            if (clubInfo != null) {
                                ReportShareEventUtils.reportBrowseBookClubYouLiao(context, clubId);
                                ARouter.getInstance().build("/app/activity/clubDynamic")
                                        .withString("clubId", clubId)
                                        .withString("clubName", clubInfo.clubName)
                                        .withString("clubLogo", clubInfo.clubLogo)
                                        .withBoolean("isJoin", clubInfo.isJoin)
                                        .withInt("position", -1)
                                        .withString("type", "reading_party_reder_bb")
                                        .navigation();
                                ReportShareEventUtils.reportBBPluginClick(context, clubId, "2");
                            }
                            break;

                        // The three cases that end with clearNewDrawsTag drop the entry's red dot
                        // after navigating away.
                        case "10003"://书会榜单
                            if (clubInfo != null) {
                                ARouter.getInstance().build("/app/activity/clubRank")
                                        .withString("posttype", clubInfo.postType)
                                        .withString("clubId", clubId)
                                        .navigation();
                            }
                            ReportShareEventUtils.reportBBPluginClick(context, clubId, "3");
                            clearNewDrawsTag(position, entry);
                            break;

                        case "10004"://书会活动中心
                            ARouter.getInstance().build("/app/activity/clubActiveCenter")
                                    .withString("clubId", clubId)
                                    .navigation();
                            ReportShareEventUtils.reportBBPluginClick(context, clubId, "4");
                            break;

                        case "10005"://群公告
                            if (clubInfo != null) {
                                ARouter.getInstance().build("/app/activity/clubAnnounce")
                                        .withString("posttype", clubInfo.postType)
                                        .withString("clubId", clubId)
                                        .navigation();
                            }
                            ReportShareEventUtils.reportBBPluginClick(context, clubId, "5");
                            break;
                        case "10006"://投票
                            ARouter.getInstance().build("/app/activity/ClubVoteMain")
                                    .withString("clubId", clubId)
                                    .navigation();
                            ReportShareEventUtils.reportBBPluginClick(context, clubId, "6");
                            break;
                        case "10007":
                            ARouter.getInstance().build("/app/activity/ChallengeTab")
                                    .withString("clubId", clubId)
                                    .withString("clubName", clubInfo.clubName)
                                    .navigation();
                            ReportShareEventUtils.reportBBPluginClick(getActivity(), clubId, "8");
                            clearNewDrawsTag(position, entry);
                            break;
                        case "10008":
                            // The user counts as master when postType is "1" or "2". The same test
                            // decides chatInput.setManager and the mute menus.
                            ARouter.getInstance().build("/app/activity/ClubLotteryMain")
                                    .withString("clubId", clubId)
                                    .withBoolean("isMaster", ("1".equals(clubInfo.postType) || "2".equals(clubInfo.postType)) ? true : false)
                                    .withBoolean("isJoin", clubInfo.isJoin)
                                    .navigation();
                            ReportShareEventUtils.reportBBPluginClick(getActivity(), clubId, "7");
                            clearNewDrawsTag(position, entry);
                            break;
                        // The toggle entry at index 4 switches layouts only while
                        // pluginToggleEnabled is set. Its red dot is cleared on every tap, even a
                        // tap that is ignored.
                        case EXPAND_PLUG_ID:
                            if (pluginToggleEnabled) {
                                collapsePlugins();
                                ReportShareEventUtils.reportBBPluginClick(getActivity(), clubId, "99");
                            }
                            clearNewDrawsTag(position, entry);
                            break;
                        case COLLAPSE_PLUG_ID:
                            if (pluginToggleEnabled) {
                                expandPlugins();
                            }
                            break;
                    }
                }
            }
        });
        inputAboveRecycler.setAdapter(pluginAdapter);
    }

    /**
     * The touch listener records where a touch went down and up. A touch that did not move at all
     * counts as a tap on the list. It returns false, so the list still receives the event for
     * scrolling and item clicks.
     */
    private void initListeners() {
        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        touchUpX = event.getX();
                        touchUpY = event.getY();
                        handleTouchUp(touchDownX, touchUpX, touchDownY, touchUpY);
                        break;
                }

                return false;
            }
        });
        // The scroll listener keeps atBottom up to date, loads older history at the top, and
        // consumes pending mentions as they scroll into view.
        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling settles with row 0 at the top, it requests messages older than
                // the first loaded one. showMessage(List) prepends such a batch in its second
                // branch.
                if (scrollState == SCROLL_STATE_IDLE && firstVisibleItem == 0) {
                    chatPresenter.getMessage(messages.size() > 0 ? messages.get(0).getMessage() : null);
                }
                if (scrollState == SCROLL_STATE_IDLE) {
                    checkRealVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleItemCount, int totalItemCount) {
                firstVisibleItem = first;
                // atBottom becomes true only when the last row is visible and its bottom reaches
                // the list height. If the last row is visible but its bottom is still short of the
                // height, atBottom keeps its previous value. It becomes false as soon as the last
                // row is off screen.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View lastItemView = messageList.getChildAt(messageList.getChildCount() - 1);
                    if (lastItemView != null) {
                        if (lastItemView.getBottom() >= messageList.getHeight()) {
                            atBottom = true;
                        }
                    }
                } else {
                    atBottom = false;
                }

                // This runs on every scroll callback while at the bottom. It hides the down badge,
                // zeroes the new-message count, hides the bar and marks the conversation as read.
                if (atBottom) {
                    aitDownLayout.setVisibility(View.GONE);
                    newMessageCount = 0;
                    showNewMessage(false, 0);
                    if (chatPresenter != null)
                        chatPresenter.readerMessage();
                }

                // Consumes the oldest pending mention once it is on screen, not counting the
                // bottom two visible rows. Worked example: with first=10 and 8 visible rows,
                // positions up to 16 count as seen, so a mention at 15 is removed. A mention that
                // is no longer in messages is dropped straight away.
                if (!atBottom && aitMessages != null && aitMessages.size() > 0 && messages.size() > 0 && !removingAitMessage) {
                    int position = messages.indexOf(aitMessages.get(0));
                    if (position < 0) {
                        aitMessages.remove(0);
                        aitDownLayout.setVisibility(aitMessages.size() > 0 ? View.VISIBLE : View.GONE);
                    } else if (firstVisibleItem + visibleItemCount - 2 >= position) {
                        removingAitMessage = true;
                        aitMessages.remove(0);
                        aitDownLayout.setVisibility(aitMessages.size() > 0 ? View.VISIBLE : View.GONE);
                        removingAitMessage = false;
                    }
                }
            }
        });

        chatAdapter.setMessageLongClickListener(this);
        chatAdapter.setOnMessageClickListener(this);
        chatAdapter.setOnScrollUnReadMessage(this);
    }

    /**
     * Passes 44 dp plus the status-bar height to calculateRealVisible as the top offset. It does
     * nothing once onDestroyViewLazy has set realVisibleUtil to null, which covers delayed
     * runnables that fire after teardown.
     */
    private void checkRealVisible() {
        if (realVisibleUtil != null) {
            realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(44) + TitleBarLayout.getStatusBarHeight());
        }
    }

    private void clearRealVisible() {
        if (realVisibleUtil != null) {
            realVisibleUtil.clearRealVisibleTag();
        }
    }

    /**
     * A tap on the input opens the keyboard dialog only when a phone is bound. isHideBottom is
     * forwarded inverted to the host listener.
     */
    private void initInputListener() {
        chatInput.setInputOnClickLisener(new ChatInput.InputOnClickLisener() {
            @Override
            public void onClick() {
                if (Utils.validateBindPhone(getActivity())) {
                    showKeyboardDialog("", "");
                }
            }

            @Override
            public void isHideBottom(boolean hide) {
                if(hideBottomListener!=null){
                    hideBottomListener.isVisiable(!hide);
                }
            }
        });
    }

    /**
     * Any previous fragment tagged "dialog" is removed first, so only one keyboard dialog exists
     * at a time. The dialog gets the current draft text, clubId, postType and an optional mention
     * target. postType stays null until showClubInfo has run.
     */
    private void showKeyboardDialog(String aituserId, String aitName) {
        chatInput.setFocusable(true);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        keyboardDialog = ChatKeyBoardDialog.newInstance(ThemeStyle.getThemeColor(), ThemeStyle.getTheme() == Theme.BLACK, true, chatInput.getText().toString(), clubId, postType, aituserId, aitName);
        keyboardDialog.show(transaction, "dialog");
        keyboardDialog.setSendListener(new ChatKeyBoardDialog.SendListener() {
            @Override
            public void sendComment(String comment, List<AitBlock> beans) {
                if (beans != null) {
                    aitBlocks.clear();
                    aitBlocks.addAll(beans);
                }
                sendText(comment);
            }

            @Override
            public void onKeyboardTextChange(CharSequence charSequence, int start, int before, int count, List<AitBlock> beans) {
                // Mirrors the dialog's text into chatInput, so sendText() and a later reopening of
                // the dialog see the same draft.
                chatInput.setText(charSequence.toString());
                if (beans != null) {
                    aitBlocks.clear();
                    aitBlocks.addAll(beans);
                }
            }

            @Override
            public void onKeyboardDismiss(List<AitBlock> beans) {
                Log.e("testkeboar:", "键盘消失");
                chatInput.setInputMode(ChatInput.InputMode.NONE);
                if (beans != null) {
                    aitBlocks.clear();
                    aitBlocks.addAll(beans);
                }
            }

            @Override
            public void onVoiceClick() {
                // Before API 23, permissions are granted at install time, so only a check is
                // possible and a toast is shown if it fails. On later versions the microphone
                // group is requested: a rationale request always asks again, a grant switches to
                // voice input, and only a permanent denial shows the toast.
                if (Build.VERSION.SDK_INT < 23 && !PermissionHelper.isHasRecordPermission(context)) {
                    //当前为6.0以前版本申请权限
                    ToastUtils.showShort(getString(com.dravitro.imsdk.R.string.permission_rationale_message));
                } else {
                    PermissionUtils.permission("android.permission-group.MICROPHONE")
                            .rationale(new PermissionUtils.OnRationaleListener() {
                                @Override
                                public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                                    shouldRequest.again(true);
                                }
                            })
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    chatInput.setInputMode(ChatInput.InputMode.VOICE);
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    if (!permissionsDeniedForever.isEmpty()) {
                                        ToastUtils.showShort(getString(com.dravitro.imsdk.R.string.permission_rationale_message));
                                    }
                                }
                            })
                            .request();
                }
            }

            @Override
            public void onAddClick() {
                // The more and emoji buttons switch the panel directly. The emoji panel's opening
                // is reported back through emojiPanelShow.
                chatInput.setInputMode(ChatInput.InputMode.MORE);
            }

            @Override
            public void onEmojiClick() {
                chatInput.setInputMode(ChatInput.InputMode.EMOJI);
            }

        });
    }

    /**
     * Callback from the club view interface that does nothing in this fragment.
     */
    @Override
    public void joinClubresult(boolean isJoin, boolean tag) {
    }

    @Override
    public void reportSendMessage(String content) {
        ReportShareEventUtils.reportSendMessageInBookClub(context, clubId, content);
    }

    /**
     * Forwards the club details to the host listener, then stores them. postType is read
     * immediately, so clubInfo must not be null. The VIP background shows only when the current
     * user's id is in vipList and the theme is not BLACK. The club name label is always hidden
     * here.
     */
    @Override
    public void showClubInfo(ReadingPartyDetailResponse.ClubInfoEntity clubInfo) {
        if(clubInfoListener!=null){
            clubInfoListener.showClubInfo(clubInfo);
        }
        this.clubInfo = clubInfo;
        this.postType = clubInfo.postType;
        if (chatAdapter != null) {
            chatAdapter.setGroupId(clubInfo.userid);
            chatAdapter.setAdmins(clubInfo.clubAdminList);
            chatAdapter.setVipLists(clubInfo.vipList);
            chatAdapter.setIdentifyList(clubInfo.identifyList);
            if (clubInfo.vipList != null && clubInfo.vipList.size() > 0 && clubInfo.vipList.contains(SPConfig.getUserInfo(getContext(), "userid")) && ThemeStyle.getTheme() != Theme.BLACK) {
                vipBackground.setVisibility(View.VISIBLE);
            } else {
                vipBackground.setVisibility(View.GONE);
            }
        }
        //获取到书会信息，更新逻辑
        chatInput.setManager(("1".equals(postType) || "2".equals(postType)) ? true : false);
        clubNameText.setVisibility(View.GONE);

    }

    /**
     * Shows the strip only when plugins exist. With more than four, a toggle entry is inserted at
     * index 4 into the caller's list, so plugins from index 5 onward sit on the second row. Worked
     * example: 7 plugins become 8 entries, checkPluginNewDraws looks at indices 5 to 7, and the
     * loop below covers indices 0 to 3.
     */
    @Override
    public void showPluginList(List<PlugListEntry> plugins) {
        if (plugins.size() == 0) {
            inputAboveLayout.setVisibility(View.GONE);
        } else {
            inputAboveLayout.setVisibility(View.VISIBLE);
            int plugLength = plugins.size();
            if (plugLength > 4) {
                PlugListEntry entry = new PlugListEntry();
                entry.lockPlugIcon = R.drawable.icon_bb_show;
                entry.lockPlugBlackIcon = R.drawable.icon_bb_show_night;
                entry.plugName = "展开";
                entry.plugid = EXPAND_PLUG_ID;
                plugins.add(4, entry);
                inputAboveRecycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.d_100)));
                checkPluginNewDraws(plugins);
            } else {
                inputAboveRecycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.d_100)));
            }

            // The adapter's data is replaced in place and not by setNewData, so its list object
            // stays the same one that querySeasonInfo indexes later.
            pluginAdapter.getData().clear();
            pluginAdapter.addData(plugins);
            // The cap to 4 applies only above 5. With exactly 5 plugins the loop runs over indices
            // 0 to 4, which includes the toggle entry at index 4.
            if (plugLength > 5) {
                plugLength = 4;
            }
            for (int i = 0; i < plugLength; i++) {
                if (plugins.get(i).plugid.contains("10003")) {
                    querySeasonInfo(i);
                }

                // The challenge plugin gets a red dot when the status response reports
                // needShareFinishTask. finalI captures the loop index for the asynchronous
                // callback.
                if (plugins.get(i).plugid.contains("10007")) {
                    int finalI = i;
                    ApiUtils.queryChallengeStatus((RxAppCompatActivity) getActivity(), new DefaultObserver(getActivity()) {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            handleChallengeStatus((ChallengeStatusResponse) baseResponse);
                        }

                        void handleChallengeStatus(ChallengeStatusResponse challengeStatusResponse) {
                            if (challengeStatusResponse.needShareFinishTask) {
                                //添加红点显示
                                PlugListEntry entry = plugins.get(finalI);
                                entry.newDrawsNum = 1;
                                pluginAdapter.notifyItemChanged(finalI);
                            }
                        }
                    });
                }
            }

            // The grid itself is shown 1000 ms later on the UI thread. If the fragment is detached
            // by then, getActivity is null and the grid is not shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                inputAboveRecycler.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }, 1000);
        }
        // Reapplies the theme, so the newly added entries get the current isNightTheme value.
        changeThemeStyle();
    }

    /**
     * Starts at index 5, the plugins hidden behind the toggle. A hidden plugin with a pending dot
     * marks the toggle at index 4 instead: the lottery entry does so at once, the challenge entry
     * after its status check, and the ranking entry through querySeasonInfo.
     */
    private void checkPluginNewDraws(List<PlugListEntry> plugins) {
        //检测可抽奖活动红点是否显示
        for (int i = 5; i < plugins.size(); i++) {
            String plugId = plugins.get(i).plugid;
            if (plugId.contains("10008")) {
                if (plugins.get(i).newDrawsNum > 0)
                    plugins.get(4).newDrawsNum = 1;
            }
            //检测分享状态显示红点
            if (plugId.contains("10007")) {
                ApiUtils.queryChallengeStatus((RxAppCompatActivity) getActivity(), new DefaultObserver(getActivity()) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        handleChallengeStatus((ChallengeStatusResponse) baseResponse);
                    }

                    void handleChallengeStatus(ChallengeStatusResponse challengeStatusResponse) {
                        if (challengeStatusResponse.needShareFinishTask) {
                            //添加红点显示
                            plugins.get(4).newDrawsNum = 1;
                            pluginAdapter.notifyItemChanged(4);
                        }
                    }
                });
            }

            if (plugins.get(i).plugid.contains("10003")) {
                querySeasonInfo(i);
            }
        }
    }

    /**
     * Asks for the club's season. When getSeasonEnd() is 1 and TimeUtils.isTodayFirstShow returns
     * true for this club, it sets a red dot, also marks the toggle if the entry sits at index 5 or
     * later, and stores today's formatted date under the club id. On any later call that day the
     * entry gets -1 instead.
     */
    public void querySeasonInfo(int pos) {
        ApiUtils.querySeasonInfo((RxAppCompatActivity) getActivity(), clubId, new DefaultObserver(getActivity()) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleRankHelp((ClubRankHelpResponse) baseResponse);
            }

            void handleRankHelp(ClubRankHelpResponse rankHelpResponse) {
                if (rankHelpResponse.getSeason() != null && rankHelpResponse.getSeason().getSeasonEnd() == 1) {
                    if (TimeUtils.isTodayFirstShow(getActivity(), clubId)) {
                        //添加红点显示
                        pluginAdapter.getData().get(pos).newDrawsNum = 1;
                        pluginAdapter.notifyItemChanged(pos);
                        if (pos >= 5) {
                            pluginAdapter.getItem(4).newDrawsNum = 1;
                            pluginAdapter.notifyItemChanged(4);
                        }
                        SPUtils.getInstance(getActivity()).putString(clubId, TimeUtils.millis2String(System.currentTimeMillis(), TimeUtils.format5));
                    } else {
                        pluginAdapter.getData().get(pos).newDrawsNum = -1;
                        pluginAdapter.notifyItemChanged(pos);
                    }
                }
            }
        });
    }

    //点击插件后，清除红点显示
    private void clearNewDrawsTag(int position, PlugListEntry entry) {
        if (entry.newDrawsNum != 0) {
            entry.newDrawsNum = 0;
            pluginAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Acts only when the grid holds more than five entries, which means the toggle plus at least
     * five plugins. It restores the toggle's first label and icons and sets the grid height to
     * d_116.
     */
    private void expandPlugins() {
        if (pluginAdapter.getData().size() > 5) {
            pluginToggleEnabled = false;
            PlugListEntry entry = (PlugListEntry) pluginAdapter.getData().get(4);
            entry.lockPlugIcon = R.drawable.icon_bb_show;
            entry.lockPlugBlackIcon = R.drawable.icon_bb_show_night;
            entry.plugName = "展开";
            entry.plugid = EXPAND_PLUG_ID;
            pluginAdapter.notifyItemChanged(4);
            inputAboveRecycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.d_116)));
            pluginToggleEnabled = true;
            pluginsCollapsed = false;
        }
    }

    /**
     * No size check is made: the entry at index 4 is assumed to be the toggle, which holds
     * whenever this is reached from a tap on it. It relabels the toggle and doubles the grid
     * height to twice d_116.
     */
    private void collapsePlugins() {
        pluginToggleEnabled = false;
        PlugListEntry entry = (PlugListEntry) pluginAdapter.getData().get(4);
        entry.lockPlugIcon = R.drawable.icon_bb_up;
        entry.lockPlugBlackIcon = R.drawable.icon_bb_up_night;
        entry.plugName = "收起";
        entry.plugid = COLLAPSE_PLUG_ID;
        pluginAdapter.notifyItemChanged(4);
        inputAboveRecycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.d_116) * 2));
        pluginToggleEnabled = true;
        pluginsCollapsed = true;
    }

    /**
     * Looks only at text or custom messages, judged by the first element. It walks the list
     * backwards over the user's own messages, skipping others, and stops at the first own message
     * sent more than 60 s ago; timestamps are seconds and are multiplied by 1000. It returns true
     * once two recent own messages match. Worked example: "hi" sent at 0 s and 10 s, checked at 20
     * s, gives two matches and returns true.
     */
    @Override
    public boolean isRepeatMessage(TIMMessage message) {
        long currentTime = System.currentTimeMillis();
        int repeat = 0;
        Message checkMessage = MessageFactory.getMessage(message);
        TIMElemType elemType = message.getElement(0).getType();
        if (elemType == TIMElemType.Text || elemType == TIMElemType.Custom) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                Message item = messages.get(i);
                if (item.isSelf()) {
                    if (currentTime - item.getMessage().timestamp() * 1000 > 60 * 1000) {
                        break;
                    }
                    if (elemType == TIMElemType.Text && item instanceof TextMessage) {
                        if (TextMessage.getString(getMessageElements(message), getActivity()).toString().equals(TextMessage.getString(getMessageElements(item.getMessage()), getActivity()).toString())) {
                            repeat++;
                            if (repeat >= 2) {
                                return true;
                            }
                        }
                    } else if (elemType == TIMElemType.Custom && item instanceof CustomMessage) {
                        // For a custom element, the message built by MessageFactory is assumed to
                        // be a CustomMessage, and its raw data string is compared.
                        if (((CustomMessage) checkMessage).getData().equals(((CustomMessage) item).getData())) {
                            repeat++;
                            if (repeat >= 2) {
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
     * Copies every element in order, so TextMessage.getString can render all text and face parts
     * of a message.
     */
    private List<TIMElem> getMessageElements(TIMMessage message) {
        List<TIMElem> elems = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); i++) {
            elems.add(message.getElement(i));
        }
        return elems;
    }

    /**
     * The touch coordinates are written by the list's touch listener and read only on ACTION_UP.
     */
    private float touchDownX, touchUpX, touchDownY, touchUpY;
    private float swipeDeltaX, swipeDeltaY;

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        clearRealVisible();
    }

    /**
     * Marks messages read and stops the presenter before teardown. realVisibleUtil is set to null
     * so pending delayed visibility checks become no-ops. cancelVoice stops any active recording
     * and hides its view, and EventBus is unregistered last.
     */
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        Log.e("im", "消息onDestroyViewLazy:");
        if (chatPresenter != null) {
            chatPresenter.readerMessage();
            chatPresenter.stop();
        }
        if (realVisibleUtil != null) {
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
        reportReadMessages();
        audioPlayer.release();
        cancelVoice();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A non-empty data string from this event is sent as a DYNAMIC custom message with type code
     * "4". An empty one is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(CustomMessageClubEven even) {
        if (!TextUtils.isEmpty(even.getData()))
            sendCustom(even.getData(), CustomMessage.Type.DYNAMIC);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(UpdateBindPhoneEven even) {
        if (chatInput != null) {
            chatInput.setBindPhone(Utils.validateBindPhone(getActivity()));
        }
    }

    /**
     * The emoji key "delete" acts as backspace in the input; every other key is appended as an
     * emoji.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(EmojiClickReadEvent even) {
        String key = even.getEmoji();
        if ("delete".equals(key)) {
            chatInput.keyDeleteEvent();
        } else {
            chatInput.appendEmoji(key);
        }
    }

    /**
     * The JSON is wrapped as a CUSTOMEMOTICON message and sent at once with code "10".
     * chatPresenter must exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(CustomEmojiClickReadEvent even) {
        String data = even.getMessageJson();
        if (data != null) {
            CustomMessage message = new CustomMessage(data, CustomMessage.Type.CUSTOMEMOTICON);
            chatPresenter.sendMessage(message.getMessage(), "10");
        }
    }

    /**
     * A null message only refreshes the list. Otherwise mentions are queued before the message is
     * added, so later index lookups find it. The first message in an empty list gets a null
     * anchor; any later one is given the current anchor and becomes the anchor if it received a
     * header. The list jumps to the end when the user is at the bottom or sent the message.
     */
    @Override
    public void showMessage(TIMMessage message) {
        if (message == null) {
            chatAdapter.notifyDataSetChanged();
        } else {
            //收到@通知
            Message imMessage = MessageFactory.getMessage(message);
            if (imMessage instanceof CustomMessage) {
                if (CustomMessage.Type.AIT.equals(((CustomMessage) imMessage).getType())) {
                    // addAitMessage returns early when atBottom is true, so a mention arriving
                    // while the user is at the bottom is not queued.
                    addAitMessage(imMessage);
                }
            }
            // Updates the new-message bar before the message is added. updateMessage itself does
            // nothing at the bottom or while the list is short.
            updateMessage(message);
            if (imMessage != null) {
                if (messages.size() == 0) {
                    imMessage.setHasTime(null);
                } else {
                    imMessage.setHasTime(timeAnchorMessage);
                    if (imMessage.getHasTime()) {
                        timeAnchorMessage = message;
                    }
                }
                messages.add(imMessage);
                chatAdapter.notifyDataSetChanged();
                if (atBottom || imMessage.isSelf()) {
                    messageList.setSelection(chatAdapter.getCount() - 1);
                    chatPresenter.readerMessage();
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkRealVisible();
                }
            }, 200);
        }
    }

    /**
     * The parameter shadows the ListView field, hence this.messageList below. The batch is walked
     * from its last element to its first, so the last element lands first in messages, and deleted
     * or unparseable entries are skipped. With no anchor yet, this is a first load: the server's
     * mention list is requested, and the appended messages carry their anchor in the field.
     * Otherwise the batch is built with a local anchor and inserted at index 0.
     */
    @Override
    public void showMessage(List<TIMMessage> messageList) {
        int lastPosition = 0;
        if (timeAnchorMessage == null) {
            chatPresenter.getAitList(clubId);
            for (int i = messageList.size() - 1; i >= 0; i--) {
                Message message = MessageFactory.getMessage(messageList.get(i));
                if (message != null && messageList.get(i).status() != TIMMessageStatus.HasDeleted) {
                    lastPosition++;
                    // Only the element at the end of the batch gets a null anchor. If that element
                    // is skipped, the next kept element uses timeAnchorMessage, which is still
                    // null at that point.
                    if (i != messageList.size() - 1) {
                        message.setHasTime(timeAnchorMessage);
                        if (message.getHasTime()) {
                            timeAnchorMessage = messageList.get(i);
                        }
                        messages.add(message);
                    } else {
                        timeAnchorMessage = messageList.get(i);
                        message.setHasTime(null);
                        messages.add(message);
                    }
                }
            }
        } else {
            TIMMessage lastTimeAnchorMessage = null;
            List<Message> uMessages = new ArrayList<>();
            for (int i = messageList.size() - 1; i >= 0; i--) {
                Message message = MessageFactory.getMessage(messageList.get(i));
                if (message != null && messageList.get(i).status() != TIMMessageStatus.HasDeleted) {
                    lastPosition++;
                    if (i == messageList.size() - 1) {
                        lastTimeAnchorMessage = messageList.get(i);
                        message.setHasTime(null);
                        uMessages.add(message);
                    } else {
                        message.setHasTime(lastTimeAnchorMessage);
                        lastTimeAnchorMessage = message.getHasTime() ? messageList.get(i) : lastTimeAnchorMessage;
                        uMessages.add(message);
                    }
                }
            }
            messages.addAll(0, uMessages);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkRealVisible();
            }
        }, 200);
        if (chatAdapter != null && this.messageList != null) {
            chatAdapter.notifyDataSetChanged();
            // Selects the row whose index equals the number of kept messages. After a prepend this
            // is the first row that was already shown, which keeps the reading position in place.
            this.messageList.setSelection(lastPosition);
        }
    }

    @Override
    public void showMessage(boolean succ, int position, List<TIMMessage> list) {

    }

    /**
     * Clears the list and reloads it after 200 ms. timeAnchorMessage is not reset here, so once
     * any anchor has been set, the reload goes through the prepending branch of showMessage(List).
     */
    @Override
    public void showMessage(List<TIMMessage> list, boolean refresh) {
        this.messageList.postDelayed(new Runnable() {
            @Override
            public void run() {
                messages.clear();
                showMessage(list);
            }
        }, 200);
    }

    /**
     * A revoked message stays in the list. The adapter is refreshed once for each list entry that
     * matches the locator.
     */
    @Override
    public void showRevokeMessage(TIMMessageLocator message) {
        for (Message item : messages) {
            TIMMessageExt ext = new TIMMessageExt(item.getMessage());
            if (ext.checkEquals(message)) {
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only empties the backing list; the adapter is not notified here.
     */
    @Override
    public void clearAllMessage() {
        messages.clear();
    }

    /**
     * Sent messages are added through the same path as received ones, so they get a time header
     * and scroll the list.
     */
    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        showMessage(message);
    }

    /**
     * Looks for list entries that share the failed message's unique id. Code 10017 shows a toast,
     * and code 80001 sets the entry's description to chat_content_bad. Any other code only
     * triggers the final refresh.
     */
    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        long uniqueId = message.getMsgUniqueId();
        String msg;
        for (Message item : messages) {
            if (item.getMessage().getMsgUniqueId() == uniqueId) {
                switch (code) {
                    case 10017:
                        msg = "您已被禁言";
                        ToastUtils.showShort(msg);
                        break;
                    case 80001:
                        msg = getString(R.string.chat_content_bad);
                        item.setDesc(msg);
                        chatAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * The input text is trimmed before sending; an empty result is not rejected here.
     */
    @Override
    public void sendText() {
        sendText(chatInput.getText().toString().trim());
    }

    @Override
    public void sending() {

    }

    /**
     * The recording view is shown and its timer started before the recorder starts.
     */
    @Override
    public void startSendVoice() {
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.showRecording();
        voiceSendingView.startTimer();
        recorder.startRecording();
    }

    /**
     * Only switches the view to its cancel hint. The recorder keeps running until cancelVoice or
     * endSendVoice.
     */
    @Override
    public void pauseVoice() {
        voiceSendingView.showCancel();
    }

    /**
     * Stops the recorder without sending anything. onDestroyViewLazy also calls this to stop a
     * recording that is still in progress.
     */
    @Override
    public void cancelVoice() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        voiceSendingView.clear();
        recorder.stopRecording();

    }

    @Override
    public void resumeVoice() {
        voiceSendingView.release();
        voiceSendingView.showRecording();
    }

    @Override
    public void onTextChange() {

    }

    /**
     * After stopping, an interval below 1 or above 60 only shows a toast. Any value in between is
     * sent as a VoiceMessage with code "3". Worked example: an interval of 0 is too short, and 61
     * is too long.
     */
    @Override
    public void endSendVoice() {
        voiceSendingView.release();
        voiceSendingView.clear();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
        if (recorder.getTimeInterval() < 1) {
            ToastUtils.showShort(getString(R.string.chat_audio_too_short));
        } else if (recorder.getTimeInterval() > 60) {
            ToastUtils.showShort(getString(R.string.chat_audio_too_long));
        } else {
            Message message = new VoiceMessage(recorder.getTimeInterval(), recorder.getFilePath());
            chatPresenter.sendMessage(message.getMessage(), "3");
        }
    }

    /**
     * Opens the gallery for up to 9 images. The picker is created with this fragment, so the
     * result comes back to onActivityResult under CHOOSE_REQUEST.
     */
    @Override
    public void sendImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Uses the same request code as the gallery, so camera shots go through the same result
     * branch.
     */
    @Override
    public void sendPhoto() {
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Only DYNAMIC (code "4") and BOOK (code "5") are sent; any other type builds a message that
     * is never sent.
     */
    @Override
    public void sendCustom(String data, CustomMessage.Type type) {
        CustomMessage message = new CustomMessage(data, type);
        if (type == CustomMessage.Type.DYNAMIC) {
            chatPresenter.sendMessage(message.getMessage(), "4");
        } else if (type == CustomMessage.Type.BOOK) {
            chatPresenter.sendMessage(message.getMessage(), "5");
        }
    }

    @Override
    public void showDraft(TIMMessageDraft draftString) {

    }

    /**
     * When no IM user is logged in, nothing is sent. Instead the cached id ("U" plus the stored
     * user id) and the stored signature are set on UserInfo and an IM login is started, and the
     * typed content is not kept for later. When logged in, text is routed by whether mention
     * blocks exist.
     */
    public void sendText(String content) {
        if (!TIMManager.getInstance().getLoginUser().isEmpty()) {
            if (aitBlocks.size() > 0) {
                sendAitText(aitBlocks, content);
                if (keyboardDialog != null) {
                    keyboardDialog.resetAitMsg();
                }
            } else {
                Message message = new TextMessage(content);
                if (chatPresenter != null) {
                    new TIMFriendshipManager.ModifyUserProfileParam()
                            .setFaceUrl(SPConfig.getUserInfo(getActivity(), "headPic"));
                    // Plain text goes out with code "1", and the input is cleared only once the
                    // send has been handed to the presenter.
                    chatPresenter.sendMessage(message.getMessage(), "1");
                    chatInput.setText("");
                } else {
                    ToastUtils.showShort("发送失败");
                }
            }

        } else {
            UserInfo.getInstance().setId("U" + SPConfig.getUserInfo(getActivity(), "userid"));
            UserInfo.getInstance().setUserSig(SPConfig.getUserInfo(getActivity(), "sign"));
            LoginBusiness.loginIm(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), null);
        }
    }

    public void sendAitText(List<AitBlock> blocks, String string) {
        Log.e("testait", "msg:" + string);
        if (!TIMManager.getInstance().getLoginUser().isEmpty()) {
            CustomAitMessageInfo customAitMessageInfo = new CustomAitMessageInfo();
            StringBuffer stringBuffer = new StringBuffer();
            int lastStartPos = 0;
            if (blocks != null && blocks.size() > 0) {
                List<CustomAitMessageInfo.UserlistBean> beans = new ArrayList<>();
                for (int i = 0; i < blocks.size(); i++) {
                    AitBlock block = blocks.get(i);
                    CustomAitMessageInfo.UserlistBean bean = new CustomAitMessageInfo.UserlistBean();
                    bean.setNick(block.nick);
                    bean.setUserid(block.userid);

                    //这里解析content问题
                    stringBuffer.append(string.substring(lastStartPos, block.segments.get(0).start)).append(getString(R.string.ait_message_placeholdet));
                    lastStartPos = block.segments.get(0).end + 1;
                    if (i == blocks.size() - 1) {
                        if (lastStartPos < string.length()) {
                            stringBuffer.append(string.substring(lastStartPos, string.length()));
                        }
                    }
                    beans.add(bean);
                }
                customAitMessageInfo.setUserlist(beans);
            } else {
                stringBuffer.append(string);
            }
            // Serialised with Gson and sent as an AIT custom message with code "9". The copy
            // action later reverses this by replacing each literal &{nick}, in user-list order,
            // with "@" and the nick.
            customAitMessageInfo.setExt("16");
            customAitMessageInfo.setContent(stringBuffer.toString());
            customAitMessageInfo.setVersion(AppVersionUtils.getVerName(getActivity()));
            Message message = new CustomMessage(new Gson().toJson(customAitMessageInfo).toString(), CustomMessage.Type.AIT);
            if (chatPresenter != null) {
                new TIMFriendshipManager.ModifyUserProfileParam()
                        .setFaceUrl(SPConfig.getUserInfo(getActivity(), "headPic"));
                chatPresenter.sendMessage(message.getMessage(), "9");
                chatInput.setText("");
            } else {
                ToastUtils.showShort("发送失败");
            }
        }
    }

    /**
     * inJustDecodeBounds reads only the image header, so outWidth is filled without decoding any
     * pixels. A file is rejected only when it is both empty and has width 0. A file over 10 × 1024
     * × 1024 = 10,485,760 bytes is also rejected. Everything else is sent as an ImageMessage with
     * code "2".
     */
    public void sendImageMessage(String path) {
        File file = new File(path);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (file.length() == 0 && options.outWidth == 0) {
                //拍照异常
                ToastUtils.showShort(getString(R.string.chat_file_not_exist));
            } else if (file.length() > 10 * 1024 * 1024) {
                ToastUtils.showShort(getString(R.string.chat_file_too_large));
            } else {
                Message message = new ImageMessage(path, true);
                chatPresenter.sendMessage(message.getMessage(), "2");
            }

        } else {
            ToastUtils.showShort(getString(R.string.chat_file_not_exist));
        }

    }

    /**
     * On RESULT_OK from the picker, each selected path is sent separately in selection order, and
     * HideMenuEven(false) is posted afterwards. Cancelled results and other request codes do
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    if (localMedias != null) {
                        for (int i = 0; i < localMedias.size(); i++) {
                            String photoPath = localMedias.get(i).getPath();
                            sendImageMessage(photoPath);
                        }
                    }
                    EventBus.getDefault().post(new HideMenuEven(false));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only a touch with no movement at all counts as a tap; a drift of even one pixel on either
     * axis does not post HideMenuEven(true).
     */
    private void handleTouchUp(float downX, float upX, float downY, float upY) {
        swipeDeltaX = upX - downX;
        swipeDeltaY = upY - downY;
        if (swipeDeltaX == 0 && swipeDeltaY == 0) {
            EventBus.getDefault().post(new HideMenuEven(true));
        }
    }

    /**
     * ext 1 opens the sendable-content picker with type "26" and request code 14, and ext 2 opens
     * it with type "27" and request code 12. The host activity is passed as the caller, so these
     * results do not arrive in this fragment's onActivityResult.
     */
    @Override
    public void showCollectOrDynamic(int ext) {
        if (ext == 1) {
            ARouter.getInstance().build("/app/activity/clubDynamicSendalbeActivity")
                    .withString("clubId", clubId)
                    .withString("type", "26")
                    .withString("fromType", "selectToChat")
                    .navigation(getActivity(), 14);
        } else if (ext == 2) {
            ARouter.getInstance().build("/app/activity/clubDynamicSendalbeActivity")
                    .withString("clubId", clubId)
                    .withString("type", "27")
                    .withString("fromType", "selectToChat")
                    .navigation(getActivity(), 12);
        }
    }

    @Override
    public void queryMyBookList() {
        getBookSubscribeList();
    }

    @Override
    public void queryReadList() {
        // Always requests page 0 of the club's reading list.
        getReadingPartyBookStoreList(clubId, 0);
    }

    @Override
    public void jumpToSearchBook() {

    }

    @Override
    public void jumpToEditBookStore() {

    }

    /**
     * Confirming asks the presenter to join the club. Cancelling does nothing.
     */
    @Override
    public void showJoinClubDialog() {
        new PromptCenterDialog(getActivity(), "加入书会才能参与互动", "", true, "1", true, "加入", new Complete() {
            @Override
            public void confirm() {
                chatPresenter.joinClub(clubId);
            }

            @Override
            public void cancel() {
            }
        }).show();
    }

    @Override
    public void sendRedBag() {
        ARouter.getInstance().build("/im/activity/clubSendBag")
                .withString("clubId", clubId)
                .withString("hongBaoType", "2")
                .withBoolean("isNeedReport", true)
                .navigation();
    }

    /**
     * On success with items, a null entry is placed at index 0 ahead of the books and the panel
     * switches to BOOKRV. An empty list or a failure falls back to getHotBookList.
     */
    public void getBookSubscribeList() {
        ReaderServerUtil.bookSubscribeList((RxAppCompatActivity) getActivity(), new DefaultObserver(getActivity()) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleBookList((BookSubscribeListResponse) baseResponse);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                handleBookListFail((BookSubscribeListResponse) baseResponse);
            }

            void handleBookList(BookSubscribeListResponse subscribeListResponse) {
                if (subscribeListResponse.getList().size() != 0) {
                    List<BookSubscribeListResponse.ListEntity> items = new ArrayList<>();
                    items.add(null);
                    items.addAll(subscribeListResponse.getList());
                    bookAdapter.setNewData(items);
                    bookAdapter.changeTheme(ThemeStyle.getTheme() == Theme.BLACK);
                    chatInput.setInputMode(ChatInput.InputMode.BOOKRV);
                } else {
                    getHotBookList();
                }
            }

            void handleBookListFail(BookSubscribeListResponse subscribeListResponse) {
                getHotBookList();
            }
        });
    }

    /**
     * Same layout as the subscription list. When hot books are empty or the request fails, the
     * adapter gets a single null entry and the panel still opens in BOOKRV.
     */
    public void getHotBookList() {
        ReaderServerUtil.hotbooks((RxAppCompatActivity) getActivity(), new DefaultObserver(getActivity()) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleHotBooks((BookSubscribeListResponse) baseResponse);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                handleHotBooksFail((BookSubscribeListResponse) baseResponse);
            }

            void handleHotBooks(BookSubscribeListResponse subscribeListResponse) {
                if (subscribeListResponse.getList().size() != 0) {
                    List<BookSubscribeListResponse.ListEntity> items = new ArrayList<>();
                    items.add(null);
                    items.addAll(subscribeListResponse.getList());
                    bookAdapter.setNewData(items);
                    bookAdapter.changeTheme(ThemeStyle.getTheme() == Theme.BLACK);
                    chatInput.setInputMode(ChatInput.InputMode.BOOKRV);
                } else {
                    bookAdapter.setNewData(null);
                    bookAdapter.addData((BookSubscribeListResponse.ListEntity) null);
                    bookAdapter.changeTheme(ThemeStyle.getTheme() == Theme.BLACK);
                    chatInput.setInputMode(ChatInput.InputMode.BOOKRV);
                }
            }

            void handleHotBooksFail(BookSubscribeListResponse subscribeListResponse) {
                bookAdapter.setNewData(null);
                bookAdapter.addData((BookSubscribeListResponse.ListEntity) null);
                bookAdapter.changeTheme(ThemeStyle.getTheme() == Theme.BLACK);
                chatInput.setInputMode(ChatInput.InputMode.BOOKRV);
            }
        });
    }

    /**
     * Same pattern for the club's reading list: a null entry leads the items, or stands alone when
     * the list is empty or the request fails, and the panel switches to READRV in every case.
     */
    public void getReadingPartyBookStoreList(String clubId, int pageNum) {
        ApiUtils.queryClubReadingList((RxAppCompatActivity) getActivity(), clubId, String.valueOf(pageNum), "", "", "", new DefaultObserver(getActivity()) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        handleReadingList((ReadingTogetherResponse) baseResponse);
                    }

                    @Override
                    public void onFail(BaseResponse baseResponse) {
                        handleReadingListFail((ReadingTogetherResponse) baseResponse);
                    }

                    void handleReadingList(ReadingTogetherResponse readingResponse) {
                        if (readingResponse.getReadingList().size() != 0) {
                            List<ReadingTogetherResponse.ReadingListBean> items = new ArrayList<>();
                            items.add(null);
                            items.addAll(readingResponse.getReadingList());
                            readAdapter.setNewData(items);
                            readAdapter.changeTheme(ThemeStyle.getTheme() == Theme.BLACK);
                            chatInput.setInputMode(ChatInput.InputMode.READRV);
                        } else {
                            readAdapter.setNewData(null);
                            readAdapter.addData((ReadingTogetherResponse.ReadingListBean) null);
                            chatInput.setInputMode(ChatInput.InputMode.READRV);
                            readAdapter.changeTheme(ThemeStyle.getTheme() == Theme.BLACK);
                        }
                    }

                    void handleReadingListFail(ReadingTogetherResponse readingResponse) {
                        readAdapter.setNewData(null);
                        readAdapter.addData((ReadingTogetherResponse.ReadingListBean) null);
                        chatInput.setInputMode(ChatInput.InputMode.READRV);
                        readAdapter.changeTheme(ThemeStyle.getTheme() == Theme.BLACK);
                    }
                }
        );
    }

    public void resetInput() {
        if (chatInput != null) {
            chatInput.setInputMode(ChatInput.InputMode.NONE);
        }
    }

    /**
     * The popup's actions act on selectedMessage and selectedPosition from the last long-press.
     * Report opens the link dialog's report list, so the result goes through linkMessageDialog's
     * selectReportPosition.
     */
    private void initEmoticonPopup() {
        emoticonPopup = new EmoticonLongPressPopupWindow(getActivity());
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
                selectedMessage.remove();
                messages.remove(selectedPosition);
                chatAdapter.notifyDataSetChanged();
            }

            @Override
            public void report() {
                linkMessageDialog.showReportDialog();
            }

        });
    }

    /**
     * This fragment is registered as the share result callback, which is where onUMShareSuccess
     * reports shareContentId.
     */
    private void initShareDialog() {
        shareDialog = new MyShareDialog(getActivity());
        shareDialog.setUmShareResultCallBack(this);
    }

    /**
     * Menu items are matched by their label text, so the string-array resources loaded into this
     * dialog must contain exactly these labels. Any other label is ignored.
     */
    private void initLinkMessageDialog() {
        List<String> stringList = Arrays.asList(getResources().getStringArray(R.array.link_message_click));
        linkMessageDialog = new CommonDialog(getActivity(), stringList, true);
        linkMessageDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String listInfo) {
                switch (listInfo) {
                    case "分享":
                        // Share parses the message's JSON by custom type and passes a type code
                        // with the id. For the card, vote, challenge and prize types, a null parse
                        // breaks out of the switch before dismissLinkDialog, leaving the dialog
                        // open.
                        if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.BOOK)) {
                            CustomBookInfo customBookInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomBookInfo.class);
                            String id = customBookInfo.getBookid();
                            shareContentId = customBookInfo.getBookid();
                            shareDialog.showDialogFromBBIM("2", id, "bb", clubId);
                        } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.DYNAMIC)) {
                            CustomDynamicInfo dynamicInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomDynamicInfo.class);
                            String id = dynamicInfo.getDynamicid();
                            shareContentId = dynamicInfo.getDynamicid();
                            shareDialog.showDialogFromBBIM("5", id, "bb", clubId);
                        } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PERSONAL_CARD)) {
                            CustomPersonalCardInfo cardInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomPersonalCardInfo.class);
                            if (cardInfo == null) {
                                break;
                            }
                            String id = cardInfo.getUserId();
                            shareContentId = cardInfo.getUserId();
                            shareDialog.showDialogFromBBIM("25", id, "bb", clubId);
                        } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.VOTE)) {
                            CustomVoteInfo customVoteInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomVoteInfo.class);
                            if (customVoteInfo == null) {
                                break;
                            }
                            String id = customVoteInfo.getVoteId();
                            shareContentId = customVoteInfo.getVoteId();
                            shareDialog.showDialogFromBBIM("27", id, "bb", clubId);
                        } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CHALLENGE)) {
                            CustomChallengeInfo customChallengeInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomChallengeInfo.class);
                            if (customChallengeInfo == null) {
                                break;
                            }
                            String id = customChallengeInfo.getChallengeId();
                            shareContentId = customChallengeInfo.getChallengeId();
                            shareDialog.showDialogFromBBIM("32", id, "bb", clubId);
                        } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PRIZEDRAW) ||
                                ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PRIZE)) {
                            CustomPrizeDrawInfo customPrizeDrawInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomPrizeDrawInfo.class);
                            if (customPrizeDrawInfo == null) {
                                break;
                            }
                            String id = customPrizeDrawInfo.getPrizeDrawId();
                            shareContentId = customPrizeDrawInfo.getPrizeDrawId();
                            shareDialog.showDialogFromBBIM("30", id, "bb", clubId);
                        }
                        dismissLinkDialog();
                        break;

                    case "复制":
                        // Copy handles welcome and announcement content, custom text, and mention
                        // messages. Other custom types copy nothing, but the dialog still closes.
                        if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.WELCOME) ||
                                ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.ANNOUNCOMENT)) {
                            CustomAnnouncementInfo announInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomAnnouncementInfo.class);
                            copyToClipboard(announInfo.getContent());
                        } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CUSTOMTEXT)) {
                            CustomTextInfo customTextInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomTextInfo.class);
                            copyToClipboard(customTextInfo.getText());
                        } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.AIT)) {
                            CustomAitMessageInfo customAitMessageInfo = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomAitMessageInfo.class);
                            String content = customAitMessageInfo.getContent();
                            if (customAitMessageInfo.getUserlist() != null && customAitMessageInfo.getUserlist().size() > 0) {
                                for (CustomAitMessageInfo.UserlistBean userlistBean : customAitMessageInfo.getUserlist()) {
                                    // Each &{nick} placeholder is replaced once, in user-list
                                    // order. quoteReplacement stops "$" or "\" in a nick from
                                    // being read as group references.
                                    content = content.replaceFirst("\\&\\{nick\\}", java.util.regex.Matcher.quoteReplacement("@" + userlistBean.getNick()));
                                }
                            }
                            copyToClipboard(content);
                        }
                        dismissLinkDialog();
                        break;

                    case "删除":
                        selectedMessage.remove();
                        messages.remove(selectedPosition);
                        chatAdapter.notifyDataSetChanged();
                        dismissLinkDialog();
                        break;

                    // 24 × 60 × 60 = 86,400 seconds of silence. The next case passes 0 to lift the
                    // mute.
                    case "禁言24小时":
                        muteMember(24 * 60 * 60);
                        dismissLinkDialog();
                        break;
                    case "取消禁言":
                        muteMember(0);
                        dismissLinkDialog();
                        break;
                    // Opens the report list without dismissing the dialog. The chosen reason
                    // arrives in selectReportPosition below.
                    case "举报":
                        linkMessageDialog.showReport();
                        break;
                }
            }

            // Strips "TU" and then every "U" from the sender identifier. Worked example: "U123"
            // becomes "123" and "TU45" becomes "45". The report is sent with the message id, type
            // "10", source "3" and the reason label.
            @Override
            public void selectReportPosition(int position, String listInfo) {
                if (selectedMessage.getMessage().getSenderProfile() != null) {
                    String idendtifier = selectedMessage.getMessage().getSenderProfile().getIdentifier();
                    if (idendtifier != null) {
                        String dufierStr = idendtifier.replace("TU", "").replace("U", "");
                        reportFeedback(selectedMessage.getMessage().getMsgId(), dufierStr, "10", "3", listInfo);
                    }
                }
                dismissLinkDialog();
            }
        });
    }

    /**
     * Copy renders every element of a TextMessage through TextMessage.getString. When no element
     * is of type Text, a single space is inserted at the front. A message that is not a
     * TextMessage copies an empty string.
     */
    private void initTextMessageDialog() {
        List<String> stringList = Arrays.asList(getResources().getStringArray(R.array.text_message_click));
        textMessageDialog = new CommonDialog(getActivity(), stringList, true);
        textMessageDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String listInfo) {
                switch (listInfo) {
                    case "复制":
                        String content = "";
                        if (selectedMessage instanceof TextMessage) {
                            List<TIMElem> elemList = new ArrayList<>();
                            boolean isFace = false;
                            for (int i = 0; i < selectedMessage.getMessage().getElementCount(); i++) {
                                elemList.add(selectedMessage.getMessage().getElement(i));
                                if (selectedMessage.getMessage().getElement(i).getType() == TIMElemType.Text) {
                                    isFace = true;
                                }
                            }
                            SpannableStringBuilder spannable = TextMessage.getString(elemList, getContext());
                            if (!isFace) {
                                spannable.insert(0, " ");
                            }
                            content = spannable.toString();
                        }
                        copyToClipboard(content);
                        dismissTextDialog();
                        break;
                    case "删除":
                        selectedMessage.remove();
                        messages.remove(selectedPosition);
                        chatAdapter.notifyDataSetChanged();
                        dismissTextDialog();
                        break;

                    case "禁言24小时":
                        muteMember(24 * 60 * 60);
                        dismissTextDialog();
                        break;
                    case "取消禁言":
                        muteMember(0);
                        dismissTextDialog();
                        break;
                    case "举报":
                        textMessageDialog.showReport();
                        break;
                }
            }

            @Override
            public void selectReportPosition(int position, String listInfo) {
                if (selectedMessage.getMessage().getSenderProfile() != null) {
                    String idendtifier = selectedMessage.getMessage().getSenderProfile().getIdentifier();
                    if (idendtifier != null) {
                        String dufierStr = idendtifier.replace("TU", "").replace("U", "");
                        reportFeedback(selectedMessage.getMessage().getMsgId(), dufierStr, "10", "3", listInfo);
                    }
                }
                dismissTextDialog();
            }
        });
    }

    /**
     * Needs an attached activity to reach the clipboard service. The toast is shown after every
     * call, including for empty text.
     */
    private void copyToClipboard(String text) {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("copy", text));
        ToastUtils.showShort("复制成功");
    }

    /**
     * Save and delete act on the selected image message. Share reads the first element as a
     * TIMImageElem and uses the URL of the last image in its list, because the loop overwrites url
     * each time; an empty URL shares nothing.
     */
    private void initImageMessageDialog() {
        List<String> stringList = Arrays.asList(getResources().getStringArray(R.array.image_message_click));
        imageMessageDialog = new CommonDialog(getActivity(), stringList, true);
        imageMessageDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String listInfo) {
                switch (listInfo) {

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
                        //图片 分享
                        dismissImageDialog();
                        if (selectedMessage instanceof ImageMessage) {
                            String url = "";
                            TIMImageElem elem = (TIMImageElem) selectedMessage.getMessage().getElement(0);
                            List<TIMImage> timImages = elem.getImageList();
                            for (TIMImage timImage : timImages) {
                                url = timImage.getUrl();
                            }
                            if (!TextUtils.isEmpty(url)) {
                                shareDialog.showDialogWithImage(url);
                            }
                        }
                        break;
                    case "禁言24小时":
                        muteMember(24 * 60 * 60);
                        dismissImageDialog();
                        break;
                    case "取消禁言":
                        muteMember(0);
                        dismissImageDialog();
                        break;
                    case "举报":
                        imageMessageDialog.showReport();
                        break;
                }
            }

            @Override
            public void selectReportPosition(int position, String listInfo) {
                if (selectedMessage.getMessage().getSenderProfile() != null) {
                    String idendtifier = selectedMessage.getMessage().getSenderProfile().getIdentifier();
                    if (idendtifier != null) {
                        String dufierStr = idendtifier.replace("TU", "").replace("U", "");
                        reportFeedback(selectedMessage.getMessage().getMsgId(), dufierStr, "10", "3", listInfo);
                    }
                }
                dismissImageDialog();
            }
        });
    }

    /**
     * Voice messages offer only delete, mute, unmute and report, with the same handling as the
     * other dialogs.
     */
    private void initVoiceMessageDialog() {
        List<String> stringList = Arrays.asList(getResources().getStringArray(R.array.voice_message_click));
        voiceMessageDialog = new CommonDialog(getActivity(), stringList, true);
        voiceMessageDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int position, String listInfo) {
                switch (listInfo) {
                    case "删除":
                        selectedMessage.remove();
                        messages.remove(selectedPosition);
                        chatAdapter.notifyDataSetChanged();
                        dismissVoiceDialog();
                        break;
                    case "禁言24小时":
                        muteMember(24 * 60 * 60);
                        dismissVoiceDialog();
                        break;
                    case "取消禁言":
                        muteMember(0);
                        dismissVoiceDialog();
                        break;
                    case "举报":
                        voiceMessageDialog.showReport();
                        break;
                }
            }

            @Override
            public void selectReportPosition(int position, String listInfo) {
                if (selectedMessage.getMessage().getSenderProfile() != null) {
                    String idendtifier = selectedMessage.getMessage().getSenderProfile().getIdentifier();
                    if (idendtifier != null) {
                        String dufierStr = idendtifier.replace("TU", "").replace("U", "");
                        reportFeedback(selectedMessage.getMessage().getMsgId(), dufierStr, "10", "3", listInfo);
                    }
                }
                dismissVoiceDialog();
            }
        });
    }

    /**
     * This helper and the three below dismiss their dialog only when it exists and is currently
     * showing, so they are safe to call after an action has already closed it.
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
     * context is cast to RxAppCompatActivity, so the host must be one. The report carries the
     * fragment's bookId. Only success is handled, with a toast.
     */
    private void reportFeedback(String messageId, String typeId, String type, String sourceType, String category) {
        ReaderServerUtil.feedbackreport((RxAppCompatActivity) context, messageId, bookId, "", "", "", category, sourceType, type, typeId,
                new DefaultObserver<BaseResponse>(context) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("上报成功！");
                    }
                });
    }

    /**
     * mute is a duration in seconds, and 0 lifts the mute. Nothing happens before clubInfo has
     * arrived. The target is senderId in the "H"+clubid group, and failures are ignored without
     * feedback.
     */
    private void muteMember(long mute) {
        if (clubInfo != null) {
            TIMGroupManagerExt.ModifyMemberInfoParam param =
                    new TIMGroupManagerExt.ModifyMemberInfoParam(groupIdPrefix + clubInfo.clubid, userIdPrefix + senderId);
            param.setSilence(mute);
            TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {
                    if (mute == 0) {
                        ToastUtils.showShort("取消禁言成功");
                    } else {
                        ToastUtils.showShort("禁言成功");
                    }
                }
            });
        }
    }

    /**
     * A custom emoticon from another user opens the popup with report enabled. For every other
     * message, the sender's member info is fetched first to build the menu, and nothing is shown
     * while clubInfo is null. An error or an empty result falls back to the menu with every flag
     * false.
     */
    @Override
    public void messageLeftLongClick(View view, int index, String messgeId, String senderId) {
        selectedPosition = index;
        this.senderId = senderId;
        selectedMessage = messages.get(index);
        if (selectedMessage instanceof CustomMessage && ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CUSTOMEMOTICON)) {
            CustomEmoticon emoticon = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomEmoticon.class);
            emoticonPopup.setEmoticon(emoticon);
            emoticonPopup.setVisibilityReport(true);
            emoticonPopup.show(view);
        } else {
            if (clubInfo != null) {

                TIMGroupManagerExt.getInstance().getGroupMembersInfo(groupIdPrefix + clubInfo.clubid, Arrays.asList(userIdPrefix + senderId), new TIMValueCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        showMessageDialog(false, false, false);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleMemberInfo((List<TIMGroupMemberInfo>) o);
                    }

                    void handleMemberInfo(List<TIMGroupMemberInfo> members) {
                        if (members.size() <= 0) {
                            showMessageDialog(false, false, false);
                        } else {
                            // getSilenceSeconds is treated as an end time in seconds and compared
                            // in milliseconds. Worked example: a value of 1,200 s is 1,200,000 ms,
                            // so the member counts as muted while the current time is below that.
                            boolean mute = (members.get(0).getSilenceSeconds() * 1000 > System.currentTimeMillis()) ? true : false;
                            TIMGroupMemberRoleType roleType = members.get(0).getRole();
                            showMessageDialog(mute, ("1".equals(clubInfo.postType) || "2".equals(clubInfo.postType)) ? true : false,
                                    (roleType == TIMGroupMemberRoleType.Admin || roleType == TIMGroupMemberRoleType.Owner) ? true : false);
                        }
                    }
                });
            }
        }

    }

    /**
     * A long press on an avatar opens the keyboard dialog with that user pre-set as the mention
     * target, provided a phone is bound.
     */
    @Override
    public void headerImageLongClick(String senderId, String name, TIMMessage message) {
        if (Utils.validateBindPhone(getActivity())) {
            showKeyboardDialog(senderId, name);
        }
    }

    /**
     * Menus offer mute controls only when the viewer is master and the target is neither admin nor
     * owner; the mute flag then picks the mute or unmute list. Custom types are grouped onto the
     * link dialog with different arrays. Custom types not listed, such as red packets, show no
     * menu.
     */
    private void showMessageDialog(boolean mute, boolean isMasterTab, boolean isAdminOrMember) {
        if (selectedMessage instanceof TextMessage) {
            //单人的条件
            if (isMasterTab && !isAdminOrMember) {
                if (!mute)
                    textMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.text_message_forbid)));
                else
                    textMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.text_message_click_cancel)));
            } else {
                textMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.text_message_click)));
            }
            textMessageDialog.showDialog();

        } else if (selectedMessage instanceof ImageMessage) {
            if (isMasterTab && !isAdminOrMember) {
                if (!mute)
                    imageMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.image_message_forbid)));
                else
                    imageMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.image_message_click_cancel)));
            } else {
                imageMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.image_message_click)));
            }
            imageMessageDialog.showDialog();

        } else if (selectedMessage instanceof VoiceMessage) {
            if (isMasterTab && !isAdminOrMember) {
                if (!mute)
                    voiceMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.voice_message_forbid)));
                else
                    voiceMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.voice_message_click_cancel)));
            } else {
                voiceMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.voice_message_click)));
            }
            voiceMessageDialog.showDialog();
        } else if (selectedMessage instanceof CustomMessage) {

            if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.DYNAMIC) ||
                    ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.BOOK)) {
                if (isMasterTab && !isAdminOrMember) {
                    if (!mute)
                        linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.link_message_click_forbid)));
                    else
                        linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.link_message_click_cancel)));
                } else {
                    linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.link_message_click)));
                }
                linkMessageDialog.showDialog();

            } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.WELCOME) ||
                    ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.ANNOUNCOMENT) ||
                    ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CUSTOMTEXT) ||
                    ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.AIT)) {
                if (isMasterTab && !isAdminOrMember) {
                    if (!mute)
                        linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.text_message_forbid)));
                    else
                        linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.text_message_click_cancel)));
                } else {
                    linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.text_message_click)));
                }
                linkMessageDialog.showDialog();
            } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PERSONAL_CARD) ||
                    ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.VOTE) ||
                    ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PRIZE) ||
                    ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PRIZEDRAW) ||
                    ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CHALLENGE)) {
                if (isMasterTab && !isAdminOrMember) {
                    if (!mute)
                        linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.link_message_click_forbid)));
                    else
                        linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.link_message_click_cancel)));
                } else {
                    linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.link_message_click)));
                }
                linkMessageDialog.showDialog();
            }
        }
    }

    /**
     * Right-side rows use the right-click arrays and make no member query. senderId is left
     * unchanged here. Custom emoticons open the popup with report hidden.
     */
    @Override
    public void messageRightLongClick(View view, int position) {
        selectedPosition = position;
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

            } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.WELCOME) ||
                    ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.ANNOUNCOMENT) ||
                    ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CUSTOMTEXT) ||
                    ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.AIT)) {
                linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.text_message_right_click)));
                linkMessageDialog.showDialog();
            } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CUSTOMEMOTICON)) {
                CustomEmoticon emoticon = new Gson().fromJson(((CustomMessage) selectedMessage).getData(), CustomEmoticon.class);
                emoticonPopup.setEmoticon(emoticon);
                emoticonPopup.setVisibilityReport(false);
                emoticonPopup.show(view);
            } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PERSONAL_CARD) ||
                    ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.VOTE) ||
                    ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PRIZE) ||
                    ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.PRIZEDRAW) ||
                    ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.CHALLENGE)) {
                linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.link_message_right_click)));
                linkMessageDialog.showDialog();
            }

        }
    }

    /**
     * Dispatches a tap by custom message type; taps on plain text, image or voice messages do
     * nothing here. Dynamic type "1" opens the dynamic detail and type "2" opens the post detail,
     * each reported with code "4".
     */
    @Override
    public void messageClickListener(int position, View view) {
        Message clickMessage = messages.get(position);
        if (clickMessage instanceof CustomMessage) {
            if (((CustomMessage) clickMessage).getType().equals(CustomMessage.Type.DYNAMIC)) {
                CustomDynamicInfo bean = new Gson().fromJson(((CustomMessage) clickMessage).getData(), CustomDynamicInfo.class);
                if (bean != null) {
                    if (bean.getType() != null && bean.getType().equals("1")) {
                        ARouter.getInstance().build("/app/activity/dynamicdetail")
                                .withString("dynamicId", bean.getDynamicid())
                                .withInt("position", -1)
                                .withString("dynamicType", "1002")
                                .withBoolean("isScroll", false)
                                .navigation();
                        reportChatClick("4");
                    } else if (bean.getType() != null && bean.getType().equals("2")) {
                        ARouter.getInstance().build("/app/activity/clubPostDetail")
                                .withString("postId", bean.getDynamicid())
                                .withString("fromType", "1002")
                                .withInt("position", -1)
                                .navigation();
                        reportChatClick("4");
                    }
                }
            } else if (((CustomMessage) clickMessage).getType().equals(CustomMessage.Type.BOOK)) {
                CustomBookInfo bookBean = new Gson().fromJson(((CustomMessage) clickMessage).getData(), CustomBookInfo.class);
                if (bookBean != null && !"1".equals(bookBean.getIsTogetherRead()) && "2".equals(bookBean.getIsTogetherRead())) {
                }

            } else if (((CustomMessage) clickMessage).getType().equals(CustomMessage.Type.REDPACKETS)
                    || ((CustomMessage) clickMessage).getType().equals(CustomMessage.Type.ONE_TO_ONE_REDPACKETS)) {
                // Red packets need clubInfo and membership; non-members get the join prompt. A
                // user whose stored vipFlag is "1" is added to clubInfo.vipList once, and the
                // packet is marked vipUser when its sender is in that list. The row position is
                // passed along, and lingquhongbao and hongbaoStatus index messages with the
                // position they receive.
                if (clubInfo != null) {
                    if (clubInfo.isJoin) {
                        reportChatClick("7");
                        CustomRedPacketsInfo redPacketsInfo = new Gson().fromJson(((CustomMessage) clickMessage).getData(), CustomRedPacketsInfo.class);
                        String userId = SPConfig.getUserInfo(getContext(), "userid");
                        if ("1".equals(SPConfig.getUserInfo(getContext(), "vipFlag")) && !clubInfo.vipList.contains(userId)) {
                            clubInfo.vipList.add(userId);
                        }
                        for (int i = 0; i < clubInfo.vipList.size(); i++) {
                            if (redPacketsInfo.getUserid().equals(clubInfo.vipList.get(i))) {
                                redPacketsInfo.vipUser = true;
                                break;
                            }
                        }
                        pockPresenter.queryhongbaodetail(clubInfo.clubid, redPacketsInfo, position);
                    } else {
                        showJoinClubDialog();
                    }

                }

            } else if (((CustomMessage) clickMessage).getType().equals(CustomMessage.Type.VOTE)) {
                // With an empty clubId, a vote tap shows the join prompt instead of opening the
                // vote.
                if (!TextUtils.isEmpty(clubId)) {
                    CustomVoteInfo customVoteInfo = new Gson().fromJson(((CustomMessage) clickMessage).getData(), CustomVoteInfo.class);
                    ARouter.getInstance().build("/app/activity/ClubVoteDetail")
                            .withString("voteid", customVoteInfo.getVoteId())
                            .withString("clubId", clubId)
                            .navigation();
                    reportChatClick("8");
                } else {
                    showJoinClubDialog();
                }

            } else if (((CustomMessage) clickMessage).getType().equals(CustomMessage.Type.CUSTOMEMOTICON)) {
                // Opens a single-image viewer on the emoticon's image URL, with the indicator
                // hidden.
                CustomEmoticon emoticon = new Gson().fromJson(((CustomMessage) clickMessage).getData(), CustomEmoticon.class);
                reportChatClick("10");
                List<String> urls = new ArrayList<>();
                urls.add(emoticon.getImgUrl());
                String[] url = urls.toArray(new String[]{});
                new Diooto(getActivity())
                        .indicatorVisibility(View.GONE)
                        .urls(url)
                        .type(DiootoConfig.PHOTO)
                        .immersive(true)
                        .position(0)
                        .start();
            } else if (((CustomMessage) clickMessage).getType().equals(CustomMessage.Type.PRIZEDRAW) ||
                    ((CustomMessage) clickMessage).getType().equals(CustomMessage.Type.PRIZE)) {
                reportChatClick("11");//抽奖活动点击埋点
                CustomPrizeDrawInfo customPrizeDrawInfo = new Gson().fromJson(((CustomMessage) clickMessage).getData(), CustomPrizeDrawInfo.class);
                ARouter.getInstance().build("/app/activity/DrawAwardDetailActivity")
                        .withString("luckDrawerid", customPrizeDrawInfo.getPrizeDrawId())
                        .withString("clubId", clubId)
                        .navigation();
            } else if (((CustomMessage) clickMessage).getType().equals(CustomMessage.Type.CHALLENGE)) {
                reportChatClick("12");//挑战活动点击埋点
                CustomChallengeInfo challengeInfo = new Gson().fromJson(((CustomMessage) clickMessage).getData(), CustomChallengeInfo.class);
                ARouter.getInstance().build("/app/activity/challengeDetail")
                        .withString("challengeId", challengeInfo.getChallengeId())
                        .withString("clubId", clubId)
                        .navigation();
            } else if (((CustomMessage) clickMessage).getType().equals(CustomMessage.Type.PERSONAL_CARD)) {
                //个人名片
                reportChatClick("6");
                CustomPersonalCardInfo customPersonalCardInfo = new Gson().fromJson(((CustomMessage) clickMessage).getData(), CustomPersonalCardInfo.class);
                ARouter.getInstance().build("/app/activity/user_info_orther")
                        .withString("otherUserid", customPersonalCardInfo.getUserId())
                        .navigation();
            } else if (((CustomMessage) clickMessage).getType().equals(CustomMessage.Type.CLUBSHAREACTIVE)) {
                //书会活动分享
                reportChatClick("13");//书会活动分享埋点
                // The activity's url field holds a nested JSON object. It is parsed into a
                // GetUiBean, given this club's id and dispatched; a null outer parse does nothing.
                CustomClubActiveInfo customClubActiveInfo = new Gson().fromJson(((CustomMessage) clickMessage).getData(), CustomClubActiveInfo.class);
                if(customClubActiveInfo!=null){
                    String data = customClubActiveInfo.getUrl();
                    GetUiBean getUiBean = new Gson().fromJson(data,GetUiBean.class);
                    getUiBean.setClubid(clubId);
                    IntentUtil.dispatchGTIntent(getActivity(),getUiBean);
                }

            }
        }
    }

    private void reportChatClick(String type) {
        ReportShareEventUtils.reportBBChatContentClick(context, clubId, type);
    }

    /**
     * Stores custom int 40 on the tapped message through TIMMessageExt, then redraws the list. The
     * event handler below does the same for the event's position.
     */
    @Override
    public void lingquhongbao(String hongBaoId, int p) {
        TIMMessage timMessage = messages.get(p).getMessage();
        TIMMessageExt messageExt = new TIMMessageExt(timMessage);
        messageExt.setCustomInt(40);
        chatAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLingQuhongbaoEvent(LingQuhongbaoEvent even) {
        TIMMessage timMessage = messages.get(even.position).getMessage();
        TIMMessageExt messageExt = new TIMMessageExt(timMessage);
        messageExt.setCustomInt(40);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Status "1" and "4" change nothing. "2" stores 60 and "3" stores 50 on the message. Any other
     * status only redraws.
     */
    @Override
    public void hongbaoStatus(String status, int p) {
        if ("1".equals(status) || "4".equals(status)) {

        } else {
            TIMMessage timMessage = messages.get(p).getMessage();
            TIMMessageExt messageExt = new TIMMessageExt(timMessage);
            if ("2".equals(status)) {
                messageExt.setCustomInt(60);
            } else if ("3".equals(status)) {
                messageExt.setCustomInt(50);
            }
            chatAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The previous message's playing flag is cleared before playingMessage is replaced. Only a
     * dynamic card with a non-empty audio link starts playback.
     */
    @Override
    public void videoPlayClick(int position) {
        setPlayingState(false);
        playingMessage = messages.get(position);
        if (playingMessage instanceof CustomMessage) {
            String data = ((CustomMessage) playingMessage).getData();
            CustomDynamicInfo customDynamicInfo = new Gson().fromJson(data, CustomDynamicInfo.class);
            if (null != customDynamicInfo) {
                String audioUrl = customDynamicInfo.getAudioLink();
                if (!TextUtils.isEmpty(audioUrl)) {
                    playAudio(audioUrl, position);
                }
            }
        }
    }

    /**
     * The playing flag is kept inside the message's JSON data, so the message is parsed, changed
     * and serialised back before the list is refreshed. Its data must parse to a non-null
     * CustomDynamicInfo.
     */
    private void setPlayingState(boolean playingState) {
        if (playingMessage != null) {
            if (playingMessage instanceof CustomMessage) {
                String data = ((CustomMessage) playingMessage).getData();
                CustomDynamicInfo customDynamicInfo = new Gson().fromJson(data, CustomDynamicInfo.class);
                customDynamicInfo.setPlayIng(playingState);
                ((CustomMessage) playingMessage).setData(new Gson().toJson(customDynamicInfo));
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts playback when idle. When another row is playing, it signals a conflict for the old
     * position and then switches. Tapping the row that is currently playing pauses it. Both start
     * paths register this fragment for preparation, completion and conflict callbacks.
     */
    private void playAudio(String url, int pos) {
        audioPaused = false;
        if (!audioPlayer.isPlaying()) {
            audioPlayer.onConflict(audioPlayer.getPosition());
            audioPlayer.play(url, this, this);
            audioPlayer.setOnConflictErrorListener(this);
            audioPlayer.setPosition(pos);
        } else if (audioPlayer.isPlaying() && audioPlayer.getPosition() != pos) {
            audioPlayer.onConflict(audioPlayer.getPosition());
            audioPlayer.play(url, this, this);
            audioPlayer.setOnConflictErrorListener(this);
            audioPlayer.setPosition(pos);
        } else if (audioPlayer.isPlaying() && audioPlayer.getPosition() == pos) {
            audioPlayer.pause();
        }
    }

    /**
     * On a conflict the visual state is reset and the player is paused.
     */
    @Override
    public void onConflictError(int position) {
        resetPlayingState();
        audioPlayer.pause();
    }

    @Override
    public void onPauseListener() {
        resetPlayingState();
        audioPaused = true;
    }

    /**
     * At the end of a track the player is paused and the row's playing flag is cleared.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        audioPlayer.pause();
        resetPlayingState();
    }

    /**
     * Starts playback only if no pause has been reported since playAudio, so a pause that arrives
     * before preparation finishes keeps the track silent.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (null != mediaPlayer && !audioPaused) {
            mediaPlayer.start();
            setPlayingState(true);
        }

    }

    private void resetPlayingState() {
        setPlayingState(false);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA platForm) {

    }

    /**
     * Each supported platform is reported under its own channel name with the "bookDetailShare"
     * source. Other platforms show only the toast.
     */
    @Override
    public void onUMShareSuccess(SHARE_MEDIA platForm) {
        ToastUtils.showShort("分享成功");
        switch (platForm) {
            case QQ:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getActivity(), shareContentId, "QQ", "bookDetailShare");
                break;
            case SINA:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getActivity(), shareContentId, "weiBo", "bookDetailShare");
                break;
            case QZONE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getActivity(), shareContentId, "QQZone", "bookDetailShare");
                break;
            case WEIXIN:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getActivity(), shareContentId, "weChat", "bookDetailShare");

                break;
            case WEIXIN_CIRCLE:

                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getActivity(), shareContentId, "moments", "bookDetailShare");
                break;
            default:
                break;
        }
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platForm, Throwable paramThrowable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platForm) {

    }

    /**
     * Returns early until the views exist, so it is safe to call before onCreateViewLazy. dayNight
     * is true for Style.DARK. Every plugin entry gets the flag, followed by a full refresh of the
     * grid.
     */
    public void changeThemeStyle() {
        if(inputBottomLayout == null || chatInput == null) {
            return;
        }
        boolean dayNight = ThemeStyle.getStyle() == Style.DARK ? true : false;
        inputBottomLayout.setBackgroundColor(ThemeStyle.getChatThemeColor());
        inputAboveLayout.setBackgroundColor(ThemeStyle.getChatThemeColor());
        inputAboveRecycler.setBackgroundColor(ThemeStyle.getChatThemeColor());
        chatInput.setThemeStyle(ThemeStyle.getBGChatMoreColor(), dayNight,ThemeStyle.getTheme());
        clubNameText.setBackgroundResource(dayNight ? R.drawable.shape_chat_club_name_bg_black : R.drawable.shape_chat_club_name_bg_white);
        if (chatAdapter != null) {
            chatAdapter.setTheme(ThemeStyle.getTheme());
        }

        if (emotionBottomAdapter != null) {
            emotionBottomAdapter.setNightTheme(dayNight);
        }
        if (pluginAdapter != null) {
            for (PlugListEntry entry : pluginAdapter.getData()) {
                entry.isNightTheme = dayNight;
            }
            pluginAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing is queued at the bottom, or while the list has fewer than 7 rows. A message
     * qualifies when any user-list entry has the current user's id or the literal "00"; the first
     * such entry shows the down badge and queues the message once.
     */
    private void addAitMessage(Message message) {
        if (atBottom || messageList == null || messageList.getCount() < 7) {
            return;
        }
        CustomAitMessageInfo customAitMessageInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomAitMessageInfo.class);
        if (customAitMessageInfo.getUserlist() != null && customAitMessageInfo.getUserlist().size() > 0) {
            for (CustomAitMessageInfo.UserlistBean userlistBean : customAitMessageInfo.getUserlist()) {
                if (userlistBean.getUserid().equals(SPConfig.getUserInfo(context, "userid")) ||
                        userlistBean.getUserid().equals("00")) {
                    aitDownLayout.setVisibility(View.VISIBLE);
                    if (aitMessages == null) {
                        aitMessages = new ArrayList<>();
                    }
                    aitMessages.add(message);
                    break;
                }
            }
        }
    }

    /**
     * Runs after pending layout so that the index matches the rows drawn. A mention at index 0 is
     * neither jumped to nor removed, and stays queued.
     */
    public void scrollToAitMessage() {
        if (aitMessages != null && aitMessages.size() > 0) {
            messageList.post(new Runnable() {
                @Override
                public void run() {
                    int index = messages.indexOf(aitMessages.get(0));
                    if (index > 0) {
                        messageList.setSelection(index);
                        aitMessages.remove(0);
                        aitDownLayout.setVisibility(aitMessages.size() > 0 ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Called by the adapter as rows scroll past. It marks messages read up to this one and
     * refreshes the new-message bar.
     */
    @Override
    public void onScrollMessage(TIMMessage timMessage) {
        readAllMessage(timMessage);
        updateMessage(timMessage);
    }

    public void readAllMessage(TIMMessage message) {
        if (chatPresenter != null) {
            chatPresenter.readerMessage(message);
        }
    }

    /**
     * Called from onDestroyViewLazy to report the club's read state as the view goes away.
     */
    private void reportReadMessages() {
        if (chatPresenter != null) {
            chatPresenter.reportclubreadmsg(clubId);
        }
    }

    /**
     * Only the first server entry is used. Its JSON gives the locator's rand, seq and time, and
     * is_self is set when that entry's user id is the current user's. When the target is already
     * among the loaded messages, matched by unique id, it is queued directly. A null or empty list
     * hides the up badge.
     */
    @Override
    public void aitList(List<AitListResponse.AitList> lists) {
        if (lists != null && lists.size() > 0) {
            aitUpLayout.setVisibility(View.VISIBLE);
            aitLocators = new ArrayList<>();
            String json = lists.get(0).getClubmsgJson();
            AitMessageLocate aitMessageLocate = new Gson().fromJson(json, AitMessageLocate.class);

            if (aitMessageLocate != null) {
                MessageLocator locator = new MessageLocator();
                locator.setRand(aitMessageLocate.getRand());
                locator.setIs_self(lists.get(0).getUserid().equals(SPConfig.getUserInfo(context, "userid")));
                locator.setSeq(aitMessageLocate.getSeq());
                locator.setTime(aitMessageLocate.getTime());
                TimLocate timLocate = new TimLocate(locator);
                aitLocators.add(timLocate);
                //查找本地数据库消息
                for (int i = 0; i < messages.size(); i++) {
                    if (aitMessageLocate.getUniqueId() == messages.get(i).getMessage().getMsgUniqueId()) {
                        aitTimMessages.add(messages.get(i).getMessage());
                        break;
                    }
                }
            }
        } else {
            aitUpLayout.setVisibility(View.GONE);
        }


    }

    /**
     * In the local branch, messages not already present by unique id are merged in by timestamp.
     * Worked example: for [10, 20, 30], a message stamped 25 is inserted at index 2. The list then
     * jumps to the first queued target, or appends it and selects row 0 when it is absent. Any
     * exception, including an empty target queue, is swallowed.
     */
    @Override
    public void showAitMessage(List<TIMMessage> messageList, boolean isLocal) {
        if (isLocal) {
            try {
                for (int i = 0; i < messageList.size(); i++) {
                    boolean isAdd = false;
                    for (int j = 0; j < messages.size(); j++) {
                        if (messageList.get(i).getMsgUniqueId() == messages.get(j).getMessage().getMsgUniqueId()) {
                            isAdd = true;
                            break;
                        }
                    }
                    if (!isAdd) {
                        Message iMessage = MessageFactory.getMessage(messageList.get(i));
                        int insertAt = messages.size();
                        while (insertAt > 0 && messages.get(insertAt - 1).getMessage().timestamp() > messageList.get(i).timestamp()) {
                            insertAt--;
                        }
                        messages.add(insertAt, iMessage);
                    }
                }
                chatAdapter.notifyDataSetChanged();
                //查找本次tim消息是否在该列表中
                boolean isContain = false;
                int pos = 0;
                for (int j = 0; j < messages.size(); j++) {
                    if (aitTimMessages.get(0).getMsgUniqueId() == messages.get(j).getMessage().getMsgUniqueId()) {
                        isContain = true;
                        pos = j;
                        break;
                    }

                }
                if (!isContain) {
                    Message tMessage = MessageFactory.getMessage(aitTimMessages.get(0));
                    messages.add(tMessage);
                    chatAdapter.notifyDataSetChanged();
                    this.messageList.setSelection(0);
                } else {
                    if (pos < messages.size()) {
                        this.messageList.setSelection(pos);
                    }
                }
                aitTimMessages.remove(0);
                aitUpLayout.setVisibility(aitTimMessages.size() > 0 ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
            }
        } else {
            // In the other branch, the batch is shown first, and then the stored locators are
            // searched. The first hit is queued and fetched. Without a hit, up to two more
            // 500-count fetches are made before the badge is hidden with a toast.
            showMessage(messageList);
            if (aitLocators != null && aitLocators.size() > 0) {
                new TIMConversationExt(chatPresenter.getConversation()).findMessages(aitLocators, new TIMValueCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        aitUpLayout.setVisibility(View.GONE);
                        ToastUtils.showShort("@消息未找到");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleFoundMessages((List<TIMMessage>) o);
                    }

                    void handleFoundMessages(List<TIMMessage> timMessages) {
                        if (timMessages.size() > 0) {
                            aitTimMessages.add(timMessages.get(0));
                        }
                        if (aitTimMessages.size() > 0) {
                            chatPresenter.getMessage(aitTimMessages.get(0), 0, true);
                        } else {
                            if (aitQueryCount < 2) {
                                chatPresenter.getMessage(messages.get(0).getMessage(), 500, false);
                                aitQueryCount++;
                            } else {
                                aitUpLayout.setVisibility(View.GONE);
                                ToastUtils.showShort("@消息未找到");
                            }

                        }
                    }
                });
            } else {
                aitUpLayout.setVisibility(View.GONE);
                ToastUtils.showShort("@消息未找到");
            }

        }


    }

    /**
     * Counts of 99 or more read "99+". Worked example: 120 shows "99+" and 5 shows "5" in the
     * label format.
     */
    public void showNewMessage(boolean isShow, long newMessage) {
        if (isShow) {
            if (newMessage >= 99) {
                newMessageText.setText(String.format("%s条消息", "99+"));
            } else {
                newMessageText.setText(String.format("%s条消息", newMessage));
            }
            newMessageLayout.setVisibility(View.VISIBLE);
        } else {
            newMessageText.setText("");
            newMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With sure false the posted runnable does nothing. With true it refreshes, jumps to the last
     * row and marks the conversation read.
     */
    public void scrollToBottom(boolean sure) {
        if (messageList != null && chatAdapter != null) {
            messageList.post(new Runnable() {
                @Override
                public void run() {
                    if (sure) {
                        chatAdapter.notifyDataSetChanged();
                        messageList.setSelection(chatAdapter.getCount() - 1);
                        if (chatPresenter != null) {
                            chatPresenter.readerMessage();
                        }
                    }
                }
            });

        }
    }

    /**
     * Skipped at the bottom, while the list has fewer than 7 rows, or without a conversation. The
     * first unread arrival sets the count to 1 and marks the conversation read. Later calls show
     * the conversation's unread count plus that 1. Worked example: if the mark cleared the unread
     * count, the next arrival reads 1 and the bar shows 2.
     */
    public void updateMessage(TIMMessage timMessage) {
        if (atBottom || messageList == null || messageList.getCount() < 7 || chatPresenter == null
                || chatPresenter.getConversation() == null) {
            return;
        }
        long messageNum = new TIMConversationExt(chatPresenter.getConversation()).getUnreadMessageNum();
        if (newMessageCount == 0 && messageNum >= 1) {
            newMessageCount = 1;
            showNewMessage(true, newMessageCount);
            if (chatPresenter != null) {
                chatPresenter.readerMessage();
            }
        } else {
            showNewMessage(messageNum > 0, messageNum + newMessageCount);
        }
    }

    /**
     * INSERT appends a page and its group name, refreshes the bottom groups with the index capped
     * at 6, and reselects the current tab if it is in range. DELETE removes the page found by name
     * and returns to page 0. SYNC_READ asks the favorites presenter to sync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(EmotionModifyEvent even) {
        if (even.getType().equals(EmotionModifyEvent.INSERT)) {
            emojiPageAdapter.getFragments().add(createEmojiFragment(even.getGroupName()));
            emojiPageAdapter.getFavorites().add(even.getGroupName());
            emojiPageAdapter.notifyDataSetChanged();

            emotionBottomAdapter.getGroupData(Math.min(6, emotionBottomAdapter.getItemCount() - 1), false);
            int curItem = chatInput.getCurrentItem();
            if (curItem < emotionBottomAdapter.getItemCount()) {
                emotionBottomAdapter.getItem(curItem).setSelected(true);
                emotionBottomAdapter.notifyItemChanged(curItem);
            }
        } else if (even.getType().equals(EmotionModifyEvent.DELETE)) {
            //把相应的fragment 移除
            int position = emojiPageAdapter.getPositionByName(even.getGroupName());
            emojiPageAdapter.remove(position);
            emojiPageAdapter.notifyDataSetChanged();
            emotionBottomAdapter.getGroupData(Math.min(6, emotionBottomAdapter.getItemCount() - 3), true);
            if (chatInput != null) {
                chatInput.setCurrentItem(0);
            }
        } else if (even.getType().equals(EmotionModifyEvent.SYNC_READ)) {
            if (favoritesPresenter != null) {
                favoritesPresenter.syncFavorites();
            }
        }
    }

    /**
     * Rebuilds the emoji pages. The built-in emoji page always comes first. Non-VIP users get only
     * the first favorite group, if there is one. VIP users get every group.
     */
    @Override
    public void onQueryFavoritesComplete(List<Favorites> objects) {
        emojiPageAdapter.getFragments().clear();
        emojiPageAdapter.getFavorites().clear();
        EmojiFragment emojiFragment = EmojiFragment.newInstance(EmojiFragment.TYPE_READER, false);
        emojiPageAdapter.getFragments().add(emojiFragment);
        emojiPageAdapter.getFavorites().add("emoji");
        if (!SPConfig.isVip()) {
            if (objects != null && !objects.isEmpty()) {
                emojiPageAdapter.getFragments().add(createEmojiFragment(objects.get(0).getGroupname()));
                emojiPageAdapter.getFavorites().add(objects.get(0).getGroupname());
            }
            emojiPageAdapter.notifyDataSetChanged();
            // The count passed here is the number of custom groups added above, so it is 0 or 1
            // for non-VIP users.
            emotionBottomAdapter.getGroupData(emojiPageAdapter.getFavorites().size() - 1, true);
            if (chatInput != null) {
                chatInput.setCurrentItem(0);
            }
        } else {
            for (int i = 0; objects != null && i < objects.size(); i++) {
                emojiPageAdapter.getFragments().add(createEmojiFragment(objects.get(i).getGroupname()));
                emojiPageAdapter.getFavorites().add(objects.get(i).getGroupname());
            }
            emojiPageAdapter.notifyDataSetChanged();
            emotionBottomAdapter.getGroupData(objects.size(), true);
            if (chatInput != null) {
                chatInput.setCurrentItem(0);
            }
        }
    }

    /**
     * Every favorites page is built the same way, keyed only by its group name.
     */
    private Fragment createEmojiFragment(String group) {
        return CustomEmojiFragment.newInstance(EmojiFragment.TYPE_READER, false, group);
    }

    /**
     * The favorites are queried again each time the panel opens. The sync toast is scheduled only
     * once a sync has completed, and the shown flag is set inside the delayed runnable, so quick
     * repeated openings can schedule it more than once.
     */
    @Override
    public void emojiPanelShow() {
        favoritesPresenter.queryFavorites();
        if (!syncToastShown && favoritesSynced) {
            chatInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("表情已同步漫游");
                    syncToastShown = true;
                }
            }, 300);
        }
    }

    /**
     * syncToastShown and favoritesSynced together decide when the sync toast appears.
     * onSyncFavoritesComplete shows it again only after it has already been shown once.
     */
    private boolean syncToastShown;
    private boolean favoritesSynced;

    @Override
    public void onInsertFavoritesComplete(Favorites object) {

    }

    @Override
    public void onSyncFavoritesComplete() {
        favoritesSynced = true;
        if (syncToastShown) {
            ToastUtils.showShort("表情已同步漫游");
        }
    }

    @Override
    public void onDeleteFavoritesComplete(Favorites object) {

    }

    /**
     * These view-state callbacks, down to showErrorToast, do nothing in this fragment.
     */
    @Override
    public void showLoadingLayout() {

    }

    @Override
    public void showNetErrorLayout() {

    }

    @Override
    public void showEmptyDataLayout() {

    }

    @Override
    public void showEmptyDataLayout(String message) {

    }

    @Override
    public void showContentLayout() {

    }

    @Override
    public void showErrorToast(Throwable throwable) {

    }
    /**
     * Implemented by the host to receive the club details that showClubInfo forwards.
     */
    public interface OnGetClubInfoLisener{
        void showClubInfo(ReadingPartyDetailResponse.ClubInfoEntity clubInfo);
    }

    /**
     * Implemented by the host. It receives true when the bottom area should be visible, the
     * inverse of the input panel's hide flag.
     */
    public interface OnHideBottomLisener{
        void isVisiable(boolean isVisiable);
    }
}
