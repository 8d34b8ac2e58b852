/*
 * Data holder extending BaseResponse for a list of BookShelveslist entries, each of which may
 * carry an AtMsgEntry. Two accessors compute their results instead of only returning a field.
 * AtMsgEntry.isLastAtMsg derives its answer from clubid. BookShelveslist.getEditTime may overwrite
 * editTime with lastRelease after comparing both through TimeUtil.dateToMin. Entries also hold
 * selection state (isCheck, showCheck), a separate tempUnReadNum, and a block of public fields
 * that callers read and write directly.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.desk;

import android.text.TextUtils;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.utils.TimeUtil;

public class QueryBookShelvesResponse extends BaseResponse {

    /**
     * Null until setBookShelveslist is called. The setter keeps the caller's list reference, so
     * edits made to that list are seen through the getter.
     */
    private List<BookShelveslist> bookShelveslist;

    public List<BookShelveslist> getBookShelveslist() {
        return bookShelveslist;
    }

    public void setBookShelveslist(List<BookShelveslist> bookShelveslist) {
        this.bookShelveslist = bookShelveslist;
    }

    /**
     * Static nested class, so it is built on its own and attached to a shelf entry through
     * setAtMsg.
     */
    public static class AtMsgEntry {
        private String nickName;
        private String content;
        private String userid;
        private String clubid;
        /**
         * Written by setLastAtMsg and printed by toString, but isLastAtMsg() never reads it.
         */
        private boolean isLastAtMsg;

        /**
         * The result comes from clubid alone, through TextUtils.isEmpty. A null or zero-length
         * clubid gives true, and any non-empty value such as "12" gives false, whatever
         * setLastAtMsg stored.
         */
        public boolean isLastAtMsg() {
            return TextUtils.isEmpty(clubid);
        }

        public void setLastAtMsg(boolean lastAtMsg) {
            isLastAtMsg = lastAtMsg;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getClubid() {
            return clubid;
        }

        public void setClubid(String clubid) {
            this.clubid = clubid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Prints the stored isLastAtMsg field, not the value isLastAtMsg() computes. The two
         * differ whenever clubid is empty but the field is still false.
         */
        @Override
        public String toString() {
            return "AtMsgEntry{" +
                    "nickName='" + nickName + '\'' +
                    ", content='" + content + '\'' +
                    ", userid='" + userid + '\'' +
                    ", clubid='" + clubid + '\'' +
                    ", isLastAtMsg=" + isLastAtMsg +
                    '}';
        }
    }

    /**
     * One shelf entry. Most flags and ids are Strings, and getEditTime compares type against the
     * literal "1" exactly, so a type stored as "01" or " 1" does not match.
     */
    public static class BookShelveslist {

        private String coverImg;
        private String feeflag;
        private String isTop;
        private String chapterid;
        private String chargeType;
        private String description;
        /**
         * position is an int and reads 0 when never set.
         */
        private int position;
        private String type;
        private String bookName;
        private String objectid;
        private String bookid;
        private String totalfee;
        private String clubName;
        private String clubLogo;
        private String chapterName;
        private String createStatus;
        private String isPrivate;
        /**
         * Null unless setAtMsg is called, so null-check it before calling isLastAtMsg on it.
         */
        private AtMsgEntry atMsg;

        /**
         * serialRemind, lastRelease and editTime together are the three inputs that getEditTime
         * combines.
         */
        private String serialRemind;      //连载提醒 0 关闭 1 全部提示 2 vip提示
        private String lastRelease;            //最后发布时间
        private String editTime;                      //编辑时间
        private String msgRemind;              //消息提醒               0 关闭 1开启  2 免打扰
        private String fastInRead;              //快速阅读号

        private String newChapterName;     //最新章节名
        private String newChapterid;     //最新章节id
        private boolean isCheck;         //是否选中 长按编辑时选中状态
        private boolean showCheck;        //是否展示 点击编辑时 选择按钮

        private String author;       //作者 只有 type =1 书籍才有
        private String publish;      //出版社  只有 type =1 书籍才有
        private String authorizeid;  //作品id
        private int unReadNum;        //未读更新 只有item type=2 才用到

        /**
         * Set and read separately from unReadNum; nothing in this class links the two values.
         */
        private int tempUnReadNum;  //临时对未读更新量
        private String notice;        //公告 只有item type =2 才用到

        /**
         * Returns readTogetherNum, which is declared a few lines below; Java lets methods use
         * fields declared later in the class.
         */
        public int getReadTogetherNum() {
            return readTogetherNum;
        }

        public void setReadTogetherNum(int readTogetherNum) {
            this.readTogetherNum = readTogetherNum;
        }

        private int readTogetherNum;         //读在一起的人数  只有item类型为2才用到

        public AtMsgEntry getAtMsg() {
            return atMsg;
        }

        public void setAtMsg(AtMsgEntry atMsg) {
            this.atMsg = atMsg;
        }

        public String getIsPrivate() {
            return isPrivate;
        }

        public void setIsPrivate(String isPrivate) {
            this.isPrivate = isPrivate;
        }

        /**
         * This getter has a side effect: when its condition holds, it writes lastRelease into the
         * editTime field before returning it. The change persists, so later calls return
         * lastRelease even without re-testing. Example: if dateToMin gives 500 for lastRelease and
         * 300 for editTime, editTime becomes lastRelease. At 300 versus 300 it stays as it was,
         * because the test is strictly greater.
         */
        public String getEditTime() {
            // Putting the literals first means a null serialRemind or type gives false instead of
            // throwing. The && chain short-circuits, so TimeUtil.dateToMin runs only when both
            // string tests pass.
            if ("2".equals(serialRemind) && "1".equals(type)
                    && TimeUtil.dateToMin(lastRelease) > TimeUtil.dateToMin(editTime)) {
                editTime = lastRelease;
            }
            return editTime;
        }

        /**
         * Setting editTime here does not stop getEditTime from replacing it on a later read while
         * its condition holds.
         */
        public void setEditTime(String editTime) {
            this.editTime = editTime;
        }

        public String getLastRelease() {
            return lastRelease;
        }

        public void setLastRelease(String lastRelease) {
            this.lastRelease = lastRelease;
        }

        public String getSerialRemind() {
            return serialRemind;
        }

        public void setSerialRemind(String serialRemind) {
            this.serialRemind = serialRemind;
        }

        public String getMsgRemind() {
            return msgRemind;
        }

        public void setMsgRemind(String msgRemind) {
            this.msgRemind = msgRemind;
        }

        public String getFastInRead() {
            return fastInRead;
        }

        public void setFastInRead(String fastInRead) {
            this.fastInRead = fastInRead;
        }

        public boolean isShowCheck() {
            return showCheck;
        }

        public void setShowCheck(boolean showCheck) {
            this.showCheck = showCheck;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getNewChapterid() {
            return newChapterid;
        }

        public void setNewChapterid(String newChapterid) {
            this.newChapterid = newChapterid;
        }

        public String getNewChapterName() {
            return newChapterName;
        }

        public void setNewChapterName(String newChapterName) {
            this.newChapterName = newChapterName;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public int getTempUnReadNum() {
            return tempUnReadNum;
        }

        public void setTempUnReadNum(int tempUnReadNum) {
            this.tempUnReadNum = tempUnReadNum;
        }

        public int getUnReadNum() {
            return unReadNum;
        }

        public void setUnReadNum(int unReadNum) {
            this.unReadNum = unReadNum;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getPublish() {
            return publish;
        }

        public void setPublish(String publish) {
            this.publish = publish;
        }

        public String getAuthorizeid() {
            return authorizeid;
        }

        public void setAuthorizeid(String authorizeid) {
            this.authorizeid = authorizeid;
        }

        public String getClubName() {
            return clubName;
        }

        public void setClubName(String clubName) {
            this.clubName = clubName;
        }

        /**
         * This accessor pair is spelled Charpter but reads and writes the chapterName field.
         * Callers must use getCharpterName and setCharpterName, because the class has no
         * getChapterName.
         */
        public String getCharpterName() {
            return chapterName;
        }

        public void setCharpterName(String charpterName) {
            this.chapterName = charpterName;
        }

        public String getCreateStatus() {
            return createStatus;
        }

        public void setCreateStatus(String createStatus) {
            this.createStatus = createStatus;
        }

        public String getClubLogo() {
            return clubLogo;
        }

        public void setClubLogo(String clubLogo) {
            this.clubLogo = clubLogo;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        /**
         * totalfee is held as a String, so summing fees across shelf entries requires parsing each
         * value.
         */
        public void setTotalfee(String totalfee) {
            this.totalfee = totalfee;
        }

        public void setFeeflag(String feeflag) {
            this.feeflag = feeflag;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public void setChapterid(String chapterid) {
            this.chapterid = chapterid;
        }

        public void setChargeType(String chargeType) {
            this.chargeType = chargeType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setObjectid(String objectid) {
            this.objectid = objectid;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getTotalfee() {
            return totalfee;
        }

        public String getFeeflag() {
            return feeflag;
        }

        public String getIsTop() {
            return isTop;
        }

        public String getChapterid() {
            return chapterid;
        }

        public String getChargeType() {
            return chargeType;
        }

        public String getDescription() {
            return description;
        }

        public int getPosition() {
            return position;
        }

        public String getType() {
            return type;
        }

        public String getBookName() {
            return bookName;
        }

        public String getObjectid() {
            return objectid;
        }

        public String getBookid() {
            return bookid;
        }

        /**
         * Public fields with no accessors, read and written directly. lastMessage is a
         * CharSequence, so it can hold styled text as well as a plain String. The clubid here is
         * separate from AtMsgEntry.clubid and does not feed isLastAtMsg.
         */
        public CharSequence lastMessage;
        public int listType;
        public String clubid;
        public String deskPic;
        public String clubPic;
        public String userRole;
        /**
         * bookCache defaults to false and listType to 0 until a caller assigns them.
         */
        public boolean bookCache;
        public String postType;
    }
}
