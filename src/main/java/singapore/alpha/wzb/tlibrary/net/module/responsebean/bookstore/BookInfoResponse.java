package singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * A list of books (newest, timed free, topic). For a topic it also carries the topic's name,
 * banner, book count and whether the user added it ("2"); for the timed free list the end time
 * as "yyyy-MM-dd HH:mm:ss".
 */
public class BookInfoResponse extends BaseResponse {
    private List<BookListEntity> list;
    /**
     * Set only for the timed free list. Parse with "yyyy-MM-dd HH:mm:ss"; other lists leave it
     * null.
     */
    private String endTime;
    private String topicName;
    private String topicBanner;
    /**
     * specialBookNum and addSpecial are text, so compare addSpecial with "2" as a string. Lists
     * other than a topic leave the topic fields null.
     */
    private String specialBookNum;
    private String addSpecial;

    public List<BookListEntity> getList() {
        return list;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicBanner() {
        return topicBanner;
    }

    public String getSpecialBookNum() {
        return specialBookNum;
    }

    public String getAddSpecial() {
        return addSpecial;
    }
}
