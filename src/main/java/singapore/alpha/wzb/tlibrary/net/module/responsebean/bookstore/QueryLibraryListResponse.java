/*
 * Holds a bookstore page response: a school image string plus a MapEntity that groups four lists,
 * each of its own element type. MapEntity carries the title, PaiHanglist, sowing and recommend
 * lists; the nested entities are plain value holders read through getters, and the only logic
 * beyond that is SowingListEntity's toString. Nothing here checks for null, so every object field,
 * including getMap() and each list, stays null until its setter runs, and callers must handle that
 * themselves. It extends BaseResponse, so shared response fields come from there.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryLibraryListResponse extends BaseResponse {
    private String schoolImg;

    /**
     * Container for the page's lists; it is null until setMap runs, so callers must check it
     * before reading any list from it.
     */
    private MapEntity map;

    public void setMap(MapEntity map) {
        this.map = map;
    }

    public void setSchoolImg(String schoolImg) {
        this.schoolImg = schoolImg;
    }

    public MapEntity getMap() {
        return map;
    }

    public String getSchoolImg() {
        return schoolImg;
    }

    /**
     * One entry of the sowing list: an image, a URL, a name and a scheme string, all Strings that
     * may be null.
     */
    public static class SowingListEntity {
        private String activityImg;
        private String activityUrl;
        private String activityName;
        private String appScheme;

        public String getAppScheme() {
            return appScheme;
        }

        public void setAppScheme(String appScheme) {
            this.appScheme = appScheme;
        }

        public String getActivityImg() {
            return activityImg;
        }

        public void setActivityImg(String activityImg) {
            this.activityImg = activityImg;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        @Override
        public String toString() {
            // Prints all four fields, quoting each; a null field shows as the text null inside the
            // quotes.
            return "SowingListEntity{" +
                    "activityImg='" + activityImg + '\'' +
                    ", activityUrl='" + activityUrl + '\'' +
                    ", activityName='" + activityName + '\'' +
                    ", appScheme='" + appScheme + '\'' +
                    '}';
        }
    }

    /**
     * Groups the four lists; each list field is independent and may be null or empty regardless of
     * the others.
     */
    public static class MapEntity {
        /**
         * Element type BookStroreTitleListEntity is spelled as declared; renaming it means
         * changing this field and its getter and setter together.
         */
        private List<BookStroreTitleListEntity> titleList;
        /**
         * Holds PaiHanglistEntity items; like the other lists it has both a setter and a getter
         * and no default value.
         */
        private List<PaiHanglistEntity> paiHanglist;
        private List<SowingListEntity> sowingList;
        private List<RecommendListEntity> recommendList;

        public List<SowingListEntity> getSowingList() {
            return sowingList;
        }

        public void setSowingList(List<SowingListEntity> sowingList) {
            this.sowingList = sowingList;
        }

        public void setRecommendList(List<RecommendListEntity> recommendList) {
            this.recommendList = recommendList;
        }

        public void setTitleList(List<BookStroreTitleListEntity> titleList) {
            this.titleList = titleList;
        }

        public void setPaiHanglist(List<PaiHanglistEntity> paiHanglist) {
            this.paiHanglist = paiHanglist;
        }

        public List<RecommendListEntity> getRecommendList() {
            return recommendList;
        }

        public List<BookStroreTitleListEntity> getTitleList() {
            return titleList;
        }

        public List<PaiHanglistEntity> getPaiHanglist() {
            return paiHanglist;
        }

        /**
         * Book entry with text fields and a word count; totalSubscribes and totalVotes are
         * Strings, while totalWords is an int.
         */
        public static class PaiHanglistEntity {
            private String author;
            private String bookName;
            private String bookid;
            private String coverimg;
            private String desc;
            /**
             * Counts are kept as Strings, so comparing or summing them needs parsing first, and an
             * unset value is null rather than 0.
             */
            private String totalSubscribes;
            private String totalVotes;
            /**
             * The only numeric field here; an unset word count reads as 0.
             */
            private int totalWords;
            private String typeName;

            public void setTotalSubscribes(String totalSubscribes) {
                this.totalSubscribes = totalSubscribes;
            }

            public void setTotalWords(int totalWords) {
                this.totalWords = totalWords;
            }

            public void setCoverimg(String coverimg) {
                this.coverimg = coverimg;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setTotalVotes(String totalVotes) {
                this.totalVotes = totalVotes;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            public void setBookid(String bookid) {
                this.bookid = bookid;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getTotalSubscribes() {
                return totalSubscribes;
            }

            public int getTotalWords() {
                return totalWords;
            }

            public String getCoverimg() {
                return coverimg;
            }

            public String getAuthor() {
                return author;
            }

            public String getTotalVotes() {
                return totalVotes;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getBookName() {
                return bookName;
            }

            public String getBookid() {
                return bookid;
            }

            public String getDesc() {
                return desc;
            }

        }

        /**
         * Book entry much like PaiHanglistEntity but with coverImg instead of coverimg, a
         * recommend image and no totalVotes.
         */
        public static class RecommendListEntity {
            private String author;
            private String bookName;
            private String bookid;
            private String desc;
            private String totalSubscribes;
            private String coverImg;

            /**
             * Returns recommendImg even though the method is named getRecommending; the getter and
             * setter names do not match the field name.
             */
            public String getRecommending() {
                return recommendImg;
            }

            /**
             * Stores its argument into recommendImg; getRecommending reads the same field back.
             */
            public void setRecommending(String recommending) {
                this.recommendImg = recommending;
            }

            /**
             * Backing field for getRecommending and setRecommending; nothing else in this class
             * touches it.
             */
            private String recommendImg;

            public void setTotalSubscribes(String totalSubscribes) {
                this.totalSubscribes = totalSubscribes;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public void setTotalWords(int totalWords) {
                this.totalWords = totalWords;
            }

            /**
             * int word count, 0 until setTotalWords runs; typeName below is a String like the
             * other text fields.
             */
            private int totalWords;
            private String typeName;

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            public void setBookid(String bookid) {
                this.bookid = bookid;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getTotalSubscribes() {
                return totalSubscribes;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public int getTotalWords() {
                return totalWords;
            }

            public String getAuthor() {
                return author;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getBookName() {
                return bookName;
            }

            public String getBookid() {
                return bookid;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
