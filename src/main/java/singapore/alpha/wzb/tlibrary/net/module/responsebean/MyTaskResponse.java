/*
 * Holds a task list, notice strings and a pool amount, with each task read by Gson from the JSON
 * keys in its annotations.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class MyTaskResponse extends BaseResponse {

    /**
     * A double here, unlike the int of the same key in MyTaskSignInResponse, so fractional amounts
     * are kept.
     */
    @SerializedName("currPoolRmb")
    public double currPoolRmb;
    @SerializedName("taskList")
    public List<TaskListEntity> taskList;
    /**
     * Plain strings with no nested structure, and null when the key is absent.
     */
    @SerializedName("taskNoticeList")
    public List<String> taskNoticeList;

    /**
     * Booleans default to false and waitHongBaoSeconds to 0 when the JSON omits them, and strings
     * default to null.
     */
    public static class TaskListEntity {

        //Y 表示已领取/已完成
        @SerializedName("status")
        public String status;
        //富文本描述
        @SerializedName("desc1")
        public String desc1;
        /**
         * Kept as a string, so ids are compared as text.
         */
        @SerializedName("taskid")
        public String taskid;
        //任务名称
        @SerializedName("taskName")
        public String taskName;
        //奖励的描述
        @SerializedName("ext1")
        public String ext1;
        //跳转的页面
        @SerializedName("appScheme")
        public String appScheme;
        //按钮文案
        @SerializedName("buttonName")
        public String buttonName;
        //true 表示今日已签到
        @SerializedName("isTodaySignin")
        public boolean isTodaySignin;
        //任务完成的满足条件
        @SerializedName("desc2")
        public String desc2;

        /**
         * Uses the same element type as the signinStatusList of MyTaskSignInResponse.
         */
        @SerializedName("signinStatusList")
        public List<SigninStatusResponse> signinStatusList;

        /**
         * 是否需要登录
         */
        @SerializedName("needLogin")
        public boolean needLogin;
        /**
         * 任务等待返回的秒数
         */
        @SerializedName("waitHongBaoSeconds")
        public int waitHongBaoSeconds;
        /**
         * 本周已阅
         */
        @SerializedName("weekReadTime")
        public String weekReadTime;
        /**
         * 分享id
         */
        @SerializedName("shareid")
        public String shareid;

    }
}
