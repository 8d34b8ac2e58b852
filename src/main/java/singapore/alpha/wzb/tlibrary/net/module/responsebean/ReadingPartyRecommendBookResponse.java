/*
 * Models a book recommendation list read from JSON and lets it pass through an Android Parcel. The
 * outer object carries an isJoin flag and a typed list of ListEntity items. Its writeToParcel
 * writes the flag byte and then the list, and its protected constructor reads them back in that
 * order through ListEntity's CREATOR. HotRead is a plain JSON holder without Parcel support;
 * ReadingPartyRecommendBookNewResponse uses it as a list element.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ReadingPartyRecommendBookResponse extends BaseResponse implements Parcelable
{
    @SerializedName("isJoin")
    public boolean isJoin;
    @SerializedName("list")
    public List<ListEntity> list;



    protected ReadingPartyRecommendBookResponse(Parcel in) {
        // The flag must be read before the list because it was written first. Any nonzero byte is
        // taken as true.
        isJoin = in.readByte() != 0;
        // A null list, written as count -1, reads back as null. An empty list reads back as an
        // empty ArrayList.
        list = in.createTypedArrayList(ListEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isJoin ? 1 : 0));
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Looked up by name when a Parcel is unpacked. newArray(n) returns n null slots.
     */
    public static final Creator<ReadingPartyRecommendBookResponse> CREATOR = new Creator<ReadingPartyRecommendBookResponse>() {
        @Override
        public ReadingPartyRecommendBookResponse createFromParcel(Parcel in) {
            return new ReadingPartyRecommendBookResponse(in);
        }

        @Override
        public ReadingPartyRecommendBookResponse[] newArray(int size) {
            return new ReadingPartyRecommendBookResponse[size];
        }
    };

    public static class ListEntity implements Parcelable {
        @SerializedName("readBookNum")
        public int readBookNum;
        @SerializedName("author")
        public String author;
        @SerializedName("coverImg")
        public String coverImg;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("reason")
        public String reason;
        @SerializedName("userid")
        public String userid;
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("recommenid")
        public String recommenid;
        @SerializedName("bookName")
        public String bookName;
        @SerializedName("bookid")
        public String bookid;

        public boolean isExpand;//是否被展开

        /**
         * The order must match writeToParcel: readBookNum as an int, the nine strings from
         * author to bookid, then isExpand as one byte.
         */
        protected ListEntity(Parcel in) {
            readBookNum = in.readInt();
            author = in.readString();
            coverImg = in.readString();
            nickName = in.readString();
            reason = in.readString();
            userid = in.readString();
            headPic = in.readString();
            recommenid = in.readString();
            bookName = in.readString();
            bookid = in.readString();
            isExpand = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(readBookNum);
            dest.writeString(author);
            dest.writeString(coverImg);
            dest.writeString(nickName);
            dest.writeString(reason);
            dest.writeString(userid);
            dest.writeString(headPic);
            dest.writeString(recommenid);
            dest.writeString(bookName);
            dest.writeString(bookid);
            // Stays last, matching the constructor's final readByte. true becomes 1 and false
            // becomes 0.
            dest.writeByte((byte) (isExpand ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * createTypedArrayList in the outer constructor uses this CREATOR to build each list
         * element.
         */
        public static final Creator<ListEntity> CREATOR = new Creator<ListEntity>() {
            @Override
            public ListEntity createFromParcel(Parcel in) {
                return new ListEntity(in);
            }

            @Override
            public ListEntity[] newArray(int size) {
                return new ListEntity[size];
            }
        };
    }

    /**
     * Filled from JSON only. It has no Parcel methods, so it cannot travel in a Bundle or Intent
     * as a Parcelable.
     */
    public static class HotRead{
        @SerializedName("bookName")
        public String bookName;
        @SerializedName("coverImg")
        public String coverImg;
        @SerializedName("bookid")
        public String bookid;
    }
}
