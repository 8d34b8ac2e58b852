/*
 * Maps integer status codes to five reading states, each storing its code; unknown codes fall back
 * to NORMAL.
 */
package org.geometerplus.fbreader.fbreader;

public enum Status {

    /**
     * 正常
     */
    NORMAL(0),
    /**
     * 付费
     */
    PAYMENT(1),
    /**
     * 网络错误
     */
    NETERROR(2),
    /**
     * 章节错误
     */
    CHAPTERERROR(3),
    /**
     * 广告
     */
    ADVERT(4);

    public final int value;
    Status(int value) { this.value = value; }

    /**
     * Tests the code against each constant's value in turn; for example 3 yields CHAPTERERROR,
     * while 7 or -1 yields NORMAL, never null.
     */
    public static Status getStatus(int status){
        return status == NORMAL.value ? NORMAL :
                status == PAYMENT.value ? PAYMENT :
                status == NETERROR.value ? NETERROR :
                status == CHAPTERERROR.value ? CHAPTERERROR :
                status == ADVERT.value ? ADVERT :
                NORMAL;
    }
}
