// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk): a conversation (type and
// peer) that keeps the messages sent to it, in the order they came, in process.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class TIMConversation {
    public static final int ERR_EMPTY_MESSAGE = 6017;
    public static final int ERR_MUTED = 10017;
    public static final int ERR_NOT_FOUND = 6004;

    private static final AtomicLong UNIQUE_IDS = new AtomicLong(System.currentTimeMillis() * 1000);
    private static final Random RANDOM = new Random();

    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private long lastSeq;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Unlike the SDK, this reaches no server: the message is only stored in this conversation and
     * handed to TIMManager.deliver in the same process.
     */
    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            TIMManager.fail(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (message == null || message.getElementCount() == 0) {
            TIMManager.fail(callBack, ERR_EMPTY_MESSAGE, "message has no element");
            return;
        }
        if (type == TIMConversationType.Group) {
            TIMGroupMemberInfo member = TIMGroupManagerExt.getInstance().join(peer, user);
            if (member.getSilenceSeconds() * 1000 > System.currentTimeMillis()) {
                message.status = TIMMessageStatus.SendFail;
                TIMManager.fail(callBack, ERR_MUTED, "sender is muted in this group");
                return;
            }
        }
        keep(message, user, true);
        message.status = TIMMessageStatus.SendSucc;
        TIMManager.succeed(callBack, message);
        TIMManager.getInstance().deliver(message);
    }

    /** Stores a message as sent by the given user, without sending it; returns it. */
    public TIMMessage saveMessage(TIMMessage message, String sender, boolean isRead) {
        if (type == TIMConversationType.Group) {
            TIMGroupManagerExt.getInstance().join(peer, sender);
        }
        keep(message, sender, isRead);
        message.status = TIMMessageStatus.SendSucc;
        return message;
    }

    private synchronized void keep(TIMMessage message, String sender, boolean read) {
        message.conversation = this;
        message.sender = sender;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.seq = ++lastSeq;
        message.rand = RANDOM.nextInt() & 0xffffffffL;
        message.uniqueId = UNIQUE_IDS.incrementAndGet();
        message.read = read;
        messages.add(message);
    }

    /**
     * Up to count messages, newest first: the newest ones when last is null, else those kept
     * before last.
     */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callBack) {
        // This pages only through messages kept in this process, while the SDK's getMessage can
        // also fetch history from the server.
        List<TIMMessage> page = new ArrayList<>();
        synchronized (this) {
            int end = messages.size();
            if (last != null) {
                end = messages.indexOf(last);
                if (end < 0) {
                    end = 0;
                    for (int i = 0; i < messages.size() && messages.get(i).seq < last.seq; i++) {
                        end = i + 1;
                    }
                }
            }
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(messages.get(i));
            }
        }
        TIMManager.succeed(callBack, page);
    }

    /**
     * Up to count messages kept after the given one (from the oldest when it is null), oldest
     * first.
     */
    public void getMessageForward(int count, TIMMessage after, TIMValueCallBack<List<TIMMessage>> callBack) {
        List<TIMMessage> page = new ArrayList<>();
        synchronized (this) {
            for (TIMMessage message : messages) {
                if (page.size() >= count) {
                    break;
                }
                if (after == null || message.seq > after.seq) {
                    page.add(message);
                }
            }
        }
        TIMManager.succeed(callBack, page);
    }

    /** Messages from others that the logged-in user has not read. */
    public synchronized long getUnreadMessageNum() {
        long unread = 0;
        for (TIMMessage message : messages) {
            if (!message.isRead()) {
                unread++;
            }
        }
        return unread;
    }

    /** Marks read every message up to the given one, or all when it is null. */
    public void setReadMessage(TIMMessage upTo, TIMCallBack callBack) {
        synchronized (this) {
            for (TIMMessage message : messages) {
                message.read = true;
                if (message == upTo) {
                    break;
                }
            }
        }
        TIMManager.succeed(callBack);
    }

    public void deleteLocalMessage(TIMCallBack callBack) {
        synchronized (this) {
            for (TIMMessage message : messages) {
                message.status = TIMMessageStatus.HasDeleted;
            }
            messages.clear();
        }
        TIMManager.succeed(callBack);
    }

    public void findMessages(List<TIMMessageLocator> locators, TIMValueCallBack<List<TIMMessage>> callBack) {
        List<TIMMessage> found = new ArrayList<>();
        synchronized (this) {
            for (TIMMessageLocator locator : locators) {
                for (TIMMessage message : messages) {
                    if (locator.matches(message)) {
                        found.add(message);
                        break;
                    }
                }
            }
        }
        if (found.isEmpty()) {
            TIMManager.fail(callBack, ERR_NOT_FOUND, "no message found");
        } else {
            TIMManager.succeed(callBack, found);
        }
    }

    synchronized boolean remove(TIMMessage message) {
        return messages.remove(message);
    }
}
