// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk.ext.message): the locator of a
// message in its conversation (seq, rand, time, self), used to find or compare messages.
package com.tencent.imsdk.ext.message;

import com.tencent.imcore.MessageLocator;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;

public class TIMMessageLocator {
    private String conversationId = "";
    private TIMConversationType conversationType = TIMConversationType.Invalid;
    private long seq;
    private long rand;
    private long timestamp;
    private boolean self;

    public TIMMessageLocator() {
    }

    public TIMMessageLocator(MessageLocator locator) {
        this.seq = locator.getSeq();
        this.rand = locator.getRand();
        this.timestamp = locator.getTime();
        this.self = locator.getIs_self();
    }

    public TIMMessageLocator(TIMMessage message) {
        if (message.getConversation() != null) {
            this.conversationId = message.getConversation().getPeer();
            this.conversationType = message.getConversation().getType();
        }
        this.seq = message.getSeq();
        this.rand = message.getRand();
        this.timestamp = message.timestamp();
        this.self = message.isSelf();
    }

    /** Whether the message has this locator's stamps. */
    public boolean matches(TIMMessage message) {
        return message.getSeq() == seq && message.getRand() == rand && message.timestamp() == timestamp
                && message.isSelf() == self;
    }

    public String getConversationId() {
        return conversationId;
    }

    public TIMMessageLocator setConversationId(String conversationId) {
        this.conversationId = conversationId;
        return this;
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public TIMMessageLocator setConversationType(TIMConversationType conversationType) {
        this.conversationType = conversationType;
        return this;
    }

    public long getSeq() {
        return seq;
    }

    public TIMMessageLocator setSeq(long seq) {
        this.seq = seq;
        return this;
    }

    public long getRand() {
        return rand;
    }

    public TIMMessageLocator setRand(long rand) {
        this.rand = rand;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public TIMMessageLocator setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public boolean isSelf() {
        return self;
    }

    public TIMMessageLocator setSelf(boolean self) {
        this.self = self;
        return this;
    }
}
