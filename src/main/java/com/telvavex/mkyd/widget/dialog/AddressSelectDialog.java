/*
 * Builds a bottom sheet in code, with two NumberPickers side by side and a confirm button, all
 * reading one static table. The province picker shows the first entry of each row. Changing it
 * calls showCities, which refills the city picker from that row's name/code pairs and resets it to
 * the first city. The confirm button reads both picker positions back as indexes into the row and
 * passes the names and codes to the listener.
 */
package com.telvavex.mkyd.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Bottom sheet for picking a province and one of its cities (the province capital, or the
 * municipality itself); the choice is reported with the administrative division codes of the
 * province and the city. The district is not picked and reported empty.
 */
public class AddressSelectDialog extends Dialog {

    public interface SetSelectAddressCallBackListener {
        void selectAddress(String province, String city, String district, int code, int cityCode);
    }

    /**
     * Province, its division code, then pairs of city name and city code.
     */
    private static final Object[][] AREAS = {
            {"北京", 110000, "北京", 110100},
            {"天津", 120000, "天津", 120100},
            {"河北", 130000, "石家庄", 130100, "唐山", 130200, "保定", 130600},
            {"山西", 140000, "太原", 140100, "大同", 140200},
            {"内蒙古", 150000, "呼和浩特", 150100, "包头", 150200},
            {"辽宁", 210000, "沈阳", 210100, "大连", 210200},
            {"吉林", 220000, "长春", 220100, "吉林", 220200},
            {"黑龙江", 230000, "哈尔滨", 230100, "齐齐哈尔", 230200},
            {"上海", 310000, "上海", 310100},
            {"江苏", 320000, "南京", 320100, "无锡", 320200, "苏州", 320500},
            {"浙江", 330000, "杭州", 330100, "宁波", 330200, "温州", 330300},
            {"安徽", 340000, "合肥", 340100, "芜湖", 340200},
            {"福建", 350000, "福州", 350100, "厦门", 350200},
            {"江西", 360000, "南昌", 360100, "九江", 360400},
            {"山东", 370000, "济南", 370100, "青岛", 370200},
            {"河南", 410000, "郑州", 410100, "洛阳", 410300},
            {"湖北", 420000, "武汉", 420100, "宜昌", 420500},
            {"湖南", 430000, "长沙", 430100, "株洲", 430200},
            {"广东", 440000, "广州", 440100, "深圳", 440300, "珠海", 440400, "东莞", 441900},
            {"广西", 450000, "南宁", 450100, "桂林", 450300},
            {"海南", 460000, "海口", 460100, "三亚", 460200},
            {"重庆", 500000, "重庆", 500100},
            {"四川", 510000, "成都", 510100, "绵阳", 510700},
            {"贵州", 520000, "贵阳", 520100, "遵义", 520300},
            {"云南", 530000, "昆明", 530100, "大理", 532900},
            {"西藏", 540000, "拉萨", 540100},
            {"陕西", 610000, "西安", 610100, "宝鸡", 610300},
            {"甘肃", 620000, "兰州", 620100},
            {"青海", 630000, "西宁", 630100},
            {"宁夏", 640000, "银川", 640100},
            {"新疆", 650000, "乌鲁木齐", 650100},
            {"台湾", 710000, "台北", 710100},
            {"香港", 810000, "香港", 810100},
            {"澳门", 820000, "澳门", 820100},
    };

    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private SetSelectAddressCallBackListener listener;

    public AddressSelectDialog(@NonNull Activity activity) {
        super(activity);
        Window window = getWindow();
        // Must come before setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout pickers = new LinearLayout(activity);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        provincePicker = new NumberPicker(activity);
        cityPicker = new NumberPicker(activity);
        pickers.addView(provincePicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(cityPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(pickers);
        Button ensure = new Button(activity);
        ensure.setText("确定");
        root.addView(ensure, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // The province picker's positions 0 to AREAS.length - 1 are row indexes into AREAS.
        String[] provinces = new String[AREAS.length];
        for (int i = 0; i < AREAS.length; i++) {
            provinces[i] = (String) AREAS[i][0];
        }
        provincePicker.setMinValue(0);
        provincePicker.setMaxValue(provinces.length - 1);
        provincePicker.setDisplayedValues(provinces);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(newVal);
            }
        });
        // Fills the city picker for the first province, which the province picker shows at the
        // start.
        showCities(0);
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only reports the choice; it does not dismiss the dialog itself.
                if (listener != null) {
                    Object[] area = AREAS[provincePicker.getValue()];
                    // Turns the city position into the index of its name in the row. Example: 广东
                    // with city position 2 gives index 6, which is 珠海, with its code 440400 at
                    // index 7.
                    int city = 2 + cityPicker.getValue() * 2;
                    // The district is always reported empty; the codes are unboxed from the
                    // table's Integer entries.
                    listener.selectAddress((String) area[0], (String) area[city], "",
                            (Integer) area[1], (Integer) area[city + 1]);
                }
            }
        });

        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity with full width makes the dialog sit along the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The edited attributes take effect only once they are written back.
        window.setAttributes(lp);
    }

    private void showCities(int province) {
        Object[] area = AREAS[province];
        // A row holds a name and a code before its pairs, so 广东's ten entries give four cities and
        // a municipality's four entries give one.
        String[] cities = new String[(area.length - 2) / 2];
        for (int i = 0; i < cities.length; i++) {
            cities[i] = (String) area[2 + i * 2];
        }
        // Clearing the displayed values first means the old name array is never used with a range
        // longer than it while min, max and names are changed one at a time.
        cityPicker.setDisplayedValues(null);
        cityPicker.setMinValue(0);
        cityPicker.setMaxValue(cities.length - 1);
        cityPicker.setDisplayedValues(cities);
        // Resetting to the first city keeps the position within the new row's city count.
        cityPicker.setValue(0);
    }

    public void setSelectAddressCallBackListener(SetSelectAddressCallBackListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        show();
    }
}
