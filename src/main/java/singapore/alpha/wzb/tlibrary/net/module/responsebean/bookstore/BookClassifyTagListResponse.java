/*
 * Gson maps the classify reply onto this bean: a category name, its tag strings and a list of
 * word-count ranges, each a title and a type.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * The tags of one category and the word-count ranges it can be filtered by.
 */
public class BookClassifyTagListResponse extends BaseResponse {
    private String typeName;
    /**
     * tagList holds bare strings, without the selected state or the row that BookClassifyTag adds.
     */
    private List<String> tagList;
    private List<WordsTypeBean> bookWordsTypeList;

    public String getTypeName() {
        return typeName;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public List<WordsTypeBean> getBookWordsTypeList() {
        return bookWordsTypeList;
    }

    public static class WordsTypeBean {
        private String title;
        /**
         * Both title and type stay strings as sent; nothing here checks or converts them.
         */
        private String type;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
