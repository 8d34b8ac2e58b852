/*
 * Models a list of comments, each carrying its own list of replies, parsed by Gson from JSON into
 * a BaseResponse. All three levels are also Parcelable: the response writes its list with
 * writeTypedList, each ListEntity writes its fields and then its reply list, and each
 * CommentListOfCommentEntity writes its own flat fields. Reading walks the same chain through the
 * CREATOR constants. Every Parcel constructor must read in the exact order its writeToParcel
 * wrote, since a Parcel carries no field names.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class DynamicCommentResponse extends BaseResponse implements Parcelable {

    /**
     * Null when the JSON has no list key, since Gson leaves unmatched fields at their defaults.
     * After a parcel round trip it stays null, or it becomes an ArrayList.
     */
    @SerializedName("list")
    public List<ListEntity> list;



    public static class ListEntity implements Parcelable {

        @SerializedName("content")
        public String content;
        @SerializedName("dynamicCommentId")
        public String dynamiccommentid;
        @SerializedName("praiseStatus")
        public int praiseStatus;
        @SerializedName("nickName")
        public String nickName;
        /**
         * praisetimes and commenttimes are ints here but Strings in CommentListOfCommentEntity, so
         * code that reads counts from both levels must treat them differently.
         */
        @SerializedName("praiseTimes")
        public int praisetimes;
        @SerializedName("commentTimes")
        public int commenttimes;
        @SerializedName("createDate")
        public String createdate;
        @SerializedName("img")
        public String img;
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("video")
        public String video;
        @SerializedName("userId")
        public String userid;
        @SerializedName("identifyName")
        public String identifyName;
        @SerializedName("identifyFlag")
        public String identifyFlag;
        @SerializedName("preread")
        public String preread;
        @SerializedName("commentId")
        public String commentId;
        @SerializedName("fullFlag")
        public String fullFlag;
        @SerializedName("imgRatio")
        public String imgRatio;
        @SerializedName("toUserId")
        public String toUserId;
        @SerializedName("commentListOfComment")
        public List<CommentListOfCommentEntity> commentListOfComment;
        @SerializedName("vipFlag")
        public String vipFlag;

        /**
         * One reply under a comment. Its keys are lowercase, such as dynamiccommentid and
         * touserid, unlike the camelCase keys of the enclosing ListEntity, and its counts are
         * strings parcelled with writeString.
         */
        public static class CommentListOfCommentEntity implements Parcelable {

            @SerializedName("content")
            public String content;
            @SerializedName("dynamiccommentid")
            public String dynamiccommentid;
            @SerializedName("praiseStatus")
            public int praiseStatus;
            @SerializedName("nickName")
            public String nickName;
            @SerializedName("praisetimes")
            public String praisetimes;
            @SerializedName("commenttimes")
            public String commenttimes;
            @SerializedName("createdate")
            public String createdate;
            @SerializedName("img")
            public String img;
            @SerializedName("headPic")
            public String headPic;
            @SerializedName("video")
            public String video;
            @SerializedName("touserid")
            public String touserid;
            @SerializedName("toNickName")
            public String toNickName;
            @SerializedName("userid")
            public String userid;
            @SerializedName("commentid")
            public String commentid;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Fields go out in declaration order, with praiseStatus as the only int; the
                // Parcel constructor below reads them back in the same order.
                dest.writeString(this.content);
                dest.writeString(this.dynamiccommentid);
                dest.writeInt(this.praiseStatus);
                dest.writeString(this.nickName);
                dest.writeString(this.praisetimes);
                dest.writeString(this.commenttimes);
                dest.writeString(this.createdate);
                dest.writeString(this.img);
                dest.writeString(this.headPic);
                dest.writeString(this.video);
                dest.writeString(this.touserid);
                dest.writeString(this.toNickName);
                dest.writeString(this.userid);
                dest.writeString(this.commentid);
            }

            public CommentListOfCommentEntity() {
            }

            /**
             * Reads the fourteen values in write order. Because praisetimes and commenttimes are
             * strings, reading them as ints here would shift every later field.
             */
            protected CommentListOfCommentEntity(Parcel in) {
                this.content = in.readString();
                this.dynamiccommentid = in.readString();
                this.praiseStatus = in.readInt();
                this.nickName = in.readString();
                this.praisetimes = in.readString();
                this.commenttimes = in.readString();
                this.createdate = in.readString();
                this.img = in.readString();
                this.headPic = in.readString();
                this.video = in.readString();
                this.touserid = in.readString();
                this.toNickName = in.readString();
                this.userid = in.readString();
                this.commentid = in.readString();
            }

            /**
             * Consumed by createTypedArrayList in ListEntity's Parcel constructor, once per
             * parcelled reply.
             */
            public static final Creator<CommentListOfCommentEntity> CREATOR = new Creator<CommentListOfCommentEntity>() {
                @Override
                public CommentListOfCommentEntity createFromParcel(Parcel source) {
                    return new CommentListOfCommentEntity(source);
                }

                @Override
                public CommentListOfCommentEntity[] newArray(int size) {
                    return new CommentListOfCommentEntity[size];
                }
            };
        }

        public ListEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes scalars first and the reply list last. Here vipFlag precedes
         * commentListOfComment, the reverse of ConversationListResponse.ListEntity, so each
         * class's constructor follows only its own order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content);
            dest.writeString(this.dynamiccommentid);
            dest.writeInt(this.praiseStatus);
            dest.writeString(this.nickName);
            dest.writeInt(this.praisetimes);
            dest.writeInt(this.commenttimes);
            dest.writeString(this.createdate);
            dest.writeString(this.img);
            dest.writeString(this.headPic);
            dest.writeString(this.video);
            dest.writeString(this.userid);
            dest.writeString(this.identifyName);
            dest.writeString(this.identifyFlag);
            dest.writeString(this.preread);
            dest.writeString(this.commentId);
            dest.writeString(this.fullFlag);
            dest.writeString(this.imgRatio);
            dest.writeString(this.toUserId);
            dest.writeString(this.vipFlag);
            // A null reply list is written as a -1 marker and read back as null, and an empty list
            // comes back as an empty ArrayList. Readers of commentListOfComment therefore still
            // need a null check.
            dest.writeTypedList(this.commentListOfComment);
        }

        /**
         * Mirror of writeToParcel, field for field. For example, praisetimes is read with readInt
         * as the fifth value because it was written with writeInt in that slot.
         */
        protected ListEntity(Parcel in) {
            this.content = in.readString();
            this.dynamiccommentid = in.readString();
            this.praiseStatus = in.readInt();
            this.nickName = in.readString();
            this.praisetimes = in.readInt();
            this.commenttimes = in.readInt();
            this.createdate = in.readString();
            this.img = in.readString();
            this.headPic = in.readString();
            this.video = in.readString();
            this.userid = in.readString();
            this.identifyName = in.readString();
            this.identifyFlag = in.readString();
            this.preread = in.readString();
            this.commentId = in.readString();
            this.fullFlag = in.readString();
            this.imgRatio = in.readString();
            this.toUserId = in.readString();
            this.vipFlag = in.readString();
            this.commentListOfComment = in.createTypedArrayList(CommentListOfCommentEntity.CREATOR);
        }

        /**
         * Lets DynamicCommentResponse's Parcel constructor rebuild each ListEntity, which then
         * rebuilds its own replies through CommentListOfCommentEntity.CREATOR.
         */
        public static final Creator<ListEntity> CREATOR = new Creator<ListEntity>() {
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

    protected DynamicCommentResponse(Parcel in) {
        this.list = in.createTypedArrayList(ListEntity.CREATOR);
    }

    public static final Creator<DynamicCommentResponse> CREATOR = new Creator<DynamicCommentResponse>() {
        @Override
        public DynamicCommentResponse createFromParcel(Parcel source) {
            return new DynamicCommentResponse(source);
        }

        @Override
        public DynamicCommentResponse[] newArray(int size) {
            return new DynamicCommentResponse[size];
        }
    };
}
