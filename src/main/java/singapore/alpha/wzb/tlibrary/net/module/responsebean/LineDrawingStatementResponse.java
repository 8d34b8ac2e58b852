/*
 * Gson maps the reply onto this bean: a count plus a list of underline entries. Each entry ties a
 * barrageid and a chapter to the marked content and its two positions. There are only getters,
 * because Gson fills the private fields directly.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * The user's underlines in a book. Positions come as numeric strings, as the reader parses them.
 */
public class LineDrawingStatementResponse extends BaseResponse {
    /**
     * count is a string, not an int, so it must be parsed before any arithmetic.
     */
    private String count;
    private List<UnderLineInfo> list;

    public String getCount() {
        return count;
    }

    public List<UnderLineInfo> getList() {
        return list;
    }

    public static class UnderLineInfo {
        private String barrageid;
        private String chapterid;
        private String chaptername;
        private String content;
        /**
         * position and initialPosition are both kept as strings, and neither is checked to be
         * numeric here.
         */
        private String position;
        private String initialPosition;

        public String getBarrageid() {
            return barrageid;
        }

        public String getChapterid() {
            return chapterid;
        }

        public String getChaptername() {
            return chaptername;
        }

        public String getContent() {
            return content;
        }

        public String getPosition() {
            return position;
        }

        public String getInitialPosition() {
            return initialPosition;
        }
    }
}
