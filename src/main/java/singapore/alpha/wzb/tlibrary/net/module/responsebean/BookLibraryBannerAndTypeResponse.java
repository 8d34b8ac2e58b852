/*
 * Holds the book library's header data, all nested under "libraryTagMap": free book counts, a list
 * of banner figures and a list of child tags.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class BookLibraryBannerAndTypeResponse extends BaseResponse {
    @SerializedName("libraryTagMap")
    public LibraryTagMapEntity libraryTagMap;

    /**
     * Both counts are ints, so they read 0 when the reply omits them, while the two lists stay
     * null.
     */
    public static class LibraryTagMapEntity {
        @SerializedName("totalFreeBook")
        public int totalFreeBook;
        @SerializedName("weekFreeBook")
        public int weekFreeBook;
        @SerializedName("figureList")
        public List<FigureListEntity> figureList;
        @SerializedName("libraryChildTagList")
        public List<LibraryChildTagListEntity> libraryChildTagList;

        /**
         * One banner figure. All four values are plain strings taken from the keys in the
         * annotations.
         */
        public static class FigureListEntity {
            @SerializedName("subscribeType")
            public String subscribeType;
            @SerializedName("appScheme")
            public String appScheme;
            @SerializedName("background")
            public String background;
            @SerializedName("activityImg")
            public String activityImg;
        }

        /**
         * One child tag with its icon, tag text and scheme strings.
         */
        public static class LibraryChildTagListEntity {
            @SerializedName("appScheme")
            public String appScheme;
            @SerializedName("childIcon")
            public String childIcon;
            @SerializedName("childtag")
            public String childtag;
        }
    }
}
