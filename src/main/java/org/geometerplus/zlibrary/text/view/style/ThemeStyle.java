/*
 * Static helpers that read and write the reader's style and color theme, both held as options in
 * the color profile of the FBReaderApp instance, and turn the current theme into color or drawable
 * resource ids. Each *Id method picks a resource by comparing the theme with WHITE, KHAKI, PINK,
 * GREEN and sometimes BLACK. The matching get*Color method resolves that id to a color through the
 * application context's resources. switchStyle keeps style and theme consistent by changing both
 * together. Every call depends on FBReaderApp.Instance() casting to FBReaderApp.
 */
package org.geometerplus.zlibrary.text.view.style;

import com.dravitro.baselibrary.style.Style;
import com.dravitro.baselibrary.style.Theme;

import org.geometerplus.android.fbreader.FBReaderApplication;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.ui.android.R;

public class ThemeStyle {

    /**
     * Background color ids in slot order one to five, the same order getThemeColorId maps WHITE
     * through BLACK onto.
     */
    public static int BACKGROUND_COLOR[] = {R.color.color_reader_backgroud_one, R.color.color_reader_backgroud_two,
            R.color.color_reader_backgroud_three, R.color.color_reader_backgroud_four, R.color.color_reader_backgroud_five};
    /**
     * Font color ids in slot order one to five, matching the order used by getFontColorId.
     */
    public static int FONT_COLOR[] = {R.color.color_reader_font_one, R.color.color_reader_font_two, R.color.color_reader_font_three
            , R.color.color_reader_font_four, R.color.color_reader_font_five};

    /**
     * Style and theme are separate options, so setting one leaves the other unchanged.
     */
    public static Style getStyle() {
        return getReader().ViewOptions.getColorProfile().StyleOption.getValue();
    }

    public static void setStyle(Style style) {
        getReader().ViewOptions.getColorProfile().StyleOption.setValue(style);
    }

    public static Theme getTheme() {
        return getReader().ViewOptions.getColorProfile().ThemeOption.getValue();
    }

    public static void setTheme(Theme theme) {
        getReader().ViewOptions.getColorProfile().ThemeOption.setValue(theme);
    }

    /**
     * Resolves getThemeColorId() to an actual color value through the application resources.
     */
    public static int getThemeColor() {
        return FBReaderApplication.getContext().getResources().getColor(getThemeColorId());
    }

    /**
     * Stored background slot, which switchStyle turns back into a light theme through
     * Theme.getTheme.
     */
    public static int getThemePosition() {
        return getReader().ViewOptions.getColorProfile().BackgroundPositionOption.getValue();
    }

    public static int getFontColor() {
        return FBReaderApplication.getContext().getResources().getColor(getFontColorId());
    }

    public static int getMenuColor() {
        return FBReaderApplication.getContext().getResources().getColor(getMenuColorId());
    }

    public static int getChatThemeColor() {
        return FBReaderApplication.getContext().getResources().getColor(getChatThemeColorId());
    }

    public static int getBGChatMoreColor() {
        return FBReaderApplication.getContext().getResources().getColor(getBGChatMoreColorId());
    }

    public static int getBGChatFloatingLayerColor() {
        return FBReaderApplication.getContext().getResources().getColor(getBGChatFloatingLayerColorId());
    }

    /**
     * Going from LIGHT sets DARK with the BLACK theme; any other current style sets LIGHT and
     * rebuilds the theme from the saved background position.
     */
    public static void switchStyle() {
        if (ThemeStyle.getStyle() == Style.LIGHT) {
            setStyle(Style.DARK);
            setTheme(Theme.BLACK);
        } else {
            setStyle(Style.LIGHT);
            setTheme(Theme.getTheme(getThemePosition()));
        }
    }

    /**
     * WHITE, KHAKI, PINK, GREEN and BLACK get background ids one to five; any other theme falls
     * back to id one.
     */
    public static int getThemeColorId() {
        Theme theme =  getReader().ViewOptions.getColorProfile().ThemeOption.getValue();
        return theme == Theme.WHITE ? R.color.color_reader_backgroud_one :
                theme == Theme.KHAKI ? R.color.color_reader_backgroud_two :
                theme == Theme.PINK ? R.color.color_reader_backgroud_three:
                theme == Theme.GREEN ? R.color.color_reader_backgroud_four :
                ThemeStyle.getTheme() == Theme.BLACK ? R.color.color_reader_backgroud_five : R.color.color_reader_backgroud_one;
    }

    /**
     * Unlike getThemeColorId, every theme outside the first four, BLACK included, gets the fifth
     * chat color.
     */
    public static int getChatThemeColorId() {
        Theme theme =  getReader().ViewOptions.getColorProfile().ThemeOption.getValue();
        return theme == Theme.WHITE ? R.color.color_reader_chat_one :
                theme == Theme.KHAKI ? R.color.color_reader_chat_two :
                        theme == Theme.PINK ? R.color.color_reader_chat_three :
                                theme == Theme.GREEN ? R.color.color_reader_chat_four :
                                        R.color.color_reader_chat_five;
    }
    /**
     * Same four-way choice as the chat colors, picking an indicator drawable; all other themes get
     * the fifth one.
     */
    public static int getThemeShapeDrawable() {
        Theme theme =  getReader().ViewOptions.getColorProfile().ThemeOption.getValue();
        return theme == Theme.WHITE ? R.drawable.bg_reader_indicator_color_one :
                theme == Theme.KHAKI ? R.drawable.bg_reader_indicator_color_two :
                        theme == Theme.PINK ? R.drawable.bg_reader_indicator_color_three :
                                theme == Theme.GREEN ? R.drawable.bg_reader_indicator_color_four :
                                        R.drawable.bg_reader_indicator_color_five;
    }

    public static int getBGChatMoreColorId() {
        Theme theme =  getReader().ViewOptions.getColorProfile().ThemeOption.getValue();
        return theme == Theme.WHITE ? R.color.color_reader_chat_more_one :
                theme == Theme.KHAKI ? R.color.color_reader_chat_more_two :
                theme == Theme.PINK ? R.color.color_reader_chat_more_three:
                theme == Theme.GREEN ? R.color.color_reader_chat_more_four :
                R.color.color_reader_chat_more_five;
    }

    /**
     * Reads the theme through FBReaderApp.Instance() directly, the same source getReader() uses.
     */
    public static int getBGChatFloatingLayerColorId() {
        Theme theme =  ((FBReaderApp)FBReaderApp.Instance()).ViewOptions.getColorProfile().ThemeOption.getValue();
        return theme == Theme.WHITE ? R.color.color_reader_chat_floating_layer_one :
                theme == Theme.KHAKI ? R.color.color_reader_chat_floating_layer_two :
                        theme == Theme.PINK ? R.color.color_reader_chat_floating_layer_three:
                                theme == Theme.GREEN ? R.color.color_reader_chat_floating_layer_four :
                                        R.color.color_reader_chat_floating_layer_five;
    }

    /**
     * Calls getTheme() up to five times, each reading the option again; a theme outside the five
     * listed gets font color one.
     */
    public static int getFontColorId() {
        return ThemeStyle.getTheme() == Theme.WHITE ? R.color.color_reader_font_one :
                ThemeStyle.getTheme() == Theme.KHAKI ? R.color.color_reader_font_two :
                        ThemeStyle.getTheme() == Theme.PINK ? R.color.color_reader_font_three:
                                ThemeStyle.getTheme() == Theme.GREEN ? R.color.color_reader_font_four :
                                        ThemeStyle.getTheme() == Theme.BLACK ? R.color.color_reader_font_five : R.color.color_reader_font_one;
    }

    /**
     * Same pattern as getFontColorId; an unlisted theme gets menu color one.
     */
    public static int getMenuColorId() {
        return ThemeStyle.getTheme() == Theme.WHITE ? R.color.color_reader_menu_one :
                ThemeStyle.getTheme() == Theme.KHAKI ? R.color.color_reader_menu_two :
                        ThemeStyle.getTheme() == Theme.PINK ? R.color.color_reader_menu_three :
                                ThemeStyle.getTheme() == Theme.GREEN ? R.color.color_reader_menu_four :
                                        ThemeStyle.getTheme() == Theme.BLACK ? R.color.color_reader_menu_five :
                                                R.color.color_reader_menu_one;
    }
    /**
     * Every accessor in this class goes through this cast of the shared application instance.
     */
    private static FBReaderApp getReader() {
        return (FBReaderApp) FBReaderApp.Instance();
    }
}
