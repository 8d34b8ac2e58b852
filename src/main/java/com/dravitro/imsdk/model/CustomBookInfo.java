/*
 * Carries a book card between a custom message body and the chat row that draws it. Every field is
 * a String, so flags such as isTogetherRead and createStatus are compared as text, not as numbers.
 * ext and version have setters only, so code here fills them but never reads them back.
 */
package com.dravitro.imsdk.model;

/**
 * Body of a book card custom message (ext "1"); isTogetherRead "1" is a subscribed book, "2" a reading-together book.
 */
public class CustomBookInfo {
    private String bookid;
    private String bookName;
    private String author;
    private String coverImg;
    private String typeName;
    private String userid;
    /**
     * Compared as text, with "1" and "2" as the two known kinds; it is null when the body lacks
     * the field.
     */
    private String isTogetherRead;
    private String createStatus;
    /**
     * Has a getter but no setter, so it holds only what was parsed into the object and stays null
     * on one built with setters.
     */
    private String subscribeType;
    private String ext;
    private String version;

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIsTogetherRead() {
        return isTogetherRead;
    }

    public void setIsTogetherRead(String isTogetherRead) {
        this.isTogetherRead = isTogetherRead;
    }

    public String getCreateStatus() {
        return createStatus;
    }

    public void setCreateStatus(String createStatus) {
        this.createStatus = createStatus;
    }

    public String getSubscribeType() {
        return subscribeType;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
