// Stand-in for the Tencent IM SDK (old TIM API, com.tencent.imsdk.ext.message): the locator of a
// message in its conversation (seq, rand, time, self), used to find or compare messages.
package com.tencent.imsdk.ext.message;

import com.tencent.imcore.MessageLocator;
import com.tencent.imsdk.TIMMessage;

public class TIMMessageLocator {
    private long seq;
    private long rand;
    private long timestamp;
    private boolean self;

    public TIMMessageLocator(MessageLocator locator) {
        this.seq = locator.getSeq();
        this.rand = locator.getRand();
        this.timestamp = locator.getTime();
        this.self = locator.getIs_self();
    }

    public TIMMessageLocator(TIMMessage message) {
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
}
