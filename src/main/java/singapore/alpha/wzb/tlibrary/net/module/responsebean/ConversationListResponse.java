/*
 * Holds a Gson-parsed list of conversation posts, each with its nested comments, and lets the
 * whole tree travel through an Android Parcel. The outer response writes its list with
 * writeTypedList, which calls ListEntity.writeToParcel for each item, and that in turn writes the
 * comment list through CommentEntity.writeToParcel. Reading runs the same chain backwards through
 * the CREATOR fields. Each protected Parcel constructor must read fields in exactly the order its
 * writeToParcel wrote them, because a Parcel is read by position, not by name.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ConversationListResponse extends BaseResponse implements Parcelable {

    @SerializedName("list")
    public List<ListEntity> list;

    public static class ListEntity implements Parcelable {
        private boolean isCollection=true;
        @SerializedName("talkDate")
        public String talkDate;
        @SerializedName("talkContent")
        public String talkContent;
        @SerializedName("praisetimes")
        public int praisetimes;
        @SerializedName("commenttimes")
        public int commenttimes;
        @SerializedName("talkUserid")
        public String talkUserid;
        @SerializedName("talkid")
        public String talkid;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("identifyFlag")
        public String identifyFlag;
        @SerializedName("identifyName")
        public String identifyName;
        @SerializedName("comment")
        public List<CommentEntity> comment;
        /**
         * vipFlag is written in writeToParcel after the comment list, so a copy rebuilt from a
         * parcel keeps it.
         */
        @SerializedName("vipFlag")
        public String vipFlag;

        public boolean isCollection() {
            return isCollection;
        }

        public void setCollection(boolean collection) {
            isCollection = collection;
        }

        /**
         * One comment under a conversation item; all five fields are strings, parcelled in
         * declaration order.
         */
        public static class CommentEntity implements Parcelable {
            @SerializedName("content")
            public String content;
            @SerializedName("creatdate")
            public String creatdate;
            @SerializedName("userid")
            public String userid;
            @SerializedName("nickName")
            public String nickName;
            @SerializedName("headPic")
            public String headPic;

            public CommentEntity() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.content);
                dest.writeString(this.creatdate);
                dest.writeString(this.userid);
                dest.writeString(this.nickName);
                dest.writeString(this.headPic);
            }

            /**
             * Reads back the five strings in the order writeToParcel wrote them. Swapping two
             * lines would silently put, say, the nickname into userid, since both are strings.
             */
            protected CommentEntity(Parcel in) {
                this.content = in.readString();
                this.creatdate = in.readString();
                this.userid = in.readString();
                this.nickName = in.readString();
                this.headPic = in.readString();
            }

            public static final Parcelable.Creator<CommentEntity> CREATOR = new Parcelable.Creator<CommentEntity>() {
                @Override
                public CommentEntity createFromParcel(Parcel source) {
                    return new CommentEntity(source);
                }

                @Override
                public CommentEntity[] newArray(int size) {
                    return new CommentEntity[size];
                }
            };
        }

        public ListEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.talkDate);
            dest.writeString(this.talkContent);
            dest.writeInt(this.praisetimes);
            dest.writeInt(this.commenttimes);
            dest.writeString(this.talkUserid);
            dest.writeString(this.talkid);
            dest.writeString(this.nickName);
            dest.writeString(this.headPic);
            dest.writeString(this.identifyFlag);
            dest.writeString(this.identifyName);
            // A null comment list is written as a -1 length marker and comes back as null from
            // createTypedArrayList, while an empty list comes back empty.
            dest.writeTypedList(this.comment);
            dest.writeString(this.vipFlag);
            // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
            // nonzero byte as true.
            dest.writeByte(this.isCollection ? (byte) 1 : (byte) 0);
        }

        /**
         * Mirror of writeToParcel: the two ints sit between talkContent and talkUserid, and the
         * comment list comes before vipFlag and the collection byte. Any field added to one method
         * has to go in the same slot in the other.
         */
        protected ListEntity(Parcel in) {
            this.talkDate = in.readString();
            this.talkContent = in.readString();
            this.praisetimes = in.readInt();
            this.commenttimes = in.readInt();
            this.talkUserid = in.readString();
            this.talkid = in.readString();
            this.nickName = in.readString();
            this.headPic = in.readString();
            this.identifyFlag = in.readString();
            this.identifyName = in.readString();
            this.comment = in.createTypedArrayList(CommentEntity.CREATOR);
            this.vipFlag = in.readString();
            this.isCollection = in.readByte() != 0;
        }

        /**
         * Used by createTypedArrayList in ConversationListResponse's Parcel constructor to turn
         * each parcelled slot back into a ListEntity.
         */
        public static final Parcelable.Creator<ListEntity> CREATOR = new Parcelable.Creator<ListEntity>() {
            @Override
            public ListEntity createFromParcel(Parcel source) {
                return new ListEntity(source);
            }

            @Override
            public ListEntity[] newArray(int size) {
                return new ListEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the list goes into the parcel, so a rebuilt response carries none of the original's
        // values inherited from BaseResponse.
        dest.writeTypedList(this.list);
    }

    protected ConversationListResponse(Parcel in) {
        this.list = in.createTypedArrayList(ListEntity.CREATOR);
    }

    public static final Parcelable.Creator<ConversationListResponse> CREATOR = new Parcelable.Creator<ConversationListResponse>() {
        @Override
        public ConversationListResponse createFromParcel(Parcel source) {
            return new ConversationListResponse(source);
        }

        @Override
        public ConversationListResponse[] newArray(int size) {
            return new ConversationListResponse[size];
        }
    };
}
