/*
 * Parcelable event that holds a book's id, name, cover image and author, so the same four strings
 * can be written into a Parcel and rebuilt on the other side.
 */
package com.telvavex.mkyd.event.read;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发起桌友申请
 */
public class DeskMateChooseEvent implements Parcelable {
    public String bookId;
    public String bookName;
    public String coverImg;
    public String author;


    public DeskMateChooseEvent(String bookId, String bookName, String coverImg, String author) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.coverImg = coverImg;
        this.author = author;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them; reordering either side
     * would put the values into the wrong fields.
     */
    protected DeskMateChooseEvent(Parcel in) {
        bookId = in.readString();
        bookName = in.readString();
        coverImg = in.readString();
        author = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel and to
     * allocate arrays of them.
     */
    public static final Creator<DeskMateChooseEvent> CREATOR = new Creator<DeskMateChooseEvent>() {
        @Override
        public DeskMateChooseEvent createFromParcel(Parcel in) {
            return new DeskMateChooseEvent(in);
        }

        @Override
        public DeskMateChooseEvent[] newArray(int size) {
            return new DeskMateChooseEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookId);
        dest.writeString(bookName);
        dest.writeString(coverImg);
        dest.writeString(author);
    }
}
