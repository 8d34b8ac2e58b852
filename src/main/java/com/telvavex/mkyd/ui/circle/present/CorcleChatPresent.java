/*
 * Drives a club group chat screen on top of the Tencent IM SDK, and sits between the IM
 * conversation, the app's REST calls and two views: the IM `chatView` and the `mvpView` from
 * `BasePresenter`. The `conversation` field is set by the four-argument constructor or by
 * `initChatConversation`, and every local-message method returns early while it is null or no IM
 * user is logged in. `start` subscribes this presenter to the `MessageEvent` and `RefreshEvent`
 * singletons and loads the first page, and `update` then routes incoming messages. `stop` must be
 * called to unsubscribe. Server-side recommendation lists, join requests and @-mention records go
 * through `ApiUtils`, and their results are reported back to the views.
 */
package com.telvavex.mkyd.ui.circle.present;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.business.LoginBusiness;
import com.dravitro.imsdk.even.MessageEvent;
import com.dravitro.imsdk.even.RefreshEvent;
import com.dravitro.imsdk.model.CustomAitMessageInfo;
import com.dravitro.imsdk.model.CustomMessage;
import com.dravitro.imsdk.model.CustomRecommendInfo;
import com.dravitro.imsdk.model.RecommnendUserInfo;
import com.dravitro.imsdk.model.UserInfo;
import com.dravitro.imsdk.view.ChatView;
import com.google.gson.Gson;
import com.telvavex.mkyd.event.circle.QuerybbrecommendEventbus;
import com.telvavex.mkyd.ui.circle.view.CorcleChatView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QuerybbrecommendlistResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.AitListResponse;

/**
 * Implements `java.util.Observer` so that `update` receives notifications from the `MessageEvent`
 * and `RefreshEvent` observables that `start` registers with.
 */
public class CorcleChatPresent extends BasePresenter<CorcleChatView> implements Observer {
    private static final String TAG = "ChatPresenter";
    /**
     * Number of messages requested per ordinary page load, and also the size used whenever a first
     * load does not qualify for the unread-based size.
     */
    private final int pageSize = 20;
    /**
     * Upper bound on a first-load request sized from the unread count, so a large backlog is
     * fetched in one page of at most 99.
     */
    private final int maxPageSize = 99;
    /**
     * Receives message lists and single messages. `mvpView` receives club-specific results such as
     * join outcomes and @-lists.
     */
    private ChatView chatView;
    private RxAppCompatActivity activity;
    private TIMConversation conversation;//用来发消息、获取消息的回话

    /**
     * Leaves `conversation` null, so the local-message methods do nothing until
     * `initChatConversation` is called.
     */
    public CorcleChatPresent(RxAppCompatActivity activity, ChatView chatView) {
        this.activity = activity;
        this.chatView = chatView;
    }

    public CorcleChatPresent(RxAppCompatActivity activity, ChatView chatView, String peer, TIMConversationType type) {
        this.activity = activity;
        this.chatView = chatView;
        // The conversation is only obtained when an IM user is logged in. Otherwise `conversation`
        // stays null until `initChatConversation` sets it.
        if (!TIMManager.getInstance().getLoginUser().isEmpty()) {
            conversation = TIMManager.getInstance()
                    .getConversation(type, peer);
        }
    }

    /**
     * Binds the presenter to the group conversation whose id is the club id prefixed with "H", for
     * example club "123" gives group "H123". It does not check the login state.
     */
    public void initChatConversation(String clubId) {
        conversation = TIMManager.getInstance()
                .getConversation(TIMConversationType.Group, "H" + clubId);
    }

    public void querybbrecommendlist(final String clubId, boolean fromHome, final String lastid) {
        // Records the current time, formatted with `TimeUtils.format5`, in preferences under the
        // key clubId + "0". For club "123" the key is "1230".
        String pulltime = TimeUtils.millis2String(System.currentTimeMillis(), TimeUtils.format5);//系统当前时间
        SPUtils.getInstance(activity).putString(clubId + "0", pulltime);
        // Requests the recommendation list with the fixed arguments "0" and "1" and the caller's
        // `lastid`. The `fromHome` flag is not passed on.
        ApiUtils.querybbrecommendlist(activity, clubId, String.valueOf(0),
                lastid, "1", new DefaultObserver(activity) {

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        handleRecommendResponse((QuerybbrecommendlistResponse) baseResponse);
                    }

                    public void handleRecommendResponse(QuerybbrecommendlistResponse response) {
                        // The event is posted for every successful response, even an empty one,
                        // before the local history is touched.
                        QuerybbrecommendEventbus querybbrecommendEventbus = new QuerybbrecommendEventbus(response);
                        EventBus.getDefault().post(querybbrecommendEventbus);
                        // Local messages are replaced only when the server returned at least one
                        // item, so an empty list leaves the existing chat history in place.
                        if (response != null && response.getImRespList().size() > 0) {
                            //显示服务器请求的缓存数据
                            replaceRecommendMessages(clubId, response.getImRespList());
                        }
                    }
                });
    }

    //显示服务器请求的缓存数据
    private void showRecommendMessages(List<QuerybbrecommendlistResponse.MessageInfo> messages) {
        // Builds the same custom messages as `replaceRecommendMessages`, but only shows them and
        // does not save them to the conversation. Items missing ext or date are skipped.
        List<TIMMessage> timMessages = new ArrayList<>();
        for (QuerybbrecommendlistResponse.MessageInfo messageInfo : messages) {
            if (messageInfo != null && messageInfo.getExt() != null && messageInfo.getDate() != null) {
                TIMMessage message = new TIMMessage();
                TIMCustomElem elem = new TIMCustomElem();
                // For ext "5" the raw date string is wrapped in a `CustomRecommendInfo` and
                // serialized with Gson. For every other ext the date string itself becomes the
                // element data.
                if (messageInfo.getExt().equals("5")) {
                    CustomRecommendInfo customRecommendInfo = new CustomRecommendInfo();
                    customRecommendInfo.setExt(messageInfo.getExt());
                    customRecommendInfo.setListData(messageInfo.getDate());
                    elem.setExt(messageInfo.getExt().getBytes());
                    elem.setData(new Gson().toJson(customRecommendInfo).getBytes());

                } else {
                    elem.setExt(messageInfo.getExt().getBytes());
                    elem.setData(messageInfo.getDate().getBytes());
                }
                TIMMessageExt ext = new TIMMessageExt(message);
                RecommnendUserInfo userInfo = new RecommnendUserInfo();
                userInfo.setHeadPic(messageInfo.getHeadPic());
                userInfo.setIdentifyFlag(messageInfo.getIdentifyFlag());
                userInfo.setIdentifyName(messageInfo.getIdentifyName());
                userInfo.setNickName(messageInfo.getNickName());
                userInfo.setUserid(messageInfo.getUserid());
                // The custom int and the JSON of the sender's profile travel with the message, so
                // the view can render the sender without an IM profile lookup.
                ext.setCustomInt(30); //扩展自定义字段序号
                ext.setCustomStr(new Gson().toJson(userInfo));//消息的扩展数据
                message.addElement(elem);
                // Inserting at index 0 reverses the server order: input [a, b, c] is shown as [c,
                // b, a].
                timMessages.add(0, message);
            }
        }
        chatView.showMessage(timMessages);
    }

    //清空本地消息后保存并显示服务器请求的缓存数据
    private void replaceRecommendMessages(final String clubId, final List<QuerybbrecommendlistResponse.MessageInfo> messages) {
        //获取是否登录Im
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            // When no IM user is logged in, this only starts a login and returns. The
            // recommendations are neither saved nor shown in this call.
            LoginBusiness.loginIm(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), null);
        } else {
            String conversationid = "H" + clubId;
            // Uses a local conversation for group "H" + clubId rather than the `conversation`
            // field, so it works even if the presenter is bound to nothing or to another peer.
            TIMConversation conversation = TIMManager.getInstance()
                    .getConversation(TIMConversationType.Group, conversationid);
            final TIMConversationExt conversationExt = new TIMConversationExt(conversation);
            // The rebuild happens only in the success callback of the local delete, so new
            // messages are never mixed with old cached ones. If the delete fails, nothing is saved
            // or shown.
            conversationExt.deleteLocalMessage(new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {

                }

                @Override
                public void onSuccess() {
                    List<TIMMessage> timMessages = new ArrayList<>();
                    for (QuerybbrecommendlistResponse.MessageInfo messageInfo : messages) {
                        // Unlike `showRecommendMessages`, an item with ext "5" is accepted even
                        // when its date is null, and then gets a `CustomRecommendInfo` with null
                        // list data. Other ext values still need a date.
                        if (!TextUtils.isEmpty(messageInfo.getExt()) && (messageInfo.getExt().equals("5") || messageInfo.getDate() != null)) {

                            TIMMessage message = new TIMMessage();
                            TIMCustomElem elem = new TIMCustomElem();
                            if (messageInfo.getExt().equals("5")) {
                                CustomRecommendInfo customRecommendInfo = new CustomRecommendInfo();
                                customRecommendInfo.setExt(messageInfo.getExt());
                                customRecommendInfo.setListData(messageInfo.getDate());
                                elem.setExt(messageInfo.getExt().getBytes());
                                elem.setData(new Gson().toJson(customRecommendInfo).getBytes());
                            } else {
                                elem.setExt(messageInfo.getExt().getBytes());
                                elem.setData(messageInfo.getDate().getBytes());
                            }
                            TIMMessageExt ext = new TIMMessageExt(message);
                            RecommnendUserInfo userInfo = new RecommnendUserInfo();
                            userInfo.setHeadPic(messageInfo.getHeadPic());
                            userInfo.setIdentifyFlag(messageInfo.getIdentifyFlag());
                            userInfo.setIdentifyName(messageInfo.getIdentifyName());
                            userInfo.setNickName(messageInfo.getNickName());
                            userInfo.setUserid(messageInfo.getUserid());
                            ext.setCustomInt(30); //扩展自定义字段序号
                            ext.setCustomStr(new Gson().toJson(userInfo));//消息的扩展数据
                            message.addElement(elem);

                            // The saved sender is "U" + userid when a userid is present, for
                            // example "U42". Otherwise the message is attributed to the logged-in
                            // user.
                            String sender = TextUtils.isEmpty(messageInfo.getUserid()) ? UserInfo.getInstance().getId() : "U" + messageInfo.getUserid();
                            // Each message is written into the local store of the group, so a
                            // later `getMessage` call returns these server messages.
                            conversationExt.saveMessage(message, sender, true);
                            timMessages.add(0, message);
                        }
                    }

                    // The second argument tells the view that this list replaces what was shown,
                    // which matches the local history having just been cleared.
                    chatView.showMessage(timMessages, true);
                }
            });
        }

    }

    public void joinClub(String clubId) {
        // The outcome reaches the view through `joinClubresult` or `showJoinConfirmDialog`,
        // depending on the response code handled below.
        ApiUtils.joinclub(activity, clubId, new DefaultObserver(activity) {

            @Override
            public void onFail(BaseResponse baseResponse) {
                handleJoinFailure((JoinClubResponse) baseResponse);
            }


            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleJoinSuccess((JoinClubResponse) baseResponse);
            }

            public void handleJoinSuccess(JoinClubResponse baseResponse) {
                // Success both updates the view and posts `NotifyDeskEven`, which other
                // subscribers can use to refresh their club lists.
                mvpView.joinClubresult(true, false);
                EventBus.getDefault().post(new NotifyDeskEven());
            }


            public void handleJoinFailure(JoinClubResponse baseResponse) {
                if (baseResponse != null) {
                    // An "already a member" code is treated exactly like a successful join,
                    // including the `NotifyDeskEven` post.
                    if (baseResponse.getCode() == DefaultObserver.StatusCode.CLUBMEMBER.getCode()) {
                        EventBus.getDefault().post(new NotifyDeskEven());
                        if (mvpView != null) {
                            mvpView.joinClubresult(true, false);
                        }
                    } else if (baseResponse.getCode() == DefaultObserver.StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()) {
                        if (mvpView != null) {
                            mvpView.showJoinConfirmDialog();
                        }
                    } else {
                        // Only the remaining codes fall back to the default failure handling of
                        // `DefaultObserver` before reporting `false`. A null response does nothing
                        // at all.
                        super.onFail(baseResponse);
                        if (mvpView != null) {
                            mvpView.joinClubresult(false, false);
                        }
                    }

                }
            }

        });
    }


    /**
     * 提交加入圈子的申请
     *
     * @param userid
     * @param roomId
     */
    public void operateclubverifymsg(String userid, String roomId) {
        // Sends the "add" operation for the given user and room with an empty fourth argument.
        // Only success gives feedback, a short toast.
        ApiUtils.operateclubverifymsg(activity, roomId, "add", userid, "", new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showShort(R.string.apply_join_club);
            }
        });
    }


    /**
     * 初始化当前会话
     */
    public void start(boolean load, int unReadSize) {
        //监听新消息事件
        MessageEvent.getInstance().addObserver(this);
        //监听聊天界面刷新事件
        RefreshEvent.getInstance().addObserver(this);
        // Observers are registered even when IM is not logged in, so refresh and message events
        // still arrive. Only the initial load is skipped.
        if (!TIMManager.getInstance().getLoginUser().isEmpty()) {
            //加载消息
            getMessage(null, load, unReadSize, false, 0);
        }
    }

    /**
     * 停止当前会话
     */
    public void stop() {
        //停止监听
        MessageEvent.getInstance().deleteObserver(this);
        // Must be paired with `start`, because the event singletons otherwise keep notifying, and
        // keep a reference to, this presenter after the screen is gone.
        RefreshEvent.getInstance().deleteObserver(this);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * 发送消息
     *
     * @param message
     */
    public void sendMessage(final TIMMessage message, final String repetKey) {
        // The duplicate check comes first, so a repeated message is rejected with a toast before
        // the login or conversation state is looked at.
        if (mvpView != null && mvpView.isRepeatMessage(message)) {
            ToastUtils.showShort("请勿发送重复消息");
        } else if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            // When IM is logged out, a login is started and the message is not sent in this call.
            LoginBusiness.loginIm(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), null);
        } else {
            if (null == conversation) {
                return;
            }
            // The result is reported asynchronously. A failure goes to `chatView` together with
            // the original message so the view can mark it.
            conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    //错误回调
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    chatView.onSendMessageFail(code, desc, message);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    onMessageSent(timMessage);
                }

                public void onMessageSent(TIMMessage timMessage) {
                    // Success reports the `repetKey` to the view, notifies `MessageEvent` with
                    // null, and then uploads any @-mention data for the sent message.
                    mvpView.reportSendMessage(repetKey);
                    //发送消息成功
                    //最新的消息列表小红点刷新
                    MessageEvent.getInstance().onNewMessage(null);
                    //上传艾特消息
                    addAitmsg(timMessage);
                }
            });
            //最新的消息列表小红点刷新
            MessageEvent.getInstance().onNewMessage(message);
        }
    }


    @Override
    public void update(Observable observable, Object data) {
        //收到新消息
        if (observable instanceof MessageEvent) {
            TIMMessage message = null;
            // Null is accepted, as well as a `TIMMessage`. A null message skips the filter below
            // and reaches `showMessage` and `updateMessage` as null.
            if (data instanceof TIMMessage || data == null) {
                message = (TIMMessage) data;
                // A message from any other peer or conversation type, or one whose own or this
                // presenter's conversation is missing, is not shown. It is only inspected for a
                // join application.
                if (message != null && (message.getConversation() == null || conversation == null || !message.getConversation().getPeer().equals(conversation.getPeer())
                        || message.getConversation().getType() != conversation.getType())) {
                    //判断是否系统消息接收申请
                    if (message != null && message.getElementCount() > 0 && message.getElement(0) instanceof TIMGroupSystemElem) {
                        // The user data of the group system element is decoded with the platform
                        // charset into a group id and handed to `ApplyJoinRequest`. Only the first
                        // element is checked.
                        TIMGroupSystemElem elements = (TIMGroupSystemElem) message.getElement(0);
                        String groupId = new String(elements.getUserData());
                        if (mvpView != null) {
                            mvpView.ApplyJoinRequest(groupId);
                        }
                    }
                    return;
                }
                //更新消息界面
                chatView.showMessage(message);
                if (mvpView != null) {
                    mvpView.updateMessage(message);
                }
            } else if (data instanceof TIMMessageLocator) {
                // A locator notification is cast but no further action is taken on it.
                TIMMessageLocator locator = (TIMMessageLocator) data;
            }
        } else if (observable instanceof RefreshEvent) {
            //刷新消息列表
            chatView.clearAllMessage();
            // A refresh clears the list and reloads the newest page. Because `isFirstLoad` is
            // false, the request size is always `pageSize` (20).
            getMessage(null, false, 0, false, 0);
        }
    }


    /*
    * 获取消息
    * @param isFirstLoad 是否是第一次去缓存的messge取消息
    * @param unReadSize 缓存的未读消息数
    * @param loadHistoryLastMsg 是否按desireSize加载历史消息
    */
    public void getMessage(@Nullable final TIMMessage message, final boolean isFirstLoad, final int unReadSize, boolean loadHistoryLastMsg, int desireSize) {
        // Returns without calling any view when there is no conversation or IM is logged out, so
        // callers get no failure callback in that case.
        if (conversation == null || TIMManager.getInstance().getLoginUser().isEmpty()) {
            return;
        }
        final TIMConversationExt ext = new TIMConversationExt(conversation);
        // History mode asks for exactly `desireSize` messages before `message` and reports a
        // failure to `mvpView`. The normal mode below sizes the page itself and ignores errors.
        if (loadHistoryLastMsg) {
            ext.getMessage(desireSize, message, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    if (mvpView != null) {
                        mvpView.getLastMessageFail();
                    }

                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    handleMessages(timMessages);
                }

                public void handleMessages(List<TIMMessage> timMessages) {
                    if (mvpView != null) {
                        mvpView.showLoadLastAllMessage(timMessages);
                    }

                }
            });
        } else {
            //获取此会话的消息
            final long unreadCount = ext.getUnreadMessageNum();
            int askSize;
            // Page size example: on a first load with SDK unread count 45 and cached `unReadSize`
            // 30, max is 45 and 45 messages are requested. With 150 unread the request is capped
            // at 99. With SDK unread count 9, the request is 20 regardless of `unReadSize`,
            // because only the SDK count is compared with 10.
            if (isFirstLoad && unreadCount >= 10) {
                int max = Math.max(unReadSize, (int) unreadCount);
                askSize = max > maxPageSize ? maxPageSize : max;
            } else {
                askSize = pageSize;
            }
            ext.getMessage(askSize, message, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    //错误码code和错误描述desc，可用于定位请求失败原因
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    handleMessages(timMessages);
                }

                public void handleMessages(List<TIMMessage> timMessages) {
                    // The view receives the larger of the two unread counts, which it can use to
                    // place the first unread message.
                    chatView.showMessage(isFirstLoad, Math.max(unReadSize, (int) unreadCount), timMessages);

                }
            });
        }
        // Runs right after the fetch is started, without waiting for its callback, so the
        // conversation is marked read on every page load.
        readerMessage();

    }
    /**
     * 获取艾特列表显示
     *
     * @param message
     * @param lastUniquId 要获取的消息条数
     * @param isLoadAllAit 是否首次加载完所有消息
     */
    public void getMessage(@Nullable final TIMMessage message, int lastUniquId, final boolean isLoadAllAit) {
        // Same guard as the paged loader. Results go only to `mvpView.showAitMessage`, with the
        // `isLoadAllAit` flag passed through unchanged.
        if (conversation == null || TIMManager.getInstance().getLoginUser().isEmpty()) {
            return;
        }
        //获取此会话的消息
        TIMConversationExt ext = new TIMConversationExt(conversation);
        //获取该消息之后的全部消息
        if (isLoadAllAit) {
            // `getMessageForward` with `Integer.MAX_VALUE` asks for every message after `message`
            // in a single request.
            ext.getMessageForward(Integer.MAX_VALUE, message, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    //错误码code和错误描述desc，可用于定位请求失败原因
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    handleAitMessages(timMessages);
                }

                public void handleAitMessages(List<TIMMessage> timMessages) {
                    mvpView.showAitMessage(timMessages, isLoadAllAit);
                }
            });
        } else {
            //按条数获取消息
            ext.getMessage(lastUniquId, message, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    //错误码code和错误描述desc，可用于定位请求失败原因
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    handleAitMessages(timMessages);
                }

                public void handleAitMessages(List<TIMMessage> timMessages) {
                    mvpView.showAitMessage(timMessages, isLoadAllAit);
                }
            });
        }
    }


    /**
     * Marks the conversation read through the SDK. A null `message` is passed to `setReadMessage`
     * unchanged, and both outcomes are ignored.
     */
    public void readerMessage(TIMMessage message) {
        if (conversation == null || TIMManager.getInstance().getLoginUser().isEmpty()) {
            return;
        }
        TIMConversationExt ext = new TIMConversationExt(conversation);
        //设置当前会话的已读消息标记
        ext.setReadMessage(message, new TIMCallBack() {
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
            }

            public void onSuccess() {
                //设置成功
            }
        });
    }

    /**
     * Convenience form used by `getMessage`, passing null as the message.
     */
    public void readerMessage() {
        readerMessage(null);
    }

    /**
     * 添加艾特消息
     * 用到的字段 "mentionids":"userid1|userid2"消息接受者多用|来拼接
     * "content":"消息内容"
     *   "seq":"消息seq"
     *    "rand":"消息rand"
     *    "time":"消息发送时间戳"
     *   "uniqueId":"消息唯一号码"
     *
     * @param timMessage
     */
    public void addAitmsg(TIMMessage timMessage) {
        // Only messages whose first element is custom and whose `CustomMessage` type is AIT are
        // uploaded. Anything else is ignored.
        if (timMessage.getElement(0).getType() == TIMElemType.Custom) {
            CustomMessage customMessage = new CustomMessage(timMessage);
            if (customMessage.getType() == CustomMessage.Type.AIT) {
                CustomAitMessageInfo customAitMessageInfo = new Gson().fromJson(customMessage.getData(), CustomAitMessageInfo.class);
                //消息接受者
                String mentionids = "";
                //消息所在圈子id
                String clubId = timMessage.getConversation().getPeer();
                //若不含有all字眼 则需对userlist拼接userid用于提交
                if (customAitMessageInfo.getContent().toUpperCase().indexOf("@all".toUpperCase()) < 0) {
                    if (customAitMessageInfo != null && customAitMessageInfo.getUserlist() != null) {
                        for (CustomAitMessageInfo.UserlistBean userlistBean : customAitMessageInfo.getUserlist()) {
                            //忽略@all的情况
                            mentionids = !userlistBean.getUserid().equals("00") ? mentionids + userlistBean.getUserid() + "|" : mentionids;
                        }
                    }
                    if (mentionids.length() > 0) {
                        mentionids = mentionids.substring(0, mentionids.length() - 1);
                    }
                }

                // Identifies the sent message by seq, rand, timestamp and unique id. A JSON error
                // is only printed, and the upload still goes ahead with whatever was added.
                JSONObject timeInfo = new JSONObject();
                try {
                    timeInfo.put("seq", timMessage.getSeq());
                    timeInfo.put("rand", timMessage.getRand());
                    timeInfo.put("time", timMessage.timestamp());
                    timeInfo.put("uniqueId", timMessage.getMsgUniqueId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //提交时 去掉TH和H字眼
                String replace_clubId = clubId.replace("TH", "").replace("H", "");
                String contentBack = customAitMessageInfo.getContent();
                if (customAitMessageInfo.getUserlist() != null && customAitMessageInfo.getUserlist().size() > 0) {
                    for (CustomAitMessageInfo.UserlistBean userlistBean : customAitMessageInfo.getUserlist()) {
                        // Each `&{nick}` placeholder is replaced, in order, by "@" plus the nick
                        // of the matching userlist entry. For example "hi &{nick} and &{nick}"
                        // with nicks A and B becomes "hi @A and @B". `quoteReplacement` keeps a
                        // "$" or "\" in a nick from being read as a regex group reference.
                        contentBack = contentBack.replaceFirst("\\&\\{nick\\}", Matcher.quoteReplacement("@" + userlistBean.getNick()));
                    }
                }
                ApiUtils.addAitMessge(activity, replace_clubId, timeInfo.toString(), mentionids, contentBack, new DefaultObserver<BaseResponse>(activity) {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        Log.e("im", " 上传@信息成功");
                    }
                });
            }
        }
    }

    public void reportclubreadmsg(String roomId) {
        // Both callbacks are overridden with empty bodies, so neither a success nor the default
        // failure handling of `DefaultObserver` has any visible effect.
        ApiUtils.reportclubreadmsg(activity, roomId, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse response) {

            }

            @Override
            public void onFail(BaseResponse response) {

            }
        });
    }

    public void getAitList(String clubId) {
        ApiUtils.queryclubmsglist(activity, clubId, new DefaultObserver(activity) {

            @Override
            public void onFail(BaseResponse baseResponse) {
                // On failure the view receives null, so it can tell a failed request apart from an
                // empty list.
                handleAitListFailure((AitListResponse) baseResponse);
            }


            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleAitListSuccess((AitListResponse) baseResponse);
            }

            public void handleAitListSuccess(AitListResponse baseResponse) {
                if (mvpView != null) {
                    mvpView.aitList(baseResponse.getList());
                }
            }


            public void handleAitListFailure(AitListResponse baseResponse) {
                if (mvpView != null) {
                    mvpView.aitList(null);
                }
            }

        });
    }



}
