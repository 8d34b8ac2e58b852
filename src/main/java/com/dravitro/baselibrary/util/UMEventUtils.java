/*
 * Sends user-interaction events to the Umeng analytics SDK through MobclickAgent.onEvent, always
 * with the context returned by Utils.getContext(). The string constants are the event ids that get
 * sent. Each no-argument method sends one fixed id with no attributes. Each map-taking method
 * forwards a map the caller built, unchanged. appAddReadProgressReport builds its own map and
 * leaves out optional fields that are empty. The class holds no mutable state, so any method can
 * be called from anywhere in any order.
 */
package com.dravitro.baselibrary.util;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * 统计工具类
 */


public class UMEventUtils {
    /**
     * The string values, not the constant names, are what the analytics service receives. Renaming
     * a constant leaves reported data unchanged, but editing a value starts a separate event
     * series. Each click id in this block is passed by exactly one method below.
     */
    public static final String click_app_StartupPage_moka = "click_app_StartupPage_moka";
    public static final String click_app_PhoneNumber = "click_app_PhoneNumber";
    /**
     * Its value is the bare "login" rather than the click_app_ form every other click id uses, so
     * grouping events by that prefix would leave this one out.
     */
    public static final String click_app_login = "login";
    public static final String click_app_login_qq = "click_app_login_qq";
    public static final String click_app_login_wechat = "click_app_login_wechat";
    public static final String click_app_login_weibo = "click_app_login_weibo";

    /**
     * Sent by the bottom-prefixed methods, one id per method. click_app_get_code is declared in
     * this group but is sent by getCode.
     */
    public static final String click_app_bottom_news = "click_app_bottom_news";
    public static final String click_app_bottom_ReadingFriend = "click_app_bottom_ReadingFriend";
    public static final String click_app_bottom_desk = "click_app_bottom_desk";
    public static final String click_app_bottom_library = "click_app_bottom_library";
    public static final String click_app_bottom_my = "click_app_bottom_my";
    public static final String click_app_get_code = "click_app_get_code";

    /**
     * Sent by the share-prefixed methods. The list and details variants are separate ids, so the
     * two entry points are counted apart.
     */
    public static final String click_app_share_news_list = "click_app_share_news_list";
    public static final String click_app_share_news_details = "click_app_share_news_details";
    public static final String click_app_share_SearchReadingFriend_list = "click_app_share_SearchReadingFriend_list";
    public static final String click_app_share_SearchReadingFriend_details = "click_app_share_SearchReadingFriend_details";
    public static final String click_app_share_SearchDeskmate_list = "click_app_share_SearchDeskmate_list";
    public static final String click_app_share_SearchDeskmate_details = "click_app_share_SearchDeskmate_details";
    public static final String click_app_share_progress = "click_app_share_progress";
    public static final String click_app_share_transfer_LongPress = "click_app_share_transfer_LongPress";
    public static final String click_app_share_invitation_InvitingFriends = "click_app_share_invitation_InvitingFriends";

    /**
     * Sent by the news-prefixed methods. news_release and news_ReleaseConfirm are distinct ids, so
     * each of the two taps is counted on its own.
     */
    public static final String click_app_news_top_follow = "click_app_news_top_follow";
    public static final String click_app_news_top_recommend = "click_app_news_top_recommend";
    public static final String click_app_news_top_nearby = "click_app_news_top_nearby";
    public static final String click_app_news_release = "click_app_news_release";
    public static final String click_app_news_ReleaseConfirm = "click_app_news_ReleaseConfirm";

    /**
     * Sent by the readingFriend-prefixed methods and by searchDeskmateConfirm.
     */
    public static final String click_app_ReadingFriend_top_SearchReadingFriend = "click_app_ReadingFriend_top_SearchReadingFriend";
    public static final String click_app_ReadingFriend_top_SearchDeskmate = "click_app_ReadingFriend_top_SearchDeskmate";
    public static final String click_app_ReadingFriend_launch = "click_app_ReadingFriend_launch";
    public static final String click_app_ReadingFriend_launch_SearchReadingFriend = "click_app_ReadingFriend_launch_SearchReadingFriend";
    public static final String click_app_ReadingFriend_launch_SearchDeskmate = "click_app_ReadingFriend_launch_SearchDeskmate";
    public static final String click_app_SearchDeskmate_confirm = "click_app_SearchDeskmate_confirm";

    /**
     * Sent by deskTopRead, deskTopWrite, deskTopRecord and deskEllipsis.
     */
    public static final String click_app_desk_top_read = "click_app_desk_top_read";
    public static final String click_app_desk_top_write = "click_app_desk_top_write";
    public static final String click_app_desk_top_record = "click_app_desk_top_record";
    public static final String click_app_desk_ellipsis = "click_app_desk_ellipsis";

    // Reader页
    public static final String click_app_reader_blank = "click_app_reader_blank";         //空白处打开目录
    public static final String click_app_reader_setting = "click_app_reader_setting";      //设置
    public static final String click_app_reward_reader = "click_app_reward_reader";       //打赏
    public static final String click_app_vote_reader = "click_app_vote_reader";           //投票

    /**
     * Sent by borrowEllipsis, borrowReaderSettings and borrowConfirm, in the same order as
     * declared.
     */
    public static final String click_app_borrow_ellipsis = "click_app_borrow_ellipsis";        //借阅页面更多
    public static final String click_app_borrow_ReaderSettings = "click_app_borrow_ReaderSettings";//借阅页进入ReaderSettings
    public static final String click_app_borrow_confirm = "click_app_borrow_confirm"; //借书测试确定到借阅页

    /**
     * Sent by progressEllipsis and progressReaderSettings.
     */
    public static final String click_app_progress_ellipsis = "click_app_progress_ellipsis";        //进度点击更多
    public static final String click_app_progress_ReaderSettings = "click_app_progress_ReaderSettings"; //进度点击进入Reader

    /**
     * Sent by the four library-prefixed methods.
     */
    public static final String click_app_library_classify = "click_app_library_classify";//书库分类
    public static final String click_app_library_SeeMore = "click_app_library_SeeMore";//书库分类 查看更多
    public static final String click_app_library_classify_male = "click_app_library_classify_male";//分类编辑男生
    public static final String click_app_library_classify_female = "click_app_library_classify_female";//分类编辑女生


    //友盟页面埋点统计
    public static final String app_user_view_stack = "app_user_view_stack";
    /**
     * These ids are never sent alone. They go only through the report methods near the end, each
     * paired with an attribute map.
     */
    public static final String app_cpv = "app_cpv ";
    public static final String app_cclick = "app_cclick ";
    public static final String app_buttonClick = "app_buttonClick ";
    public static final String app_launch = "app_launch ";
    public static final String app_launchAppPV = "app_launchAppPV ";

    //记录阅读进度
    public static final String APP_ADD_READ_PROGRESS = "addReadProgress";


    //事件统计
    public static void startupPage_moka() {
        // A call without a map records one occurrence of the id and carries no attributes. The
        // context comes from Utils.getContext(), so callers do not pass one.
        MobclickAgent.onEvent(Utils.getContext(), click_app_StartupPage_moka);
    }


    /**
     * Every no-argument wrapper has this same one-line shape. A new event needs a new constant
     * plus a method like this one.
     */
    public static void phoneNumber() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_PhoneNumber);
    }


    public static void getCode() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_get_code);
    }
    public static void appLogin() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_login);
    }
    public static void loginQQ() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_login_qq);
    }
    public static void loginWechat() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_login_wechat);
    }
    public static void loginWeibo() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_login_weibo);
    }


    public static void bottomNews() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_bottom_news);
    }



    public static void bottomReadingFriend() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_bottom_ReadingFriend);
    }


    public static void bottomDesk() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_bottom_desk);
    }


    public static void bottomLibrary() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_bottom_library);
    }



    public static void bottomMy() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_bottom_my);
    }

    /**
     * shareNewsList and shareNewsDetails differ only in which constant they send.
     */
    public static void shareNewsList() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_share_news_list);
    }
    public static void shareNewsDetails() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_share_news_details);
    }

    public static void shareSearchReadingFriendList() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_share_SearchReadingFriend_list);
    }

    public static void shareSearchReadingFriendDetails() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_share_SearchReadingFriend_details);
    }
    public static void shareSearchDeskmateList() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_share_SearchDeskmate_list);
    }

    public static void shareSearchDeskmateDetails() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_share_SearchDeskmate_details);
    }


    public static void shareProgress() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_share_progress);
    }


    public static void shareTransferLongPress() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_share_transfer_LongPress);
    }

    public static void shareInvitationInvitingFriends() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_share_invitation_InvitingFriends);
    }


    /**
     * The three top-bar methods that follow each count one tab tap.
     */
    public static void newsTopFollow() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_news_top_follow);
    }

    public static void newsTopRecommend() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_news_top_recommend);
    }

    public static void newsTopNearby() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_news_top_nearby);
    }

    public static void newsRelease() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_news_release);
    }

    public static void newsReleaseConfirm() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_news_ReleaseConfirm);
    }


    public static void readingFriendTopSearchReadingFriend() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_ReadingFriend_top_SearchReadingFriend);
    }

    public static void readingFriendTopSearchDeskmate() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_ReadingFriend_top_SearchDeskmate);
    }

    public static void readingFriendLaunch() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_ReadingFriend_launch);
    }

    public static void readingFriendLaunchSearchReadingFriend() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_ReadingFriend_launch_SearchReadingFriend);
    }

    public static void readingFriendLaunchSearchDeskmate() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_ReadingFriend_launch_SearchDeskmate);
    }


    public static void searchDeskmateConfirm() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_SearchDeskmate_confirm);
    }


    public static void deskTopRead() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_desk_top_read);
    }

    public static void deskTopWrite() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_desk_top_write);
    }

    public static void deskTopRecord() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_desk_top_record);
    }

    public static void deskEllipsis() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_desk_ellipsis);
    }

    /**
     * The reader methods send the ids declared under the Reader heading, one id per method.
     */
    public static void readerBlank() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_reader_blank);
    }

    public static void readerSetting() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_reader_setting);
    }

    public static void rewardReader() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_reward_reader);
    }

    public static void voteReader() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_vote_reader);
    }


    /**
     * The borrow wrappers that follow map one-to-one onto the borrow constants above.
     */
    public static void borrowEllipsis() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_borrow_ellipsis);
    }

    public static void borrowReaderSettings() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_borrow_ReaderSettings);
    }

    public static void borrowConfirm() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_borrow_confirm);
    }

    public static void progressEllipsis() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_progress_ellipsis);
    }

    public static void progressReaderSettings() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_progress_ReaderSettings);
    }


    /**
     * The library wrappers run down to the classify male and female variants. Each sends a single
     * fixed id.
     */
    public static void libraryClassify() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_library_classify);
    }
    public static void librarySeeMore() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_library_SeeMore);
    }
    public static void libraryClassifyMale() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_library_classify_male);
    }
    public static void libraryClassifyFemale() {
        MobclickAgent.onEvent(Utils.getContext(), click_app_library_classify_female);
    }

    /**
     * 停留统计
     */
    public static void appViewStackReport(Map<String, String> map) {
        // The caller's map is passed straight through, with no copy or check in this method. Its
        // keys and values become the event's attributes. Any handling of a null or empty map is
        // left to MobclickAgent.onEvent.
        MobclickAgent.onEvent(Utils.getContext(), app_user_view_stack, map);
    }

    /**
     * 页面点击率统计
     */
    public static void appCpvReport(Map<String, String> map) {
        // This method is identical in shape to appViewStackReport and differs only in the event
        // id.
        MobclickAgent.onEvent(Utils.getContext(), app_cpv, map);
    }

    /**
     * 页面内容点击统计
     */
    public static void appCClickReport(Map<String, String> map) {
        // The caller decides which content attributes go into the map. This method adds nothing to
        // it.
        MobclickAgent.onEvent(Utils.getContext(), app_cclick, map);
    }

    /**
     * 页面按钮点击统计
     */
    public static void appButtonClick(Map<String, String> map) {
        // The map is forwarded under the app_buttonClick id, with nothing added or removed.
        MobclickAgent.onEvent(Utils.getContext(), app_buttonClick, map);
    }

    /**
     * This method has no Javadoc but follows the same pass-through pattern as the report methods
     * above it.
     */
    public static void appLaunch(Map<String, String> map) {
        MobclickAgent.onEvent(Utils.getContext(), app_launch, map);
    }

    /**
     * The map is forwarded as is, under the app_launchAppPV id.
     */
    public static void appLaunchAppPV(Map<String, String> map) {
        MobclickAgent.onEvent(Utils.getContext(), app_launchAppPV, map);
    }


    /**
     * 记录阅读进度，空的 readPages、clubId、deskmateId 不上报
     */
    public static void appAddReadProgressReport(String bookId, String chapterId, String clubId, String deskmateId, String readPages, String position, String readTime) {
        // Each call builds a fresh map, so attributes from one progress report cannot carry over
        // into the next.
        Map<String, String> map = new HashMap<>();
        // The four fields from here on are put unconditionally. A null or empty bookId, chapterId,
        // readTime or position is still sent under its key. Key spellings are sent exactly as
        // written, so bookid is all lowercase while readTime is camel case.
        map.put("bookid", bookId);
        map.put("chapterid", chapterId);
        map.put("readTime", readTime);
        map.put("position", position);
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one drops
        // the key. For example, with readPages "", clubId null and deskmateId "7", the map ends up
        // with five keys: bookid, chapterid, readTime, position and deskmateid.
        if (!TextUtils.isEmpty(readPages)) {
            map.put("readPages", readPages);
        }
        // The clubid key appears only when a club id is given. A report without one carries no
        // clubid key at all, rather than an empty value.
        if (!TextUtils.isEmpty(clubId)) {
            map.put("clubid", clubId);
        }
        // deskmateId follows the same rule as clubId. Both checks are independent, so a report can
        // carry either key, both keys or neither.
        if (!TextUtils.isEmpty(deskmateId)) {
            map.put("deskmateid", deskmateId);
        }

        // All collected attributes go out under the addReadProgress id in a single event.
        MobclickAgent.onEvent(Utils.getContext(), APP_ADD_READ_PROGRESS, map);

    }
}
