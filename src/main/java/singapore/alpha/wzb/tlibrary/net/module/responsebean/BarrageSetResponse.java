/*
 * Holds barrages grouped by chapter. The top level carries a count and a list of chapter sets, and
 * each set holds a chapter's id and name plus its barrage entries. The fields are private and have
 * no annotations, so each takes the JSON key spelled like its field name, such as "barrgeList".
 * Both list getters create and store an empty list when the field is null, so callers can iterate
 * without a null check, and items they add stay in the object.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class BarrageSetResponse extends BaseResponse {

    /**
     * The count arrives as a string, so it must be parsed before any arithmetic.
     */
    private String count;
    private List<ListSet> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }


    /**
     * Replaces a null list with a new empty ArrayList and keeps it, so repeated calls on an empty
     * reply return the same list.
     */
    public List<ListSet> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<ListSet> list) {
        this.list = list;
    }

    /**
     * One chapter's barrages, together with that chapter's id and name.
     */
    public static class ListSet {

        private String chapterName;
        private String chapterid;
        private List<ListBean> barrgeList;

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public String getChapterid() {
            return chapterid;
        }

        public void setChapterid(String chapterid) {
            this.chapterid = chapterid;
        }

        public void setBarrgeList(List<ListBean> barrgeList) {
            this.barrgeList = barrgeList;
        }

        /**
         * Uses the same lazy empty list as the top-level getList. After setBarrgeList(null), this
         * getter returns a fresh empty list, not null.
         */
        public List<ListBean> getBarrgeList() {
            if (barrgeList == null) {
                barrgeList = new ArrayList<>();
            }
            return barrgeList;
        }
    }

    /**
     * One barrage, with its author's name, avatar and identity fields and the chapter it belongs
     * to.
     */
    public static class ListBean {

        private String barrageid;
        private String content;
        private String position;
        private String nickName;
        private String status;// 0=未出现  1=已出现
        private String barrageTime;//出现时间
        private String userid;
        private String chaptername;
        private String headPic;
        private String chapterid;
        /**
         * Starts false and changes through setShowAll. Gson fills it only if the reply has an
         * "isShowAll" key.
         */
        private boolean isShowAll;
        private String identifyFlag;//认证级别 1：普通作家 2：认证作家 不用关联本身vip身份
        /**
         * vipFlag and identifyName are public, so they can be read directly as well as through
         * their getters. vipFlag is 0 when its key is missing.
         */
        public int vipFlag;//vip身份
        public String identifyName;//认证名称 空：无认证；编：编辑；作：作家；

        public String getIdentifyName() {
            return identifyName;
        }

        public void setIdentifyName(String identifyName) {
            this.identifyName = identifyName;
        }

        public int getVipFlag() {
            return vipFlag;
        }

        public void setVipFlag(int vipFlag) {
            this.vipFlag = vipFlag;
        }


        public String getBarrageid() {
            return barrageid;
        }

        public void setBarrageid(String barrageid) {
            this.barrageid = barrageid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getBarrageTime() {
            return barrageTime;
        }

        public void setBarrageTime(String barrageTime) {
            this.barrageTime = barrageTime;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getChaptername() {
            return chaptername;
        }

        public void setChaptername(String chaptername) {
            this.chaptername = chaptername;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getChapterid() {
            return chapterid;
        }

        public void setChapterid(String chapterid) {
            this.chapterid = chapterid;
        }

        public boolean isShowAll() {
            return isShowAll;
        }

        public void setShowAll(boolean showAll) {
            isShowAll = showAll;
        }

        public String getIdentifyFlag() {
            return identifyFlag;
        }

        public void setIdentifyFlag(String identifyFlag) {
            this.identifyFlag = identifyFlag;
        }

        /**
         * Decides the result from identifyFlag, not from vipFlag. TextUtils.isEmpty rejects null
         * and "", and then only the exact string "2" passes, so "2" gives true while "1", " 2" or
         * null give false.
         */
        public boolean isVip() {
            return !TextUtils.isEmpty(identifyFlag) && identifyFlag.equals("2");
        }
    }
}
