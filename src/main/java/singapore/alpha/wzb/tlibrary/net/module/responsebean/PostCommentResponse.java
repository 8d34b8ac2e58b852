/*
 * Models a comment-list reply that Gson fills from JSON and that Android can pass between
 * components as a Parcel. Data flows top-down: PostCommentResponse writes its commentList as a
 * typed list, each CommentListEntity writes its own fields and then its commentListOfComment
 * replies as a nested typed list, and CommentListOfCommentEntity writes its flat fields. Each
 * Parcel constructor must read exactly the sequence its matching writeToParcel wrote, and each
 * CREATOR is what createTypedArrayList uses to rebuild the elements.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class PostCommentResponse extends BaseResponse implements Parcelable {

    @SerializedName("commentList")
    public List<CommentListEntity> commentList;

    /**
     * Rebuilds the list with CommentListEntity.CREATOR; a list written as null comes back null
     * rather than empty. Only commentList is in the parcel, so nothing inherited from BaseResponse
     * is restored here.
     */
    protected PostCommentResponse(Parcel in) {
        commentList = in.createTypedArrayList(CommentListEntity.CREATOR);
    }

    /**
     * Android looks up this static CREATOR by name to unparcel the class; newArray only allocates
     * a sized array of nulls.
     */
    public static final Creator<PostCommentResponse> CREATOR = new Creator<PostCommentResponse>() {
        @Override
        public PostCommentResponse createFromParcel(Parcel in) {
            return new PostCommentResponse(in);
        }

        @Override
        public PostCommentResponse[] newArray(int size) {
            return new PostCommentResponse[size];
        }
    };

    /**
     * Returns 0 because none of these fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor, which reads back just this one typed list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(commentList);
    }

    /**
     * One top-level comment; its replies sit in commentListOfComment and travel inside the same
     * parcel.
     */
    public static class CommentListEntity implements Parcelable{

        @SerializedName("content")
        public String content;
        @SerializedName("commentid")
        public String commentid;
        @SerializedName("imgRatio")
        public String imgRatio;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("identifyFlag")
        public String identifyFlag;
        @SerializedName("touserid")
        public String touserid;
        @SerializedName("floor")
        public int floor;
        @SerializedName("vipFlag")
        public String vipFlag;
        @SerializedName("dynamiccommentid")
        public String dynamiccommentid;
        @SerializedName("commentTimes")
        public int commentTimes;
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("typeid")
        public String typeid;
        @SerializedName("userid")
        public String userid;
        @SerializedName("identifyName")
        public String identifyName;
        @SerializedName("praiseTimes")
        public int praiseTimes;
        @SerializedName("createDate")
        public String createDate;
        @SerializedName("img")
        public String img;
        @SerializedName("agree")
        public boolean agree;
        @SerializedName("commentListOfComment")
        public List<CommentListOfCommentEntity> commentListOfComment;

        /**
         * Keeps a no-argument constructor available next to the Parcel one, so instances can still
         * be built empty and filled field by field.
         */
        public CommentListEntity() {
        }

        /**
         * Reads in the exact order of writeToParcel, because values are taken by position, not by
         * name. Adding a field on one side only shifts every later read; for example, an extra
         * write after floor would land in vipFlag.
         */
        protected CommentListEntity(Parcel in) {
            content = in.readString();
            commentid = in.readString();
            imgRatio = in.readString();
            nickName = in.readString();
            identifyFlag = in.readString();
            touserid = in.readString();
            floor = in.readInt();
            vipFlag = in.readString();
            dynamiccommentid = in.readString();
            commentTimes = in.readInt();
            headPic = in.readString();
            typeid = in.readString();
            userid = in.readString();
            identifyName = in.readString();
            praiseTimes = in.readInt();
            createDate = in.readString();
            img = in.readString();
            // The boolean travels as one byte; 1 reads back true, 0 false, and any other nonzero
            // byte would also read true.
            agree = in.readByte() != 0;
            // Must come last, matching the final writeTypedList; the nested CREATOR rebuilds each
            // reply.
            commentListOfComment = in.createTypedArrayList(CommentListOfCommentEntity.CREATOR);
        }

        public static final Creator<CommentListEntity> CREATOR = new Creator<CommentListEntity>() {
            @Override
            public CommentListEntity createFromParcel(Parcel in) {
                return new CommentListEntity(in);
            }

            @Override
            public CommentListEntity[] newArray(int size) {
                return new CommentListEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This write order is the format the Parcel constructor depends on, so change both
         * together. Null strings are written as null and read back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(content);
            dest.writeString(commentid);
            dest.writeString(imgRatio);
            dest.writeString(nickName);
            dest.writeString(identifyFlag);
            dest.writeString(touserid);
            dest.writeInt(floor);
            dest.writeString(vipFlag);
            dest.writeString(dynamiccommentid);
            dest.writeInt(commentTimes);
            dest.writeString(headPic);
            dest.writeString(typeid);
            dest.writeString(userid);
            dest.writeString(identifyName);
            dest.writeInt(praiseTimes);
            dest.writeString(createDate);
            dest.writeString(img);
            dest.writeByte((byte) (agree ? 1 : 0));
            // A null reply list is written as a -1 length marker and read back as null.
            dest.writeTypedList(commentListOfComment);
        }

        /**
         * A reply to a comment: like the parent entity but with toUserName and without images,
         * floor, flags or further nesting, so the tree stops at two levels.
         */
        public static class CommentListOfCommentEntity implements Parcelable{

            @SerializedName("content")
            public String content;
            @SerializedName("commentid")
            public String commentid;
            @SerializedName("nickName")
            public String nickName;
            @SerializedName("praiseTimes")
            public int praiseTimes;
            @SerializedName("typeid")
            public String typeid;
            @SerializedName("userid")
            public String userid;
            @SerializedName("touserid")
            public String touserid;
            @SerializedName("toUserName")
            public String toUserName;
            @SerializedName("headPic")
            public String headPic;
            @SerializedName("createDate")
            public String createDate;
            @SerializedName("agree")
            public boolean agree;

            /**
             * Eleven values, read in the same sequence writeToParcel emits them, with agree as the
             * trailing byte.
             */
            protected CommentListOfCommentEntity(Parcel in) {
                content = in.readString();
                commentid = in.readString();
                nickName = in.readString();
                praiseTimes = in.readInt();
                typeid = in.readString();
                userid = in.readString();
                touserid = in.readString();
                toUserName = in.readString();
                headPic = in.readString();
                createDate = in.readString();
                agree = in.readByte() != 0;
            }

            public CommentListOfCommentEntity() {
            }

            /**
             * Used by CommentListEntity's Parcel constructor through createTypedArrayList to
             * rebuild each reply.
             */
            public static final Creator<CommentListOfCommentEntity> CREATOR = new Creator<CommentListOfCommentEntity>() {
                @Override
                public CommentListOfCommentEntity createFromParcel(Parcel in) {
                    return new CommentListOfCommentEntity(in);
                }

                @Override
                public CommentListOfCommentEntity[] newArray(int size) {
                    return new CommentListOfCommentEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(content);
                dest.writeString(commentid);
                dest.writeString(nickName);
                dest.writeInt(praiseTimes);
                dest.writeString(typeid);
                dest.writeString(userid);
                dest.writeString(touserid);
                dest.writeString(toUserName);
                dest.writeString(headPic);
                dest.writeString(createDate);
                dest.writeByte((byte) (agree ? 1 : 0));
            }
        }
    }
}
