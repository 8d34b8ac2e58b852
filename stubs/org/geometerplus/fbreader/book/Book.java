/*
 * Stand-in for the FBReader engine's org.geometerplus.fbreader.book.Book (outside renderer): the
 * book and chapter that is open, the stored file it was read from, and the state the app's
 * download code reported for it (Status).
 */
package org.geometerplus.fbreader.book;

import org.geometerplus.fbreader.fbreader.Status;

public class Book {
    private final String bookId;
    private final String chapterId;
    private final String chapterName;
    private final String path;
    private final Status status;

    public Book(String bookId, String chapterId, String chapterName, String path, Status status) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.path = path;
        this.status = status;
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getPath() {
        return path;
    }

    public Status getStatus() {
        return status;
    }
}
