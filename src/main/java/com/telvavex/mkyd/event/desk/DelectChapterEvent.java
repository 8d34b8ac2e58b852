/*
 * Event that carries the id of a book whose chapters were deleted.
 */
package com.telvavex.mkyd.event.desk;

public class DelectChapterEvent {
    private String bookId;
    public DelectChapterEvent(String bookId) {
        this.bookId=bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
