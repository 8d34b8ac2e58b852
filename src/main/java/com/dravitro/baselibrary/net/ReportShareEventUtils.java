/*
 * Builds analytics event maps and sends each one to a report endpoint through Retrofit and RxJava.
 * Every public report method creates a new HashMap and puts an "event" key, which is a fixed
 * string or, in a few methods, a value the caller supplies. It adds optional ext0–ext5 or named
 * fields, then hands the map to sendReport. sendReport signs the map, encodes its values and posts
 * it on an IO thread without reading the response. The launch, display, click, button-click and
 * page-stack reporters also pass the same map, by then carrying the sign, to UMEventUtils.
 * Page-stack reporting uses shared static StringBuffers: setViewStackExit0 stores an exit page,
 * and the next non-empty reportViewStack sends it as ext0 and then clears it.
 */
package com.dravitro.baselibrary.net;

import android.content.Context;
import android.text.TextUtils;

import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.Utils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MWIntentBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.net.RetrofitManager;

/**
 * 上报分享数据:分享主体数据（同短链），分享页面数据（分享页的渠道），分享点击的渠道（具体来源）
 */
public class ReportShareEventUtils {
    /**
     * Holds the exit page that setViewStackExit0 writes as className_viewName. Unlike the level
     * buffers, it is not reset at the start of reportViewStack, so a value set beforehand reaches
     * the next report. It is cleared only after that report's map and log line have been built.
     */
    private static StringBuffer viewStackExit = new StringBuffer();//0级页面，\n出口页面
    /**
     * Each level buffer takes two consecutive stack positions joined by a comma. ext1 takes
     * positions 0 and 1, ext2 takes 2 and 3, and so on up to ext5 with 8 and 9. All of them are
     * static and reused across calls, so reportViewStack empties them before refilling.
     */
    private static StringBuffer viewStackExt1 = new StringBuffer();//1级页面
    /**
     * Filled from stack positions 2 and 3, e.g. "Reader" alone when the stack has exactly three
     * entries.
     */
    private static StringBuffer viewStackExt2 = new StringBuffer();//2级页面
    /**
     * Filled from stack positions 4 and 5, so it stays empty, and is not reported, for stacks
     * shorter than five entries.
     */
    private static StringBuffer viewStackExt3 = new StringBuffer();//3级页面
    /**
     * Filled from stack positions 6 and 7.
     */
    private static StringBuffer viewStackExt4 = new StringBuffer();//4级页面
    /**
     * Filled from stack positions 8 and 9, the last positions any level buffer receives.
     */
    private static StringBuffer viewStackExt5 = new StringBuffer();//5级页面
    /**
     * Collects every stack entry with a trailing comma, including entries past position 9 that no
     * level buffer takes. It is written only to the log line and is never put into the report map.
     */
    private static StringBuffer viewStackTrail = new StringBuffer();//上报顺序

    /**
     * The single sink for every report method, and it modifies the caller's map in place. Because
     * the caller's map gains a "sign" entry, the maps that callers pass on to UMEventUtils
     * afterwards already carry that sign.
     */
    private static void sendReport(Context context, Map<String, String> map) {
        // The sign is computed from the map before "sign" is put, so the signature input never
        // contains the sign itself. Swapping these two lines would feed the sign into its own
        // calculation.
        String sign = SignUtil.getSign(map, "report");
        map.put("sign", sign);
        // Map values go through Utils.encodeMapValue before the request. The work is subscribed on
        // the IO scheduler and observed on the Android main thread, so this method returns before
        // the request finishes and never blocks the caller.
        RetrofitManager.getInstance(2).getApiService().report(Utils.encodeMapValue(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new DefaultObserver<BaseResponse>(context) {
                    // The success callback is empty and the response is never read, so the outcome
                    // of a report has no effect on the code that triggered it.
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {

                    }
                });
    }


    /**
     * 上报启动数据
     */
    public static void reportLaunch(Context context, String launchDuration) {
        // durationTime is taken as given, so a null or empty launchDuration is still put.
        // launchUuid comes from the AppConstants.REPORT_UUID constant, not from the caller.
        Map<String, String> map = new HashMap<>();
        map.put("event", "launch");
        map.put("launchUuid", AppConstants.REPORT_UUID);
        map.put("durationTime", launchDuration);
        // sendReport runs first and adds "sign" to this same map. UMEventUtils.appLaunch therefore
        // receives event, launchUuid, durationTime and sign.
        sendReport(context, map);
        UMEventUtils.appLaunch(map);
    }


    /**
     * 上报展现数据
     */
    public static void reportcpv(Context context, String ext0, String ext1, String ext2, String ext3, String ext4) {
        // ext0 is always put, even when null or empty, while ext1 to ext4 are put only when
        // non-empty, as TextUtils.isEmpty treats null and "" alike.
        Map<String, String> map = new HashMap<>();
        map.put("event", "cpv");
        map.put("ext0", ext0);
        if (!TextUtils.isEmpty(ext1))
            map.put("ext1", ext1);
        if (!TextUtils.isEmpty(ext2))
            map.put("ext2", ext2);
        // ext3 has a second filter: any value containing the substring "null" is dropped. For
        // example, both "id=null" and "nullable" are left out, while "id=5" is kept.
        if (!TextUtils.isEmpty(ext3) && !ext3.contains("null"))
            map.put("ext3", ext3);
        if (!TextUtils.isEmpty(ext4))
            map.put("ext4", ext4);
        // As in reportLaunch, the UMEventUtils call comes after sendReport, so appCpvReport sees
        // the map with its sign.
        sendReport(context, map);
        UMEventUtils.appCpvReport(map);
    }

    /**
     * 上报点击数据
     */
    public static void reportcclick(Context context, String ext0, String ext1, String ext2, String ext3, String ext4Bean) {
        // Starts with the same filtering as reportcpv: ext0 always, ext1 and ext2 when non-empty,
        // and ext3 when non-empty and free of "null". Values parsed from ext4Bean below can then
        // overwrite ext2 and ext3.
        Map<String, String> map = new HashMap<>();
        map.put("event", "cclick");
        map.put("ext0", ext0);
        if (!TextUtils.isEmpty(ext1))
            map.put("ext1", ext1);
        if (!TextUtils.isEmpty(ext2))
            map.put("ext2", ext2);
        if (!TextUtils.isEmpty(ext3) && !ext3.contains("null"))
            map.put("ext3", ext3);
        // ext4Bean is a JSON text, not a plain value. It is never put as it is; it is parsed into
        // GetUiBean and only the parsed scheme name becomes ext4.
        if (!TextUtils.isEmpty(ext4Bean)) {
            // Any exception is swallowed, such as a JsonSyntaxException from malformed JSON or a
            // NullPointerException from switching on a null scheme name. The report is then still
            // sent with whatever entries were put before the throw.
            try {
                GetUiBean mGetUiBean = new Gson().fromJson(ext4Bean, GetUiBean.class);
                // Gson returns null for the JSON literal null, so this check keeps such input from
                // reaching the getters.
                if (mGetUiBean != null) {
                    // ext4 is put before the switch. If getSchemeName returns null, ext4 is
                    // already present with a null value when the switch throws, and ext2 and ext3
                    // keep their values from the arguments.
                    map.put("ext4", mGetUiBean.getSchemeName());
                    String ext2Str = "";
                    // Each listed scheme turns into a prefixed id; for example, bookDetail with
                    // book id 42 gives "b_42". dynamicDetail and postDetail share the "d_" prefix,
                    // and a scheme not listed leaves ext2Str empty.
                    switch (mGetUiBean.getSchemeName()) {
                        case "bookDetail":
                            ext2Str = "b_" + mGetUiBean.getBookid();
                            // Only the bookDetail branch touches ext3. A non-empty subscribe type
                            // replaces any ext3 from the arguments, including one the "null"
                            // filter left out.
                            if (!TextUtils.isEmpty(mGetUiBean.getSubscribeType())) {
                                map.put("ext3", mGetUiBean.getSubscribeType());
                            }
                            break;
                        case "clubDetail":
                            ext2Str = "c_" + mGetUiBean.getClubid();
                            break;
                        case "personInfo":
                            ext2Str = "mu_" + mGetUiBean.getUserid();
                            break;
                        case "dynamicDetail":
                            ext2Str = "d_" + mGetUiBean.getDynamicid();
                            break;
                        case "postDetail":
                            ext2Str = "d_" + mGetUiBean.getClubpostid();
                            break;
                        case "activityDetail":
                            ext2Str = "at_" + mGetUiBean.getTitle();
                            break;
                        case "bookLibrarySpecialDetail":
                            ext2Str = "t_" + mGetUiBean.getTopicid();
                            break;
                        case "openExternalUrl":
                            ext2Str = "ot_" + mGetUiBean.getTitle();
                            break;
                    }
                    // A non-empty mid is added after a "|" separator, or stands alone with an "m_"
                    // prefix when no scheme prefix was built. For example, bookDetail with id 42
                    // and mid 7 gives "b_42|m_7", and an unlisted scheme with mid 7 gives "m_7".
                    if (!TextUtils.isEmpty(mGetUiBean.getMid())) {
                        if (!TextUtils.isEmpty(ext2Str))
                            ext2Str += ("|m_" + mGetUiBean.getMid());
                        else
                            ext2Str = "m_" + mGetUiBean.getMid();
                    }
                    // The caller's ext2 is replaced only when something was derived. With an
                    // unlisted scheme and no mid, the argument value stays.
                    if (!TextUtils.isEmpty(ext2Str))
                        map.put("ext2", ext2Str);
                }
            } catch (Exception e) {
                //解析或取值失败时忽略
            }
        }

        // Runs after the try block whether or not parsing succeeded, so every call reports a
        // click. UMEventUtils.appCClickReport again receives the map after the sign has been
        // added.
        sendReport(context, map);
        UMEventUtils.appCClickReport(map);
    }

    /**
     * 上报按钮点击数据
     */
    public static void reportButtonClick(Context context, String ext0) {
        // ext0 goes in without a check. The map then reaches sendReport and, carrying the sign,
        // UMEventUtils.appButtonClick.
        Map<String, String> map = new HashMap<>();
        map.put("event", "buttonClick");
        map.put("ext0", ext0);
        sendReport(context, map);
        UMEventUtils.appButtonClick(map);
    }

    /**
     * 上报页面栈数据
     */
    public static void reportViewStack(Context context, List<String> viewStackList) {
        // A null or empty list sends nothing and returns before viewStackExit is cleared, so a
        // pending exit page waits for the next non-empty call.
        if (viewStackList == null || viewStackList.size() == 0)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("event", "viewStack");
        // The level buffers and the trail are emptied because they are static and keep the
        // previous call's text. viewStackExit is not emptied here because it holds what
        // setViewStackExit0 stored before this call.
        viewStackExt1.setLength(0);
        viewStackExt2.setLength(0);
        viewStackExt3.setLength(0);
        viewStackExt4.setLength(0);
        viewStackExt5.setLength(0);
        viewStackTrail.setLength(0);
        // The size is read before the swap below. This count stays correct because the swap
        // removes one entry and inserts one.
        int stackNumber = viewStackList.size();
        //首项不含"_"且第三项包含首项时，用第三项替换首项
        if (stackNumber >= 3) {
            String first = viewStackList.get(0);
            String third = viewStackList.get(2);
            if (!first.contains("_") && third.contains(first)) {
                // remove(Object) drops the first entry equal to first, which is index 0 itself,
                // because first was read from there.
                viewStackList.remove(first);
                viewStackList.add(0, third);
            }
        }
        // Entries past index 9 reach only the trail, since the switch below has no case for them.
        // A twelve-entry stack therefore reports ten entries across ext1 to ext5 and logs all
        // twelve.
        for (int i = 0; i < stackNumber; i++) {
            viewStackTrail.append(viewStackList.get(i)).append(",");
            //根据栈顺序 指定每级ext;最多支持Ext1-Ext5
            switch (i) {
                case 0:
                    viewStackExt1.append(viewStackList.get(i));
                    break;
                case 1:
                    viewStackExt1.append(",").append(viewStackList.get(i));
                    break;
                case 2:
                    viewStackExt2.append(viewStackList.get(i));
                    break;
                case 3:
                    viewStackExt2.append(",").append(viewStackList.get(i));
                    break;
                case 4:
                    viewStackExt3.append(viewStackList.get(i));
                    break;
                case 5:
                    viewStackExt3.append(",").append(viewStackList.get(i));
                    break;
                case 6:
                    viewStackExt4.append(viewStackList.get(i));
                    break;
                case 7:
                    viewStackExt4.append(",").append(viewStackList.get(i));
                    break;
                case 8:
                    viewStackExt5.append(viewStackList.get(i));
                    break;
                case 9:
                    viewStackExt5.append(",").append(viewStackList.get(i));
                    break;
            }
        }
        // Only non-empty buffers become map entries. A three-entry stack therefore sends ext1 and
        // ext2 but no ext3 to ext5, and ext0 appears only when an exit page was set.
        if (!TextUtils.isEmpty(viewStackExit.toString()))
            map.put("ext0", viewStackExit.toString());
        if (!TextUtils.isEmpty(viewStackExt1.toString()))
            map.put("ext1", viewStackExt1.toString());
        if (!TextUtils.isEmpty(viewStackExt2.toString()))
            map.put("ext2", viewStackExt2.toString());
        if (!TextUtils.isEmpty(viewStackExt3.toString()))
            map.put("ext3", viewStackExt3.toString());
        if (!TextUtils.isEmpty(viewStackExt4.toString()))
            map.put("ext4", viewStackExt4.toString());
        if (!TextUtils.isEmpty(viewStackExt5.toString()))
            map.put("ext5", viewStackExt5.toString());
        // The log line shows every buffer plus the trail. The trail appears only here, never in
        // the map.
        LogUtils.i("viewStackLog", "\next0:" + viewStackExit.toString() + "\next1:" + viewStackExt1.toString() + "\next2:" + viewStackExt2.toString() + "\next3:" + viewStackExt3.toString() + "\next4:" + viewStackExt4.toString() + "\next5:" + viewStackExt5.toString() + "\nexitBuffer:" + viewStackTrail.toString());
        // Cleared after its value has been copied into the map and the log, so each exit page is
        // sent at most once. Clearing it before the put calls would drop ext0 from this report.
        viewStackExit.setLength(0);
        // The map holds copies of the buffer texts made by toString, so emptying the buffers on
        // the next call does not change what was sent. appViewStackReport receives the map after
        // the sign has been added.
        sendReport(context, map);
        UMEventUtils.appViewStackReport(map);
    }

    /**
     * Replaces rather than appends: only the last value set before reportViewStack is sent.
     * Because StringBuffer.append writes a null String as the text "null", a null viewName gives,
     * for example, "Home_null".
     */
    public static void setViewStackExit0(String className, String viewName) {
        viewStackExit.setLength(0);
        viewStackExit.append(className).append("_").append(viewName);
    }

    /**
     * 上报邮件-超链唤醒数据
     */
    public static void reportMWLaunch(Context context, MWIntentBean mwBean) {
        // mwBean must not be null because its getters are called directly. Its three values go
        // under mw_ keys instead of ext keys, and this event is not passed to UMEventUtils.
        Map<String, String> map = new HashMap<>();
        map.put("event", "mwLaunch");
        map.put("mw_shareid", mwBean.getMwShareId());
        map.put("mw_shareuserid", mwBean.getMwShareUserId());
        map.put("mw_ext1", mwBean.getMwExt1());
        sendReport(context, map);
    }

    /**
     * 上报百川链接数据
     *
     * @param context
     * @param ext0
     */
    public static void reportOpenExternalUrl(Context context, String ext0) {
        // Sends ext0 with no emptiness check, unlike reportcpv, so a null argument is put as a
        // null value.
        Map<String, String> map = new HashMap<>();
        map.put("event", "openExternalUrl");
        map.put("ext0", ext0);
        sendReport(context, map);
    }

    /**
     * 底部导航栏点击“Tab动态”时触发
     *
     * @param context
     */
    public static void reportClickBottomNavigationNews(Context context) {
        // Event-only report: until sendReport adds the sign, the map holds just the "event" key.
        // The bottom-navigation reporters differ only in their event strings.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickBottomNavigationNews");
        sendReport(context, map);
    }

    /**
     * 底部导航栏点击“读友”时触发
     *
     * @param context
     */
    public static void reportClickBottomNavigationReadingFriend(Context context) {
        // Same shape as the news tab report, with its own event string.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickBottomNavigationReadingFriend");
        sendReport(context, map);
    }

    /**
     * 底部导航栏点击“桌友”时触发
     *
     * @param context
     */
    public static void reportClickBottomNavigationDesk(Context context) {
        // Same shape as the other bottom-navigation reports.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickBottomNavigationDesk");
        sendReport(context, map);
    }

    /**
     * 底部导航栏点击“图书库”时触发
     *
     * @param context
     */
    public static void reportClickBottomNavigationLibrary(Context context) {
        // Same shape as the other bottom-navigation reports.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickBottomNavigationLibrary");
        sendReport(context, map);
    }

    /**
     * 底部导航栏点击“我的”时触发
     *
     * @param context
     */
    public static void reportClickBottomNavigationMy(Context context) {
        // Same shape as the other bottom-navigation reports.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickBottomNavigationMy");
        sendReport(context, map);
    }

    /**
     * 进入登陆注册页面时触发(包括手机号、三方、游客)
     *
     * @param context
     */
    public static void reportRegisterUv(Context context) {
        // Event-only report for entering the login page, whatever the sign-in route.
        Map<String, String> map = new HashMap<>();
        map.put("event", "registerUv");
        sendReport(context, map);
    }

    /**
     * 进入电话注册页面时触发
     *
     * @param context
     */
    public static void reportRegisterPhoneClick(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "registerPhoneClick");
        sendReport(context, map);
    }

    /**
     * 进入输入手机号页面时触发
     *
     * @param context
     * @param ext0
     */
    public static void reportInputPhoneNumberUv(Context context, String ext0) {
        // ext0 is put unconditionally, so an empty string is sent as an empty ext0 rather than
        // being left out.
        Map<String, String> map = new HashMap<>();
        map.put("event", "inputPhoneNumberUv");
        map.put("ext0", ext0);
        sendReport(context, map);
    }

    /**
     * 点击输入手机号页面下一步时触发
     *
     * @param context
     */
    public static void reportInputPhoneNumberClick(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "inputPhoneNumberClick");
        sendReport(context, map);
    }

    /**
     * 点击输入手机号页面获取验证码时触发
     *
     * @param context
     */
    public static void reportGetCodeClick(Context context) {
        // Event-only report; the map has just "event" and, after sendReport, "sign".
        Map<String, String> map = new HashMap<>();
        map.put("event", "getCodeClick");
        sendReport(context, map);
    }

    /**
     * 进入输入验证码页面时触发
     *
     * @param context
     */
    public static void reportInputCodeUv(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "inputCodeUv");
        sendReport(context, map);
    }


    /**
     * 进入填写性别页面时触发
     *
     * @param context
     */
    public static void reportChooseSexAgeProcessUv(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "chooseSexAgeProcessUv");
        sendReport(context, map);
    }

    /**
     * 点击性别页面下一步时触发
     *
     * @param context
     * @param ext0
     * @param ext1
     */
    public static void reportNextStepSourceProcessClick(Context context, String ext0, String ext1) {
        // Both values are put without checks, so, unlike reportcpv, null or empty strings still
        // produce ext0 and ext1 entries.
        Map<String, String> map = new HashMap<>();
        map.put("event", "nextStepSourceProcessClick");
        map.put("ext0", ext0);
        map.put("ext1", ext1);
        sendReport(context, map);

    }

    /**
     * 进入爱好选择页面时触发
     *
     * @param context
     */
    public static void reportChooseHobbyProcessUv(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "chooseHobbyProcessUv");
        sendReport(context, map);
    }

    /**
     * 爱好选择页点击
     *
     * @param context
     * @param ext0    选择个数
     */
    public static void reportNextStepSourceProcessNumberClick(Context context, String ext0) {
        // ext0 is a String, so a count must be converted by the caller, e.g. "3" for three chosen
        // items.
        Map<String, String> map = new HashMap<>();
        map.put("event", "nextStepSourceProcessNumberClick");
        map.put("ext0", ext0);
        sendReport(context, map);

    }

    /**
     * 进入推荐选择页面时触发
     *
     * @param context
     */
    public static void reportChooseRecommendProcessUv(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "chooseRecommendProcessUv");
        sendReport(context, map);
    }

    /**
     * 进入推荐选择页点击跳过时触发
     *
     * @param context
     */
    public static void reportNotNeedProcess(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "reportNotNeedProcess");
        sendReport(context, map);
    }

    /**
     * 进入推荐选择页点击进入魔咔时触发
     *
     * @param context
     */
    public static void reportRegisterMokaProcessClick(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "registerMokaProcessClick");
        sendReport(context, map);
    }

    /**
     * 点击三方进行登陆或进入头像选择页面时触发
     *
     * @param context
     * @param ext0
     */
    public static void reportRegisterThirdPartyClick(Context context, String ext0) {
        // ext0 is put as given, so the caller's text for the login route is sent unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("event", "registerThirdPartyClick");
        map.put("ext0", ext0);
        sendReport(context, map);
    }

    /**
     * 点击邀请朋友时触发
     *
     * @param context
     */
    public static void reportInviteFriendsClick(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "inviteFriendsClick");
        sendReport(context, map);
    }

    /**
     * 进入邀请朋友页面时触发
     *
     * @param context
     */
    public static void reportInviteFriendsUv(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "inviteFriendsUv");
        sendReport(context, map);
    }

    /**
     * 邀请朋友页面点击分享触发
     *
     * @param context
     * @param ext0    分享渠道
     * @param ext1    分享结果
     */
    public static void reportInviteWaySourceClick(Context context, String ext1, String ext0) {
        // The parameters come in the order ext1, ext0, the reverse of the map keys. A call with
        // (ctx, "success", "wechat") sends ext0 "wechat" and ext1 "success".
        Map<String, String> map = new HashMap<>();
        map.put("event", "inviteWaySourceClick");
        map.put("ext0", ext0);
        map.put("ext1", ext1);
        sendReport(context, map);
    }

    /**
     * 邀请分享成功并弹toast触发
     *
     * @param context
     * @param ext1
     */
    public static void reportShareSuccessWaySourceToast(Context context, String ext1) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "shareSuccessWaySourceToast");
        // ext0 is fixed to "inviteFriend"; only ext1 comes from the caller.
        map.put("ext0", "inviteFriend");
        map.put("ext1", ext1);
        sendReport(context, map);
    }

    /**
     * 分享成功头像昵称上报
     *
     * @param context
     * @param ext0    分享流程
     * @param ext1    动态id,书id
     * @param ext2    头像或邀请码
     */
    public static void reportShareContentSuccessWaySourceToast(Context context, String ext2, String ext1, String ext0) {
        // The parameters arrive as ext2, ext1, ext0, reversed against the keys. A call with (ctx,
        // "a", "b", "c") sends ext0 "c", ext1 "b" and ext2 "a".
        Map<String, String> map = new HashMap<>();
        map.put("event", "shareContentSuccessWaySourceToast");
        map.put("ext0", ext0);
        map.put("ext1", ext1);
        map.put("ext2", ext2);
        sendReport(context, map);
    }

    /**
     * 邀请加书加时触发
     *
     * @param context
     */
    public static void reportInviteBookClubClick(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "inviteBookClubClick");
        sendReport(context, map);
    }

    /**
     * 进入邀请加书加时触发
     *
     * @param context
     */
    public static void reportInviteBookClubUv(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "inviteBookClubUv");
        sendReport(context, map);
    }

    /**
     * 点击分享适合所有人
     *
     * @param context
     * @param book
     * @param source
     */
    public static void reportShareBookSourceClick(Context context, String book, String source) {
        // Uses named "source" and "book" keys instead of ext slots, so ext-based readers of the
        // report will not find these values.
        Map<String, String> map = new HashMap<>();
        map.put("event", "shareBookSourceClick");
        map.put("source", source);
        map.put("book", book);
        sendReport(context, map);
    }

    /**
     * Actionbar点击分享
     *
     * @param context
     * @param ext0    书分享或读书会分享
     */
    public static void reportShareSourceActionbar(Context context, String ext0) {
        // ext0 carries the caller's share-type text unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("event", "shareSourceActionbar");
        map.put("ext0", ext0);
        sendReport(context, map);
    }

    /**
     * 分享渠道
     *
     * @param context
     * @param way
     * @param source
     */
    public static void reportShareBookWaySourceClick(Context context, String way, String source) {
        // Named "way" and "source" keys, matching reportShareBookSourceClick's use of "source".
        Map<String, String> map = new HashMap<>();
        map.put("event", "shareBookWaySourceClick");
        map.put("source", source);
        map.put("way", way);
        sendReport(context, map);
    }

    /**
     * 上报书详情页ActionBar
     *
     * @param context
     */
    public static void reportBookInformationActionbar(Context context) {

        // Event-only report for the book detail action bar.
        Map<String, String> map = new HashMap<>();
        map.put("event", "bookInformationActionbar");
        sendReport(context, map);
    }

    /**
     * 阅读器ActionBar
     *
     * @param context
     */
    public static void reportReaderActionbar(Context context) {

        Map<String, String> map = new HashMap<>();
        map.put("event", "readerActionbar");
        sendReport(context, map);
    }

    /**
     * 借书分享
     *
     * @param context
     */
    public static void reportBorrowBookSourceClick(Context context) {

        // Event-only report; nothing about the book is included.
        Map<String, String> map = new HashMap<>();
        map.put("event", "borrowBookSourceClick");
        sendReport(context, map);
    }

    /**
     * 邀请入住分享成功上报
     *
     * @param context
     */
    public static void reportBorrowBookSourceUv(Context context, String source) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "borrowBookSourceClick");
        map.put("source", source);
        sendReport(context, map);
    }

    /**
     * 邀请入住分享成功上报
     *
     * @param context
     */
    public static void reportLendClick(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "lendClick");
        sendReport(context, map);
    }

    /**
     * 上报分享话题动态页
     *
     * @param context
     */
    public static void reportShareNewsLabelSourceClick(Context context, String ext0, String ext1, String ext2) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "shareNewsLabelSourceClick");
        sendReport(context, map);
    }

    /**
     * 上报分享动态分享渠道
     *
     * @param context
     */
    public static void reportShareNewsWaySourceClick(Context context, String way) {
        // source is fixed to "dynamicShare"; only the way comes from the caller.
        Map<String, String> map = new HashMap<>();
        map.put("event", "shareNewsWaySourceClick");
        map.put("way", way);
        map.put("source", "dynamicShare");
        sendReport(context, map);
    }


    /**
     * 点击发动态按钮
     *
     * @param context
     */
    public static void reportClickDynamicReleaseButton(Context context) {
        // Event-only report. The release-button reports that follow differ only in their event
        // strings.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickDynamicReleaseButton");
        sendReport(context, map);
    }


    /**
     * 点击发文字动态
     *
     * @param context
     */
    public static void reportClickDynamicReleaseTextButton(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickDynamicReleaseTextButton");
        sendReport(context, map);
    }


    /**
     * 点击拍照
     *
     * @param context
     */
    public static void reportClickDynamicReleaseTakePhotoButton(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickDynamicReleaseTakePhotoButton");
        sendReport(context, map);
    }


    /**
     * 点击相册
     *
     * @param context
     */
    public static void reportClickDynamicReleaseAlbumButton(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickDynamicReleaseAlbumButton");
        sendReport(context, map);
    }


    /**
     * 点击朗读
     *
     * @param context
     */
    public static void reportClickDynamicReleaseReadAloudButton(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickDynamicReleaseReadAloudButton");
        sendReport(context, map);
    }


    /**
     * 点击开始桌伴侣
     *
     * @param context
     */
    public static void reportClickDeskMateStartButton(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickDeskMateStartButton");
        sendReport(context, map);
    }

    /**
     * 开始桌伴侣选书
     *
     * @param context
     */
    public static void reportPushDeskMateSelectBook(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "pushDeskMateSelectBook");
        sendReport(context, map);
    }

    /**
     * 发表按钮
     *
     * @param context
     */
    public static void reportClickDeskMatePublishButton(Context context, String openType) {
        // openType is put even when empty; the existing example lists values the caller is
        // expected to pass.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickDeskMatePublishButton");
        map.put("openType", openType);
        //example: has_permission/open_setting/not_group
        sendReport(context, map);
    }

    /**
     * 首页桌伴侣导读点：开启阅读器，加入书架后阅读器点引导图上报
     *
     * @param context
     */
    public static void reportClickBootPageAction(Context context, String appScheme) {
        // Carries the scheme under an "appScheme" key instead of an ext slot.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickBootPageAction");
        map.put("appScheme", appScheme);
        sendReport(context, map);
    }


    /**
     * 专刊、话题点击上报
     *
     * @param context
     */
    public static void reportClickReadClubBannerAction(Context context, String index, String appScheme) {
        // index and appScheme are both put unconditionally.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickReadClubBannerAction");
        map.put("index", index);//第一个
        map.put("appScheme", appScheme);//example: topicCenter
        sendReport(context, map);
    }

    /**
     * 读书会分类按钮上报
     *
     * @param context
     */
    public static void reportClickReadClubSortButton(Context context, String sortName, String index) {
        // Both values are Strings, so a position like 0 must be passed as "0".
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickReadClubSortButton");
        map.put("sortName", sortName);//综合
        map.put("index", index);//example: 0,1,2,3分别表示：综合、读在点子、书友小屋、身心灵
        sendReport(context, map);
    }

    /**
     * 读书会cell点击上报
     *
     * @param context
     */
    public static void reportClickReadClubAction(Context context, String clubName, String clubIndex) {
        // source is fixed to "clubSort"; the other source values listed beside it belong to other
        // reporters.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickReadClubAction");
        map.put("clubName", clubName);//读书会名字
        map.put("clubIndex", clubIndex);//第一个读书会
        map.put("source", "clubSort");//clubSort为读书会分类，RCMDClub为读书会推荐，clutHistory为读书会搜索，actClub为活跃读书会,myClub为我加入的
        sendReport(context, map);
    }

    /**
     * 图书区更多分类按钮点击上报
     *
     * @param context
     */
    public static void reportClickLibraryMoreButton(Context context, String sourceStr) {
        // source carries the caller's page tag, e.g. "RankPage".
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickLibraryMoreButton");
        map.put("source", sourceStr);//RankPage为更多排行榜详情，VipPage为更多免费周期,SortPage为更多分类
        sendReport(context, map);
    }

    /**
     * 我加入的读书会 点击上报app_clickJoinedReadClubAction
     *
     * @param context
     * @param clubName
     * @param clubIndex
     */
    public static void reportClickJoinedReadClubAction(Context context, String clubName, String clubIndex) {
        // Same fields as reportClickReadClubAction, but with source fixed to "joinedClub".
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickJoinedReadClubAction");
        map.put("source", "joinedClub");
        map.put("clubName", clubName);
        map.put("clubIndex", clubIndex);
        sendReport(context, map);
    }

    /**
     * 活跃读书会 点击上报app_clickActiveReadClubAction
     *
     * @param context
     * @param clubName
     * @param clubIndex
     */
    public static void reportClickActiveReadClubAction(Context context, String clubName, String clubIndex) {
        // Same shape as reportClickJoinedReadClubAction, with source fixed to "activeClub".
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickActiveReadClubAction");
        map.put("source", "activeClub");
        map.put("clubName", clubName);
        map.put("clubIndex", clubIndex);
        sendReport(context, map);
    }

    /**
     * 福利区cell点击上报
     *
     * @param context
     */
    public static void reportClickWelfareActivityAction(Context context, String appScheme, String activityIndex) {
        // Both values are put without checks, keyed by name rather than ext slot.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickWelfareActivityAction");
        map.put("appScheme", appScheme);//跳转类型
        map.put("activityIndex", activityIndex);//cell位置
        sendReport(context, map);
    }

    /**
     * 图书区按钮点击上报
     *
     * @param context
     */
    public static void reportClickLibrarySortAction(Context context, String sortName) {
        // The parameter named sortName is sent under the "contentType" key.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickLibrarySortAction");
        map.put("contentType", sortName);//按钮名称
        sendReport(context, map);
    }

    /**
     * 图书区cell点击上报
     *
     * @param context
     */
    public static void reportClickLibraryBookAction(Context context, String bookId, String bookName, String bookIndex, String bookType, String sourceStr) {
        // Every field except bookType is put unconditionally. bookType is left out when null or
        // empty, so the key appears only for the case the comment describes.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickLibraryBookAction");
        map.put("contentId", bookId);//书id
        map.put("bookName", bookName);//书名
        map.put("bookIndex", bookIndex);//书的顺序
        if (!TextUtils.isEmpty(bookType))
            map.put("bookType", bookType);//书的类型 2-系列书点击
        map.put("source", sourceStr);//RankPage-排行榜,SortPage-分类,VipPage-周期免费，SpecialPage-专刊列表，searchPage为搜索结果，////两个上报时间有点不一样 consumptionPage为消费排行，searchRankPage为搜索排行
        sendReport(context, map);
    }

    /**
     * 图书区更多分类按钮的点击上报
     *
     * @param context
     */
    public static void reportClickLibraryNavButton(Context context, String mTypeName) {
        // typeName is put as given.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickLibraryNavButton");
        map.put("typeName", mTypeName);
        sendReport(context, map);
    }

    /**
     * 图书推荐区点击上报
     *
     * @param context
     */
    public static void reportClickLibraryRecommendBannerAction(Context context, String bookId, String bookName, String bookIndex) {
        // source is fixed to "libraryRecommend", which sets it apart from
        // reportClickLibraryBookAction, where the caller chooses source.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickLibraryRecommendBannerAction");
        map.put("contentId", bookId);//书id
        map.put("bookName", bookName);//书名
        map.put("bookIndex", bookIndex);//书的顺序
        map.put("source", "libraryRecommend");
        sendReport(context, map);
    }

    /**
     * 图书大轮播区点击上报
     *
     * @param context
     */
    public static void reportClickLibraryBigBannerAction(Context context, String index, String appScheme) {
        // The index goes into ext0 while the scheme uses a named key, mixing both styles in one
        // event.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickLibraryBigBannerAction");
        map.put("ext0", index);//点击的第几个
        map.put("appScheme", appScheme);
        sendReport(context, map);
    }

    /**
     * 图书小轮播区点击上报
     *
     * @param context
     */
    public static void reportClickLibrarySmallBannerAction(Context context, String index, String appScheme) {
        // Same shape as the big banner report, with its own event string.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickLibrarySmallBannerAction");
        map.put("ext0", index);//点击的第几个
        map.put("appScheme", appScheme);
        sendReport(context, map);
    }

    /**
     * 点击书桌历史数据入口
     *
     * @param context
     */
    public static void reportClickDeskHistory(Context context) {
        // Event-only report.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickDeskHistory");
        sendReport(context, map);
    }

    /**
     * 点击书桌已下载入口
     *
     * @param context
     */
    public static void reportClickDeskDownloaded(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickDeskDownloaded");
        sendReport(context, map);
    }


    /**
     * 我的书桌-写作按钮点击事件
     *
     * @param context
     */
    public static void reportClickDeskWrite(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickDeskWrite");
        sendReport(context, map);
    }

    /**
     * 我的书桌-排序按钮点击事件
     *
     * @param context
     * @param rule
     */
    public static void reportClickDeskSortRule(Context context, String rule) {
        // rule carries the caller's sort label.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickDeskSortRule");
        map.put("rule", rule);//排序规则， 最新发表，置顶优先，热帖优先
        sendReport(context, map);
    }

    /**
     * 书友论坛-点击公告板时上报
     *
     * @param context
     * @param club
     */
    public static void reportClickForumClub(Context context, String club) {
        // club is put as given.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickForumClub");
        map.put("club", club);
        sendReport(context, map);
    }

    /**
     * 商城-点击公告板时上报
     *
     * @param context
     * @param club
     */
    public static void reportClickStoreClub(Context context, String club) {
        // Same key as reportClickForumClub; only the event string differs.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickStoreClub");
        map.put("club", club);
        sendReport(context, map);
    }

    /**
     * 帖子详情中点击猜你喜欢图书
     *
     * @param context
     */
    public static void reportClickLibraryGuessLikeButton(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickLibraryGuessLikeButton");
        sendReport(context, map);
    }

    /**
     * 桌伴侣-换书按钮上报
     *
     * @param context
     */
    public static void reportClickDeskMateChangeButton(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickDeskMateChangeButton");
        sendReport(context, map);
    }

    /**
     * 桌伴侣-进入读书会阅读器
     *
     * @param context
     * @param status
     */
    public static void reportClickDeskClubContinueToReader(Context context, String status) {
        // The order of puts does not matter: HashMap keeps no order, and sendReport computes the
        // sign from the finished map.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("event", "clickDeskClubContinueToReader");
        sendReport(context, map);
    }

    /**
     * 桌伴侣-进入CP阅读器
     *
     * @param context
     * @param cp
     */
    public static void reportClickDeskCPContinueToReader(Context context, String cp) {
        // ext0 carries the caller's value unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", cp);
        map.put("event", "clickDeskCPContinueToReader");
        sendReport(context, map);
    }

    /**
     * 桌伴侣-进入读书会消息
     *
     * @param context
     * @param clubName
     */
    public static void reportClickDeskMessageEnterBookClub(Context context, String clubName) {
        // ext0 carries the club name.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", clubName);
        map.put("event", "clickDeskMessageEnterBookClub");
        sendReport(context, map);
    }

    /**
     * 桌伴侣-书籍列表进入书籍
     *
     * @param context
     * @param bookName
     */
    public static void reportClickDeskBookEnterReader(Context context, String bookName) {
        // ext0 carries the book name.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookName);
        map.put("event", "clickDeskBookEnterReader");
        sendReport(context, map);
    }

    /**
     * 桌伴侣-进入CP群组
     *
     * @param context
     */
    public static void reportClickDeskEnterCPGroup(Context context) {
        // Event-only report.
        Map<String, String> map = new HashMap<>();
        map.put("event", "clickDeskEnterCPGroup");
        sendReport(context, map);
    }

    /**
     * 读书会内聊天
     * @param context
     * @param clubName
     * @param bookName
     */
    public static void reportSendMessageInBookClub(Context context, String clubName, String bookName){
        // The club name goes to ext0 and the book name to ext1, both put without checks.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", clubName);
        map.put("ext1", bookName);
        map.put("event", "sendMessageInBookClub");
        sendReport(context, map);
    }

    /**
     * 读书会内查看各属性
     * @param context
     * @param clubName
     */
    public static void reportBrowseBookClubYouLiao(Context context, String clubName){
        // Single ext0 value with a fixed event string, the pattern most reporters below also
        // follow.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", clubName);
        map.put("event", "browseBookClubYouLiao");
        sendReport(context, map);
    }
    /**
    * 读书会内继续收听
    */
    public static void reportListenBookClubBroadcast(Context context, String clubName){
        // Single ext0 value with a fixed event string.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", clubName);
        map.put("event", "listenBookClubBroadcast");
        sendReport(context, map);
    }
    /**
     * 读书会内签到
     */
    public static void reportSignInBookClub(Context context, String clubName){
        // Single ext0 value with a fixed event string.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", clubName);
        map.put("event", "signInBookClub");
        sendReport(context, map);
    }
    /**
     * 发现页进入读书会一起入口
     */
    public static void reportFindPageEnterBookClubReadTogether(Context context, String bookMessageStr){
        // The composite ext0 string is built by the caller; this method does not split or check
        // it.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookMessageStr); // 书名/读书会名/当前页码
        map.put("event", "findPageEnterBookClubReadTogether");
        sendReport(context, map);
    }
    /**
     * 发现页进入动态详情页
     */
    public static void reportFindPageEnterDynamicDetailPage(Context context, String bookClubName){
        // ext0 carries the club name.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookClubName);
        map.put("event", "findPageEnterDynamicDetailPage");
        sendReport(context, map);
    }
    /**
     * 发现页进入读书会主页
     */
    public static void reportFindPageEnterBookClubPage(Context context, String bookMessageStr){
        // ext0 carries a composite string built by the caller.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookMessageStr);// 书名/读书会名/参加人数
        map.put("event", "findPageEnterBookClubPage");
        sendReport(context, map);
    }
    /**
     *  图书馆活动详情页进入读时候阅读器
     */
    public static void reportLibraryDetailPageEnterReaderPage(Context context, String bookMessageStr){
        // ext0 carries a composite string built by the caller.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookMessageStr);// 书名/状态/价格
        map.put("event", "libraryDetailPageEnterReaderPage");
        sendReport(context, map);
    }
    /**
     *  通过scheme跳转到书详情上报
     */
    public static void reportAppSchemeEnterBookDetail(Context context, String domain, String bookMessageStr){
        // The event name comes from the domain parameter, so the caller chooses which event this
        // is. A null or empty domain still produces an "event" entry with that value.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookMessageStr); //书名/状态
        map.put("event", domain);
        sendReport(context, map);
    }
    /**
     *  书桌跑马灯点击进入书详情
     */
    public static void reportDeskHorseLampEnterBookDetail(Context context, String bookMessageStr){
        // Fixed event string with a caller-built ext0.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookMessageStr); // 书名/状态
        map.put("event", "deskHorseLampEnterBookDetail");
        sendReport(context, map);
    }

    /**
     *  搜索计数第一展示书点击进入书详情
     */
    public static void reportSearchHotFirstEnterBookDetail(Context context, String hotBookMessageStr, String bookName, String status){
        // All three values are put without checks.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", hotBookMessageStr); //搜索关键字
        map.put("ext1", bookName);
        map.put("ext2", status); // 书名/状态
        map.put("event", "searchHotFirstEnterBookDetail");
        sendReport(context, map);
    }
    /**
     *  专刊点击进入书详情
     */
    public static void reportLibrarySpecialListEnterBookDetail(Context context, String bookDetailMessageStr){
        // Fixed event string; ext0 is built by the caller.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookDetailMessageStr); // 书名/状态
        map.put("event", "librarySpecialListEnterBookDetail");
        sendReport(context, map);
    }
    /**
     *  更多-免费书点击进入书详情
     */
    public static void reportLibraryFreeWithTimeEnterBookDetail(Context context, String bookDetailMessageStr){
        // Fixed event string; ext0 is built by the caller.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookDetailMessageStr); // 书名/状态
        map.put("event", "libraryFreeWithTimeEnterBookDetail");
        sendReport(context, map);
    }
    /**
     *  更多-排行版点击进入书详情
     */
    public static void reportLibraryRankTop20EnterBookDetail(Context context, String bookDetailMessageStr){
        // Fixed event string; ext0 is built by the caller.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookDetailMessageStr); // 书名/状态
        map.put("event", "libraryRankTop20EnterBookDetail");
        sendReport(context, map);
    }
    /**
     *  书城更多推荐进入书详情
     */
    public static void reportLibraryRecommendEnterBookDetail(Context context, String bookDetailMessageStr){
        // Fixed event string; ext0 is built by the caller.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookDetailMessageStr); // 书名/状态
        map.put("event", "libraryRecommendEnterBookDetail");
        sendReport(context, map);
    }
    /**
     *  更多分类专刊前十本图书进入书详情
     */
    public static void reportLibrarySortTop10EnterBookDetail(Context context, String bookDetailMessageStr){
        // Fixed event string; ext0 is built by the caller.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookDetailMessageStr); // 书名/状态
        map.put("event", "librarySortTop10EnterBookDetail");
        sendReport(context, map);
    }
    /**
     *  读书会详情列表进入阅读器
     */
    public static void reportClubReadTogetherEnterReader(Context context, String clubMessageStr){
        // Fixed event string; ext0 is built by the caller.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", clubMessageStr); // 读书会/读书会/当前页
        map.put("event", "clubReadTogetherEnterReader");
        sendReport(context, map);
    }
    /**
     *  读书会聊天进入阅读器
     */
    public static void reportClubChatEnterReader(Context context, String clubMessageStr){
        // Same ext0 format as reportClubReadTogetherEnterReader, with a different event string.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", clubMessageStr); // 读书会/读书会/当前页
        map.put("event", "clubChatEnterReader");
        sendReport(context, map);
    }
    /**
     *  分类列表进入书详情
     */
    public static void reportLibrarySortListEnterBookDetail(Context context, String bookDetailMessageStr, String bookSort){
        // ext1 carries the caller's list tag with no check.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookDetailMessageStr); // 书名/状态
        map.put("ext1", bookSort);//RankPage-排行榜,SortPage-分类,VipPage-周期免费，SpecialPage-专刊列表，searchPage为搜索结果，////两个上报时间有点不一样 consumptionPage为消费排行，searchRankPage为搜索排行
        map.put("event", "librarySortListEnterBookDetail");
        sendReport(context, map);
    }
    /**
     *  排行榜进入书详情
     */
    public static void reportLibraryRankListEnterBookDetail(Context context, String bookDetailMessageStr, String bookSort){
        // Same layout as reportLibrarySortListEnterBookDetail, with a different event string.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookDetailMessageStr); // 书名/状态
        map.put("ext1", bookSort);//RankPage-排行榜,SortPage-分类,VipPage-周期免费，SpecialPage-专刊列表，searchPage为搜索结果，////两个上报时间有点不一样 consumptionPage为消费排行，searchRankPage为搜索排行
        map.put("event", "libraryRankListEnterBookDetail");
        sendReport(context, map);
    }
        /**
         * Four-argument overload: status becomes the event name, bookSort goes to ext0 and
         * bookName to ext1. For example, (ctx, "enterDetail", "RankPage", "Book A") sends event
         * "enterDetail", ext0 "RankPage" and ext1 "Book A".
         */
        public static void reportEnterBookDetail(Context context, String status, String bookSort, String bookName){
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookSort);//RankPage-排行榜,SortPage-分类,VipPage-周期免费，SpecialPage-专刊列表，searchPage为搜索结果，////两个上报时间有点不一样 consumptionPage为消费排行，searchRankPage为搜索排行
        map.put("ext1", bookName);// 书名
        map.put("event", status);
        sendReport(context, map);
    }

    /**
     * Six-argument overload with a different layout: Key is the event name, status goes to ext0,
     * and bookName to ext1. ext2 and ext3 are added only when domain and domainName are non-empty.
     */
    public static void reportEnterBookDetail(Context context, String Key, String status, String bookName, String domain, String domainName){
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status); // 状态 成功或失败
        map.put("ext1", bookName);// 书名
        if(!TextUtils.isEmpty(domain)) {
            map.put("ext2", domain); //搜索关键字
        }
        if(!TextUtils.isEmpty(domainName)) {
            map.put("ext3", domainName); //搜索关键字
        }
        map.put("event", Key);
        sendReport(context, map);
    }

    /**
     * 阅读器
     * @param context
     * @param status
     * @param bookDetailMessageStr
     */
    public static void reportBookDetailEnterReader(Context context, String status, String bookDetailMessageStr){
        // status is used as the event name, so the caller decides which event is recorded.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookDetailMessageStr);
        map.put("event", status);
        sendReport(context, map);
    }
    /**
     * 阅读器
     * @param context
     * @param status
     * @param bookDetailMessageStr
     * @param subscribeType
     */
    public static void reportBookDetailEnterReaderWithSubscribeType(Context context, String status, String bookDetailMessageStr, String subscribeType){
        // status is the event name, and ext1 is put even when subscribeType is null.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookDetailMessageStr);//书名/状态/价格
        map.put("ext1", subscribeType);
        map.put("event", status);
        sendReport(context, map);
    }

    /**
     * 阅读器
     * @param context
     * @param status
     * @param bookDetailMessageStr
     * @param subscribeType
     * @param domain
     * @param domainName
     */
    public static void reportBookDetailEnterReaderWithSubscribeType(Context context, String status, String bookDetailMessageStr, String subscribeType, String domain, String domainName){
        // Extends the four-argument overload: the two trailing values become ext2 and ext3 only
        // when non-empty, so passing null gives the same map as the shorter overload.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookDetailMessageStr);//书名/状态/价格
        map.put("ext1", subscribeType);
        if(!TextUtils.isEmpty(domain)) {
            map.put("ext2", domain); //搜索关键字
        }
        if(!TextUtils.isEmpty(domainName)) {
            map.put("ext3", domainName); //搜索关键字
        }
        map.put("event", status);
        sendReport(context, map);
    }

    /**
     * Fixed event string with a caller-built ext0.
     */
    public static void reportClubReadTogetherEnterBookDetail(Context context, String clubMessageStr){
        Map<String, String> map = new HashMap<>();
        map.put("ext0", clubMessageStr); // 读书会/读书会/当前页
        map.put("event", "clubReadTogetherEnterBookDetail");
        sendReport(context, map);
    }


    /**
     *  动态页面点击banner上报
     */
    public static void reportDynamicBannerClick(Context context, String appScheme){
        // The scheme goes under the "appScheme" key.
        Map<String, String> map = new HashMap<>();
        map.put("appScheme", appScheme);
        map.put("event", "dynamicBannerClick");
        sendReport(context, map);
    }
    /**
     *  阅读器-分享免费解锁按钮点击
     */
    public static void reportReaderShareUnlockChapterClick(Context context, String bookId, String userId){
        // Book id in ext0 and user id in ext1, both unchecked.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookId); // 书id
        map.put("ext1", userId);
        map.put("event", "readerShareUnlockChapter");
        sendReport(context, map);
    }

    /**
     *  阅读章节上报
     */
    public static void reportReadChapter(Context context, String bookId, String chapterId, String pagerId, String markId, String name){
        // All five values are put without checks, so null ids are sent as null entries.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookId);
        map.put("ext1", chapterId);
        map.put("ext2", pagerId);
        map.put("ext3", markId);
        map.put("ext4", name);
        map.put("event", "readChapter");
        // The log runs before sendReport, so the logged map has no "sign" entry.
        LogUtils.i("reportReadChapter","阅读章节上报："+map.toString());
        sendReport(context, map);
    }

    /**
     * 阅读器
     * 桌伴侣阅读器和公开阅读器的读白插件点击
     * @param context
     * @param bookDetailMessageStr
     * @param status
     */
    public static void reportBBPluginClick(Context context, String bookDetailMessageStr, String status){
        // ext0 carries the book text and ext1 the plugin name.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookDetailMessageStr); // 书名/状态
        map.put("ext1", status); // 插件名
        map.put("event", "bbPluginClick");
        sendReport(context, map);
    }

    /**
     * 阅读器
     * 桌伴侣阅读器和公开阅读器的读白聊天内容点击
     * @param context
     * @param bookDetailMessageStr
     * @param status    圈圈/猜猜
     */
    public static void reportBBChatContentClick(Context context, String bookDetailMessageStr, String status){
        // Same layout as reportBBPluginClick, with a different event string.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", bookDetailMessageStr); // 书名/状态
        map.put("ext1", status); // 文字/表情/图片/语音
        map.put("event", "bbChatContentClick");
        sendReport(context, map);
    }

    /**
     * 阅读器
     * 桌伴侣阅读器和公开阅读器的语音播报开启
     * @param context
     * @param status    圈圈/猜猜
     */
    public static void reportBBVoiceBroadcastClick(Context context, String status){
        // Single ext0 value.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("event", "bbVoiceBroadcastClick");
        sendReport(context, map);
    }

    /**
     * 抽读书区域
     * 复制抽书连接点击
     * @param context
     * @param status    抽书类型
     */
    public static void reportMyDrawCopyClick(Context context, String status){
        // Single ext0 value. The draw-related reports below share this shape and differ only in
        // their event strings.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("event", "myDrawCopyClick");
        sendReport(context, map);
    }

    /**
     * 抽读书区域
     * 右上角读书会点击
     * @param context
     * @param status    抽书类型
     */
    public static void reportMyDrawClubClick(Context context, String status){
        // Single ext0 value.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("event", "myDrawClubClick");
        sendReport(context, map);
    }

    /**
     * 推荐页
     * 创建抽书点击
     * @param context
     * @param status    抽书类型
     */
    public static void reportCreateDrawClick(Context context, String status){
        // Single ext0 value.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("event", "createDrawClick");
        sendReport(context, map);
    }

    /**
     * 推荐页
     * 帮我抽书点击
     * @param context
     * @param status    抽书类型
     */
    public static void reportHelpDrawClick(Context context, String status){
        // Single ext0 value.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("event", "helpDrawClick");
        sendReport(context, map);
    }

    /**
     * 创建抽书页面
     * 页面进入上报
     * @param context
     * @param status    frompangtai/persontohelp/fromphb/fromstart/fromclub/unknowfrom
     */
    public static void reportCreateDrawUv(Context context, String status){
        // ext0 is expected to hold one of the source tags listed in the javadoc, but the value is
        // not checked against them.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("event", "createDrawUv");
        sendReport(context, map);
    }

    /**
     * 创建抽书页面
     * 放弃创建中途按钮点击上报
     * @param context
     * @param status    状态
     */
    public static void reportGiveUpCreateDrawClick(Context context, String status){
        // Single ext0 value.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("event", "giveUpCreateDrawClick");
        sendReport(context, map);
    }

    /**
     * 抽书详情页面
     * 我的暗号按钮点击事件
     * @param context
     * @param status    状态
     */
    public static void reportDrawDetailMyCodeClick(Context context, String status){
        // Single ext0 value.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("event", "drawDetailMyCodeClick");
        sendReport(context, map);
    }

    /**
     * 社交推荐运营页面
     * 加入弹窗中的我的暗号按钮点击事件
     * @param context
     * @param status    状态
     */
    public static void reportDrawDetailJoinDialogMyCodeClick(Context context, String status){
        // Single ext0 value.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("event", "drawDetailJoinDialogMyCodeClick");
        sendReport(context, map);
    }

    /**
     * 社交推荐运营页面
     * 点击分享到弹窗中的分享按钮点击事件
     * @param context
     * @param status    状态
     */
    public static void reportDrawDetailJoinDialogShareClick(Context context, String status){
        // Single ext0 value.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("event", "drawDetailJoinDialogShareClick");
        sendReport(context, map);
    }

    /**
     * 社交推荐运营页面
     * 点击结果弹窗中的再抽一次按钮点击事件
     * @param context
     * @param status    状态
     */
    public static void reportDrawDetailResultDialogMoreDrawClick(Context context, String status){
        // Single ext0 value.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("event", "drawDetailResultDialogMoreDrawClick");
        sendReport(context, map);
    }

    /**
     * 社交推荐运营页面
     * 点击结果弹窗中的分享按钮点击事件
     * @param context
     * @param status    状态
     */
    public static void reportDrawDetailResultDialogShareClick(Context context, String status){
        // Single ext0 value.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("event", "drawDetailResultDialogShareClick");
        sendReport(context, map);
    }

    /**
     * 个人中心-我的积分
     * 积分原理的头像点击事件
     * @param context
     * @param status    状态
     * @param userId    头像准备跳转的用户ID
     */
    public static void reportIntegralRankListUserHeadClick(Context context, String status, String userId){
        // ext1 carries the id of the user whose avatar was tapped.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("ext1", userId);
        map.put("event", "integralRankListUserHeadClick");
        sendReport(context, map);
    }

    /**
     * 个人中心-我的积分
     * 积分原理的去图书商城购买按钮点击事件
     * @param context
     * @param status    状态
     */
    public static void reportIntegralRankListShopClick(Context context, String status){
        // Single ext0 value.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("event", "integralRankListShopClick");
        sendReport(context, map);
    }

    /**
     * 阅读器更多页面
     * 动态按钮点击事件
     * @param context
     * @param status    状态
     */
    public static void reportReaderDynamicButtonClick(Context context, String status){
        // Single ext0 value.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("event", "readerDynamicButtonClick");
        sendReport(context, map);
    }


    /**
     * 阅读器更多页面
     * 夜间模式按钮点击事件
     * @param context
     * @param status    状态
     */
    public static void reportReaderNightButtonClick(Context context, String status){
        // Single ext0 value.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("event", "readerNightButtonClick");
        sendReport(context, map);
    }

    /**
     * @param context
     * @param ext0  来源
     * @param ext1  id
     */
    public static void reportChallengeDetailUv(Context context, String ext0, String ext1){
        // Both values are put without checks.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", ext0);
        map.put("ext1", ext1);
        map.put("event", "challengeDetailUv");
        sendReport(context, map);
    }

    /**
     * 动态队列页
     * 文字展开按钮点击事件
     */
    public static void reportDynamicListTextExpandClick(Context context, String status){
        // Single ext0 value.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("event", "dynamicListTextExpandClick");
        sendReport(context, map);
    }

    /**
     * 动态队列页
     * 多图片点击进入动态详情事件
     */
    public static void reportDynamicListPictureClick(Context context, String status, String dynamicId){
        // The dynamic id goes to ext1.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", status);
        map.put("ext1", dynamicId);
        map.put("event", "dynamicListPictureClick");
        sendReport(context, map);
    }
    /**
     * 动态队列页
     * 书籍标签点击事件
     */
    public static void reportDynamicListBookClick(Context context, String ext0, String ext1){
        // Two unchecked ext values.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", ext0);
        map.put("ext1", ext1);
        map.put("event", "dynamicListBookClick");
        sendReport(context, map);
    }

    /**
     * 动态队列页
     * 话题标签点击事件
     */
    public static void reportDynamicTopicClick(Context context, String ext0, String ext1){
        // Same shape as reportDynamicListBookClick.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", ext0);
        map.put("ext1", ext1);
        map.put("event", "dynamicTopicClick");
        sendReport(context, map);
    }
    /**
     * 动态队列页
     * 读书会标签点击事件
     */
    public static void reportDynamicClubClick(Context context, String ext0, String ext1){
        // Same shape as reportDynamicListBookClick.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", ext0);
        map.put("ext1", ext1);
        map.put("event", "dynamicClubClick");
        sendReport(context, map);
    }
    /**
     * 动态队列页
     * 评论按钮点击事件
     */
    public static void reportDynamicListCommentClick(Context context, String dynamicId){
        // The dynamic id goes to ext0 here, unlike reportDynamicListPictureClick, which uses ext1.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", dynamicId);
        map.put("event", "dynamicListCommentClick");
        sendReport(context, map);
    }

    /**
     * 书详情页
     * 页面载入事件
     */
    public static void reportBookDetailUv(Context context, String ext0, String ext1){
        // The result goes to ext0 and the book id to ext1.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", ext0);//成功或失败
        map.put("ext1", ext1);//书id
        map.put("event", "bookDetailUv");
        sendReport(context, map);
    }

    /**
     * 桌友页
     * 签到按钮点击事件
     */
    public static void reportDeskSignClick(Context context){
        // Event-only report.
        Map<String, String> map = new HashMap<>();
        map.put("event", "deskSignClick");
        sendReport(context, map);
    }


    /**
     * 桌友页
     * 任务中心按钮点击事件
     */
    public static void reportDeskTaskCenterClick(Context context){
        // Event-only report.
        Map<String, String> map = new HashMap<>();
        map.put("event", "deskTaskCenterClick");
        sendReport(context, map);
    }

    /**
     * 阅读器
     * 加入书架
     */
    public static void reportReaderAddDeskButtonClick(Context context, String ext0){
        // The book id goes to ext0.
        Map<String, String> map = new HashMap<>();
        map.put("event", "readerAddDeskButtonClick");
        map.put("ext0", ext0);//书id
        sendReport(context, map);
    }

    /**
     * 阅读进度页
     * 查看目录按钮被点击
     */
    public static void reportReaderProgressOpenCatalogButtonClick(Context context, String ext0){
        // ext0 carries the catalogue order.
        Map<String, String> map = new HashMap<>();
        map.put("event", "readerProgressOpenCatalogButtonClick");
        map.put("ext0", ext0);//正序/倒序
        sendReport(context, map);
    }

    /**
     * 退出阅读器询问弹窗
     * 书详情按钮被点击
     */
    public static void reportExitReaderDialogBookDetailClick(Context context, String ext0){
        // The book id goes to ext0.
        Map<String, String> map = new HashMap<>();
        map.put("event", "exitReaderDialogBookDetailClick");
        map.put("ext0", ext0);//书id
        sendReport(context, map);
    }

    /**
     * 退出阅读器询问弹窗
     * 加入书架按钮被点击
     */
    public static void reportExitReaderDialogAddDeskClick(Context context, String ext0){
        // Same layout as reportExitReaderDialogBookDetailClick, with a different event string.
        Map<String, String> map = new HashMap<>();
        map.put("event", "exitReaderDialogAddDeskClick");
        map.put("ext0", ext0);//书id
        sendReport(context, map);
    }

    /**
     * 搜索页
     * 发表动态按钮被点击
     */
    public static void reportSearchDynamicPublishClick(Context context, String ext0){
        // ext0 carries the search keyword.
        Map<String, String> map = new HashMap<>();
        map.put("event", "searchDynamicPublishClick");
        map.put("ext0", ext0);//关键字
        sendReport(context, map);
    }

    /**
     * 桌友页
     * 排序选项点击事件
     */
    public static void reportDeskSortButtonClick(Context context, String ext0){
        // ext0 carries the chosen sort option.
        Map<String, String> map = new HashMap<>();
        map.put("event", "deskSortButtonClick");
        map.put("ext0", ext0);//排序选项(最新/热门/关注/书/...)
        sendReport(context, map);
    }

    /**
     * 聚合推送
     * 邀请记录收到推送
     */
    public static void reportDynamicInvitationPush(Context context){
        // Event-only report.
        Map<String, String> map = new HashMap<>();
        map.put("event", "dynamicInvitationPush");
        sendReport(context, map);
    }

    /**
     * 聚合推送
     * 互动记录收到推送
     */
    public static void reportDynamicInteractionPush(Context context, String key){
        // The push-received report puts the key in ext0, while the push-click reports below put it
        // under "appScheme".
        Map<String, String> map = new HashMap<>();
        map.put("event", "dynamicInteractionPush");
        map.put("ext0", key);//动态ID(dyid_12345678)/话题ID(top_12345678)
        sendReport(context, map);
    }
    /**
     * 聚合推送
     * 邀请记录推送点击
     */
    public static void reportDynamicInvitationPushClick(Context context, String key){
        // The key goes under "appScheme", not ext0.
        Map<String, String> map = new HashMap<>();
        map.put("event", "dynamicInvitationPushClick");
        map.put("appScheme", key);//动态ID(dyid_12345678)/话题ID(top_12345678)
        sendReport(context, map);
    }

    /**
     * 聚合推送
     * 互动记录推送点击
     */
    public static void reportDynamicInteractionPushClick(Context context, String key){
        // Same layout as reportDynamicInvitationPushClick, with a different event string.
        Map<String, String> map = new HashMap<>();
        map.put("event", "dynamicInteractionPushClick");
        map.put("appScheme", key);//动态ID(dyid_12345678)/话题ID(top_12345678)
        sendReport(context, map);
    }

    /**
     * 动态主页
     * 热门话题被点击
     */
    public static void reportDynamicHotTopicClick(Context context, String ext0){
        // ext0 carries the topic name.
        Map<String, String> map = new HashMap<>();
        map.put("event", "dynamicHotTopicClick");
        map.put("ext0", ext0);//话题名称
        sendReport(context, map);
    }

    /**
     * 多图页面
     * 原图按钮被点击
     */
    public static void reportPicturePlayerOriginalButtonClick(Context context){
        // Event-only report. The picture-player reports below differ only in their event strings.
        Map<String, String> map = new HashMap<>();
        map.put("event", "picturePlayerOriginalButtonClick");
        sendReport(context, map);
    }

    /**
     * 多图页面
     * 更多按钮被点击
     */
    public static void reportPicturePlayerMoreClick(Context context){
        Map<String, String> map = new HashMap<>();
        map.put("event", "picturePlayerMoreClick");
        sendReport(context, map);
    }

    /**
     * 多图页面
     * 保存按钮被点击
     */
    public static void reportPicturePlayerMoreDialogSaveClick(Context context){
        Map<String, String> map = new HashMap<>();
        map.put("event", "picturePlayerMoreDialogSaveClick");
        sendReport(context, map);
    }

    /**
     * 多图页面
     * 加入表情按钮被点击
     */
    public static void reportPicturePlayerMoreDialogAddEmoticonClick(Context context){
        Map<String, String> map = new HashMap<>();
        map.put("event", "picturePlayerMoreDialogAddEmoticonClick");
        sendReport(context, map);
    }

    /**
     * 下载图书页
     * 图书进入阅读器
     */
    public static void reportDownloadedBookListToReader(Context context, String ext0){
        // The book id goes to ext0.
        Map<String, String> map = new HashMap<>();
        map.put("event", "downloadedBookListToReader");
        map.put("ext0", ext0);//书id
        sendReport(context, map);
    }

    /**
     * 下载图书页
     * 章节进入阅读器
     */
    public static void reportDownloadedChapterListToReader(Context context, String ext0){
        // The chapter id goes to ext0.
        Map<String, String> map = new HashMap<>();
        map.put("event", "downloadedChapterListToReader");
        map.put("ext0", ext0);//章节id
        sendReport(context, map);
    }


    /**
     * 下载图书章节按钮点击上报
     */
    public static void reportDownloadedBookListChapterButtonClick(Context context, String bookId){
        Map<String, String> map = new HashMap<>();
        map.put("event", "downloadedBookListChapterButtonClick");
        sendReport(context, map);
    }

    /**
     * 阅读器内广告曝光数据上报
     *
     * @param context
     */
    public static void reportReaderAdvertisementShow(Context context, String mKeyPrefix, String type, String mSpacecode) {
        // Show and click ad reports share this three-slot layout; only the event string tells them
        // apart.
        Map<String, String> map = new HashMap<>();
        map.put("event", "readerAdvertisementShow");
        map.put("ext0", mKeyPrefix);//开屏及其他外屏
        map.put("ext1", type);//广告平台
        map.put("ext2", mSpacecode);//空间码
        sendReport(context, map);
    }

    /**
     * 阅读器内广告点击数据上报
     *
     * @param context
     */
    public static void reportReaderAdvertisementClick(Context context, String mKeyPrefix, String type, String mSpacecode) {
        // Same three ext slots as reportReaderAdvertisementShow.
        Map<String, String> map = new HashMap<>();
        map.put("event", "readerAdvertisementClick");
        map.put("ext0", mKeyPrefix);//开屏及其他外屏
        map.put("ext1", type);//广告平台
        map.put("ext2", mSpacecode);//空间码
        sendReport(context, map);
    }

    /**
     * 书城页面切换tab
     * 点击上报
     */
    public static void reportBookLibraryTabChangeClick(Context context, String ext0){
        // ext0 carries the new tab tag.
        Map<String, String> map = new HashMap<>();
        map.put("event", "bookLibraryTabChangeClick");
        map.put("ext0", ext0);//切换tabTag
        sendReport(context, map);
    }

    /**
     * 书城页面切换分类
     * 点击上报
     */
    public static void reportBookLibrarySubCategoryClick(Context context, String ext0, String ext1){
        // The tab tag goes to ext0 and the category tag to ext1.
        Map<String, String> map = new HashMap<>();
        map.put("event", "bookLibrarySubCategoryClick");
        map.put("ext0", ext0);//tabTag
        map.put("ext1", ext1);//切换categoryTag
        sendReport(context, map);
    }

    /**
     * 动态页切换tab
     * 点击上报
     */
    public static void reportDynamicMainTabChangeClick(Context context, String ext0){
        // ext0 carries the new tab tag.
        Map<String, String> map = new HashMap<>();
        map.put("event", "dynamicMainTabChangeClick");
        map.put("ext0", ext0);//切换tabTag
        sendReport(context, map);
    }

    /**
     * 搜索页进入
     * 上报进入途径
     *
     * @param ext0  entrance
     */
    public static void reportSearchEnterWay(Context context, String ext0){
        // ext0 carries the entrance tag.
        Map<String, String> map = new HashMap<>();
        map.put("event", "searchEnterWay");
        map.put("ext0", ext0);//进入途径
        sendReport(context, map);
    }

    /**
     * 视频激励展示上报
     * ext0 是进入场景
     * ext1为第三方名
     * ext2为广告位id
     */
    public static void reportTaskRewardVideoShow(Context context, String ext0, String ext1, String ext2) {
        // The scene, provider name and placement id fill ext0 to ext2 in parameter order.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", ext0);
        map.put("ext1", ext1);
        map.put("ext2", ext2);
        map.put("event", "taskRewardVideoShow");
        sendReport(context, map);
    }

    /**
     * 视频激励点击上报
     * ext0 是进入场景
     * ext1为第三方名
     * ext2为广告位id
     */
    public static void reportTaskRewardVideoClick(Context context, String ext0, String ext1, String ext2) {
        // Same layout as reportTaskRewardVideoShow, with a different event string.
        Map<String, String> map = new HashMap<>();
        map.put("ext0", ext0);
        map.put("ext1", ext1);
        map.put("ext2", ext2);
        map.put("event", "taskRewardVideoClick");
        sendReport(context, map);
    }

    /**
     * 阅读器自动翻页开启
     *
     * @param context
     * @param ext0  on/off
     */
    public static void reportReaderAutoFlipping(Context context, String ext0){
        // ext0 carries the caller's on/off text as given.
        Map<String, String> map = new HashMap<>();
        map.put("event", "readerAutoFlipping");
        map.put("ext0", ext0);//开启关闭
        sendReport(context, map);
    }

    /**
     * 阅读器内朗读开启
     *
     * @param context
     * @param ext0  文字转语音服务提供商名称
     */
    public static void reportReaderListenBook(Context context, String ext0){
        // ext0 carries the text-to-speech provider name.
        Map<String, String> map = new HashMap<>();
        map.put("event", "readerListenBook");
        map.put("ext0", ext0);//服务提供商
        sendReport(context, map);
    }

}
