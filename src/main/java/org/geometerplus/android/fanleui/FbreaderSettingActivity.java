package org.geometerplus.android.fanleui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseContainerActivity;

import org.geometerplus.android.fanleui.constants.FBReaderConstants;
import org.geometerplus.zlibrary.ui.android.R;

/**
 * The reader's "do not disturb" settings: whether barrages show over the text and whether the
 * next paid chapter is bought automatically. Each switch is stored in the user settings at once.
 * The barrage settings row opens the barrage settings (FbreaderBarrageActivity).
 */
public class FbreaderSettingActivity extends BaseContainerActivity {

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.activity_fbreader_setting, container, true);
        setTitleText(getString(R.string.fbreader_setting_title));
        // A missing barrage setting counts as on, as the reader's menu reads it; a missing
        // auto-buy setting counts as off.
        bindSwitch((CheckBox) findViewById(R.id.cb_fbreader_setting_barrage), FBReaderConstants.USER_SETTING_IS_BARRAGE,
                FBReaderConstants.USER_SETTING_IS_BARRAGE_OPEN, FBReaderConstants.USER_SETTING_IS_BARRAGE_CLOSE, true);
        bindSwitch((CheckBox) findViewById(R.id.cb_fbreader_setting_auto_buy), FBReaderConstants.USER_SETTING_IS_AUTOBUY,
                FBReaderConstants.USER_SETTING_IS_AUTOBUY_OEPN, FBReaderConstants.USER_SETTING_IS_AUTOBUY_CLOSE, false);
        findViewById(R.id.tv_fbreader_setting_barrage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FbreaderSettingActivity.this, FbreaderBarrageActivity.class));
            }
        });
    }

    /**
     * Shows the stored state and stores every change. The box is checked only when the stored
     * value equals onValue. Any other stored value, offValue included, unchecks it, and null falls
     * back to defaultOn.
     */
    private void bindSwitch(CheckBox checkBox, final String key, final String onValue, final String offValue, boolean defaultOn) {
        String value = SPConfig.getUserSettingInfo(this, key);
        checkBox.setChecked(value == null ? defaultOn : onValue.equals(value));
        // The listener is attached after setChecked, so showing the stored state does not write it
        // back. In the other order, opening the screen would store a value for every missing
        // setting.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored value is the onValue or offValue string, not a boolean, so reading it
                // back must compare against the same pair.
                SPConfig.editUserSettingInfo(FbreaderSettingActivity.this, key, isChecked ? onValue : offValue);
            }
        });
    }
}
