/*
 * Carries the task system reply: a sign-in flag, a coin total, a red-dot flag, titled groups of
 * tasks and a single video task. Gson fills the public fields through @SerializedName, and a key
 * missing from the JSON leaves 0, false or null.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.mine;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class QueryTaskSystem2Response extends BaseResponse {

    @SerializedName("isSign")
    public boolean isSign;

    @SerializedName("coins")
    public int coins;

    @SerializedName("showRedDot")
    public boolean showRedDot;

    @SerializedName("taskList")
    public List<TaskListEntity> taskList;

    /**
     * Despite its name this is one object, not a map. It holds a coins count and a taskid that are
     * separate from the top-level coins.
     */
    @SerializedName("videoTaskMap")
    public VideoTaskMapEntity videoTaskMap;


    public static class VideoTaskMapEntity {
        @SerializedName("coins")
        public int coins;

        @SerializedName("taskid")
        public String taskid;

    }

    /**
     * Each group pairs a taskTitle with its task list, giving a two-level layout: the group, then
     * its task entries.
     */
    public static class TaskListEntity {
        @SerializedName("taskTitle")
        public String taskTitle;

        @SerializedName("taskInfoList")
        public List<TaskInfoListEntity> taskInfoList;

        /**
         * status and showAd hold numeric codes as strings, so compare them with equals, as in
         * "2".equals(status), not as ints.
         */
        public static class TaskInfoListEntity {
            @SerializedName("shareid")
            public String shareid;

            @SerializedName("taskName")
            public String taskName;

            @SerializedName("desc1")
            public String desc1;

            @SerializedName("desc2")
            public String desc2;

            @SerializedName("appScheme")
            public String appScheme;

            @SerializedName("taskid")
            public String taskid;

            @SerializedName("buttonName")
            public String buttonName;

            /**
             * 按钮状态：
             * 0 - 领取（可展开）
             * 1 - 未完成
             * 2 - 任务已完成（待领取）
             * 3 - 任务已完成（无红包激励）
             */
            @SerializedName("status")
            public String status;

            @SerializedName("ext1")
            public String ext1;

            /**
             * 任务是否投放广告
             * 0 - 不投放
             * 1 - 投放
             * 可选值为空，若为空时无需考虑命中实验，保持原有流程
             */
            @SerializedName("showAd")
            public String showAd;

            /**
             * waitHongBaoSeconds and weekReadTime are ints that read 0 when absent, and needLogin
             * likewise reads false.
             */
            @SerializedName("waitHongBaoSeconds")
            public int waitHongBaoSeconds;

            @SerializedName("weekReadTime")
            public int weekReadTime;

            @SerializedName("needLogin")
            public boolean needLogin;
        }
    }
}
