/*
 * Shows a group chat room inside a lazily created fragment and lets the user send text, voice,
 * image and custom messages to it. A ChatPresenter, created once a group identify arrives through
 * initChatPresenter, pushes messages in through the ChatViews callbacks; they are wrapped by
 * MessageFactory into Message objects in messageList, which backs ChatAdapter and the ListView.
 * Outgoing messages are built here and handed to presenter.sendMessage. A long-press stores
 * selectedPosition and selectedMessage, then opens one of four CommonDialogs whose copy, delete,
 * share and report actions act on that stored pair. Audio in custom dynamic messages plays through
 * MediaPlayerUtil, and its playing flag is written back into the message JSON for the adapter to
 * redraw.
 */
package org.geometerplus.android.fanleui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.style.Style;
import com.dravitro.baselibrary.style.Theme;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.util.permission.PermissionUtils;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.imsdk.adapter.ChatAdapter;
import com.dravitro.imsdk.adapter.MyBookAdapter;
import com.dravitro.imsdk.adapter.MyReadAdapter;
import com.dravitro.imsdk.ait.AitBlock;
import com.dravitro.imsdk.business.LoginBusiness;
import com.dravitro.imsdk.even.CustomMessageEven;
import com.dravitro.imsdk.model.CustomAnnouncementInfo;
import com.dravitro.imsdk.model.CustomBookInfo;
import com.dravitro.imsdk.model.CustomDynamicInfo;
import com.dravitro.imsdk.model.CustomMessage;
import com.dravitro.imsdk.model.ImageMessage;
import com.dravitro.imsdk.model.Message;
import com.dravitro.imsdk.model.MessageFactory;
import com.dravitro.imsdk.model.TextMessage;
import com.dravitro.imsdk.model.UserInfo;
import com.dravitro.imsdk.model.VoiceMessage;
import com.dravitro.imsdk.presenter.ChatPresenter;
import com.dravitro.imsdk.ui.ChatInput;
import com.dravitro.imsdk.ui.ChatKeyBoardDialog;
import com.dravitro.imsdk.ui.VoiceSendingView;
import com.dravitro.imsdk.util.RecorderUtil;
import com.dravitro.imsdk.view.ChatViews;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.shizhefei.fragment.LazyFragment;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.geometerplus.android.fanleui.even.ChatIdentifyEven;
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
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class ChatFragment extends LazyFragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayerUtil.ConflictErrorListener,
    UMShareUtils.UMShareResultCallBack, ChatAdapter.onMessageClickListener, ChatAdapter.onMessageLongClickListener, ChatKeyBoardDialog.OnKeyboardState, ChatViews {
    private static final String TAG = "ChatFragment";
    private static final String IDENTIFY = "identify";
    private ChatAdapter chatAdapter;//消息适配器
    private ListView listView;//会话列表
    private RelativeLayout rootLayout;//根布局
    private ChatPresenter presenter;
    private ChatInput chatInput;//输入框布局
    private VoiceSendingView voiceSendingView;
    private LinearLayout inputAboveLayout;//输入框上方的布局
    private LinearLayout inputBottomLayout;//输入框布局
    private ChatKeyBoardDialog keyBoardDialog;
    private Context context;
    /**
     * Finger-down and finger-up coordinates from the list touch listener; checkClick compares the
     * two points to tell a tap from a drag.
     */
    private float downX; //X手指按下位置X坐标位置
    private float upX;
    private float downY;
    private float upY;
    /**
     * Written only by checkClick, which keeps the last tap displacement here.
     */
    private float deltaX;
    private float deltaY;
    /**
     * One recorder per fragment, shared by startSendVoice, cancelVoice and endSendVoice;
     * endSendVoice reads its interval and file path after stopping it.
     */
    private RecorderUtil recorder = new RecorderUtil(); //录音对象
    /**
     * Identify of the current group; initChatPresenter compares against it so a repeated event for
     * the same group does not build a second presenter.
     */
    private String groupIdentify;      //聊天室的identify
    private String bookId;      //图书BookID
    private String clubId;      //俱乐部id
    private String postType;      //posttype参数
    /**
     * Kept oldest first: index 0 is the oldest loaded message and is the anchor for paging older
     * history. It is passed to ChatAdapter at construction, and code here mutates it and then
     * calls notifyDataSetChanged.
     */
    private List<Message> messageList = new ArrayList<>(); //消息列表
    private MyReadAdapter readAdapter;//"读"button弹出框
    private MyBookAdapter bookAdapter;//"我的书房"button弹出框
    private OnHideBottomLisener onHideBottomLisener;     //隐藏底部栏的监听
    /**
     * Set together with selectedMessage by the long-click handlers before a dialog opens; the
     * Delete branches remove this index, so it must still point at selectedMessage when the user
     * picks an item.
     */
    private int selectedPosition; // 长按消息的位置
    private Message selectedMessage; //长按选中的消息
    private CommonDialog linkMessageDialog;      // 链接消息长按弹窗
    private CommonDialog imageMessageDialog;
    private CommonDialog textMessageDialog;
    private CommonDialog voiceMessageDialog;
    private MyShareDialog shareDialog;
    private MediaPlayerUtil mediaPlayerUtil;
    /**
     * Set by onPauseListener and cleared by playAudio; onPrepared skips starting playback while it
     * is true.
     */
    private boolean audioPaused;    // 音频是否已暂停
    /**
     * Message whose JSON carries the playing flag that updatePlayState rewrites; it is replaced on
     * every videoPlayClick.
     */
    private Message playingMessage;    // 正在播放音频的消息
    /**
     * Set when a book or dynamic link is shared from the link dialog and read by onUMShareSuccess
     * for reporting; image sharing leaves it unchanged.
     */
    private String shareId;      //分享内容的ID

    /**
     * Packs the arguments that initView reads back with getArguments, so the keys "bookid",
     * "clubId" and "posttype" must match there; a fragment built any other way has no arguments
     * for initView.
     */
    public static ChatFragment newInstance(String mBookId, String clubId) {
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bookid", mBookId);
        bundle.putString("clubId", clubId);
        bundle.putString("posttype", clubId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnHideBottomLisener(OnHideBottomLisener isVisiable) {
        this.onHideBottomLisener = isVisiable;
    }

    /**
     * The order matters: initView creates listView, chatAdapter and chatInput, which
     * initListListener and initInput use next, and the dialogs are built last from the activity's
     * resources. The isRegistered guard keeps a recreated view from registering twice;
     * onDestroyViewLazy does the matching unregister.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mediaPlayerUtil = new MediaPlayerUtil();
        setContentView(R.layout.fragment_chat_content);
        initView();
        initListListener();
        initInput();
        initLinkMessageDialog();
        initImageMessageDialog();
        initTextMessageDialog();
        initVoiceMessageDialog();
        initShareDialog();
    }

    /**
     * Reads the arguments set by newInstance and wires the adapter to the list.
     * TRANSCRIPT_MODE_NORMAL makes the ListView scroll to new rows only when it is already at the
     * bottom.
     */
    private void initView() {
        context = getActivity();
        bookId = getArguments().getString("bookid");   //图书ID
        clubId = getArguments().getString("clubId");   //俱乐部id
        postType = getArguments().getString("posttype");
        chatAdapter = new ChatAdapter(getActivity(), bookId, messageList);
        listView = (ListView) findViewById(R.id.list);
        chatInput = (ChatInput) findViewById(R.id.input_panel);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        voiceSendingView = (VoiceSendingView) findViewById(R.id.voice_sending);// 录制语音
        inputAboveLayout = (LinearLayout) findViewById(R.id.llInputAbove);
        inputBottomLayout = (LinearLayout) findViewById(R.id.ll_inpu_bottom);// 输入框布局
        inputAboveLayout.setVisibility(View.GONE);
        chatInput.setChatView(this);
        listView.setAdapter(chatAdapter);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        // Runs before initInput, so readAdapter and bookAdapter are still null here and only the
        // input panel and the chat adapter pick up the theme at this point.
        changeThemeStyle(); //改变主题
    }

    private void initInput() {
        chatInput.setChatView(this);
        readAdapter = new MyReadAdapter();
        bookAdapter = new MyBookAdapter();
        chatInput.setBookAdapter(bookAdapter);
        chatInput.setReadAdapter(readAdapter);
        // Text is typed in the keyboard dialog rather than in the panel; showKeyboardDialog makes
        // the panel focusable again.
        chatInput.setFocusable(false);
        initInputClickListener();
        // The bind-phone state is read once here and refreshed by the UpdateBindPhoneEven
        // subscriber.
        chatInput.setBindPhone(Utils.validateBindPhone(getActivity()));
    }

    /**
     * 初始化聊天
     */
    public void initChatPresenter(String identify) {
        // Returns on an empty identify or on the group already open. A new identify builds a new
        // presenter and starts it; until then presenter is null and nothing can be sent.
        if (StringUtils.isEmpty(identify) || identify.equals(this.groupIdentify)) {
            return;
        }
        this.groupIdentify = identify;
        presenter = new ChatPresenter(this, identify, TIMConversationType.Group);
        presenter.start();
    }

    /**
     * 上下滑动list时触发消息历史记录拉取
     */
    private void initListListener() {
        // Returns false so the ListView still scrolls and dispatches item clicks; the listener
        // only records the down and up points.
        listView.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    upX = event.getX();
                    upY = event.getY();
                    checkClick(downX, upX, downY, upY);
                    break;
                default:
                    break;
            }
            return false;
        });
        // onScroll keeps the first visible row; when scrolling stops with row 0 visible, older
        // history is requested before the oldest loaded message, or with null while the list is
        // empty.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstVisible;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: the user flings to the top, onScroll reports firstVisibleItem 0, then
                // the state turns IDLE and getMessage receives messageList.get(0).getMessage().
                if (scrollState == SCROLL_STATE_IDLE && firstVisible == 0) {
                    presenter.getMessage(messageList.size() > 0 ? messageList.get(0).getMessage() : null);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstVisible = firstVisibleItem;
            }
        });
        chatAdapter.setMessageLongClickListener(this);
        chatAdapter.setOnMessageClickListener(this);
    }


    /**
     * 唤出键盘事件
     */
    private void initInputClickListener() {
        // onClick opens the keyboard only when a phone is bound. isHideBottom inverts its flag, so
        // hide true reports isVisiable(false) to the listener.
        chatInput.setInputOnClickLisener(new ChatInput.InputOnClickLisener() {
            @Override
            public void onClick() {
                if (Utils.validateBindPhone(getActivity())) {
                    showKeyboardDialog();
                }
            }

            @Override
            public void isHideBottom(boolean hide) {
                if (onHideBottomLisener != null) {
                    onHideBottomLisener.isVisiable(!hide);
                }
            }
        });
    }


    /**
     * 软件键盘事件弹出
     */
    private void showKeyboardDialog() {
        // Removes any fragment tagged "dialog" in the same transaction before showing, so one
        // keyboard dialog instance is on screen, and addToBackStack lets Back pop it. The dialog
        // starts with the panel's current text, and onKeyboardTextChange copies typed text back so
        // the draft stays in chatInput after the dialog closes.
        chatInput.setFocusable(true);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);
        ChatKeyBoardDialog dialog = ChatKeyBoardDialog.newInstance(ThemeStyle.getThemeColor(), ThemeStyle.getTheme() == Theme.BLACK, true, chatInput.getText().toString());
        dialog.show(fragmentTransaction, "dialog");
        dialog.setOnKeyboardState(this);
        dialog.setSendListener(new ChatKeyBoardDialog.SendListener() {
            @Override
            public void sendComment(String input, List<AitBlock> aitBlocks) {
                // The mention blocks are dropped; only the plain string goes to sendText.
                sendText(input);
            }

            @Override
            public void onKeyboardTextChange(CharSequence s, int start, int before, int count, List<AitBlock> aitBlocks) {
                chatInput.setText(s.toString());
            }

            @Override
            public void onKeyboardDismiss(List<AitBlock> aitBlocks) {

            }

            @Override
            public void onVoiceClick() {
                // On API 23 and above the runtime request always runs; below it, the request runs
                // only when PermissionHelper reports the record permission, otherwise the
                // rationale toast shows.
                if (Build.VERSION.SDK_INT >= 23 || PermissionHelper.isHasRecordPermission(context)) {   //动态申请权限
                    PermissionUtils.permission("android.permission-group.MICROPHONE")
                        .rationale(new PermissionUtils.OnRationaleListener() {
                            @Override
                            public void rationale(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                                // Always asks again after the rationale is shown.
                                shouldRequest.again(true);
                            }
                        })
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                // Voice mode is entered only after the microphone group is
                                // granted.
                                chatInput.setInputMode(ChatInput.InputMode.VOICE);
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                // A toast shows only for permanent denial; a plain denial is
                                // silent.
                                if (!permissionsDeniedForever.isEmpty()) {
                                    ToastUtils.showShort(getString(com.dravitro.imsdk.R.string.permission_rationale_message));
                                }
                            }
                        })
                        .request();
                } else {
                    ToastUtils.showShort(getString(com.dravitro.imsdk.R.string.permission_rationale_message));
                }
            }

            @Override
            public void onAddClick() {
                // Collapses the input panel so the add menu is not stacked on another input mode.
                chatInput.setInputMode(ChatInput.InputMode.NONE);
            }

            @Override
            public void onEmojiClick() {

            }
        });
    }


    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        if (chatInput != null) {
            chatInput.setInputMode(ChatInput.InputMode.NONE);
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        Log.e("im", "消息onDestroyViewLazy:");
        if (this.presenter != null) {
            this.presenter.stop();
        }
        mediaPlayerUtil.release();
        cancelVoice();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ChatIdentifyEven even) {
        if (even != null && even.getIdentify() != null) {
            initChatPresenter(even.getIdentify());
        } else if (even != null && even.getIdentify() == null && presenter != null) {
            presenter.readerMessage();
        }
    }

    /*****************************************************************************************
     *  事件总线回调
     ******************************************************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(CustomMessageEven even) {
        // Event data is sent unchanged as a DYNAMIC custom message; empty data is ignored.
        if (!TextUtils.isEmpty(even.getData())) {
            sendCustom(even.getData(), CustomMessage.Type.DYNAMIC);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(UpdateBindPhoneEven updateBindPhoneEven) {
        // Re-reads bind-phone state after it changes elsewhere; guarded because the view may not
        // exist yet.
        if (chatInput != null) {
            chatInput.setBindPhone(Utils.validateBindPhone(getActivity()));
        }
    }


    /**
     * ***********************************************************************************************
     * ChatView Interface
     * ***********************************************************************************************
     */

    /**
     * 添加一条消息
     */
    @Override
    public void showMessage(TIMMessage message) {
        if (message == null) {
            chatAdapter.notifyDataSetChanged();
        } else {
            Message mMessage = MessageFactory.getMessage(message);
            if (mMessage != null) {
                if (messageList.size() == 0) {
                    mMessage.setHasTime(null);
                } else {
                    mMessage.setHasTime(messageList.get(messageList.size() - 1).getMessage());
                }
                messageList.add(mMessage);
                chatAdapter.notifyDataSetChanged();
                listView.setSelection(chatAdapter.getCount() - 1);
            }
        }
    }

    /**
     * 添加多条消息
     */
    @Override
    public void showMessage(List<TIMMessage> message) {
        for (int i = 0; i < message.size(); i++) {
            Message mMessage = MessageFactory.getMessage(message.get(i));
            if (mMessage != null && message.get(i).status() != TIMMessageStatus.HasDeleted) {
                if (i != message.size() - 1) {
                    mMessage.setHasTime(message.get(i + 1));
                    messageList.add(0, mMessage);
                } else {
                    mMessage.setHasTime(null);
                    messageList.add(0, mMessage);
                }
            }
        }
        if (chatAdapter != null && listView != null) {
            chatAdapter.notifyDataSetChanged();
            // Jumps to the top row, where the newly loaded batch sits.
            listView.setSelection(0);
        }
    }


    @Override
    public void showMessage(List<TIMMessage> list, boolean last) {

    }

    @Override
    public void showMessage(boolean group, int l, List<TIMMessage> message) {

    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {
        for (Message message : messageList) {
            if (new TIMMessageExt(message.getMessage()).checkEquals(locator)) {
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 清除所有消息
     */
    @Override
    public void clearAllMessage() {
        messageList.clear();
    }

    /**
     * 发送消息成功
     */
    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        showMessage(message);
    }

    /**
     * 发送消息失败
     */
    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage msg) {
        long id = msg.getMsgUniqueId();
        for (Message message : messageList) {
            if (message.getMessage().getMsgUniqueId() == id)
                switch (code) {
                    case 80001:
                        message.setDesc(getString(R.string.chat_content_bad));
                        chatAdapter.notifyDataSetChanged();
                        continue;
                }
        }
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void sendText() {
        sendText(chatInput.getText().toString().trim());
    }

    @Override
    public void sending() {
    }

    @Override
    public void startSendVoice() {
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.showRecording();
        voiceSendingView.startTimer();
        recorder.startRecording();
    }

    @Override
    public void pauseVoice() {
        voiceSendingView.showCancel();
    }

    @Override
    public void cancelVoice() {
        voiceSendingView.release();
        voiceSendingView.clear();
        voiceSendingView.setVisibility(View.GONE);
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
            presenter.sendMessage(message.getMessage());
        }
    }

    @Override
    public void sendImage() {
        // Gallery and camera share one request code, which onActivityResult reads to send the
        // picked image.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void sendPhoto() {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void sendCustom(String data, CustomMessage.Type type) {
        CustomMessage message = new CustomMessage(data, type);
        presenter.sendMessage(message.getMessage());
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {

    }

    /**
     * 发送文本消息  判断用户是否已经登录
     */
    public void sendText(String mText) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            UserInfo.getInstance().setId("U" + SPConfig.getUserInfo(getActivity(), "userid"));
            UserInfo.getInstance().setUserSig(SPConfig.getUserInfo(getActivity(), "sign"));
            LoginBusiness.loginIm(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), null);
        } else {
            // The input is cleared only after a presenter accepted the message; with no presenter
            // a failure toast shows and the text stays.
            Message message = new TextMessage(mText);
            if (presenter != null) {
                TIMFriendshipManager.ModifyUserProfileParam modify = new TIMFriendshipManager.ModifyUserProfileParam();
                String headPic = SPConfig.getUserInfo(getActivity(), "headPic");
                modify.setFaceUrl(headPic);
                presenter.sendMessage(message.getMessage());
                chatInput.setText("");
            } else {
                ToastUtils.showShort("发送失败");
            }
        }
    }


    /**
     * 发送图片消息
     */
    public void sendImageMessage(String mPath) {
        File file = new File(mPath);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth without allocating pixels, so the check is cheap
            // for large files.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mPath, options);
            if (file.length() == 0 && options.outWidth == 0) {
                ToastUtils.showShort(getString(R.string.chat_file_not_exist));
            } else if (file.length() > 1024 * 1024 * 10) {
                ToastUtils.showShort(getString(R.string.chat_file_too_large));
            } else {
                Message message = new ImageMessage(mPath, true);
                presenter.sendMessage(message.getMessage());
            }
        } else {
            ToastUtils.showShort(getString(R.string.chat_file_not_exist));
        }
    }

    // 传图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    sendImageMessage(selectList.get(0).getPath());
                    EventBus.getDefault().post(new HideMenuEven(false));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 计算按下与抬起的位移，未移动时视为点击
     */
    private void checkClick(float x, float xUp, float y, float yUp) {
        deltaX = xUp - x;
        deltaY = yUp - y;
        if (deltaX == 0 && deltaY == 0) {   //按下与抬起位置相同
            EventBus.getDefault().post(new HideMenuEven(true));
        }
    }

    // 选择俱乐部收藏或动态发送到聊天
    @Override
    public void showCollectOrDynamic(int type) {
        if (type == 1) {
            ARouter.getInstance().build("/app/activity/clubDynamicSendalbeActivity")
                .withString("clubId", clubId)
                .withString("type", "26")
                .withString("fromType", "selectToChat").navigation(getActivity(), 13);
        } else if (type == 2) {
            ARouter.getInstance().build("/app/activity/clubDynamicSendalbeActivity")
                .withString("clubId", clubId)
                .withString("type", "27")
                .withString("fromType", "selectToChat").navigation(getActivity(), 11);
        }
    }

    @Override
    public void queryMyBookList() {
        getBookSubscribeList();
    }

    @Override
    public void queryReadList() {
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

    /**
     * On a non-empty result a null entry is placed before the books, e.g. three books give a
     * four-item list with null at index 0, and the panel switches to BOOKRV. An empty list or a
     * failed call falls through to getHotBookList.
     */
    public void getBookSubscribeList() {
        ReaderServerUtil.bookSubscribeList((RxAppCompatActivity) getActivity(), new DefaultObserver<BookSubscribeListResponse>(getActivity()) {
            @Override
            public void onFail(BookSubscribeListResponse response) {
                handleFailure(response);
            }

            @Override
            public void onSuccess(BookSubscribeListResponse response) {
                handleSuccess(response);
            }

            public void handleSuccess(BookSubscribeListResponse response) {
                if (response.getList().size() != 0) {
                    List<BookSubscribeListResponse.ListEntity> datas = new ArrayList<>();
                    datas.add(null);
                    datas.addAll(response.getList());
                    bookAdapter.setNewData(datas);
                    chatInput.setInputMode(ChatInput.InputMode.BOOKRV);
                } else {
                    getHotBookList();
                }
            }

            public void handleFailure(BookSubscribeListResponse response) {
                getHotBookList();
            }
        });
    }

    /**
     * Every outcome ends in BOOKRV mode. On success with books the list is a leading null plus the
     * books; when empty or failing, the adapter is reset and holds just that single null entry.
     */
    public void getHotBookList() {
        ReaderServerUtil.hotbooks((RxAppCompatActivity) getActivity(), new DefaultObserver<BookSubscribeListResponse>(getActivity()) {
            @Override
            public void onFail(BookSubscribeListResponse response) {
                handleFailure(response);
            }

            @Override
            public void onSuccess(BookSubscribeListResponse response) {
                handleSuccess(response);
            }

            public void handleSuccess(BookSubscribeListResponse response) {
                if (response.getList().size() != 0) {
                    List<BookSubscribeListResponse.ListEntity> datas = new ArrayList<>();
                    datas.add(null);
                    datas.addAll(response.getList());
                    bookAdapter.setNewData(datas);
                    chatInput.setInputMode(ChatInput.InputMode.BOOKRV);
                } else {
                    bookAdapter.setNewData(null);
                    bookAdapter.addData((BookSubscribeListResponse.ListEntity) null);
                    chatInput.setInputMode(ChatInput.InputMode.BOOKRV);
                }
            }

            public void handleFailure(BookSubscribeListResponse response) {
                bookAdapter.setNewData(null);
                bookAdapter.addData((BookSubscribeListResponse.ListEntity) null);
                chatInput.setInputMode(ChatInput.InputMode.BOOKRV);
            }
        });
    }

    /**
     * Public hook for the host to collapse the input panel; safe to call before the view exists
     * because of the null check.
     */
    public void resetInput() {
        if (chatInput != null) {
            chatInput.setInputMode(ChatInput.InputMode.NONE);
        }
    }


    /**
     * 软键盘 监听
     */
    @Override
    public void onKeyboardState(boolean opened) {

    }

    /**
     * Receives true when the host's bottom bar should be visible, the inverse of ChatInput's hide
     * flag.
     */
    public interface OnHideBottomLisener {
        void isVisiable(boolean isVisiable);
    }


    /**
     * Share results come back to this fragment through its UMShareResultCallBack methods.
     */
    private void initShareDialog() {
        shareDialog = new MyShareDialog(getActivity());
        shareDialog.setUmShareResultCallBack(this);

    }


    /**
     * Serves book and dynamic links and also welcome and announcement messages; the long-click
     * handlers choose which item array it shows. The switch matches item text, so the string
     * arrays must contain these exact literals, and the casts rely on this dialog being opened
     * only from the CustomMessage branches.
     */
    private void initLinkMessageDialog() {
        String[] strings = getResources().getStringArray(R.array.link_message_click);
        List<String> list = Arrays.asList(strings);
        linkMessageDialog = new CommonDialog(getActivity(), list, true);
        linkMessageDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int index, String data) {
                switch (data) {
                    case "复制":
                        // Copy works only for welcome and announcement messages, whose JSON is
                        // read as CustomAnnouncementInfo; on other types it just closes the
                        // dialog.
                        if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.WELCOME) || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.ANNOUNCOMENT)) {
                            Gson gson = new Gson();
                            CustomAnnouncementInfo content = gson.fromJson(((CustomMessage) selectedMessage).getData(), CustomAnnouncementInfo.class);
                            copyToClipboard(content.getContent());
                        }
                        dismissLinkDialog();
                        break;
                    case "删除":
                        // Deletes through the message itself, then removes the same row by index
                        // so list and view stay in step.
                        selectedMessage.remove();
                        messageList.remove(selectedPosition);
                        chatAdapter.notifyDataSetChanged();
                        dismissLinkDialog();
                        break;
                    case "分享":
                        // Books are shared with kind "2" and dynamics with kind "5"; in both the
                        // id is used as the title and kept in shareId for the success report.
                        if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.BOOK)) {
                            Gson gson = new Gson();
                            CustomBookInfo content = gson.fromJson(((CustomMessage) selectedMessage).getData(), CustomBookInfo.class);
                            String title = content.getBookid();
                            shareId = content.getBookid();
                            shareDialog.showDialog("2", title);
                        } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.DYNAMIC)) {
                            Gson gson = new Gson();
                            CustomDynamicInfo content = gson.fromJson(((CustomMessage) selectedMessage).getData(), CustomDynamicInfo.class);
                            String title = content.getDynamicid();
                            shareId = content.getDynamicid();
                            shareDialog.showDialog("5", title);
                        }
                        dismissLinkDialog();
                        break;
                    case "举报":
                        // The dialog stays open to show report reasons; the choice returns through
                        // selectReportPosition.
                        linkMessageDialog.showReport();
                        break;
                }
            }

            @Override
            public void selectReportPosition(int pos, String type) {
                // Strips every "TU" and then every "U" from the sender identifier, e.g. "U123"
                // gives "123" and "TU45" gives "45". The report carries the message id and
                // reportClassType "10", type "3"; the dialog closes whether or not a report was
                // sent.
                if (selectedMessage.getMessage().getSenderProfile() != null) {
                    String id = selectedMessage.getMessage().getSenderProfile().getIdentifier();
                    if (id != null) {
                        String userid = id.replace("TU", "").replace("U", "");
                        report(selectedMessage.getMessage().getMsgId(), userid, "10", "3", type);
                    }
                }
                dismissLinkDialog();
            }
        });
    }

    /**
     * Copy collects every element of the message and renders them with TextMessage.getString; when
     * none is a Text element a leading space is inserted before copying. A non-text selection
     * copies an empty string.
     */
    private void initTextMessageDialog() {
        String[] strings = getResources().getStringArray(R.array.text_message_click);
        List<String> list = Arrays.asList(strings);
        textMessageDialog = new CommonDialog(getActivity(), list, true);
        textMessageDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int index, String data) {
                switch (data) {
                    case "复制":
                        String copyContent = "";
                        if (selectedMessage instanceof TextMessage) {
                            List<TIMElem> elems = new ArrayList<>();
                            boolean hasText = false;
                            for (int i = 0; i < selectedMessage.getMessage().getElementCount(); ++i) {
                                elems.add(selectedMessage.getMessage().getElement(i));
                                if (selectedMessage.getMessage().getElement(i).getType() == TIMElemType.Text) {
                                    hasText = true;
                                }
                            }
                            SpannableStringBuilder content = TextMessage.getString(elems, getContext());
                            if (!hasText) {
                                content.insert(0, " ");
                            }
                            copyContent = content.toString();
                        }
                        copyToClipboard(copyContent);
                        dismissTextDialog();
                        break;
                    case "删除":
                        selectedMessage.remove();
                        messageList.remove(selectedPosition);
                        chatAdapter.notifyDataSetChanged();
                        dismissTextDialog();
                        break;
                    case "举报":
                        textMessageDialog.showReport();
                        break;

                }
            }

            @Override
            public void selectReportPosition(int pos, String type) {
                if (selectedMessage.getMessage().getSenderProfile() != null) {
                    String id = selectedMessage.getMessage().getSenderProfile().getIdentifier();
                    if (id != null) {
                        String userid = id.replace("TU", "").replace("U", "");
                        report(selectedMessage.getMessage().getMsgId(), userid, "10", "3", type);
                    }
                }
                dismissTextDialog();
            }
        });
    }

    /**
     * Puts a plain-text clip labelled "copy" on the system clipboard and confirms with a toast.
     */
    private void copyToClipboard(String text) {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("copy", text);
        cmb.setPrimaryClip(clip);
        ToastUtils.showShort("复制成功");
    }

    /**
     * Save delegates to the message's own save. Share reads the first element as an image, keeps
     * the last URL in its image list, and opens the share dialog only when that URL is non-empty.
     */
    private void initImageMessageDialog() {
        String[] strings = getResources().getStringArray(R.array.image_message_click);
        List<String> list = Arrays.asList(strings);
        imageMessageDialog = new CommonDialog(getActivity(), list, true);
        imageMessageDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int pos, String data) {
                switch (data) {
                    case "保存":
                        selectedMessage.save();
                        dismissImageDialog();
                        break;
                    case "删除":
                        selectedMessage.remove();
                        messageList.remove(selectedPosition);
                        chatAdapter.notifyDataSetChanged();
                        dismissImageDialog();
                        break;
                    case "举报":
                        imageMessageDialog.showReport();
                        break;
                    case "分享":
                        dismissImageDialog();
                        if (selectedMessage instanceof ImageMessage) {
                            String content = "";
                            List<TIMImage> imageList = ((TIMImageElem) selectedMessage.getMessage().getElement(0)).getImageList();
                            for (TIMImage image : imageList) {
                                content = image.getUrl();
                            }
                            if (!TextUtils.isEmpty(content)) {
                                //分享图片,发送图片地址
                                shareDialog.showDialogWithImage(content);
                            }
                        }
                        break;
                }
            }

            @Override
            public void selectReportPosition(int pos, String type) {
                if (selectedMessage.getMessage().getSenderProfile() != null) {
                    String id = selectedMessage.getMessage().getSenderProfile().getIdentifier();
                    if (id != null) {
                        String userid = id.replace("TU", "").replace("U", "");
                        report(selectedMessage.getMessage().getMsgId(), userid, "10", "3", type);
                    }
                }
                dismissImageDialog();
            }
        });
    }

    private void initVoiceMessageDialog() {
        String[] strings = getResources().getStringArray(R.array.voice_message_click);
        List<String> list = Arrays.asList(strings);
        voiceMessageDialog = new CommonDialog(getActivity(), list, true);
        voiceMessageDialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int pos, String data) {
                // Only Delete and Report are handled; Delete already closes the dialog, and the
                // check below closes it for any other item.
                switch (data) {
                    case "删除":
                        selectedMessage.remove();
                        messageList.remove(selectedPosition);
                        chatAdapter.notifyDataSetChanged();
                        dismissVoiceDialog();
                        break;
                    case "举报":
                        voiceMessageDialog.showReport();
                        break;
                }
                // This dialog closes after any choice except Report, which keeps it open for the
                // report reasons.
                if (!"举报".equals(data)) {
                    dismissVoiceDialog();
                }
            }


            @Override
            public void selectReportPosition(int pos, String type) {
                if (selectedMessage.getMessage().getSenderProfile() != null) {
                    String id = selectedMessage.getMessage().getSenderProfile().getIdentifier();
                    if (id != null) {
                        String userid = id.replace("TU", "").replace("U", "");
                        report(selectedMessage.getMessage().getMsgId(), userid, "10", "3", type);
                    }
                }
                dismissVoiceDialog();
            }
        });
    }

    /**
     * Each dismiss helper checks for null and isShowing, so the dialog callbacks can call it more
     * than once.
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
     * Casts context to RxAppCompatActivity, so the host activity must be one; bookId is sent with
     * every report, three fields are empty, and only success gives feedback.
     */
    private void report(String contentKey, String userID, String reportClassType, String type, String describe) {
        ReaderServerUtil.feedbackreport((RxAppCompatActivity) context, contentKey, bookId, "", "", "", describe, type, reportClassType, userID, new DefaultObserver<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShort("上报成功！");
            }
        });
    }


    /**
     * ***********************************************************************************************
     * ChatAdapter.onMessageClickListener Interface
     * ***********************************************************************************************
     */

    @Override
    public void messageLeftLongClick(View view, int position, String save, String repeat) {
        selectedPosition = position;
        selectedMessage = messageList.get(position);
        if (selectedMessage instanceof TextMessage) {
            textMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.text_message_click)));
            textMessageDialog.showDialog();
        } else if (selectedMessage instanceof ImageMessage) {
            imageMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.image_message_click)));
            imageMessageDialog.showDialog();
        } else if (selectedMessage instanceof VoiceMessage) {
            voiceMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.voice_message_click)));
            voiceMessageDialog.showDialog();
        } else if (selectedMessage instanceof CustomMessage) {
            if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.DYNAMIC) || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.BOOK)) {
                linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.link_message_click)));
                linkMessageDialog.showDialog();
            } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.WELCOME) || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.ANNOUNCOMENT)) {
                linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.text_message_click)));
                linkMessageDialog.showDialog();
            }
        }
    }


    @Override
    public void headerImageLongClick(String userName, String userId, TIMMessage message) {

    }

    @Override
    public void messageRightLongClick(View view, int position) {
        selectedPosition = position;
        selectedMessage = messageList.get(position);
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
            if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.DYNAMIC) || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.BOOK)) {
                linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.link_message_right_click)));
                linkMessageDialog.showDialog();
            } else if (((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.WELCOME) || ((CustomMessage) selectedMessage).getType().equals(CustomMessage.Type.ANNOUNCOMENT)) {
                linkMessageDialog.setNewListData(Arrays.asList(getResources().getStringArray(R.array.text_message_right_click)));
                linkMessageDialog.showDialog();
            }
        }
    }

    @Override
    public void messageClickListener(int position, View view) {
        Message message = messageList.get(position);
        if (message instanceof CustomMessage) {
            if (((CustomMessage) message).getType().equals(CustomMessage.Type.DYNAMIC)) {
                Gson gson = new Gson();
                CustomDynamicInfo info = gson.fromJson(((CustomMessage) message).getData(), CustomDynamicInfo.class);
                if (info != null) {
                    if (info.getType() != null && info.getType().equals("1")) {  //动态和帖子
                        ARouter.getInstance().build("/app/activity/dynamicdetail")
                            .withString("dynamicId", info.getDynamicid()).withInt("position", -1)
                            .withString("dynamicType", "1002").withBoolean("isScroll", false).navigation();
                    } else if (info.getType() != null && info.getType().equals("2")) {
                        ARouter.getInstance().build("/app/activity/clubPostDetail")
                            .withString("postId", info.getDynamicid())
                            .withString("fromType", "1002")
                            .withInt("position", -1).navigation();
                    }
                }
            } else if (((CustomMessage) message).getType().equals(CustomMessage.Type.BOOK)) {
                Gson gson = new Gson();
                CustomBookInfo bookInfo = gson.fromJson(((CustomMessage) message).getData(), CustomBookInfo.class);
                if (bookInfo != null) {
                    if ("1".equals(bookInfo.getIsTogetherRead())) {
                        ARouter.getInstance().build("/app/activity/desk_book_details").withString("bookid", bookInfo.getBookid()).withInt("CurrentPosition", 0).navigation();
                    } else if ("2".equals(bookInfo.getIsTogetherRead())) {

                    }
                }
            } else if (((CustomMessage) message).getType().equals(CustomMessage.Type.REDPACKETS)) {

            }
        }
    }

    /**
     * 播放音频
     */
    @Override
    public void videoPlayClick(int position) {
        updatePlayState(false);
        playingMessage = messageList.get(position);
        if (playingMessage instanceof CustomMessage) {
            Gson gson = new Gson();
            CustomDynamicInfo data = gson.fromJson(((CustomMessage) playingMessage).getData(), CustomDynamicInfo.class);
            if (data != null) {
                String audioLink = data.getAudioLink();
                if (!TextUtils.isEmpty(audioLink)) {
                    playAudio(audioLink, position);
                }
            }
        }
    }


    /**
     * Round-trips the JSON: parse as CustomDynamicInfo, set the flag, serialise back into the
     * message, then redraw so the adapter shows the new state.
     */
    private void updatePlayState(boolean isPlaying) {
        if (playingMessage != null && playingMessage instanceof CustomMessage) {
            Gson gson = new Gson();
            String jsData = ((CustomMessage) playingMessage).getData();
            CustomDynamicInfo customDynamicInfo = gson.fromJson(jsData, CustomDynamicInfo.class);
            customDynamicInfo.setPlayIng(isPlaying);
            ((CustomMessage) playingMessage).setData(gson.toJson(customDynamicInfo));
            chatAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Three cases: nothing playing, or a different row playing, stops the previous row through
     * onConflict and plays the new link; tapping the row already playing pauses it. Resetting
     * audioPaused lets onPrepared start the new stream.
     */
    private void playAudio(String audioLink, int position) {
        audioPaused = false;
        if (!mediaPlayerUtil.isPlaying()) {
            mediaPlayerUtil.onConflict(mediaPlayerUtil.getPosition());
            mediaPlayerUtil.play(audioLink, this, this);
            mediaPlayerUtil.setOnConflictErrorListener(this);
            mediaPlayerUtil.setPosition(position);
        } else if (mediaPlayerUtil.isPlaying() && mediaPlayerUtil.getPosition() != position) {
            mediaPlayerUtil.onConflict(mediaPlayerUtil.getPosition());
            mediaPlayerUtil.play(audioLink, this, this);
            mediaPlayerUtil.setOnConflictErrorListener(this);
            mediaPlayerUtil.setPosition(position);
        } else if (mediaPlayerUtil.isPlaying() && mediaPlayerUtil.getPosition() == position) {
            mediaPlayerUtil.pause();
        }
    }

    @Override
    public void onConflictError(int position) {
        stopPlayingState();
        mediaPlayerUtil.pause();
    }

    @Override
    public void onPauseListener() {
        stopPlayingState();
        audioPaused = true;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        mediaPlayerUtil.pause();
        stopPlayingState();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != null && !audioPaused) {
            mp.start();
            updatePlayState(true);
        }
    }


    private void stopPlayingState() {
        updatePlayState(false);
    }

    /**
     * 分享完成回调
     */
    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        ToastUtils.showShort("分享成功");
        //上报
        switch (share_media) {
            case QQ:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getActivity(), shareId, "QQ", "bookDetailShare");
                break;
            case SINA:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getActivity(), shareId, "weiBo", "bookDetailShare");
                break;
            case QZONE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getActivity(), shareId, "QQZone", "bookDetailShare");
                break;
            case WEIXIN:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getActivity(), shareId, "weChat", "bookDetailShare");
                break;
            case WEIXIN_CIRCLE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getActivity(), shareId, "moments", "bookDetailShare");
                break;
        }

    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {
    }


    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {
    }


    //更改主题
    public void changeThemeStyle() {
        if (inputBottomLayout != null && chatInput != null) {
            boolean isBlackStyle = ThemeStyle.getStyle() == Style.DARK ? true : false;
            inputBottomLayout.setBackgroundColor(ThemeStyle.getChatThemeColor());
            chatInput.setThemeStyle(ThemeStyle.getBGChatMoreColor(), isBlackStyle, ThemeStyle.getTheme());
            if (chatAdapter != null) {
                chatAdapter.setTheme(ThemeStyle.getTheme());
            }
            if (readAdapter != null) {
                readAdapter.changeTheme(isBlackStyle);
            }
            if (bookAdapter != null) {
                readAdapter.changeTheme(isBlackStyle);
            }
        }
    }
}
