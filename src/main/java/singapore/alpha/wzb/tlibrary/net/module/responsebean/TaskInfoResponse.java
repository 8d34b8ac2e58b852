/*
 * Holds task data parsed by Gson: daily completion counts and several coin totals as ints, the
 * task list, and a kfWeiXin string. Each TaskInfoListEntity describes one task, with status and
 * prizeType kept as raw strings and prizeNum, complet and expect as ints. A task's progress reads
 * as complet out of expect; for example, complet 2 with expect 5 means two of five runs are done.
 * Missing int keys leave their fields at 0.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class TaskInfoResponse extends BaseResponse {

    /**
     * - taskInfoList任务信息列表
     */

    @SerializedName("notCompletDailyNums")
    public int notCompletDailyNums;
    @SerializedName("completDailyNums")
    public int completDailyNums;
    @SerializedName("allCompletDailyCoins")
    public int allCompletDailyCoins;
    @SerializedName("allNotRecCoins")
    public int allNotRecCoins;
    @SerializedName("canRecCoins")
    public int canRecCoins;
    @SerializedName("canRecDailyCoins")
    public int canRecDailyCoins;
    /**
     * taskInfoList is null, not empty, when the key is missing, so check it before iterating.
     */
    @SerializedName("taskInfoList")
    public List<TaskInfoListEntity> taskInfoList;

    @SerializedName("kfWeiXin")
    public String kfWeiXin;  //公众号名字

    public static class TaskInfoListEntity {

        @SerializedName("taskid")
        public String taskid;
        @SerializedName("taskName")
        public String taskName;
        @SerializedName("taskDesc")
        public String taskDesc;
        @SerializedName("status")
        public String status;
        @SerializedName("prizeType")
        public String prizeType;
        @SerializedName("prizeNum")
        public int prizeNum;
        @SerializedName("complet")  //已完成次数
        public int complet;
        @SerializedName("expect") //期望次数
        public int expect;
    }
}
