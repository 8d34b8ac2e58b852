/*
 * Shows the three visibility choices as a single-choice list with the caller's current index
 * ticked. It returns the tapped index together with its code and its label.
 */
package com.telvavex.mkyd.ui.dynamic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;

/**
 * 谁可以看
 * Picks who may see a new post. Opened for request code 3 with the current choice ("position");
 * the choice comes back with result code 3 as "position", the visibility code sent with the post
 * ("visibility": 1 everyone, 2 fans, 3 only me) and its name ("name").
 */
public class PublishSearchStateActivity extends BaseActivity {

    /**
     * NAMES and CODES are parallel and indexed by list row, so they must stay the same length. For
     * example, row 1 returns "粉丝可见" with code "2".
     */
    private static final String[] NAMES = {"公开", "粉丝可见", "仅自己可见"};
    private static final String[] CODES = {"1", "2", "3"};

    public static void startActivity(Activity activity, int position) {
        Intent intent = new Intent(activity, PublishSearchStateActivity.class);
        intent.putExtra("position", position);
        // Request code 3 is what the caller must match in onActivityResult.
        activity.startActivityForResult(intent, 3);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_publish_search_state;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("谁可以看");
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = findViewById(R.id.lv_state);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, NAMES));
        // A missing extra defaults to row 0; an index outside 0..2 leaves nothing ticked.
        int position = getIntent().getIntExtra("position", 0);
        if (position >= 0 && position < NAMES.length) {
            listView.setItemChecked(position, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("position", position);
                data.putExtra("visibility", CODES[position]);
                data.putExtra("name", NAMES[position]);
                // The answer uses result code 3 rather than RESULT_OK. Leaving with the back arrow
                // finishes without a result, so the caller sees RESULT_CANCELED.
                setResult(3, data);
                finish();
            }
        });
    }
}
