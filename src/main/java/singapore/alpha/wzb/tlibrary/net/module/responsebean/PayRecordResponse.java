/*
 * Gson target for a payment-history reply: payRecordsList becomes a list of entries, each holding
 * an order time string, a money amount as a double and a whole-number coin count.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class PayRecordResponse extends BaseResponse {

    @SerializedName("payRecordsList")
    public List<PayRecordsListEntity> payRecordsList;

    public static class PayRecordsListEntity {

        @SerializedName("orderTime")
        public String orderTime;
        @SerializedName("money")
        public double money;
        @SerializedName("coins")
        public int coins;
    }
}
