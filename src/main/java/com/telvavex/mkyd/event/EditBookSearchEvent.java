package com.telvavex.mkyd.event;

/**
 * Carries the book picked in the search screen to the bookcase editor.
 */
public class EditBookSearchEvent {
    private String bookName;
    private String coverImg;
    private String bookId;

    /**
     * The order is name, cover, id. All three are strings, so a swapped pair still compiles.
     */
    public EditBookSearchEvent(String bookName, String coverImg, String bookId) {
        this.bookName = bookName;
        this.coverImg = coverImg;
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getBookId() {
        return bookId;
    }
}
