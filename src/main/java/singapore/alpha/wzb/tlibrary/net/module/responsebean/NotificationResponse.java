/*
 * Holds a list of messages, each with a type, title, content, time, scheme and attributes that
 * Gson reads from the annotated keys.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class NotificationResponse extends BaseResponse {

    @SerializedName("list")
    public List<ListEntity> list;

    public static class ListEntity {

        @SerializedName("messageType")
        public String messageType;
        @SerializedName("messageTitle")
        public String messageTitle;
        @SerializedName("messageContent")
        public String messageContent;
        @SerializedName("messageTime")
        public String messageTime;
        @SerializedName("appScheme")
        public String appScheme;
        @SerializedName("noticeAttrs")
        public String noticeAttrs;

        /**
         * Has no annotation, so Gson matches it by its own name. It is false unless set.
         */
        public boolean isExpand;


    }
}
