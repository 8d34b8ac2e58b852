/*
 * Runs the chat screen of one club group. It loads and sends messages through the IM SDK
 * conversation fixed at construction, and calls the server for club details, plugs, joining, read
 * reports and @-messages. start() registers with the app-wide MessageEvent and RefreshEvent
 * observables, and stop() must undo this. update() then forwards new messages of this conversation
 * and refresh requests to the view. Every IM call first checks that a login user exists. Every
 * view call checks that the view is still attached.
 */
package com.dravitro.imsdk.presenter;

import android.support.annotation.Nullable;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.imsdk.business.LoginBusiness;
import com.dravitro.imsdk.even.MessageEvent;
import com.dravitro.imsdk.even.RefreshEvent;
import com.dravitro.imsdk.model.CustomAitMessageInfo;
import com.dravitro.imsdk.model.CustomMessage;
import com.dravitro.imsdk.model.UserInfo;
import com.dravitro.imsdk.view.ChatClubView;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.AitListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryClubPlugListResponse;

/**
 * 书会聊天逻辑 (the reader's club chat): the club's group conversation, its details, plugs,
 * joining and @-messages.
 */
public class ChatClubPresenter extends BasePresenter<ChatClubView> implements Observer {
    /**
     * Page size for the newest-page and older-page loads.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The plugs shown above the chat input.
     */
    private static final String PLUG_TYPE_CHAT = "2";

    /**
     * Passed to every server call and to each DefaultObserver.
     */
    private final RxAppCompatActivity activity;
    private final TIMConversation conversation;

    public ChatClubPresenter(RxAppCompatActivity activity, ChatClubView view, String peer, TIMConversationType type) {
        this.activity = activity;
        attachView(view);
        // The conversation is looked up once by type and peer; all loads and sends go through it.
        this.conversation = TIMManager.getInstance().getConversation(type, peer);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * Starts following the conversation and, when logged in to IM, loads its newest page.
     */
    public void start() {
        // The observables keep this presenter until stop() runs, so start() and stop() must be
        // called in pairs.
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        // An empty login user means IM is not logged in, and no messages are loaded.
        if (!TIMManager.getInstance().getLoginUser().isEmpty()) {
            getMessage(null);
        }
    }

    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    /**
     * Sends a message unless it repeats what the user just sent. It is shown at once; once sent it
     * is reported under repeatKey and an @-message is handed to the server.
     */
    public void sendMessage(final TIMMessage message, final String repeatKey) {
        // The repeat check comes first, so a repeated message is refused even while logged out.
        if (mvpView != null && mvpView.isRepeatMessage(message)) {
            ToastUtils.showShort("请勿发送重复消息");
            return;
        }
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            // When logged out, this starts an IM login and drops the message; it is neither queued
            // nor sent afterwards.
            LoginBusiness.loginIm(UserInfo.getInstance().getId(), UserInfo.getInstance().getUserSig(), null);
            return;
        }
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (mvpView != null) {
                    // The failed message itself goes back to the view, so it can mark that
                    // message.
                    mvpView.onSendMessageFail(code, desc, message);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (mvpView != null) {
                    mvpView.reportSendMessage(repeatKey);
                }
                // A null event makes update() call showMessage(null), which lets the view redraw
                // the now-sent message.
                MessageEvent.getInstance().onNewMessage(null);
                // Only a successful send reaches the server with @-data, using the message as
                // sent.
                addAitMessage(timMessage);
            }
        });
        // The message is posted before the send finishes, so it appears at once; the callbacks
        // above run later.
        MessageEvent.getInstance().onNewMessage(message);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (mvpView == null) {
            return;
        }
        if (observable instanceof MessageEvent) {
            // A null payload is passed on for any conversation; a message is passed on only when
            // it belongs to this one.
            if (data == null) {
                mvpView.showMessage((TIMMessage) null);
            } else if (data instanceof TIMMessage && isOfConversation((TIMMessage) data)) {
                mvpView.showMessage((TIMMessage) data);
            }
        } else if (observable instanceof RefreshEvent) {
            // A refresh empties the view before the newest page reloads.
            mvpView.clearAllMessage();
            getMessage(null);
        }
    }

    private boolean isOfConversation(TIMMessage message) {
        TIMConversation of = message.getConversation();
        // A message matches when both its conversation type and its peer equal this
        // conversation's.
        return of != null && of.getType() == conversation.getType() && of.getPeer().equals(conversation.getPeer());
    }

    /**
     * Loads the page before message (the newest page for null) and marks the conversation read.
     */
    public void getMessage(@Nullable TIMMessage message) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            return;
        }
        // A null message loads the newest PAGE_SIZE messages; otherwise the page before that
        // message. Errors are ignored.
        new TIMConversationExt(conversation).getMessage(PAGE_SIZE, message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                if (mvpView != null) {
                    mvpView.showMessage(messages);
                }
            }
        });
        // Read marking is sent right away and does not wait for the load to finish.
        readerMessage();
    }

    /**
     * Loads messages for the @-list: with isLoadAllAit every message after message, else count
     * messages before it.
     */
    public void getMessage(@Nullable TIMMessage message, int count, final boolean isLoadAllAit) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            return;
        }
        TIMValueCallBack<List<TIMMessage>> callBack = new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                if (mvpView != null) {
                    mvpView.showAitMessage(messages, isLoadAllAit);
                }
            }
        };
        TIMConversationExt ext = new TIMConversationExt(conversation);
        if (isLoadAllAit) {
            // Integer.MAX_VALUE asks for every message after message, so the whole later history
            // reaches showAitMessage.
            ext.getMessageForward(Integer.MAX_VALUE, message, callBack);
        } else {
            ext.getMessage(count, message, callBack);
        }
    }

    /**
     * Marks the messages up to message read (all of them for null).
     */
    public void readerMessage(@Nullable TIMMessage message) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            return;
        }
        new TIMConversationExt(conversation).setReadMessage(message, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public void readerMessage() {
        readerMessage(null);
    }

    /**
     * Only a response with clubInfo reaches the view; errors take DefaultObserver's default
     * handling.
     */
    public void queryClubDetails(String clubId) {
        ApiUtils.queryclubdetails(activity, clubId, new DefaultObserver<ReadingPartyDetailResponse>(activity) {
            @Override
            public void onSuccess(ReadingPartyDetailResponse response) {
                if (mvpView != null && response.clubInfo != null) {
                    mvpView.showClubInfo(response.clubInfo);
                }
            }
        });
    }

    public void queryclubpluglist(String clubId) {
        // Only the chat plugs are asked for, and a missing list is not passed on.
        ApiUtils.queryclubpluglist(activity, clubId, PLUG_TYPE_CHAT, new DefaultObserver<QueryClubPlugListResponse>(activity) {
            @Override
            public void onSuccess(QueryClubPlugListResponse response) {
                if (mvpView != null && response.plugList != null) {
                    mvpView.showPluginList(response.plugList);
                }
            }
        });
    }

    /**
     * Joins the club: the view learns whether the user is a member now or the club must approve.
     */
    public void joinClub(String clubId) {
        ApiUtils.joinclub(activity, clubId, new DefaultObserver<JoinClubResponse>(activity) {
            @Override
            public void onSuccess(JoinClubResponse response) {
                if (mvpView != null) {
                    mvpView.joinClubresult(true, false);
                }
            }

            @Override
            public void onFail(JoinClubResponse response) {
                if (mvpView == null) {
                    return;
                }
                // A failure saying the user is already a member counts as joined, like a success.
                if (response != null && response.getCode() == StatusCode.CLUBMEMBER.getCode()) {
                    mvpView.joinClubresult(true, false);
                } else if (response != null && response.getCode() == StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()) {
                    // A club that needs approval gives (false, true): not joined yet, request
                    // pending.
                    mvpView.joinClubresult(false, true);
                } else {
                    // Other failures get the default failure handling first, then the view hears
                    // (false, false).
                    super.onFail(response);
                    mvpView.joinClubresult(false, false);
                }
            }
        });
    }

    public void reportclubreadmsg(String clubId) {
        // Both results are overridden with empty bodies, so this report is fire-and-forget, and
        // its failures show nothing.
        ApiUtils.reportclubreadmsg(activity, clubId, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onFail(BaseResponse response) {
            }
        });
    }

    /**
     * The @-messages to the user that are not read yet; the view gets null when the list fails.
     */
    public void getAitList(String clubId) {
        ApiUtils.queryclubmsglist(activity, clubId, new DefaultObserver<AitListResponse>(activity) {
            @Override
            public void onSuccess(AitListResponse response) {
                if (mvpView != null) {
                    mvpView.aitList(response.getList());
                }
            }

            @Override
            public void onFail(AitListResponse response) {
                if (mvpView != null) {
                    // A failed list is passed as null, so the view can tell failure from an empty
                    // list.
                    mvpView.aitList(null);
                }
            }
        });
    }

    /**
     * Hands a sent @-message to the server: the mentioned user ids joined by "|" (none for @all),
     * the message's locator and its text with each &{nick} replaced by "@" and the nick.
     */
    private void addAitMessage(TIMMessage timMessage) {
        // Only messages whose first element is a custom element of the @ type are reported; all
        // others end here.
        if (timMessage.getElementCount() == 0 || timMessage.getElement(0).getType() != TIMElemType.Custom) {
            return;
        }
        CustomMessage customMessage = new CustomMessage(timMessage);
        if (customMessage.getType() != CustomMessage.Type.AIT) {
            return;
        }
        CustomAitMessageInfo info = new Gson().fromJson(customMessage.getData(), CustomAitMessageInfo.class);
        if (info == null || info.getContent() == null) {
            return;
        }
        StringBuilder mentionIds = new StringBuilder();
        String content = info.getContent();
        if (info.getUserlist() != null) {
            // When the text holds @ALL in any case, no user ids are collected at all, but nicks
            // are still filled in.
            boolean toAll = content.toUpperCase().contains("@ALL");
            for (CustomAitMessageInfo.UserlistBean user : info.getUserlist()) {
                // An id equal to "00" never enters the id list, but its nick still fills a
                // placeholder.
                if (!toAll && !"00".equals(user.getUserid())) {
                    if (mentionIds.length() > 0) {
                        mentionIds.append('|');
                    }
                    mentionIds.append(user.getUserid());
                }
                // Each listed user fills the next placeholder in list order. Users A (id 1) and B
                // (id 2) turn "hi P and P" into "hi @A and @B", with ids "1|2". quoteReplacement
                // keeps a $ or \ in a nick literal.
                content = content.replaceFirst(CustomMessage.AIT_MESSAGE_PLACEHOLDER, Matcher.quoteReplacement("@" + user.getNick()));
            }
        }
        JSONObject locate = new JSONObject();
        try {
            locate.put("seq", timMessage.getSeq());
            locate.put("rand", timMessage.getRand());
            locate.put("time", timMessage.timestamp());
            locate.put("uniqueId", timMessage.getMsgUniqueId());
        } catch (JSONException e) {
            return;
        }
        // The club id is the peer with every "TH" removed and then every "H"; for example "TH123"
        // becomes "123" and "H45" becomes "45".
        String clubId = timMessage.getConversation().getPeer().replace("TH", "").replace("H", "");
        // The success body is empty and onFail is not overridden, so a failure gets only
        // DefaultObserver's default handling.
        ApiUtils.addAitMessge(activity, clubId, locate.toString(), mentionIds.toString(), content, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
            }
        });
    }
}
