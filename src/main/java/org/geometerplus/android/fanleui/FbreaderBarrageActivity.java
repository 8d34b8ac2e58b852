package org.geometerplus.android.fanleui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dravitro.baselibrary.container.BaseContainerActivity;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fanleui.adapter.BarrageSettingAdapter;
import org.geometerplus.android.fanleui.bean.BarrageSetting;
import org.geometerplus.zlibrary.ui.android.R;

/**
 * Barrage settings: filter, speed, text size, position, density and display time, each a choice
 * of three that BarrageSettingAdapter stores. The row titles and the three choices of each row
 * come from two string arrays, three choices per title in the same order.
 */
public class FbreaderBarrageActivity extends BaseContainerActivity {

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.activity_fbreader_barrage, container, true);
        setTitleText(getString(R.string.fbreader_barrage_title));
        // The number of titles sets the number of rows. Extra entries in values past three per
        // title are ignored.
        String[] titles = getResources().getStringArray(R.array.fbreader_barrage_setting_titles);
        String[] values = getResources().getStringArray(R.array.fbreader_barrage_setting_values);
        List<BarrageSetting> settings = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Each title takes the next three entries of values, so title 2 gets values 6, 7 and
            // 8. If values holds fewer than three per title, this throws
            // ArrayIndexOutOfBoundsException.
            settings.add(new BarrageSetting(titles[i], values[3 * i], values[3 * i + 1], values[3 * i + 2]));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_fbreader_barrage_setting);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BarrageSettingAdapter(settings));
    }
}
