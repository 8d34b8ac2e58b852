/*
 * Runs a group chat screen by joining the IM SDK conversation with backend club APIs. The
 * conversation field is set by the identify constructor or by initChatConversation, and must be
 * set before sendMessage. readerMessage and both getMessage overloads do nothing while it is null.
 * start registers this presenter with the MessageEvent and RefreshEvent singletons and loads
 * history, update reacts to their notifications, and stop unregisters it. Recommend messages from
 * the server are turned into custom TIMMessages, stored in the local conversation after clearing
 * it, and then shown. Message lists go to chatView, while club, @ and join results go to mvpView.
 */
package com.dravitro.mochareader.ui.circle.present;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.imsdk.business.LoginBusiness;
import com.dravitro.imsdk.even.MessageEvent;
import com.dravitro.imsdk.even.RefreshEvent;
import com.dravitro.imsdk.model.CustomAitMessageInfo;
import com.dravitro.imsdk.model.CustomMessage;
import com.dravitro.imsdk.model.CustomRecommendInfo;
import com.dravitro.imsdk.model.RecommnendUserInfo;
import com.dravitro.imsdk.model.UserInfo;
import com.dravitro.imsdk.view.ChatView;
import com.dravitro.mochareader.event.circle.QuerybbrecommendEventbus;
import com.dravitro.mochareader.ui.circle.view.CorcleChatView;
import com.google.gson.Gson;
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
 * Implements java.util.Observer so that MessageEvent and RefreshEvent can call update once start
 * has added this presenter.
 */
public class CorcleChatPresent extends BasePresenter<CorcleChatView> implements Observer {

    private final int pageSize = 20;
    /**
     * Used as the context for every ApiUtils call and for SPUtils.
     */
    private RxAppCompatActivity activity;
    /**
     * Stays null until the identify constructor (while logged in) or initChatConversation sets it.
     */
    private TIMConversation conversation;
    /**
     * Receives the message lists, send failures and clear requests, while mvpView from
     * BasePresenter receives club, @ and join callbacks.
     */
    private ChatView chatView;
    private static final String TAG = "ChatPresenter";

    /**
     * Leaves conversation null, so initChatConversation must run before start, getMessage or
     * sendMessage can reach the SDK conversation.
     */
    public CorcleChatPresent(RxAppCompatActivity activity, ChatView view){
        this.activity = activity;
        this.chatView = view;
    }

    public CorcleChatPresent(RxAppCompatActivity activity, ChatView view, String identify, TIMConversationType type){
        this.activity = activity;
        this.chatView = view;
        // If no IM user is logged in, conversation stays null and the message methods skip their
        // work.
        if (!TIMManager.getInstance().getLoginUser().isEmpty()) {
            this.conversation = TIMManager.getInstance().getConversation(type, identify);
        }
    }

    /**
     * 初始化群聊会话
     */
    public void initChatConversation(String groupid) {
        // The group conversation id is "H" plus the group id, so "42" becomes "H42".
        // saveRecommendMessages builds the same form, and addAitmsg strips it back off.
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, "H" + groupid);
    }

    /**
     * 查询推荐消息
     * @param groupid
     */
    public void querybbrecommendlist(String groupid, boolean isRefresh, String lastSeq) {
        // Records the current time, formatted with TimeUtils.format5, under the key group id plus
        // "0", so group "42" writes key "420".
        SPUtils.getInstance(activity).putString(groupid + "0", TimeUtils.millis2String(System.currentTimeMillis(),TimeUtils.format5));
        // Sends fixed arguments "0" and "1" together with lastSeq. A successful reply is posted on
        // EventBus and then stored locally.
        ApiUtils.querybbrecommendlist(activity, groupid, String.valueOf(0), lastSeq, "1", new DefaultObserver(activity) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleRecommendResponse((QuerybbrecommendlistResponse) baseResponse);
            }

            /**
             * 处理推荐消息结果
             * @param response
             */
            public void handleRecommendResponse(QuerybbrecommendlistResponse response){
                // Posted before any check, so subscribers get every reply, including an empty one.
                EventBus.getDefault().post(new QuerybbrecommendEventbus(response));
                // Only a non-empty list triggers the save, so an empty reply leaves the stored
                // local messages in place.
                if (response != null && response.getImRespList().size()>0) {
                    saveRecommendMessages(groupid, response.getImRespList());
                }
            }

        });
    }

    /**
     * 推送消息给聊天界面
     * @param imRespList
     */
    private void showRecommendMessages(List<QuerybbrecommendlistResponse.MessageInfo> imRespList) {
        List<TIMMessage> list = new ArrayList<>();
        for (QuerybbrecommendlistResponse.MessageInfo messageInfo : imRespList) {
            if (messageInfo != null) {
                if (messageInfo.getExt() == null || messageInfo.getDate() == null) {
                    continue;
                }
                //把后台的消息包装成消息类型
                TIMMessage msg = new TIMMessage();
                TIMCustomElem elem = new TIMCustomElem();

                // For ext "5", the date string is wrapped in a CustomRecommendInfo and sent as
                // JSON element data. Any other ext uses the raw date bytes as the data. getBytes
                // uses the platform default charset.
                if (messageInfo.getExt().equals("5")) {
                    CustomRecommendInfo info = new CustomRecommendInfo();
                    info.setExt(messageInfo.getExt());
                    info.setListData(messageInfo.getDate());
                    elem.setExt(messageInfo.getExt().getBytes());
                    elem.setData(new Gson().toJson(info).getBytes());
                } else {
                    elem.setExt(messageInfo.getExt().getBytes());
                    elem.setData(messageInfo.getDate().getBytes());
                }


                TIMMessageExt messageExt = new TIMMessageExt(msg);
                RecommnendUserInfo recommnendUserInfo = new RecommnendUserInfo();
                recommnendUserInfo.setHeadPic(messageInfo.getHeadPic());
                recommnendUserInfo.setIdentifyFlag(messageInfo.getIdentifyFlag());
                recommnendUserInfo.setIdentifyName(messageInfo.getIdentifyName());
                recommnendUserInfo.setNickName(messageInfo.getNickName());
                recommnendUserInfo.setUserid(messageInfo.getUserid());
                // The custom int 30 and the sender profile, serialized as JSON, travel in the
                // message ext next to the element.
                messageExt.setCustomInt(30); //设置自己的自定义消息类型
                String gsonstr = new Gson().toJson(recommnendUserInfo);
                messageExt.setCustomStr(gsonstr);

                msg.addElement(elem);
                // Inserting at the head reverses the server order: entries [a, b, c] become [c, b,
                // a].
                list.add(0, msg);
            }
        }

        chatView.showMessage(list);
    }

    /**
     * 将推荐消息保存到本地数据库
     * @param groupid
     * @param imRespList
     */
    private void saveRecommendMessages(String groupid, final List<QuerybbrecommendlistResponse.MessageInfo> imRespList) {
        //如果是登录状态，则保存到本地
        if(TIMManager.getInstance().getLoginUser().isEmpty()){
            // When not logged in, an IM login is started and the received list is dropped. This
            // method does not retry it after login.
            LoginBusiness.loginIm(UserInfo.getInstance().getId(),UserInfo.getInstance().getUserSig(),null);
        }else{
            //获取会话扩展实例
            TIMConversation mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, "H" + groupid);
            final TIMConversationExt conversationExt = new TIMConversationExt(mConversation);
            //删除本地所有消息
            conversationExt.deleteLocalMessage(new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess() {
                    List<TIMMessage> list = new ArrayList<>();
                    for (QuerybbrecommendlistResponse.MessageInfo messageInfo : imRespList) {
                        // A non-"5" entry with a null date is skipped here, since its date is
                        // needed as the element data.
                        if (!TextUtils.isEmpty(messageInfo.getExt()) && (messageInfo.getExt().equals("5") || messageInfo.getDate() != null)) {
                            //把后台的消息包装成消息类型
                            TIMMessage msg = new TIMMessage();
                            TIMCustomElem elem = new TIMCustomElem();

                            if (messageInfo.getExt().equals("5")){
                                CustomRecommendInfo info = new CustomRecommendInfo();
                                info.setExt(messageInfo.getExt());
                                info.setListData(messageInfo.getDate());
                                elem.setExt(messageInfo.getExt().getBytes());
                                elem.setData(new Gson().toJson(info).getBytes());
                            }else{
                                elem.setExt(messageInfo.getExt().getBytes());
                                elem.setData(messageInfo.getDate().getBytes());
                            }

                            TIMMessageExt messageExt = new TIMMessageExt(msg);
                            RecommnendUserInfo recommnendUserInfo = new RecommnendUserInfo();
                            recommnendUserInfo.setHeadPic(messageInfo.getHeadPic());
                            recommnendUserInfo.setIdentifyFlag(messageInfo.getIdentifyFlag());
                            recommnendUserInfo.setIdentifyName(messageInfo.getIdentifyName());
                            recommnendUserInfo.setNickName(messageInfo.getNickName());
                            recommnendUserInfo.setUserid(messageInfo.getUserid());
                            messageExt.setCustomInt(30); //设置自己的自定义消息类型
                            String gsonstr = new Gson().toJson(recommnendUserInfo);
                            messageExt.setCustomStr(gsonstr);
                            msg.addElement(elem);
                            // The sender is "U" plus the entry's userid, so "7" becomes "U7". When
                            // userid is empty, the logged-in user's id is used instead.
                            String sender = TextUtils.isEmpty(messageInfo.getUserid())? UserInfo.getInstance().getId() : "U" + messageInfo.getUserid();
                            conversationExt.saveMessage(msg, sender, true);
                            list.add(0, msg);
                        }
                    }

                    // Runs after every entry has been passed to saveMessage, showing the rebuilt
                    // list with the extra true flag.
                    chatView.showMessage(list, true);
                }
            });
        }

    }

    /**
     * 加入俱乐部
     * @param clubId
     */
    public void joinClub(final String clubId){
        // On success the view gets joinClubresult(true, false) and a NotifyDeskEven is posted.
        // Failures are routed by response code.
        ApiUtils.joinclub(activity, clubId, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse){
                handleJoinSuccess((JoinClubResponse) baseResponse);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                handleJoinFailure((JoinClubResponse) baseResponse);
            }


            /**
             * 加入成功之后的处理
             *
             * @param response
             */
            public void handleJoinSuccess(JoinClubResponse response) {
               mvpView.joinClubresult(true, false);

                EventBus.getDefault().post(new NotifyDeskEven());
            }

            public void handleJoinFailure(JoinClubResponse response) {
                if (response != null) {
                    //已是俱乐部成员 按加入成功处理
                    if (response.getCode() == DefaultObserver.StatusCode.CLUBMEMBER.getCode()) {
                        EventBus.getDefault().post(new NotifyDeskEven());
                        if (mvpView != null) {
                            mvpView.joinClubresult(true, false);
                        }
                    } else if (response.getCode() == DefaultObserver.StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()) {
                        if (mvpView != null) {
                            mvpView.showJoinConfirmDialog();
                        }
                    } else {
                        // Inside the anonymous observer, super.onFail runs DefaultObserver's
                        // default failure handling before the view is told the join failed.
                        super.onFail(response);
                        if (mvpView != null) {
                            mvpView.joinClubresult(false, false);
                        }
                    }

                }
            }
        });
    }

    /**
     * 申请加入俱乐部
     * @param circleId
     */
    public void operateclubverifymsg(String circleId, String seq) {
        // Sends the "add" operation with seq and circleId and an empty fourth argument. Only
        // success is overridden, so failures keep DefaultObserver's default handling.
        ApiUtils.operateclubverifymsg(activity, seq, "add", circleId, "", new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShort("申请成功");
            }
        });
    }


    /**
     * 俱乐部消息已读
     *
     * @param skipClubId
     */
    public void reportclubreadmsg(String skipClubId) {
        // Both callbacks are empty, so the result is ignored and the default failure handling is
        // overridden.
        ApiUtils.reportclubreadmsg(activity, skipClubId, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onFail(BaseResponse response) {
            }
        });
    }

    /**
     * 设置消息已读
     */
    public void readerMessage(){
        // Passes null as the message to setReadMessage.
        readerMessage(null);
    }

    public void readerMessage(TIMMessage message) {
        // Skipped when there is no conversation or no logged-in user. The empty callbacks mean a
        // failed read report goes unnoticed.
        if (conversation != null && !TIMManager.getInstance().getLoginUser().isEmpty()){
            TIMConversationExt ext = new TIMConversationExt(conversation);
            ext.setReadMessage(message, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    /**
     * Observers are registered even when logged out, but history is loaded only when logged in.
     * Each start must be paired with stop, because the singletons otherwise keep a reference to
     * this presenter.
     */
    public void start(boolean fromUnread, int unconsumed){
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        if (!TIMManager.getInstance().getLoginUser().isEmpty()) {
            getMessage(null, fromUnread, unconsumed);
        }
    }

    public void stop(){
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    public TIMConversation getConversation(){
        return conversation;
    }

    /**
     * Requires conversation to be non-null. A repeat message only shows a toast. Logged-out use
     * starts an IM login and drops the message. Otherwise the message is posted to MessageEvent at
     * once, before the SDK confirms it.
     */
    public void sendMessage(final TIMMessage message, final String identity){
        //是否重复消息，给出提示
        if(mvpView != null && mvpView.isRepeatMessage(message)){
            ToastUtils.showShort("请勿发送重复消息");
            return;
        }
        if(TIMManager.getInstance().getLoginUser().isEmpty()){
            LoginBusiness.loginIm(UserInfo.getInstance().getId(),UserInfo.getInstance().getUserSig(),null);
            return;
        }
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {@Override
            public void onError(int code, String desc){
            //错误码 code 和错误描述 desc，可用于定位请求失败原因
            //错误码 code 含义请参见错误码表
            chatView.onSendMessageFail(code, desc, message);
        }

            @Override
            public void onSuccess(TIMMessage message1){
                handleSendSuccess(message1);
            }


            /**
             * 发送成功之后的处理
             *
             * @param message
             */
            public void handleSendSuccess(TIMMessage message) {
                // Reports the send, then notifies MessageEvent with null, then uploads @ data. The
                // SDK-returned message is used because it carries the seq, rand and unique id read
                // by addAitmsg.
                mvpView.reportSendMessage(identity);
                //发送消息，刷新界面
                MessageEvent.getInstance().onNewMessage(null);
                addAitmsg(message);
            }
        });
        //发送消息，刷新界面
        MessageEvent.getInstance().onNewMessage(message);
    }

    /**
     * 上传@信息
     *
     * @param timMessage
     */
    public void addAitmsg(TIMMessage timMessage) {
        // Reads element 0 only. Messages whose first element is not custom, or whose custom type
        // is not AIT, are not uploaded.
        if (timMessage.getElement(0).getType() == TIMElemType.Custom) {
            CustomMessage customMessage = new CustomMessage(timMessage);
            if (customMessage.getType() == CustomMessage.Type.AIT) {
                CustomAitMessageInfo aitMessageInfo = new Gson().fromJson(customMessage.getData(), CustomAitMessageInfo.class);

                // User ids are joined with "|" and "00" entries are left out: ids 5, 00, 9 give
                // "5|9|", which is trimmed to "5|9". If the content contains "@all" in any case,
                // the list stays empty.
                String uerIds = "";
                String peer = timMessage.getConversation().getPeer();
                //包含@所有人标示就不需要传userlist
                if (aitMessageInfo.getContent().toUpperCase().indexOf("@ALL".toUpperCase()) >= 0) {
                } else if (aitMessageInfo != null && aitMessageInfo.getUserlist() != null) {
                    for (CustomAitMessageInfo.UserlistBean userlist : aitMessageInfo.getUserlist()) {
                        if (!userlist.getUserid().equals("00")) {
                            uerIds += userlist.getUserid() + "|";
                        }
                    }
                }
                if (uerIds.length() > 0) {
                    uerIds = uerIds.substring(0, uerIds.length() - 1);
                }
                // The JSON holds seq, rand, time and uniqueId. If put throws, the trace is printed
                // and the fields not yet added are missing from the string.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("seq", timMessage.getSeq());
                    jsonObject.put("rand", timMessage.getRand());
                    jsonObject.put("time", timMessage.timestamp());
                    jsonObject.put("uniqueId", timMessage.getMsgUniqueId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Removes "TH" and then every "H" from the peer, so "H42" and "TH42" both become
                // "42".
                String groupId = peer.replace("TH", "").replace("H", "");
                String content = aitMessageInfo.getContent();
                if(aitMessageInfo.getUserlist() != null && aitMessageInfo.getUserlist().size() > 0){
                    for(CustomAitMessageInfo.UserlistBean bean : aitMessageInfo.getUserlist()){
                        // Each "&{nick}" placeholder is replaced in turn by "@" plus the matching
                        // user's nick. For example, "&{nick} hi &{nick}" with nicks A and B gives
                        // "@A hi @B". quoteReplacement keeps any $ or \ in a nick literal.
                        content = content.replaceFirst("\\&\\{nick\\}", Matcher.quoteReplacement("@" + bean.getNick()));
                    }
                }
                // Only success is overridden, and it just logs. Failures use DefaultObserver's
                // default handling.
                ApiUtils.addAitMessge(activity, groupId, jsonObject.toString(), uerIds, content, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        Log.e("im", " 上传@信息成功");
                    }
                });
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if(observable instanceof MessageEvent){
            //新消息到来
            if(data instanceof TIMMessage || data == null){
                TIMMessage message = (TIMMessage)data;
                //消息的 Conversation 跟 id 相同
                if(message == null || ( message.getConversation() != null && conversation != null &&
                        message.getConversation().getPeer().equals(conversation.getPeer()) &&
                        message.getConversation().getType() == conversation.getType())){
                    chatView.showMessage(message);
                    if(mvpView != null)
                        mvpView.updateMessage(message);
                }else {
                    //非当前聊天对象的消息，只处理群系统消息
                    if (message != null && message.getElementCount() > 0L && message.getElement(0) instanceof TIMGroupSystemElem) {
                        TIMGroupSystemElem element = (TIMGroupSystemElem) message.getElement(0);
                        String extStrBeen = new String(element.getUserData());
                        if(mvpView != null)
                            mvpView.ApplyJoinRequest(extStrBeen);
                    }
                }
            }else if(data instanceof TIMMessageLocator){
            }
        }else if(observable instanceof RefreshEvent){
            // Clears the list, then reloads the latest page in normal mode, so 20 messages are
            // requested.
            chatView.clearAllMessage();
            getMessage(null, false, 0);
        }
    }

    /**
     * 拉取消息
     */
    public void getMessage(@Nullable TIMMessage message, final boolean fromUnread, final int getSize) {
        // The count is max(getSize, unread) only when fromUnread is set and there are at least 10
        // unread messages, otherwise it is 20. With 35 unread and getSize 50 it is 50; with 5
        // unread it is 20. A null message starts from the newest one.
        if (conversation != null && !TIMManager.getInstance().getLoginUser().isEmpty()){
            TIMConversationExt ext = new TIMConversationExt(conversation);
            final long unReadCount = ext.getUnreadMessageNum();
            ext.getMessage(fromUnread && unReadCount >= 10 ? Math.max(getSize,(int) unReadCount) : 20, message, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    //错误码 code 和错误描述 desc，可用于定位请求失败原因
                    //错误码 code 列表请参见错误码表
                    Log.e(TAG, "get message error" + desc + "   " + code);
                }
                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    //获取消息成功
                   handleLoadedMessages(timMessages);
                }


                /**
                 * 处理获取的消息列表
                 * @param timMessages
                 */
                public void handleLoadedMessages(List<TIMMessage> timMessages) {
                    // The view gets max(getSize, unread) even when fromUnread is false, so it can
                    // decide how to use it.
                    chatView.showMessage(fromUnread, Math.max(getSize, (int) unReadCount), timMessages);
                }
            });
            // Marks the conversation read right after the request is issued, without waiting for
            // the messages to arrive.
            readerMessage();
        }
    }

    /**
     * With forward set, every message after the given one is requested by passing
     * Integer.MAX_VALUE. Otherwise peekCount messages before it are requested. Both paths hand the
     * result and the flag to showAitMessage, and errors are ignored.
     */
    public void getMessage(@Nullable TIMMessage message, final int peekCount, boolean forward) {
        if (conversation != null && !TIMManager.getInstance().getLoginUser().isEmpty()){
            TIMConversationExt ext = new TIMConversationExt(conversation);
            if(forward){
                ext.getMessageForward(Integer.MAX_VALUE, message, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> timMessages) {
                        //获取消息成功
                        showForwardAitMessages(timMessages);
                    }


                    /**
                     * 显示@消息
                     * @param response
                     */
                    public void showForwardAitMessages(List<TIMMessage> response){
                        ((CorcleChatView)mvpView).showAitMessage(response, forward);
                    }
                });
            } else {
                ext.getMessage(peekCount, message, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> timMessages) {
                        //获取消息成功
                        showAitMessages(timMessages);
                    }


                    /**
                     * 显示@消息
                     * @param response
                     */
                    public void showAitMessages(List<TIMMessage> response){
                        ((CorcleChatView)mvpView).showAitMessage(response, forward);
                    }
                });
            }
        }

    }

    /**
     * 查询@消息列表
     * @param skipClubId
     */
    public void getAitList(String skipClubId) {
        // Success passes the server list to aitList, and failure passes null. Overriding onFail
        // replaces the default failure handling.
        ApiUtils.queryclubmsglist(activity, skipClubId, new DefaultObserver(activity) {

            @Override
            public void onSuccess(BaseResponse baseResponse){
                handleAitListSuccess((AitListResponse) baseResponse);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                handleAitListFailure((AitListResponse) baseResponse);
            }


            /**
             * 查询成功之后的处理
             *
             * @param response
             */
            public void handleAitListSuccess(AitListResponse response) {
                if(mvpView != null)
                    ((CorcleChatView)mvpView).aitList(response.getList());
            }

            public void handleAitListFailure(AitListResponse response) {
                if(mvpView != null)
                    ((CorcleChatView)mvpView).aitList(null);
            }

        });
    }
}
