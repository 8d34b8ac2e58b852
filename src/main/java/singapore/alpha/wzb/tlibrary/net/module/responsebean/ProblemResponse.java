/*
 * Gson target for a problem-list reply: each entry in list pairs a problemid string with a name.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class ProblemResponse extends BaseResponse {

    @SerializedName("list")
    public List<ListEntity> list;

    public static class ListEntity {

        @SerializedName("problemid")
        public String problemid;
        @SerializedName("name")
        public String name;
    }
}
