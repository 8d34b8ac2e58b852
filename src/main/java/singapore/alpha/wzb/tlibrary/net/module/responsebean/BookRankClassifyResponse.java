/*
 * Holds rank categories. Each category has a type name, an id and a list of rank lists, and the
 * whole tree is Parcelable so it can pass between Android components. Each level writes its fields
 * and child list into the parcel, and its protected constructor reads them back in the same order.
 * Nested lists travel through writeTypedList and createTypedArrayList using each class's CREATOR.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class BookRankClassifyResponse extends BaseResponse implements Parcelable {

    @SerializedName("list")
    public List<ListEntity> list;

    /**
     * Rebuilds the list with ListEntity.CREATOR. A null list written by writeTypedList comes back
     * as null, not as an empty list.
     */
    protected BookRankClassifyResponse(Parcel in) {
        list = in.createTypedArrayList(ListEntity.CREATOR);
    }

    public static final Creator<BookRankClassifyResponse> CREATOR = new Creator<BookRankClassifyResponse>() {
        @Override
        public BookRankClassifyResponse createFromParcel(Parcel in) {
            return new BookRankClassifyResponse(in);
        }

        @Override
        public BookRankClassifyResponse[] newArray(int size) {
            return new BookRankClassifyResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes each ListEntity through its own writeToParcel, which the constructor above reads
        // back.
        dest.writeTypedList(list);
    }

    /**
     * One rank category holding its rank lists. Because it is Parcelable, a whole category can be
     * passed on by itself.
     */
    public static class ListEntity implements Parcelable {
        @SerializedName("typeName")
        public String typeName;
        @SerializedName("typeid")
        public String typeid;
        @SerializedName("rankList")
        public ArrayList<RankListEntity> rankList;


        /**
         * Reads typeName, then typeid, then the rank lists, matching writeToParcel's order
         * exactly. Changing one side without the other would mix up the two strings.
         */
        protected ListEntity(Parcel in) {
            typeName = in.readString();
            typeid = in.readString();
            rankList = in.createTypedArrayList(RankListEntity.CREATOR);

        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(typeName);
            dest.writeString(typeid);
            dest.writeTypedList(rankList);
        }

        /**
         * One rank list entry. isSelected is not written to the parcel, so a copy rebuilt from a
         * parcel always has it false.
         */
        public static class RankListEntity implements Parcelable {

            @SerializedName("ranglistName")
            public String ranglistName;
            @SerializedName("typeid")
            public String typeid;
            @SerializedName("ranklistid")
            public String ranklistid;
            public boolean isSelected;

            /**
             * Reads ranglistName, ranklistid, then typeid, which differs from the field
             * declaration order. writeToParcel follows the same sequence, so both must change
             * together.
             */
            protected RankListEntity(Parcel in) {
                ranglistName = in.readString();
                ranklistid = in.readString();
                typeid = in.readString();
            }

            public static final Creator<RankListEntity> CREATOR = new Creator<RankListEntity>() {
                @Override
                public RankListEntity createFromParcel(Parcel in) {
                    return new RankListEntity(in);
                }

                @Override
                public RankListEntity[] newArray(int size) {
                    return new RankListEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(ranglistName);
                dest.writeString(ranklistid);
                dest.writeString(typeid);
            }

        }
    }
}
