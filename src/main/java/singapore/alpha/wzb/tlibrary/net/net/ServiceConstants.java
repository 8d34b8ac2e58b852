/*
 * Groups the int, string and byte codes exchanged with the server into nested classes, one for
 * each status or field family.
 */
package singapore.alpha.wzb.tlibrary.net.net;

public class ServiceConstants {

    /**
     * DownloadUtils forwards a server code other than 1 from the download envelope to onFail
     * unchanged, and uses STAUS_APP_CUSTOM_ERROR (999) for the failures it detects itself.
     */
    public static class DownloadBookStatus {
        //状态码 1：成功，2：参数异常，3：书籍不存在，4：书籍暂时离线
        public static final int STAUS_SUCCESS = 1;
        public static final int STAUS_PARAM_EEROR = 2;
        public static final int STAUS_BOOK_NO_EXIST = 3;
        public static final int STAUS_BOOK_OFFLIME = 4;
        //5:章节文件错误 6:该章节暂无阅读权限 7:获取该章节权限失败，请重试 8:该书籍暂无阅读权限
        public static final int STAUS_CHAPTER_NO_EXIST = 5;
        public static final int STAUS_CHAPTER_NO_AUTHORIZATION = 6;
        public static final int STAUS_CHAPTER_AUTHORIZATION_FAIL = 7;
        public static final int STAUS_BOOK_NO_AUTHORIZATION = 8;
        public static final int STAUS_CHAPTER_FAIL = 99;
        public static final int STAUS_APP_CUSTOM_ERROR = 999;

    }

    /**
     * Channel identifiers are plain strings rather than numeric codes like most other groups here.
     */
    public static class PayChargeType {
        /**
         * 付款类型
         */
        public static final String TYPE_WXAPP_PAY = "wxapp";//微信支付
        public static final String TYPE_WXWEB_PAY = "swiftpassWxapp";//H5微信支付
        public static final String TYPE_MEIZU_PAY = "mzpay";//魅族支付
    }

    /**
     * The codes are decimal digit strings, so compare them with equals, not ==.
     */
    public static class FunctionType {
        // 功能类型	1:删除,2:取消收藏/订阅,3:修改
        public static final String TYPE_REMOVE = "1";
        public static final String TYPE_CANCEL = "2";
        public static final String TYPE_MODIFY = "3";
    }

    public static class SubscribeStatus {
        // 订阅状态	1:已订阅,2:未订阅
        public static final String STATUS_YES = "1";
        public static final String STATUS_CANCEL = "2";
    }

    public static class OperateType {
        /**
         * 操作类型
         */
        public static final String TYPE_ADD = "add";
        public static final String TYPE_REMOVE = "remove";
    }

    public static class FocusType {
        /**
         * 关注类型
         */
        public static final String TYPE_USER = "1";
        public static final String TYPE_BOOK = "2";
        public static final String TYPE_THEME = "3";
    }

    public static class Sex {
        /**
         * 性别
         */
        public static final String SEX_MEN = "1";
        public static final String SEX_WOMEN = "2";
    }


    /**
     * Byte codes 0 to 4; this is the only group here whose codes start at zero.
     */
    public static class LoginWay {
        /**
         * 登陆方式
         */
        public static final byte TYPE_PHONE = 0x00;
        public static final byte TYPE_WECHAT = 0x01;
        public static final byte TYPE_QQ = 0x02;
        public static final byte TYPE_WEIBO = 0x03;
        public static final byte TYPE_TOURIST = 0x04;
    }

    /**
     * YES is "1" and NO is "2", not "0", following the same 1/2 convention as SubscribeStatus.
     */
    public static class Switch {
        /**
         * 开关
         */
        public static final String YES = "1";
        public static final String NO = "2";
    }
}
