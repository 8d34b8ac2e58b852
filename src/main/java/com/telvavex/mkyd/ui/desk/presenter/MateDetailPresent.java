/*
 * Drives a desk chat screen on top of a Tencent IM conversation, and also relays several desk
 * requests made through ApiUtils to MateDetailView. start subscribes to the new-message and
 * refresh events and loads the first page, and stop unsubscribes. Between the two calls, update
 * filters events down to this conversation and reloads on refresh. The loading flag is shared by
 * getMessage and its callback, so only one history fetch runs at a time. Each ApiUtils method
 * takes the activity per call and hands its result to a view method.
 */
package com.telvavex.mkyd.ui.desk.presenter;

import android.support.annotation.Nullable;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.imsdk.business.LoginBusiness;
import com.dravitro.imsdk.even.MessageEvent;
import com.dravitro.imsdk.even.RefreshEvent;
import com.dravitro.imsdk.model.UserInfo;
import com.telvavex.mkyd.ui.desk.model.impl.DeskBookDetailsModel;
import com.telvavex.mkyd.ui.desk.view.MateDetailView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ImNoJoinResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.DeskRewardResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryDeskProgressResponse;

public class MateDetailPresent implements Observer {
    private static final String TAG = "MateDetailPresent";

    private MateDetailView view;
    private TIMConversation conversation;
    private boolean loading = false;
    /**
     * Number of messages requested per history page.
     */
    private final int pageSize = 10;

    /**
     * 构造函数
     *
     * @param view     view
     * @param identify userId
     */
    public MateDetailPresent(MateDetailView view, String identify,TIMConversationType type) {
        this.view = view;
        // The conversation is looked up once here. type and identify together select the chat that
        // incoming events are matched against.
        conversation = TIMManager.getInstance().getConversation(type, identify);

    }

    public void start() {
        //新消息通知
        MessageEvent.getInstance().addObserver(this);
        //刷新消息通知
        RefreshEvent.getInstance().addObserver(this);

        // A null anchor loads the first page of history. If no IM user is logged in yet,
        // getMessage returns without loading.
        getMessage(null);
    }

    /**
     * Removes this presenter from both event sources; until then the event singletons keep a
     * reference to it and keep calling update.
     */
    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * 发送消息
     *
     * @param message 消息封装体
     */
    public void sendMessage(final TIMMessage message) {
        // With no logged-in IM user the message is not sent. Instead an IM login is started with
        // the stored id and signature, and the method returns.
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            LoginBusiness.loginIm(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), null);
            return;
        }
        conversation.sendMessage(message, new TIMValueCallBack() {

            @Override
            public void onError(int code, String desc) {
                //发送消息失败
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(final Object arg0) {
                final TIMMessage message = (TIMMessage) arg0;
                //发送消息成功,更新界面
                MessageEvent.getInstance().onNewMessage(null);
                view.sendImSuccess();
            }

        });
        // Publishing the message right after the send starts lets observers show it before the
        // server replies. The success callback later publishes null, which update passes on to the
        // view.
        MessageEvent.getInstance().onNewMessage(message);
    }

    /**
     * 收到新消息
     *
     * @param observable
     * @param data       null 通知刷新，否则message
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof MessageEvent) {
            // Only TIMMessage or null data is handled, and null is passed to the view unchanged.
            if (data instanceof TIMMessage || data == null) {
                TIMMessage message = (TIMMessage) data;
                // Because && binds tighter than ||, null always reaches the view, while a message
                // must match both the peer and the type of this conversation. For example, a
                // message with the same peer but a different conversation type is dropped.
                if (message == null || message.getConversation().getPeer().equals(conversation.getPeer())
                        && message.getConversation().getType() == conversation.getType()) {
                    view.showMessage(message);
                }
            }

        } else if (observable instanceof RefreshEvent) {
            //刷新整个列表
            getMessage(null);
        }
    }

    /**
     * 获取消息
     *
     * @param message 最后一条消息
     */
    public void getMessage(@Nullable TIMMessage message) {
        // A call made while a fetch is still in progress is ignored, not queued.
        if (loading) return;
        if (conversation == null || TIMManager.getInstance().getLoginUser().isEmpty()) {
            return;
        }
        // The flag is set only after the guards pass and is cleared in both callbacks, so a failed
        // fetch does not block later ones.
        loading = true;
        TIMConversationExt conversationExt = new TIMConversationExt(conversation);
        //获取此会话的消息

        conversationExt.getMessage(pageSize, message, new TIMValueCallBack() {
            @Override
            public void onError(int code, String desc) {
                loading = false;
            }

            @Override
            public void onSuccess(Object data) {
                handleMessageList((List<TIMMessage>) data);
            }

            private void handleMessageList(List<TIMMessage> msgList) {
                loading = false;
                view.showMessage(msgList);
            }
        });
        // Marks the conversation as read as soon as the fetch is issued, without waiting for its
        // result.
        conversationExt.setReadMessage(null, null);
    }

    /**
     *  获取讨论组未读消息
     */
    public void querynewimdeskmsg(String deskId, RxAppCompatActivity activity) {
        // Only success is handled here; a failure goes to DefaultObserver's default onFail.
        ApiUtils.querynewimdeskmsg(activity, deskId, new DefaultObserver(activity){
            @Override
            public void onSuccess(BaseResponse response) {
                handleImMessages((ImNoJoinResponse) response);
            }

            /**
             *  处理讨论组未读消息
             * @param value
             */
            public void handleImMessages(ImNoJoinResponse value){
                view.getImMessageSuccess(value.getImRespList());
            }
        });
    }

    /**
     *  获取签满数据提示
     */
    public void querydeskprogress(String deskId, RxAppCompatActivity activity) {
        // Sends the same querydeskStatus request as the method below. The two differ only in which
        // view method receives the response.
        ApiUtils.querydeskStatus(activity, deskId, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleDeskProgress((QueryDeskProgressResponse) response);
            }

            /**
             * 处理讨论组签满数据
             */
            public void handleDeskProgress(QueryDeskProgressResponse value){
                view.querydeskprogress(value);
            }
        });
    }

    /**
     *  获取讨论组状态
     */
    public void querydeskStatus(String deskId, RxAppCompatActivity activity, boolean isTemplate) {
        ApiUtils.querydeskStatus(activity, deskId, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleDeskStatus((QueryDeskProgressResponse) response);
            }

            /**
             * 处理讨论组状态
             */
            public void handleDeskStatus(QueryDeskProgressResponse value){
                // isTemplate is passed to the view unchanged alongside the response.
                view.querydeskStatus(value,isTemplate);
            }
        });
    }

    /**
     *  查询书籍信息
     */
    public void querybookdetail(String bookId, RxAppCompatActivity activity) {
        ApiUtils.querybookdetail(activity, bookId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleBookDetailFailure((QueryBookDetailResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                saveBookInfo((QueryBookDetailResponse)response);
            }

            /**
             * 保存书籍信息
             *
             * @param value
             */
            public void saveBookInfo(QueryBookDetailResponse value) {
                // A successful lookup is stored in the local database through a new
                // DeskBookDetailsModel. The view is not told on either path.
                new DeskBookDetailsModel(activity).addBookInfoToDb(value.getBookInfo());
            }

            /**
             * 查询书籍信息失败
             *
             * @param value
             */
            public void handleBookDetailFailure(QueryBookDetailResponse value) {
                super.onFail(value);
            }
        });
    }

    /**
     *  获取讨论组奖励列表
     */
    public void querydeskuserreward(String deskId, RxAppCompatActivity activity) {
        // Both outcomes reach the view through querydeskuserreward, with a flag telling success
        // from failure.
        ApiUtils.querydeskuserreward(activity, deskId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleRewardFailure((DeskRewardResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleRewardSuccess((DeskRewardResponse) response);
            }

            /**
             * 获取奖励成功
             *
             * @param value
             */
            public void handleRewardSuccess(DeskRewardResponse value) {
                view.querydeskuserreward(value, true);
            }

            /**
             * 获取奖励失败
             *
             * @param value
             */
            public void handleRewardFailure(DeskRewardResponse value) {
                view.querydeskuserreward(value, false);
            }
        });
    }

    /**
     *  获取讨论组的奖励
     */
    public void getdeskaward(String deskId, int awardType, RxAppCompatActivity activity) {
        // Follows the same pattern as the reward list: the view gets the response and a success
        // flag.
        ApiUtils.getdeskaward(activity, deskId, awardType, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse value) {
                view.getdeskaward(value,true);
            }

            @Override
            public void onFail(BaseResponse response) {
                view.getdeskaward(response, false);
            }
        });
    }

    /**
     *  讨论组的聊天内容举报
     */
    public void reportdeskmsg(String msgId, RxAppCompatActivity activity) {
        // Both callbacks are empty, so the base failure handling does not run and the view is not
        // told the result.
        ApiUtils.reportdeskmsg(activity, msgId, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse value) {

            }

            @Override
            public void onFail(BaseResponse response) {

            }
        });
    }
}
