/*
 * Binds one row for each barrage setting, each with three radio choices, and keeps the checked
 * choice in step with user settings stored through SPConfig. The row's layout position picks the
 * setting key: 0 barrageSift, 1 barrageSpeed, 2 barrageTextSize, 3 barragePosition, 4
 * barrageDensity and 5 barrageTime. convert first checks the radio that matches the stored value,
 * then installs a listener that writes "1", "2" or "3" back under the same key. For that reason
 * checkSelectedRadio and saveBarrageSetting must keep the same mapping from position to key.
 */
package org.geometerplus.android.fanleui.adapter;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.constants.SPConfig;

import java.util.List;

import org.geometerplus.android.fanleui.bean.BarrageSetting;
import org.geometerplus.zlibrary.ui.android.R;

public class BarrageSettingAdapter extends BaseQuickAdapter<BarrageSetting,BaseViewHolder> {

    public BarrageSettingAdapter(List<BarrageSetting> data) {
        super(R.layout.item_barrage_setting, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BarrageSetting item) {
        // The bean supplies only the labels; the value saved is set by button order ("1", "2",
        // "3"), not by the label text.
        helper.setText(R.id.item_barrage_setting_name, item.getTitleName());
        helper.setText(R.id.item_barrage_setting_rb_value1,item.getValue1());
        helper.setText(R.id.item_barrage_setting_rb_value2,item.getValue2());
        helper.setText(R.id.item_barrage_setting_rb_value3,item.getValue3());

        RadioButton rbValue1 = helper.getView(R.id.item_barrage_setting_rb_value1);
        RadioButton rbValue2 = helper.getView(R.id.item_barrage_setting_rb_value2);
        RadioButton rbValue3 = helper.getView(R.id.item_barrage_setting_rb_value3);

        RadioGroup rgValues = helper.getView(R.id.item_barrage_setting_rg_select);
        // Rows at position 6 or beyond get no preset choice.
        switch (helper.getLayoutPosition()){
            case 0: //筛选
                checkSelectedRadio(rbValue1,rbValue2,rbValue3, SPConfig.getUserSettingInfo(mContext,"barrageSift"));
                break;
            case 1: //速度
                checkSelectedRadio(rbValue1,rbValue2,rbValue3, SPConfig.getUserSettingInfo(mContext,"barrageSpeed"));
                break;
            case 2: //字号
                checkSelectedRadio(rbValue1,rbValue2,rbValue3, SPConfig.getUserSettingInfo(mContext,"barrageTextSize"));
                break;
            case 3: //位置
                checkSelectedRadio(rbValue1,rbValue2,rbValue3, SPConfig.getUserSettingInfo(mContext,"barragePosition"));
                break;
            case 4: //密度
                checkSelectedRadio(rbValue1,rbValue2,rbValue3, SPConfig.getUserSettingInfo(mContext,"barrageDensity"));
                break;
            case 5: //显示弹幕时间
                checkSelectedRadio(rbValue1,rbValue2,rbValue3, SPConfig.getUserSettingInfo(mContext,"barrageTime"));
                break;
            default:break;
        }

        // The position is read again at tap time, so the key follows where the row sits when it is
        // tapped. For example, tapping the third button on row 1 saves "3" under barrageSpeed.
        rgValues.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == rbValue1.getId()){
                    saveBarrageSetting(helper.getLayoutPosition(),"1");
                }else if(checkedId == rbValue2.getId()){
                    saveBarrageSetting(helper.getLayoutPosition(),"2");
                }else if(checkedId == rbValue3.getId()){
                    saveBarrageSetting(helper.getLayoutPosition(),"3");
                }

            }
        });
    }

    /**
     * 根据用户存储中的配置选择radio
     */
    private void checkSelectedRadio(RadioButton rbValue1,RadioButton rbValue2,RadioButton rbValue3,String userSettingInfoValue) {
        // With nothing saved yet (null), the second button is checked as the default; a stored
        // value other than "1", "2" or "3" checks no button here.
        if(userSettingInfoValue != null){
            if(userSettingInfoValue.equals("1")){
                rbValue1.setChecked(true);
            }else if(userSettingInfoValue.equals("2")){
                rbValue2.setChecked(true);
            }else if(userSettingInfoValue.equals("3")){
                rbValue3.setChecked(true);
            }
        }else{
            rbValue2.setChecked(true);
        }
    }

    /**
     * Uses the same keys that checkSelectedRadio reads; positions outside 0 to 5 save nothing.
     */
    private void saveBarrageSetting(int position,String value){
        switch (position){
            case 0: //筛选
                SPConfig.editUserSettingInfo(mContext,"barrageSift",value);
                break;
            case 1: //速度
                SPConfig.editUserSettingInfo(mContext,"barrageSpeed",value);
                break;
            case 2: //字号
                SPConfig.editUserSettingInfo(mContext,"barrageTextSize",value);
                break;
            case 3: //位置
                SPConfig.editUserSettingInfo(mContext,"barragePosition",value);
                break;
            case 4: //密度
                SPConfig.editUserSettingInfo(mContext,"barrageDensity",value);
                break;
            case 5: //显示弹幕时间
                SPConfig.editUserSettingInfo(mContext,"barrageTime",value);
                break;
            default:break;
        }
    }
}
