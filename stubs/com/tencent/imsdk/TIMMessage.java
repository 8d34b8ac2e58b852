// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk): a message, its elements and
// the stamps (sender, time, seq, rand, unique id) its conversation gives it when it is kept.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    TIMConversation conversation;
    String sender;
    long timestamp = System.currentTimeMillis() / 1000;
    long seq;
    long rand;
    long uniqueId;
    boolean read;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    private int customInt;
    private String customStr = "";
    private String desc = "";

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public long getElementCount() {
        return elements.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** Whether the logged-in user sent it; a message not yet sent is the user's own. */
    public boolean isSelf() {
        return sender == null || sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public String getSender() {
        return sender == null ? TIMManager.getInstance().getLoginUser() : sender;
    }

    public TIMUserProfile getSenderProfile() {
        String who = getSender();
        return who.isEmpty() ? null : TIMManager.getInstance().profileOf(who);
    }

    /** The sender's member info in the message's group; null outside a group. */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        if (conversation == null || conversation.getType() != TIMConversationType.Group) {
            return null;
        }
        return com.tencent.imsdk.ext.group.TIMGroupManagerExt.getInstance().memberOf(conversation.getPeer(), getSender());
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    public long getSeq() {
        return seq;
    }

    public long getRand() {
        return rand;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public String getMsgId() {
        return String.valueOf(uniqueId);
    }

    public TIMMessageStatus status() {
        return status;
    }

    public void setDesc(String desc) {
        this.desc = desc == null ? "" : desc;
    }

    public String getDesc() {
        return desc;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    public String getCustomStr() {
        return customStr;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr == null ? "" : customStr;
    }

    public boolean isRead() {
        return read || isSelf();
    }

    /** Deletes the message from its conversation. */
    public boolean remove() {
        if (conversation == null) {
            return false;
        }
        boolean removed = conversation.remove(this);
        if (removed) {
            status = TIMMessageStatus.HasDeleted;
        }
        return removed;
    }
}
