package org.geometerplus.android.fanleui.even;

/**
 * Reader chapter changes for the catalog: the catalog's fee states changed (EVEN_TYPE_UPDATE),
 * another chapter is read (EVEN_TYPE_UPDATE_CHAPTER, msg = its id), or another book is read
 * (EVEN_TYPE_UPDATE_CATALOG, with its book and club id).
 */
public class ReaderChapterEven {
    /**
     * Receivers compare type against these values with equals, so the strings must stay as they
     * are.
     */
    public static final String EVEN_TYPE_UPDATE = "update";
    public static final String EVEN_TYPE_UPDATE_CHAPTER = "updateChapter";
    public static final String EVEN_TYPE_UPDATE_CATALOG = "updateCatalog";

    private final String type;
    private final String msg;
    private final String bookId;
    private final String clubId;

    /**
     * For events that carry no book: bookId and clubId stay null.
     */
    public ReaderChapterEven(String type, String msg) {
        this(type, msg, null, null);
    }

    public ReaderChapterEven(String type, String msg, String bookId, String clubId) {
        this.type = type;
        this.msg = msg;
        this.bookId = bookId;
        this.clubId = clubId;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getBookId() {
        return bookId;
    }

    public String getClubId() {
        return clubId;
    }
}
