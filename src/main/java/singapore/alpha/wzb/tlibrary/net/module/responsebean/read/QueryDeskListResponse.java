/*
 * Response for a list of reading circles: an info string plus a list of ListEntity entries
 * describing each circle's book and its members. Most accessors store or return their field
 * directly. Only getTotalWords and getExpiredTime substitute "0" for null, so the other
 * numeric-looking strings can still come back null.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.read;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 功能描述：查询书友圈列表反馈
 */
public class QueryDeskListResponse extends BaseResponse {

    /**
     * Null until set; no default is supplied by getInfo.
     */
    private String info;
    /**
     * Null until setList runs; getList returns this same reference.
     */
    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }


    public void setInfo(String info) {
        this.info = info;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Static nested entity with many string fields; several hold counts or prices as text, so any
     * arithmetic on them needs parsing.
     */
    public static class ListEntity {

        private String coverimg;
        private String author;
        private String deskmateid;
        private String description;
        private String bookName;
        private String userid;
        private String downloadUrl;
        private String typeName;
        private String currentPrice;
        private String expiredTime;
        private String bookid;
        private String tags;
        /**
         * Null until set; the getter returns the same list reference.
         */
        private List<MemberListEntity> memberList;
        /**
         * Like totalVotes, currentPrice and minPrice, a numeric-looking string with no null
         * fallback, unlike totalWords.
         */
        private String totalSubscribes;
        private String deskmateTime;
        private String totalVotes;
        private String minPrice;
        private String yqCode;
        private String publicity;
        private String desc;
        private String totalWords;
        /**
         * Compared as text, so a check for the free case must match the string "1", not the int 1.
         */
        private String subscribeType;//张  0不限 1免费 2阅币
        private String creatTatus;//本作状 0-连载中；1-已完本；2-断更 
        /**
         * Public and without accessors, so it is read and written directly and reads 0 when unset.
         */
        public int sleepNum; //阅友圈沉睡人数

        public String getSubscribeType() {
            return subscribeType;
        }

        public void setSubscribeType(String subscribeType) {
            this.subscribeType = subscribeType;
        }

        public String getCreatTatus() {
            return creatTatus;
        }

        public void setCreatTatus(String creatTatus) {
            this.creatTatus = creatTatus;
        }

        /**
         * Only null is replaced: an unset value returns "0", but an empty string "" passes through
         * unchanged and would still fail numeric parsing.
         */
        public String getTotalWords() {
            return totalWords == null ? "0" : totalWords;
        }

        public void setTotalWords(String totalWords) {
            this.totalWords = totalWords;
        }

        public void setCoverimg(String coverimg) {
            this.coverimg = coverimg;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setDeskmateid(String deskmateid) {
            this.deskmateid = deskmateid;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }


        public void setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setMemberList(List<MemberListEntity> memberList) {
            this.memberList = memberList;
        }

        public void setTotalSubscribes(String totalSubscribes) {
            this.totalSubscribes = totalSubscribes;
        }

        public void setDeskmateTime(String deskmateTime) {
            this.deskmateTime = deskmateTime;
        }

        public void setTotalVotes(String totalVotes) {
            this.totalVotes = totalVotes;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public void setYqCode(String yqCode) {
            this.yqCode = yqCode;
        }

        public void setPublicity(String publicity) {
            this.publicity = publicity;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCoverimg() {
            return coverimg;
        }

        public String getAuthor() {
            return author;
        }

        public String getDeskmateid() {
            return deskmateid;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public String getDescription() {
            return description;
        }

        public String getBookName() {
            return bookName;
        }

        public String getUserid() {
            return userid;
        }

        /**
         * Same fallback as getTotalWords: null becomes "0", while any other value, including "",
         * is returned as stored.
         */
        public String getExpiredTime() {
            return expiredTime == null ? "0" : expiredTime;
        }

        public String getBookid() {
            return bookid;
        }

        /**
         * Returns the raw string with no null fallback; split or parse it at the call site.
         */
        public String getTags() {
            return tags;
        }

        public List<MemberListEntity> getMemberList() {
            return memberList;
        }

        public String getTotalSubscribes() {
            return totalSubscribes;
        }

        public String getDeskmateTime() {
            return deskmateTime;
        }

        public String getTotalVotes() {
            return totalVotes;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public String getYqCode() {
            return yqCode;
        }

        public String getPublicity() {
            return publicity;
        }

        public String getDesc() {
            return desc;
        }
    }
}
