package org.geometerplus.android.fanleui.even;

/**
 * A chapter was picked in the catalog: its book, id, name, download address and list position.
 */
public class BooksInfoEven {
    private final String bookId;
    private final String chapterId;
    private final String chapterName;
    private final String downloadUrl;
    /**
     * All fields are fixed at construction; this class exposes no getters for them.
     */
    private final int position;

    public BooksInfoEven(String bookId, String chapterId, String chapterName, String downloadUrl, int position) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.downloadUrl = downloadUrl;
        this.position = position;
    }
}
