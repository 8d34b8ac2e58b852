/*
 * Holds a list of posts that Gson decodes from a JSON body: the "list" array becomes ListEntity
 * objects, each with author, book, club, media and counter fields, an optional hot comment and a
 * list of users who praised it. Every level also implements Parcelable, so a whole response or a
 * single post can be passed between Android components. DynamicListResponse writes its list as a
 * typed list, and each ListEntity writes its fields in a fixed order, nesting HotCommentEntity and
 * PraiseUserListEntity through their own CREATORs. ListEntity also keeps view-side state (status,
 * isCollection, isExpand) that is never written to the parcel.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 帖子功能
 */
public class DynamicListResponse extends BaseResponse implements Parcelable {

    /**
     * Gson fills this from the JSON key "list". After unparcelling, createTypedArrayList rebuilds
     * it as an ArrayList, and a null list stays null.
     */
    @SerializedName("list")
    public List<ListEntity> list;

    public static class ListEntity implements Parcelable, ExpandableStatusFix {

        /**
         * Set through the ExpandableStatusFix interface. It has no annotation and is not written
         * to the parcel, so a post rebuilt from a parcel has null here.
         */
        private StatusType status;

        @SerializedName("subscribeType")
        public String subscribeType;

        /**
         * true: 为收藏 （不收藏）
         * false：未收藏 （已收藏）
         */
        private boolean isCollection = true;

        @SerializedName("position")
        public String position;
        @SerializedName("imgsRatio")
        public String imgsRatio;
        @SerializedName("audioLink")
        public String audioLink;
        @SerializedName("visibility")
        public String visibility;
        @SerializedName("bigType")
        public String bigType;
        @SerializedName("voiceTime")
        public int voiceTime;
        @SerializedName("praiseStatus")
        public int praiseStatus;
        @SerializedName("userid")
        public String userid;
        @SerializedName("img")
        public String img;
        @SerializedName("commentTimes")
        public int commenttimes;
        @SerializedName("coverImg")
        public String coverimg;
        @SerializedName("dynamicid")
        public String dynamicid;
        @SerializedName("hotComment")
        public HotCommentEntity hotComment;
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("type")
        public String type;

        @SerializedName("chapterid")
        public String chapterid;
        @SerializedName("content")
        public String content;
        @SerializedName("author")
        public String author;
        @SerializedName("bookid")
        public String bookid;
        @SerializedName("bookName")
        public String bookname;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("creatDate")
        public String creatdate;
        /**
         * 帖子所属的频道
         */
        @SerializedName("typeid")
        public String typeid;
        @SerializedName("praiseTimes")
        public int praisetimes;
        @SerializedName("chapterName")
        public String chaptername;
        @SerializedName("bookTypeName")
        public String bookTypeName;
        @SerializedName("identifyName")
        public String identifyName;
        @SerializedName("identifyFlag")
        public String identifyFlag;
        @SerializedName("clubName")
        public String clubName;
        @SerializedName("appScheme")
        public String appScheme;
        @SerializedName("clubId")
        public String clubid;
        @SerializedName("posttitle")
        public String posttitle;
        @SerializedName("fullflag")
        public String fullflag;
        @SerializedName("bookStatus")
        public String bookStatus;
        @SerializedName("wordentry")
        public String wordentry;
        @SerializedName("isClubRecommend")
        public String isClubRecommend;
        @SerializedName("userCollectStatus")
        public String userCollectStatus;
        @SerializedName("sex")
        public String sex;
        @SerializedName("vipFlag")
        public String vipFlag;
        @SerializedName("readNum")
        public int readNum;

        @SerializedName("shareNum")
        public int shareNum;

        /**
         * 点赞头像列表
         */
        @SerializedName("praiseUserList")
        public List<PraiseUserListEntity> praiseUserList;

        /**
         * A plain public flag that is not parcelled, so a post read back from a parcel starts with
         * false.
         */
        public boolean isExpand;

        /**
         * The backing field starts as true, and Gson builds ListEntity through the public
         * no-argument constructor, so a post whose JSON has no "isCollection" key reads as true. A
         * post rebuilt from a parcel also reads as true, because writeToParcel skips this field.
         */
        public boolean isCollection() {
            return isCollection;
        }

        public void setCollection(boolean collection) {
            isCollection = collection;
        }

        /**
         * Gson creates instances through this constructor when decoding, so field initializers
         * such as isCollection = true take effect.
         */
        public ListEntity() {

        }

        /**
         * One avatar in a post's praise list. It is parcelled as five strings followed by vipFlag
         * as an int; here vipFlag is an int, whereas ListEntity holds vipFlag as a String.
         */
        public static class PraiseUserListEntity implements Parcelable {

            @SerializedName("identifyFlag")
            public String identifyFlag;
            @SerializedName("identifyName")
            public String identifyName;
            @SerializedName("nickName")
            public String nickName;
            @SerializedName("headPic")
            public String headPic;
            @SerializedName("userid")
            public String userid;
            @SerializedName("vipFlag")
            public int vipFlag;

            public PraiseUserListEntity() {

            }


            /**
             * Reads fields in exactly the order writeToParcel writes them. A parcel carries no
             * field names, so reordering one side without the other shifts every later value into
             * the wrong field.
             */
            protected PraiseUserListEntity(Parcel in) {
                identifyFlag = in.readString();
                identifyName = in.readString();
                nickName = in.readString();
                headPic = in.readString();
                userid = in.readString();
                vipFlag = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(identifyFlag);
                dest.writeString(identifyName);
                dest.writeString(nickName);
                dest.writeString(headPic);
                dest.writeString(userid);
                dest.writeInt(vipFlag);
            }

            /**
             * ListEntity(Parcel) passes this to createTypedArrayList to rebuild praiseUserList
             * element by element.
             */
            public static final Parcelable.Creator<PraiseUserListEntity> CREATOR = new Parcelable.Creator<PraiseUserListEntity>() {
                @Override
                public PraiseUserListEntity createFromParcel(Parcel in) {
                    return new PraiseUserListEntity(in);
                }

                @Override
                public PraiseUserListEntity[] newArray(int size) {
                    return new PraiseUserListEntity[size];
                }
            };
        }

        /**
         * The highlighted comment on a post. It is null when the JSON has no "hotComment" object,
         * and writeParcelable and readParcelable carry that null through unchanged.
         */
        public static class HotCommentEntity implements Parcelable {

            @SerializedName("content")
            public String content;
            @SerializedName("dynamiccommentid")
            public String dynamiccommentid;
            @SerializedName("nickName")
            public String nickName;
            @SerializedName("praiseTimes")
            public int praisetimes;
            @SerializedName("typeid")
            public String typeid;
            @SerializedName("commentTimes")
            public int commenttimes;
            @SerializedName("userid")
            public String userid;
            @SerializedName("headPic")
            public String headPic;
            @SerializedName("identifyName")
            public String identifyName;
            @SerializedName("identifyFlag")
            public String identifyFlag;
            @SerializedName("img")
            public String img;
            @SerializedName("imgRatio")
            public String imgRatio;

            public HotCommentEntity() {

            }


            /**
             * Mirrors the order of writeToParcel: twelve values in all, with the two counters read
             * as ints in the fourth and sixth positions.
             */
            protected HotCommentEntity(Parcel in) {
                content = in.readString();
                dynamiccommentid = in.readString();
                nickName = in.readString();
                praisetimes = in.readInt();
                typeid = in.readString();
                commenttimes = in.readInt();
                userid = in.readString();
                headPic = in.readString();
                identifyName = in.readString();
                identifyFlag = in.readString();
                img = in.readString();
                imgRatio = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(content);
                dest.writeString(dynamiccommentid);
                dest.writeString(nickName);
                dest.writeInt(praisetimes);
                dest.writeString(typeid);
                dest.writeInt(commenttimes);
                dest.writeString(userid);
                dest.writeString(headPic);
                dest.writeString(identifyName);
                dest.writeString(identifyFlag);
                dest.writeString(img);
                dest.writeString(imgRatio);
            }

            public static final Parcelable.Creator<HotCommentEntity> CREATOR = new Parcelable.Creator<HotCommentEntity>() {
                @Override
                public HotCommentEntity createFromParcel(Parcel in) {
                    return new HotCommentEntity(in);
                }

                @Override
                public HotCommentEntity[] newArray(int size) {
                    return new HotCommentEntity[size];
                }
            };
        }


        /**
         * Reads 42 values in the same order writeToParcel wrote them. Neither side includes
         * status, subscribeType, isExpand or isCollection, so these keep their defaults of null,
         * null, false and true.
         */
        protected ListEntity(Parcel in) {
            position = in.readString();
            imgsRatio = in.readString();
            audioLink = in.readString();
            visibility = in.readString();
            bigType = in.readString();
            voiceTime = in.readInt();
            praiseStatus = in.readInt();
            userid = in.readString();
            img = in.readString();
            commenttimes = in.readInt();
            coverimg = in.readString();
            dynamicid = in.readString();
            // writeParcelable records the class name of hotComment, and the class loader passed
            // here is used to find HotCommentEntity when reading it back.
            hotComment = in.readParcelable(HotCommentEntity.class.getClassLoader());
            headPic = in.readString();
            type = in.readString();
            chapterid = in.readString();
            content = in.readString();
            author = in.readString();
            bookid = in.readString();
            bookname = in.readString();
            nickName = in.readString();
            creatdate = in.readString();
            typeid = in.readString();
            praisetimes = in.readInt();
            chaptername = in.readString();
            bookTypeName = in.readString();
            identifyName = in.readString();
            identifyFlag = in.readString();
            clubName = in.readString();
            appScheme = in.readString();
            clubid = in.readString();
            posttitle = in.readString();
            fullflag = in.readString();
            bookStatus = in.readString();
            wordentry = in.readString();
            isClubRecommend = in.readString();
            userCollectStatus = in.readString();
            sex = in.readString();
            vipFlag = in.readString();
            readNum = in.readInt();
            shareNum = in.readInt();
            // Paired with writeTypedList at the end of writeToParcel. A null list is written as a
            // marker and read back as null, and an empty list comes back empty.
            praiseUserList = in.createTypedArrayList(PraiseUserListEntity.CREATOR);
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(position);
            dest.writeString(imgsRatio);
            dest.writeString(audioLink);
            dest.writeString(visibility);
            dest.writeString(bigType);
            dest.writeInt(voiceTime);
            dest.writeInt(praiseStatus);
            dest.writeString(userid);
            dest.writeString(img);
            dest.writeInt(commenttimes);
            dest.writeString(coverimg);
            dest.writeString(dynamicid);
            // The flags are passed on so the nested comment is written under the same conditions
            // as the post that contains it.
            dest.writeParcelable(hotComment, flags);
            dest.writeString(headPic);
            dest.writeString(type);
            dest.writeString(chapterid);
            dest.writeString(content);
            dest.writeString(author);
            dest.writeString(bookid);
            dest.writeString(bookname);
            dest.writeString(nickName);
            dest.writeString(creatdate);
            dest.writeString(typeid);
            dest.writeInt(praisetimes);
            dest.writeString(chaptername);
            dest.writeString(bookTypeName);
            dest.writeString(identifyName);
            dest.writeString(identifyFlag);
            dest.writeString(clubName);
            dest.writeString(appScheme);
            dest.writeString(clubid);
            dest.writeString(posttitle);
            dest.writeString(fullflag);
            dest.writeString(bookStatus);
            dest.writeString(wordentry);
            dest.writeString(isClubRecommend);
            dest.writeString(userCollectStatus);
            dest.writeString(sex);
            dest.writeString(vipFlag);
            dest.writeInt(readNum);
            dest.writeInt(shareNum);
            dest.writeTypedList(praiseUserList);
        }

        /**
         * Android looks up this static CREATOR by name when unparcelling a ListEntity, and
         * DynamicListResponse passes it to createTypedArrayList.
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

        /**
         * Stores the status the expandable text library passes in. getStatus returns the same
         * value, and the value is not kept across parcelling.
         */
        @Override
        public void setStatus(StatusType status) {
            this.status = status;
        }

        @Override
        public StatusType getStatus() {
            return this.status;
        }
    }

    /**
     * Only the list is read, which must stay in step with writeToParcel, since that method writes
     * nothing else.
     */
    protected DynamicListResponse(Parcel in) {
        list = in.createTypedArrayList(ListEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    /**
     * Lets Android rebuild a whole response from a parcel through the protected constructor.
     */
    public static final Parcelable.Creator<DynamicListResponse> CREATOR = new Parcelable.Creator<DynamicListResponse>() {
        @Override
        public DynamicListResponse createFromParcel(Parcel in) {
            return new DynamicListResponse(in);
        }

        @Override
        public DynamicListResponse[] newArray(int size) {
            return new DynamicListResponse[size];
        }
    };
}
