/*
 * Gson target for income records read from "incomeRecordsList". Each entry pairs a description, an
 * amount and a money type with the profile of the user the income came from.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class IncomeRecordResponse extends BaseResponse {

    @SerializedName("incomeRecordsList")
    public List<IncomeRecordsList> incomeRecordsList;

    public static class IncomeRecordsList {
        @SerializedName("desc")
        public String desc;
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("identifyFlag")
        public String identifyFlag;
        @SerializedName("identifyName")
        public String identifyName;
        /**
         * money is a double, so fractional amounts are held as binary floating point, and a
         * missing key reads as 0.0.
         */
        @SerializedName("money")
        public double money;
        @SerializedName("moneyType")
        public String moneyType;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("time")
        public String time;
        @SerializedName("userid")
        public String userid;
        @SerializedName("vipFlag")
        public int vipFlag;
    }
}
