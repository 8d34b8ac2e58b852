/*
 * Models a recommendation reply: Gson maps the JSON key recommendMap onto recommend, whose lists
 * hold Author, Book and Club entries. Fields without @SerializedName take their JSON key from the
 * field name.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ReaderEndRecommResponse extends BaseResponse {

    @SerializedName("recommendMap")
    public Recommend recommend;

    public static class Recommend {
        @SerializedName("bookNews")
        public int bookNews;

        @SerializedName("createStatus")
        public String createStatus;

        @SerializedName("authorList")
        public List<Author> authorList;
        /**
         * The JSON key is similarBookList while the field is bookList, so renaming the field keeps
         * parsing working, but changing the annotation value stops it.
         */
        @SerializedName("similarBookList")
        public List<Book> bookList;
        @SerializedName("clubList")
        public List<Club> clubList;

    }

    /**
     * Holds the same bookNews and createStatus pair as Recommend, built through its two-argument
     * constructor.
     */
    public static class Status {
        public int bookNews;
        public String createStatus;

        public Status(int bookNews, String createStatus) {
            this.bookNews = bookNews;
            this.createStatus = createStatus;
        }
    }

    public static class Author {

        /**
         * Author entries carry only book fields; coverimg is lower-case here while Book uses
         * coverImg, and Gson matches the exact key.
         */
        public String bookName;
        public String bookid;
        public String coverimg;

    }

    public static class Book {

        public String author;
        public String bookName;
        public String bookid;
        public String coverImg;
        public String createStatus;
        public String desc;
        public String tags;
        public String totalSubscribes;
        public int totalVotes;
        public int totalWords;
        public String typeName;

    }

    public static class Club {
        public String clubid;
        public String clubLevel;
        public String clubLogo;
        public String clubName;
        public String clubTypeName;
        public String identifyFlag;
        public String identifyName;
        public int memberNum;
        public String nickName;
        public String postType;
        public String tags;
        public String userid;

    }

}
