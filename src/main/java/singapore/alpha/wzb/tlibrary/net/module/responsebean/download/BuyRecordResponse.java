/*
 * Maps a purchase-record reply for Gson; @SerializedName pins each JSON key, so renaming a Java
 * field does not change which key is read.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.download;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class BuyRecordResponse extends BaseResponse {

    @SerializedName("costRecordsList")
    public List<QueryBuyBookList> costRecordsList;

    public static class QueryBuyBookList {
        @SerializedName("desc")
        public String desc;
        @SerializedName("time")
        public String time;
        @SerializedName("moneyType")
        public String moneyType;
        /**
         * A long, so large amounts fit; time stays an unparsed String.
         */
        @SerializedName("money")
        public long money;
    }
}
