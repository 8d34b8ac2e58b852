/*
 * Bottom-anchored reader settings dialog that loads the reader's brightness, font size, line
 * spacing, background theme, page-turn mode and turn animation into its controls, and writes each
 * user change straight back to the reader's options, clearing text caches and repainting where
 * layout changes. onCreate binds the views and attaches listeners in hideTitle before loadSettings
 * pushes stored values into them, so loading fires the same listeners a user tap would and
 * re-saves those values. A Handler on the creating thread runs the font steps of a long press,
 * which a background thread posts while the touching flag stays true, and applies theme colours
 * after a background change. An optional ISettingCallBack is told about page-position snapshots,
 * background changes and page-turn changes.
 */
package org.geometerplus.android.fanleui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseDialog;
import com.dravitro.baselibrary.style.Style;
import com.dravitro.baselibrary.style.Theme;
import com.dravitro.baselibrary.util.SizeUtils;

import org.geometerplus.android.fanleui.callback.ISettingCallBack;
import org.geometerplus.android.fanleui.utils.BrightnessUtil;
import org.geometerplus.android.fbreader.FBReaderApplication;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.Status;
import org.geometerplus.fbreader.fbreader.options.ColorProfile;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.text.view.style.ZLTextBaseStyle;
import org.geometerplus.zlibrary.ui.android.R;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidApplication;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * Handles clicks on the brightness and font step buttons and touches on the two font buttons;
 * every other control uses one of the inner listener classes attached in hideTitle.
 */
public class ReaderSettingDialog extends BaseDialog implements View.OnClickListener, View.OnTouchListener {

    /**
     * Color profile, base text style and app are fetched once in loadSettings and reused by the
     * apply and save methods, so none of those may run before onCreate.
     */
    private ColorProfile colorProfile;
    private ZLTextBaseStyle baseStyle;
    private FBReaderApp app;

    private ImageButton lightReduceButton;
    private SeekBar brightnessSeekBar;
    private ImageButton lightAddButton;
    private CheckBox autoLightCheckBox;
    private ImageButton fontReduceButton;
    private ImageButton fontAddButton;
    private TextView fontSizeView;
    private RadioGroup spaceGroup;
    private RadioButton spaceSmallButton;
    private RadioButton spaceNormalButton;
    private RadioButton spacePineButton;
    private RadioGroup backgroundGroup;
    private RadioButton backgroundOneButton;
    private RadioButton backgroundTwoButton;
    private RadioButton backgroundThreeButton;
    private RadioButton backgroundFourButton;
    private RadioButton backgroundFiveButton;
    private RadioGroup turnGroup;
    private RadioButton turnUpDownButton;
    private RadioButton turnSlideButton;
    private RadioButton turnFullButton;
    private RadioGroup effectGroup;
    private RadioButton effectSimpleButton;
    private RadioButton effectSimulationButton;
    private RadioButton effectShiftButton;
    private RadioButton effectNoneButton;

    private ZLViewEnums.Animation animation;

    /**
     * Effect button to re-check when effects are enabled again; it starts as the simple effect and
     * is updated by selectAnimation and EffectCheckedChangeListener, so leaving up-down mode
     * restores the last chosen effect.
     */
    private RadioButton selectedEffectButton;

    private ISettingCallBack settingCallBack;

    /**
     * Set on press and cleared on release; touching is also read by the repeat thread, whose loop
     * ends once it turns false.
     */
    private long touchDownTime;
    private Thread repeatThread;
    private boolean touching = false;
    /**
     * Message codes for handler: START_REPEAT carries the font action in arg1 and is sent delayed,
     * the two font codes each step the size by one, and REFRESH_THEME restyles the controls.
     */
    private final int MSG_START_REPEAT = -1;
    private final int MSG_FONT_REDUCE = 0;
    private final int MSG_FONT_ADD = 1;
    private final int MSG_REFRESH_THEME = 2;

    public ReaderSettingDialog(@NonNull Context context) {
        // The dialog style resource follows the global light or dark style at construction time;
        // later theme changes restyle the views through applyThemeColors instead.
        super(context, ThemeStyle.getStyle() == Style.LIGHT ? R.style.reader_setting_dialog_light : R.style.reader_setting_dialog_dark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound and listeners attached in hideTitle before loadSettings, which
        // dereferences those fields and relies on the listeners firing to push the loaded values
        // through the same save paths.
        setContentView(R.layout.dialog_reader_setting);
        setGravity(Gravity.BOTTOM);
        hideTitle();
        loadSettings();
    }

    private void hideTitle() {
        lightReduceButton = (ImageButton) findViewById(R.id.ib_light_reduce);
        lightAddButton = (ImageButton) findViewById(R.id.ib_light_add);
        brightnessSeekBar = (SeekBar) findViewById(R.id.sb_light);
        autoLightCheckBox = (CheckBox) findViewById(R.id.cb_light_auto);
        fontReduceButton = (ImageButton) findViewById(R.id.ib_font_reduce);
        fontAddButton = (ImageButton) findViewById(R.id.ib_font_add);
        fontSizeView = (TextView) findViewById(R.id.tv_font_size);
        spaceGroup = (RadioGroup) findViewById(R.id.rg_space_parent);
        spaceSmallButton = (RadioButton) findViewById(R.id.rb_space_small);
        spaceNormalButton = (RadioButton) findViewById(R.id.rb_space_normal);
        spacePineButton = (RadioButton) findViewById(R.id.rb_space_pine);
        backgroundGroup = (RadioGroup) findViewById(R.id.rg_backgroung_parent);
        backgroundOneButton = (RadioButton) findViewById(R.id.rb_backgroung_one);
        backgroundTwoButton = (RadioButton) findViewById(R.id.rb_backgroung_two);
        backgroundThreeButton = (RadioButton) findViewById(R.id.rb_backgroung_three);
        backgroundFourButton = (RadioButton) findViewById(R.id.rb_backgroung_four);
        backgroundFiveButton = (RadioButton) findViewById(R.id.rb_backgroung_five);
        turnGroup = (RadioGroup) findViewById(R.id.rg_turn_parent);
        turnUpDownButton = (RadioButton) findViewById(R.id.rb_turn_updown);
        turnSlideButton = (RadioButton) findViewById(R.id.rb_turn_silde);
        turnFullButton = (RadioButton) findViewById(R.id.rb_turn_full);
        effectGroup = (RadioGroup) findViewById(R.id.rg_effect_parent);
        effectSimpleButton = (RadioButton) findViewById(R.id.rb_effect_simple);
        effectSimulationButton = (RadioButton) findViewById(R.id.rb_effect_simulation);
        effectShiftButton = (RadioButton) findViewById(R.id.rb_effect_shift);
        effectNoneButton = (RadioButton) findViewById(R.id.rb_effect_none);
        // Default used when the stored animation matches no case in selectAnimation, for example
        // the scroll animation saved in up-down mode.
        selectedEffectButton = effectSimpleButton;

        lightReduceButton.setOnClickListener(this);
        lightAddButton.setOnClickListener(this);
        fontReduceButton.setOnClickListener(this);
        fontAddButton.setOnClickListener(this);
        // The font buttons get both a click and a touch listener: the click makes a single step
        // and the touch handling adds auto-repeat for a held press.
        fontReduceButton.setOnTouchListener(this);
        fontAddButton.setOnTouchListener(this);
        autoLightCheckBox.setOnCheckedChangeListener(new OnLightAutoCheckedChangeListener());
        brightnessSeekBar.setOnSeekBarChangeListener(new OnLightSeekBarChangeListener());
        spaceGroup.setOnCheckedChangeListener(new SpacingCheckedChangeListener());
        backgroundGroup.setOnCheckedChangeListener(new BackgroundCheckedChangeListener());
        turnGroup.setOnCheckedChangeListener(new PageTurnCheckedChangeListener());
        effectGroup.setOnCheckedChangeListener(new EffectCheckedChangeListener());
    }

    private void loadSettings() {
        // FBReaderApp.Instance() must already hold the reader app here; the options read below are
        // the live ones the reader view uses.
        app = (FBReaderApp) FBReaderApp.Instance();
        colorProfile = app.ViewOptions.getColorProfile();
        baseStyle = app.ViewOptions.getTextStyleCollection().getBaseStyle();

        // setProgress fires OnLightSeekBarChangeListener only if the stored level differs from the
        // bar's current progress, and that listener turns auto mode off, so the auto flag is set
        // on the next line, after the bar, where the bar's listener cannot clear it again.
        brightnessSeekBar.setProgress(getZLibrary().ScreenBrightnessLevelOption.getValue());
        autoLightCheckBox.setChecked(getZLibrary().ScreenBrightnessAutoOption.getValue());
        // Font size is stored in pixels and converted back to sp for the label in
        // setFontSizeLabel.
        setFontSizeLabel(baseStyle.FontSizeOption.getValue());
        // Checking the spacing and background buttons triggers their group listeners, so loading
        // re-saves the spacing, resets the global theme style, notifies the callback and schedules
        // a colour refresh.
        selectSpacing(baseStyle.SpacingTypeOption.getValue());
        selectTheme(colorProfile.ThemeOption.getValue());
        // selectAnimation only records which effect button to use and must run before
        // selectPageTurn, whose listener calls setEffectEnabled to check or clear that button.
        selectAnimation(app.PageTurningOptions.Animation_2.getValue());
        selectPageTurn(app.PageTurningOptions.PageTurnOption_2.getValue());
    }

    @Override
    public void onClick(View v) {
        // Brightness steps of 10 start from the stored level, not from the bar; the reduce path
        // floors at 5 when a step would drop below zero, so 8 becomes 5 and 30 becomes 20, while
        // the add path caps at the bar's max.
        if (v == lightReduceButton) {
            int brightness = getZLibrary().ScreenBrightnessLevelOption.getValue();
            if ((brightness - 10) < 0) {
                brightness = 5;
            } else {
                brightness -= 10;
            }
            // The window brightness is set first, then the bar, whose change listener persists the
            // new level and switches auto mode off.
            BrightnessUtil.setScreenBrightness((Activity) mContext, brightness);
            brightnessSeekBar.setProgress(brightness);
        } else if (v == lightAddButton) {
            int brightness = getZLibrary().ScreenBrightnessLevelOption.getValue();
            if ((brightness + 10) > brightnessSeekBar.getMax()) {
                brightness = brightnessSeekBar.getMax();
            } else {
                brightness += 10;
            }
            BrightnessUtil.setScreenBrightness((Activity) mContext, brightness);
            brightnessSeekBar.setProgress(brightness);
        } else if (v == fontReduceButton) {
            decreaseFontSize();
        } else if (v == fontAddButton) {
            increaseFontSize();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed so the button still receives its normal
        // click.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press schedules MSG_START_REPEAT one second out; a release before then removes
                // it, so a short tap produces only the click's single step.
                touching = true;
                touchDownTime = System.currentTimeMillis();
                scheduleRepeat(resolveRepeatAction(v));
                break;
            case MotionEvent.ACTION_UP:
                // Clearing touching ends the repeat thread's loop after its current sleep, and
                // removing MSG_START_REPEAT cancels a repeat that has not started yet; font step
                // messages already queued are not removed.
                touching = false;
                touchDownTime = 0;
                stopRepeat(MSG_START_REPEAT);
                break;
        }
        return false;
    }

    // A press held for a second starts repeating the font size change
    private void scheduleRepeat(int action) {
        // Dropping any earlier pending start keeps at most one delayed start in the queue.
        handler.removeMessages(MSG_START_REPEAT);
        Message message = new Message();
        message.what = MSG_START_REPEAT;
        message.arg1 = action;
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * Runs on the handler's thread when the one-second delay expires; the new thread posts the
     * action code every 500 ms while touching stays true, and each post is handled back on the
     * handler's thread, so font changes never run on the background thread.
     */
    private void startRepeating(final int action) {
        // Clears queued steps for this action before the new thread starts posting.
        handler.removeMessages(action);
        repeatThread = new Thread() {
            @Override
            public synchronized void run() {
                // touching is checked before each post, so a release stops the loop within one 500
                // ms sleep.
                while (touching) {
                    try {
                        handler.sendEmptyMessage(action);
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        repeatThread.start();
    }

    private void stopRepeat(int action) {
        handler.removeMessages(action);
    }

    /**
     * Current size in sp shown on the label; the font buttons keep it between 12 and 40, and it
     * changes only when applyFontSize finds an open book with a status.
     */
    private int fontSize = 18;

    private void setFontSizeLabel(int fontSize) {
        // A stored size of 0 falls back to 18 sp; any other value is pixels and is converted with
        // px2sp.
        this.fontSize = (fontSize == 0 ? 18 : SizeUtils.px2sp(fontSize));
        fontSizeView.setText(this.fontSize + "");
    }

    /**
     * Checking a spacing button triggers SpacingCheckedChangeListener, so this also re-applies the
     * spacing.
     */
    private void selectSpacing(ZLTextBaseStyle.SpacingType spacingType) {
        switch (spacingType) {
            case SMALL:
                spaceSmallButton.setChecked(true);
                break;
            case NORMAL:
                spaceNormalButton.setChecked(true);
                break;
            case PINE:
                spacePineButton.setChecked(true);
                break;
        }
    }

    /**
     * Normalises the theme through its position before matching; each of the five themes maps to
     * one background button in order, and checking it fires BackgroundCheckedChangeListener.
     */
    private void selectTheme(Theme theme) {
        switch (Theme.getTheme(theme.position)) {
            case WHITE:
                backgroundOneButton.setChecked(true);
                break;
            case KHAKI:
                backgroundTwoButton.setChecked(true);
                break;
            case PINK:
                backgroundThreeButton.setChecked(true);
                break;
            case GREEN:
                backgroundFourButton.setChecked(true);
                break;
            case BLACK:
                backgroundFiveButton.setChecked(true);
                break;
        }
    }

    /**
     * Scroll checks up-down; slide checks the plain slide button or the full-screen one according
     * to the stored PageTurnScreen flag. Each check runs PageTurnCheckedChangeListener, which
     * writes PageTurnScreen again: with the flag false the slide listener saves false, with it
     * true the full-screen listener saves true, so the stored flag is kept.
     */
    private void selectPageTurn(ZLViewEnums.PageTurnOption pageTurnOption) {
        switch (pageTurnOption) {
            case scroll:
                turnUpDownButton.setChecked(true);
                break;
            case slide:
                turnSlideButton.setChecked(!isPageTurnScreen());
                turnFullButton.setChecked(isPageTurnScreen());
                break;
        }
    }

    /**
     * Only picks the button; nothing is checked here, so no animation is saved until
     * setEffectEnabled(true) checks it.
     */
    private void selectAnimation(ZLViewEnums.Animation animation) {
        switch (animation) {
            case slideOldStyle:
                selectedEffectButton = effectSimpleButton;
                break;
            case simulation:
                selectedEffectButton = effectSimulationButton;
                break;
            case shift:
                selectedEffectButton = effectShiftButton;
                break;
            case none:
                selectedEffectButton = effectNoneButton;
                break;
        }
    }

    /**
     * clearCheck makes EffectCheckedChangeListener fire with -1, which it ignores, so clearing
     * saves no animation. Enabling then re-checks the remembered button, whose listener saves that
     * animation; disabling only unchecks it.
     */
    private void setEffectEnabled(boolean isEnabled) {
        effectGroup.clearCheck();
        selectedEffectButton.setChecked(isEnabled);

        // The full-screen turn button is enabled and disabled together with the effect buttons, so
        // in up-down mode it cannot be chosen.
        turnFullButton.setEnabled(isEnabled);
        effectSimpleButton.setEnabled(isEnabled);
        effectSimulationButton.setEnabled(isEnabled);
        effectShiftButton.setEnabled(isEnabled);
        effectNoneButton.setEnabled(isEnabled);
    }

    /**
     * Steps the size down by one sp and stops at 12: from 13 it goes to 12, from 12 nothing
     * happens. Before the change it snapshots the first visible position and, when a book is open
     * in NORMAL status, passes it with code 4 to onSettingOpenPage.
     */
    private void decreaseFontSize() {
        int fontSize = this.fontSize - 1;
        if (fontSize >= 12) {
            ZLTextWordCursor cursor = app.getTextView().getStartCursor();
            // The position is captured as plain indices taken before applyFontSize clears caches
            // and repaints.
            ZLTextFixedPosition zlTextFixedPosition = new ZLTextFixedPosition(cursor.getParagraphIndex(), cursor.getElementIndex(), cursor.getCharIndex());
            if (settingCallBack != null && getStatus() == Status.NORMAL) {
                settingCallBack.onSettingOpenPage(4, zlTextFixedPosition);
            }
            applyFontSize(fontSize);
        }
    }

    /**
     * Mirror of decreaseFontSize with an upper bound of 40 sp: 39 goes to 40, and 40 stays.
     */
    private void increaseFontSize() {
        int fontSize = this.fontSize + 1;
        if (fontSize <= 40) {
            ZLTextWordCursor cursor = app.getTextView().getStartCursor();
            ZLTextFixedPosition zlTextFixedPosition = new ZLTextFixedPosition(cursor.getParagraphIndex(), cursor.getElementIndex(), cursor.getCharIndex());
            if (settingCallBack != null && getStatus() == Status.NORMAL) {
                settingCallBack.onSettingOpenPage(4, zlTextFixedPosition);
            }
            applyFontSize(fontSize);
        }
    }

    /**
     * The preference is written before the book check, so it is saved even when no book is open;
     * the option, the field and the label change only when the current book has a status.
     */
    private void applyFontSize(int fontSize) {
        SPConfig.editUserSettingInfo(mContext, "fontSize", fontSize);
        if (app.getCurrentBook() == null || app.getCurrentBook().getStatus() == null) {
            return;
        }
        // The size is kept in sp here and stored in the option as pixels; line spacing is
        // recomputed for the current spacing type because it scales with font size.
        baseStyle.FontSizeOption.setValue(SizeUtils.sp2px(fontSize));
        baseStyle.LineSpaceOption.setValue(computeLineSpacing(baseStyle.SpacingTypeOption.getValue()));
        this.fontSize = fontSize;
        fontSizeView.setText(fontSize + "");
        // Cached text layout is cleared before the repaint so pages reflow with the new metrics.
        app.clearTextCaches();
        app.getViewWidget().repaint();
    }

    /**
     * Unlike applyFontSize, nothing is written to preferences when no book is open. Otherwise the
     * line space is derived from the current font size and the chosen type, saved under
     * line_spacing and set on the style together with the type, then the text is reflowed.
     */
    private void applySpacing(ZLTextBaseStyle.SpacingType spacingType) {
        if (app.getCurrentBook() == null || app.getCurrentBook().getStatus() == null) {
            return;
        }
        int lineSpace = computeLineSpacing(spacingType);
        SPConfig.editUserSettingInfo(mContext, "line_spacing", lineSpace);
        baseStyle.LineSpaceOption.setValue(lineSpace);
        baseStyle.SpacingTypeOption.setValue(spacingType);
        app.clearTextCaches();
        app.getViewWidget().repaint();
    }

    private void notifyBackgroundStyle(int theme) {
        if (settingCallBack != null) {
            settingCallBack.onSettingBGStyle(theme);
        }
    }

    private void notifyToolbarStyle() {
        if (settingCallBack != null) {
            settingCallBack.onSettingTBStyle();
        }
    }

    private void savePageTurnOption(ZLViewEnums.PageTurnOption pageTurnOption) {
        app.PageTurningOptions.PageTurnOption_2.setValue(pageTurnOption);
    }

    private void savePageTurnScreen(boolean pageTurnScreen) {
        app.PageTurningOptions.PageTurnScreen.setValue(pageTurnScreen);
    }

    private void saveHorizontal(boolean horizontal) {
        app.PageTurningOptions.Horizontal.setValue(horizontal);
    }

    private void saveAnimation(ZLViewEnums.Animation animation) {
        app.PageTurningOptions.Animation_2.setValue(animation);
    }

    /**
     * Line spacing is 0.8 of the sp font size, scaled by 0.8 for SMALL and 1.2 for PINE and
     * truncated to int; at 18 sp NORMAL gives 14, SMALL 11 and PINE 17. Any other type uses the
     * NORMAL rule.
     */
    private int computeLineSpacing(ZLTextBaseStyle.SpacingType spacingType) {
        int currentLineSpacing;
        switch (spacingType) {
            case SMALL:
                currentLineSpacing = (int) (fontSize * 0.8 * 0.8);
                break;
            case PINE:
                currentLineSpacing = (int) (fontSize * 0.8 * 1.2);
                break;
            default:
                currentLineSpacing = (int) (fontSize * 0.8);
                break;
        }
        return currentLineSpacing;
    }

    /**
     * Maps a pressed view to the handler code for its font step; only the two font buttons have
     * this touch listener, and any other view gets a code handleMessage has no case for, so its
     * messages would do nothing.
     */
    private int resolveRepeatAction(View view) {
        if (view == fontReduceButton) {
            return MSG_FONT_REDUCE;
        } else if (view == fontAddButton) {
            return MSG_FONT_ADD;
        } else {
            return 37944;
        }
    }

    /**
     * Null when no book is open, so callers comparing it with Status.NORMAL simply skip their
     * callback.
     */
    public Status getStatus() {
        if (app.getCurrentBook() != null) {
            return app.getCurrentBook().getStatus();
        }
        return null;
    }

    /**
     * Reaches the library through the application context, which must be a ZLAndroidApplication
     * for the cast to succeed.
     */
    public ZLAndroidLibrary getZLibrary() {
        return ((ZLAndroidApplication) FBReaderApplication.getContext()).library();
    }

    public ZLAndroidWidget getViewWidget() {
        return (ZLAndroidWidget) ZLApplication.Instance().getViewWidget();
    }

    private boolean isPageTurnScreen() {
        return app.PageTurningOptions.PageTurnScreen.getValue();
    }

    public void setSettingCallback(ISettingCallBack settingCallBack) {
        this.settingCallBack = settingCallBack;
    }

    /**
     * Showing runs onCreate on first use, then re-checks the background button from the stored
     * theme so the dialog matches a theme changed elsewhere; if that button is already checked the
     * group listener does not fire.
     */
    public void showDialog() {
        super.show();
        selectTheme(colorProfile.ThemeOption.getValue());
    }

    /**
     * Created on the thread that builds the dialog and bound to its looper; all font steps, repeat
     * starts and theme refreshes run there, whether posted by onTouch, the repeat thread or the
     * background listener.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START_REPEAT:
                    startRepeating(msg.arg1);
                    break;
                case MSG_FONT_REDUCE:
                    decreaseFontSize();
                    break;
                case MSG_FONT_ADD:
                    increaseFontSize();
                    break;
                case MSG_REFRESH_THEME:
                    applyThemeColors();
                    break;
            }
        }
    };

    /**
     * Restyles every control for the current global style: icons, selectors and text colours
     * switch between the light and dark resource sets, and the container takes ThemeStyle's
     * current colour in both cases.
     */
    private void applyThemeColors() {
        if (ThemeStyle.getStyle() == Style.LIGHT) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.reader_setting_light_seekbar_progress_white);
            // A freshly loaded drawable has no bounds, so the old progress bounds are copied onto
            // it to keep the bar drawn in place.
            Rect bound = brightnessSeekBar.getProgressDrawable().getBounds();
            brightnessSeekBar.setProgressDrawable(drawable);
            brightnessSeekBar.getProgressDrawable().setBounds(bound);

            autoLightCheckBox.setTextColor(getContext().getResources().getColorStateList(R.color.color_read_setting_bright_auto_btn_selector_white));
            autoLightCheckBox.setBackgroundResource(R.drawable.reader_setting_bright_auto_btn_bg_selector_white);
            lightReduceButton.setImageResource(R.drawable.icon_reader_light_reduce_white);
            lightAddButton.setImageResource(R.drawable.icon_reader_light_add_white);
            fontReduceButton.setBackgroundResource(R.drawable.reader_font_bg_selector_white);
            fontReduceButton.setImageResource(R.drawable.icon_reader_font_reduce_white);
            fontAddButton.setBackgroundResource(R.drawable.reader_font_bg_selector_white);
            fontAddButton.setImageResource(R.drawable.icon_reader_font_add_white);
            fontSizeView.setTextColor(getContext().getResources().getColor(R.color.color_cc000000));
            spaceSmallButton.setBackgroundResource(R.drawable.reader_space_bg_selector_white);
            spaceSmallButton.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.reader_space_small_ic_selector_white), null, null, null);
            spaceNormalButton.setBackgroundResource(R.drawable.reader_space_bg_selector_white);
            spaceNormalButton.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.reader_space_middle_ic_selector_white), null, null, null);
            spacePineButton.setBackgroundResource(R.drawable.reader_space_bg_selector_white);
            spacePineButton.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.reader_space_big_ic_selector_white), null, null, null);
            turnUpDownButton.setBackgroundResource(R.drawable.reader_turn_bg_selector_white);
            turnUpDownButton.setTextColor(getContext().getResources().getColorStateList(R.color.color_read_setting_turn_btn_selector_white));
            turnSlideButton.setBackgroundResource(R.drawable.reader_turn_bg_selector_white);
            turnSlideButton.setTextColor(getContext().getResources().getColorStateList(R.color.color_read_setting_turn_btn_selector_white));
            turnFullButton.setBackgroundResource(R.drawable.reader_turn_bg_selector_white);
            turnFullButton.setTextColor(getContext().getResources().getColorStateList(R.color.color_read_setting_turn_btn_selector_white));
            effectSimpleButton.setBackgroundResource(R.drawable.reader_effect_bg_selector_white);
            effectSimpleButton.setTextColor(getContext().getResources().getColorStateList(R.color.color_read_setting_effect_btn_selector_white));
            effectSimulationButton.setBackgroundResource(R.drawable.reader_effect_bg_selector_white);
            effectSimulationButton.setTextColor(getContext().getResources().getColorStateList(R.color.color_read_setting_effect_btn_selector_white));
            effectShiftButton.setBackgroundResource(R.drawable.reader_effect_bg_selector_white);
            effectShiftButton.setTextColor(getContext().getResources().getColorStateList(R.color.color_read_setting_effect_btn_selector_white));
            effectNoneButton.setBackgroundResource(R.drawable.reader_effect_bg_selector_white);
            effectNoneButton.setTextColor(getContext().getResources().getColorStateList(R.color.color_read_setting_effect_btn_selector_white));

            ((TextView) findViewById(R.id.tv_label_light)).setTextColor(getContext().getResources().getColor(R.color.color_cc000000));
            ((TextView) findViewById(R.id.tv_label_font)).setTextColor(getContext().getResources().getColor(R.color.color_cc000000));
            ((TextView) findViewById(R.id.tv_label_space)).setTextColor(getContext().getResources().getColor(R.color.color_cc000000));
            ((TextView) findViewById(R.id.tv_label_background)).setTextColor(getContext().getResources().getColor(R.color.color_cc000000));
            ((TextView) findViewById(R.id.tv_label_turn)).setTextColor(getContext().getResources().getColor(R.color.color_cc000000));
            ((TextView) findViewById(R.id.tv_label_effect)).setTextColor(getContext().getResources().getColor(R.color.color_cc000000));
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.reader_setting_light_seekbar_progress_black);
            Rect bound = brightnessSeekBar.getProgressDrawable().getBounds();
            brightnessSeekBar.setProgressDrawable(drawable);
            brightnessSeekBar.getProgressDrawable().setBounds(bound);

            autoLightCheckBox.setTextColor(getContext().getResources().getColorStateList(R.color.color_read_setting_bright_auto_btn_selector_black));
            autoLightCheckBox.setBackgroundResource(R.drawable.reader_setting_bright_auto_btn_bg_selector_black);
            lightReduceButton.setImageResource(R.drawable.icon_reader_light_reduce_black);
            lightAddButton.setImageResource(R.drawable.icon_reader_light_add_black);
            fontReduceButton.setBackgroundResource(R.drawable.reader_font_bg_selector_black);
            fontReduceButton.setImageResource(R.drawable.icon_reader_font_reduce_black);
            fontAddButton.setBackgroundResource(R.drawable.reader_font_bg_selector_black);
            fontAddButton.setImageResource(R.drawable.icon_reader_font_add_black);
            fontSizeView.setTextColor(getContext().getResources().getColor(R.color.color_99ffffff));
            spaceSmallButton.setBackgroundResource(R.drawable.reader_space_bg_selector_black);
            spaceSmallButton.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.reader_space_small_ic_selector_black), null, null, null);
            spaceNormalButton.setBackgroundResource(R.drawable.reader_space_bg_selector_black);
            spaceNormalButton.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.reader_space_middle_ic_selector_black), null, null, null);
            spacePineButton.setBackgroundResource(R.drawable.reader_space_bg_selector_black);
            spacePineButton.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.reader_space_big_ic_selector_black), null, null, null);
            turnUpDownButton.setBackgroundResource(R.drawable.reader_turn_bg_selector_black);
            turnUpDownButton.setTextColor(getContext().getResources().getColorStateList(R.color.color_read_setting_turn_btn_selector_black));
            turnSlideButton.setBackgroundResource(R.drawable.reader_turn_bg_selector_black);
            turnSlideButton.setTextColor(getContext().getResources().getColorStateList(R.color.color_read_setting_turn_btn_selector_black));
            turnFullButton.setBackgroundResource(R.drawable.reader_turn_bg_selector_black);
            turnFullButton.setTextColor(getContext().getResources().getColorStateList(R.color.color_read_setting_turn_btn_selector_black));
            effectSimpleButton.setBackgroundResource(R.drawable.reader_effect_bg_selector_black);
            effectSimpleButton.setTextColor(getContext().getResources().getColorStateList(R.color.color_read_setting_effect_btn_selector_black));
            effectSimulationButton.setBackgroundResource(R.drawable.reader_effect_bg_selector_black);
            effectSimulationButton.setTextColor(getContext().getResources().getColorStateList(R.color.color_read_setting_effect_btn_selector_black));
            effectShiftButton.setBackgroundResource(R.drawable.reader_effect_bg_selector_black);
            effectShiftButton.setTextColor(getContext().getResources().getColorStateList(R.color.color_read_setting_effect_btn_selector_black));
            effectNoneButton.setBackgroundResource(R.drawable.reader_effect_bg_selector_black);
            effectNoneButton.setTextColor(getContext().getResources().getColorStateList(R.color.color_read_setting_effect_btn_selector_black));

            ((TextView) findViewById(R.id.tv_label_light)).setTextColor(getContext().getResources().getColor(R.color.color_59ffffff));
            ((TextView) findViewById(R.id.tv_label_font)).setTextColor(getContext().getResources().getColor(R.color.color_59ffffff));
            ((TextView) findViewById(R.id.tv_label_space)).setTextColor(getContext().getResources().getColor(R.color.color_59ffffff));
            ((TextView) findViewById(R.id.tv_label_background)).setTextColor(getContext().getResources().getColor(R.color.color_59ffffff));
            ((TextView) findViewById(R.id.tv_label_turn)).setTextColor(getContext().getResources().getColor(R.color.color_59ffffff));
            ((TextView) findViewById(R.id.tv_label_effect)).setTextColor(getContext().getResources().getColor(R.color.color_59ffffff));
        }
        findViewById(R.id.layout_container).setBackgroundColor(ThemeStyle.getThemeColor());
    }

    /**
     * Applies each progress value as an sp font size without the 12 to 40 limits of the buttons,
     * and reports the visible position to the callback only when the drag ends, without the NORMAL
     * status check the buttons use.
     */
    public class OnFontSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            applyFontSize(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            ZLTextWordCursor cursor = app.getTextView().getStartCursor();
            ZLTextFixedPosition zlTextFixedPosition = new ZLTextFixedPosition(cursor.getParagraphIndex(), cursor.getElementIndex(), cursor.getCharIndex());
            if (settingCallBack != null) {
                settingCallBack.onSettingOpenPage(4, zlTextFixedPosition);
            }
        }
    }

    /**
     * Each progress change applies the brightness to the window, stores it as the manual level and
     * turns auto mode off; unchecking fires OnLightAutoCheckedChangeListener, which re-applies the
     * level just stored and saves auto as false.
     */
    public class OnLightSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            BrightnessUtil.setScreenBrightness((Activity) mContext, progress);
            getZLibrary().ScreenBrightnessLevelOption.setValue(progress);
            if (autoLightCheckBox.isChecked()) {
                autoLightCheckBox.setChecked(false);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Checked uses the system brightness value and unchecked goes back to the stored manual level;
     * either way the window brightness is updated before the flag is saved.
     */
    public class OnLightAutoCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            int brightness = b ? BrightnessUtil.getScreenBrightnessSystem((Activity) mContext) : getZLibrary().ScreenBrightnessLevelOption.getValue();
            BrightnessUtil.setScreenBrightness((Activity) mContext, brightness);
            getZLibrary().ScreenBrightnessAutoOption.setValue(b);
        }
    }

    /**
     * Maps the checked id to a spacing type; any other id, including -1, changes nothing.
     */
    class SpacingCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (checkedId == R.id.rb_space_small) {
                applySpacing(ZLTextBaseStyle.SpacingType.SMALL);
            } else if (checkedId == R.id.rb_space_normal) {
                applySpacing(ZLTextBaseStyle.SpacingType.NORMAL);
            } else if (checkedId == R.id.rb_space_pine) {
                applySpacing(ZLTextBaseStyle.SpacingType.PINE);
            }
        }
    }

    /**
     * The four light backgrounds set the LIGHT style and report their own theme position; the
     * fifth switches to DARK and BLACK but reports the colour profile's stored background position
     * instead.
     */
    class BackgroundCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (checkedId == R.id.rb_backgroung_one) {
                ThemeStyle.setStyle(Style.LIGHT);
                ThemeStyle.setTheme(Theme.WHITE);
                notifyBackgroundStyle(Theme.WHITE.position);
            } else if (checkedId == R.id.rb_backgroung_two) {
                ThemeStyle.setStyle(Style.LIGHT);
                ThemeStyle.setTheme(Theme.KHAKI);
                notifyBackgroundStyle(Theme.KHAKI.position);
            } else if (checkedId == R.id.rb_backgroung_three) {
                ThemeStyle.setStyle(Style.LIGHT);
                ThemeStyle.setTheme(Theme.PINK);
                notifyBackgroundStyle(Theme.PINK.position);
            } else if (checkedId == R.id.rb_backgroung_four) {
                ThemeStyle.setStyle(Style.LIGHT);
                ThemeStyle.setTheme(Theme.GREEN);
                notifyBackgroundStyle(Theme.GREEN.position);
            } else if (checkedId == R.id.rb_backgroung_five) {
                ThemeStyle.setStyle(Style.DARK);
                ThemeStyle.setTheme(Theme.BLACK);
                notifyBackgroundStyle(app.ViewOptions.getColorProfile().BackgroundPositionOption.getValue());
            }
            // The colour refresh is posted through the handler with a 5 ms delay, so it runs after
            // this callback returns; it is posted for every id, including unmatched ones.
            handler.sendEmptyMessageDelayed(MSG_REFRESH_THEME, 5);
        }
    }

    /**
     * Up-down turns horizontal and full-screen off, disables effects and saves scroll as both the
     * turn option and the animation. Slide and full-screen both save slide and horizontal, differ
     * only in PageTurnScreen, and re-enable effects, which saves the remembered animation. The
     * callback is told in every case.
     */
    class PageTurnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (checkedId == R.id.rb_turn_updown) {
                saveHorizontal(false);
                savePageTurnScreen(false);
                // Disabling effects clears the effect group but keeps the remembered button, so
                // choosing slide later can restore it.
                setEffectEnabled(false);
                savePageTurnOption(ZLViewEnums.PageTurnOption.scroll);
                saveAnimation(ZLViewEnums.Animation.scroll);
            } else if (checkedId == R.id.rb_turn_silde) {
                saveHorizontal(true);
                savePageTurnScreen(false);
                setEffectEnabled(true);
                savePageTurnOption(ZLViewEnums.PageTurnOption.slide);
            } else if (checkedId == R.id.rb_turn_full) {
                saveHorizontal(true);
                savePageTurnScreen(true);
                setEffectEnabled(true);
                savePageTurnOption(ZLViewEnums.PageTurnOption.slide);
            }
            notifyToolbarStyle();
        }
    }

    class EffectCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // -1 comes from clearCheck in setEffectEnabled; returning here keeps the remembered
            // button and the saved animation as they were.
            if (checkedId == -1) {
                return;
            }
            if (checkedId == R.id.rb_effect_simple) {
                saveAnimation(ZLViewEnums.Animation.slideOldStyle);
            } else if (checkedId == R.id.rb_effect_simulation) {
                saveAnimation(ZLViewEnums.Animation.simulation);
            } else if (checkedId == R.id.rb_effect_shift) {
                saveAnimation(ZLViewEnums.Animation.shift);
            } else if (checkedId == R.id.rb_effect_none) {
                saveAnimation(ZLViewEnums.Animation.none);
            }
            // Remembers the checked button so setEffectEnabled(true) can restore it after up-down
            // mode.
            selectedEffectButton = (RadioButton) radioGroup.findViewById(checkedId);
        }
    }
}
