/*
 * Constants for the reader's settings: a ladder of font sizes and line spacings with their
 * defaults, the preference keys that user settings are stored under, and the string codes those
 * settings take. Every on/off flag is a string, "1" for on and "0" for off, so callers compare it
 * with equals rather than parse a boolean. The class holds only static finals and no logic.
 */
package org.geometerplus.android.fanleui.constants;

public class FBReaderConstants {
    /**
     * Font sizes descend from MAX 40 through 24, 20, 18, 16 and 14 to MIN 12; the gap from MAX to
     * FIVE is 16 and the gaps below it are 4 or 2.
     */
    public static final int FONT_SISE_MAX = 40;
    public static final int FONT_SISE_FIVE = 24;
    public static final int FONT_SISE_FOUR = 20;
    public static final int FONT_SISE_THREE = 18;
    public static final int FONT_SISE_TWO = 16;
    public static final int FONT_SISE_ONE = 14;
    public static final int FONT_SISE_MIN = 12;

    /**
     * The default of 18 equals FONT_SISE_THREE, so a fresh setting lands on the middle step.
     */
    public static final int FONT_SISE_DEFAULT = 18;

    public static final int LINE_SPACING_FIVE = 21;
    public static final int LINE_SPACING_FOUR = 19;
    public static final int LINE_SPACING_THREE = 17;
    public static final int LINE_SPACING_TWO = 16;
    public static final int LINE_SPACING_ONE = 14;
    /**
     * The default of 15 matches no named step; it sits between LINE_SPACING_ONE (14) and
     * LINE_SPACING_TWO (16).
     */
    public static final int LINE_SPACING_DEFALT = 15;

    //章节弹幕相关设置
    public static final String USER_SETTING_LINE_SPACING = "line_spacing";
    public static final String USER_SETTING_IS_FONTSIZE = "fontSize";
    public static final String USER_SETTING_IS_BARRAGE = "isOpenBarrage";

    public static final String USER_SETTING_IS_BARRAGE_CLOSE = "0";
    public static final String USER_SETTING_IS_BARRAGE_OPEN = "1";
    public static final String USER_SETTING_BARRAGE_SIFT = "barrageSift";
    public static final String USER_SETTING_BARRAGE_HEAD_PROTO = "isShowHeadPhoto";
    public static final String USER_SETTING_IS_REST_REMINDER = "isRestReminder";
    public static final String USER_SETTING_IS_SYSTEM_NOTICE = "isSystemNotice";
    public static final String USER_SETTING_IS_AUTOBUY = "isAutoBuy";


    public static final String USER_SETTING_IS_REST_REMINDER_OEPN = "1";
    public static final String USER_SETTING_IS_REST_REMINDER_CLOSE = "0";

    public static final String USER_SETTING_IS_SYSTEM_NOTICE_OEPN = "1";
    public static final String USER_SETTING_IS_SYSTEM_NOTICE_CLOSE = "0";

    public static final String USER_SETTING_IS_AUTOBUY_OEPN = "1";
    public static final String USER_SETTING_IS_AUTOBUY_CLOSE = "0";

    //换页效果
    public static final String USER_PAGE_TURN_EFFECT = "pageTurnEffect";
    /**
     * Effect codes do not follow declaration order: simplicity is 0, simulation 1, shift 2 and
     * none 3, so compare by constant rather than by position.
     */
    public static final String USER_PAGE_TURN_EFFECT_SIMPLICITY = "0";//简洁
    public static final String USER_PAGE_TURN_EFFECT_SHIFT = "2";//平移
    public static final String USER_PAGE_TURN_EFFECT_SIMULATION = "1";//仿真
    public static final String USER_PAGE_TURN_EFFECT_NONE = "3";//无
    //翻页方式
    public static final String USER_PAGE_TURN_OPTION = "pageTurnOption";
    public static final String USER_PAGE_TURN_OPTION_SLIDE= "1";//滑动翻页
    public static final String USER_PAGE_TURN_OPTION_UPDOWN= "0";//屏幕上下翻页

    /**
     * An on/off key separate from pageTurnOption, with its own "1" and "0" values.
     */
    public static final String USER_PAGE_TURN_OPTION_SCREEN = "pageTurnOptionScreen";
    public static final String USER_PAGE_TURN_OPTION_SCREEN_OPEN= "1";//开
    public static final String USER_PAGE_TURN_OPTION_SCREEN_CLOSE= "0";//关

    //弹幕设置
    public static final String  USER_SETTING_BARRAGE_POSITION = "barragePosition";//弹幕位置
    public static final String  USER_SETTING_BARRAGE_SPEED = "barrageSpeed";//弹幕速度
    public static final String  USER_SETTING_BARRAGE_DENSITY = "barrageDensity";//弹幕密度
    public static final String  USER_SETTING_BARRAGE_TIME = "barrageTime";//弹幕时间显示
    public static final String  USER_SETTING_BARRAGE_TEXT_SITE = "barrageTextSize";//弹幕字体大小
}
