/*
 * Lists a club's plug-ins, each with a switch. initUI loads them through queryclubpluglist into
 * plugs, the list the adapter draws. onItemChildClick flips one entry's isUse in place and then
 * sends the whole list through operateclubplug. The flip comes before the request because
 * plugsJson reads the current contents of plugs. On failure the old value is put back; on success
 * the list is redrawn and a PlugManageEvent is posted.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.circle.PlugManageEvent;
import com.telvavex.mkyd.ui.circle.adapter.PlugManageAdapter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.PlugListEntry;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryClubPlugListResponse;

/**
 * 插件管理
 * The plug-ins of a club ("clubId") with a switch each; switching one on ("2") or off ("1") is
 * saved at once as the new list of plug-ins (plugid, isUse, sort), and the club screen is told to
 * reload them.
 */
public class PlugManageActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    private String clubId;
    /**
     * Handed to the adapter by reference and final, so it is only cleared and refilled in place;
     * the adapter keeps drawing whatever this list holds.
     */
    private final List<PlugListEntry> plugs = new ArrayList<>();
    private PlugManageAdapter adapter;

    /**
     * The screen reads only the "clubId" extra, and passes it as is to both the list and the save
     * requests.
     */
    public static void startActivity(Activity activity, String clubId) {
        Intent intent = new Intent(activity, PlugManageActivity.class);
        intent.putExtra("clubId", clubId);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_plug_manage;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        clubId = getIntent().getStringExtra("clubId");
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("插件管理");
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlugManageAdapter(plugs);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        // A response with a null plugList leaves plugs empty, so the screen shows no rows rather
        // than failing.
        ApiUtils.queryclubpluglist(thisActivity, clubId, null, new DefaultObserver<QueryClubPlugListResponse>(thisActivity) {
            @Override
            public void onSuccess(QueryClubPlugListResponse response) {
                // Clearing first means a repeated load replaces the rows instead of appending
                // duplicates.
                plugs.clear();
                if (response.plugList != null) {
                    plugs.addAll(response.plugList);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Only the switch view of a row acts; clicks on any other child view are ignored.
        if (view.getId() != R.id.ct_switch) {
            return;
        }
        final PlugListEntry plug = plugs.get(position);
        final String previous = plug.isUse;
        // Only "2" counts as on and becomes "1"; "1", null or any other value becomes "2".
        plug.isUse = "2".equals(previous) ? "1" : "2";
        // The request carries every plug with its current state, including the one just flipped,
        // so the server receives the full new list.
        ApiUtils.operateclubplug(thisActivity, clubId, "modify", plugsJson(), new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new PlugManageEvent());
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                // Restores the value captured before the click, so plugs matches the last state
                // the server accepted.
                plug.isUse = previous;
            }
        });
    }

    /**
     * sort is the 1-based position in plugs; three plugs get 1, 2 and 3 in list order. If a put
     * throws, the loop stops and the items added so far are still returned.
     */
    private String plugsJson() {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < plugs.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("plugid", plugs.get(i).plugid);
                item.put("isUse", plugs.get(i).isUse);
                item.put("sort", i + 1);
                array.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }
}
