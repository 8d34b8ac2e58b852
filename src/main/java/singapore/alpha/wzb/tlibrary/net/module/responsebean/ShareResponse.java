/*
 * Holds the result of a share request: ShareResponse adds one ResultEntity to the BaseResponse
 * fields, and result stays null until setResult is called or a parser fills it. ResultEntity
 * carries the share text, link, logo, page and type fields, two share-info beans, a platform
 * number and a group of mini-program fields. Callers reach the private fields through getters and
 * setters and read the public fields directly, so both kinds belong to the same record.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.CalendarShareInfoBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.SignInShareInfoBean;

/**
 * @说明: 分享响应类
 */
public class ShareResponse extends BaseResponse {

    private ResultEntity result;

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public ResultEntity getResult() {
        return result;
    }

    /**
     * Private fields use plain accessors with no checks, so null or empty strings pass through
     * unchanged; the public fields have no accessors except calendarInfo and yijiInfo.
     */
    public static class ResultEntity {
        private String logo;
        private String shareRecodeId;
        private String shareUrl;
        private String title;

        /**
         * Check the declared types rather than the names: calendarInfo holds a SignInShareInfoBean
         * and yijiInfo holds a CalendarShareInfoBean, and code reading either must use these
         * types.
         */
        public SignInShareInfoBean calendarInfo;    //日历分享信息
        public CalendarShareInfoBean yijiInfo;      //宜忌分享信息


        private String pageName;
        private String shareType;
        private String content;

        public SignInShareInfoBean getCalendarInfo() {
            return calendarInfo;
        }

        public void setCalendarInfo(SignInShareInfoBean calendarInfo) {
            this.calendarInfo = calendarInfo;
        }

        public CalendarShareInfoBean getYijiInfo() {
            return yijiInfo;
        }

        public void setYijiInfo(CalendarShareInfoBean yijiInfo) {
            this.yijiInfo = yijiInfo;
        }

        /**
         * 开启微信分享小程序依赖字段（如不需要可不填写）
         */
        private int sharePlatform;


        // --------------小程序分享
        public String miniProgramType;  //微信小程序分享类型
        public String miniWebPageUrl;   //小程序分享兼容低版本网页链接
        public String miniUserName;     //小程序原始id
        /**
         * miniPage, like the other mini fields, is a public String that stays null unless
         * something assigns it.
         */
        public String miniPage;


        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setShareRecodeId(String shareRecodeId) {
            this.shareRecodeId = shareRecodeId;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLogo() {
            return logo;
        }

        /**
         * The getter and setter keep the field name shareRecodeId as written, so a serializer that
         * maps by name uses that exact spelling.
         */
        public String getShareRecodeId() {
            return shareRecodeId;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getPageName() {
            return pageName;
        }

        public String getShareType() {
            return shareType;
        }

        public String getContent() {
            return content;
        }

        /**
         * The value is a primitive int with no initializer, so it reads 0 until setSharePlatform
         * is called.
         */
        public int getSharePlatform() {
            return sharePlatform;
        }

        public void setSharePlatform(int sharePlatform) {
            this.sharePlatform = sharePlatform;
        }
    }
}
