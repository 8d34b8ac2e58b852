/*
 * An event carrying one book id in a public field set when it is built.
 */
package com.dravitro.baselibrary.event;

public class RecommBookEvent {
    public RecommBookEvent(String bookid) {
        this.bookid = bookid;
    }

    public String bookid;
}
