// Stand-in for the Tencent IM SDK's core message locator (com.tencent.imcore): the stamps that
// identify a message (seq, rand, time, whether the user sent it).
package com.tencent.imcore;

public class MessageLocator {
    private long seq;
    private long rand;
    private long time;
    private boolean isSelf;

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public long getRand() {
        return rand;
    }

    public void setRand(long rand) {
        this.rand = rand;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getIs_self() {
        return isSelf;
    }

    public void setIs_self(boolean isSelf) {
        this.isSelf = isSelf;
    }
}
