/*
 * Holds a list of notification entries whose String fields Gson fills from the JSON keys named in
 * each annotation.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class MyNotificationResponse extends BaseResponse {

    /**
     * Null when the response lacks a list key, while an empty JSON array gives an empty list.
     */
    @SerializedName("list")
    public List<ListEntity> list;

    /**
     * Every field is a String, so numeric or status-like values arrive as text, and callers must
     * parse them or compare them as strings.
     */
    public static class ListEntity {
        @SerializedName("appScheme")
        public String appScheme;

        /**
         * Keys mix lowercase forms such as bookname and enduserid with camelCase such as
         * endUserNickName. Each annotation must match the server key exactly, or the field stays
         * null.
         */
        @SerializedName("bookname")
        public String bookname;
        @SerializedName("img")
        public String img;
        @SerializedName("objectid")
        public String objectid;
        @SerializedName("content")
        public String content;
        @SerializedName("type")
        public String type;
        @SerializedName("bookid")
        public String bookid;
        @SerializedName("date")
        public String date;
        @SerializedName("replyContent")
        public String replyContent;
        @SerializedName("endUserHeadPic")
        public String endUserHeadPic;
        @SerializedName("num")
        public String num;
        @SerializedName("startUserHeadPic")
        public String startUserHeadPic;
        @SerializedName("startUserNickName")
        public String startUserNickName;
        @SerializedName("enduserid")
        public String enduserid;
        @SerializedName("startuserid")
        public String startuserid;
        @SerializedName("viewdate")
        public String viewdate;
        @SerializedName("endUserNickName")
        public String endUserNickName;
        @SerializedName("status")
        public String status;
        @SerializedName("viewstatus")
        public String viewstatus;

        @SerializedName("userFocusStatus")
        public String userFocusStatus;
        @SerializedName("informMsg")
        public String informMsg;

    }
}
