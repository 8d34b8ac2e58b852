/*
 * Shows the list of reading club categories, lets the user pick one and returns it to the caller.
 * startActivity launches this screen for a result with request code 1, passing the currently
 * selected typeId. initUI reads that id and builds the list, then asks ReadingPartyPresenter to
 * load the categories. The presenter delivers them through setReadingPartyTypeList, which replaces
 * the adapter's contents. Tapping a row returns its name and id with result code 1 and closes the
 * screen.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyTypeAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadingPartyPresenter;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyTypeView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;

/**
 * 书会分类
 */
public class ReadingPartyTypeActivity extends BaseActivity<ReadingPartyPresenter> implements ReadingPartyTypeView {

    private EasyRecyclerView recyclerView;
    private ReadingPartyTypeAdapter typeAdapter;
    private String typeId;

    /**
     * The caller's onActivityResult sees request code 1; typeId may be null.
     */
    public static void startActivity(Activity activity, String typeId) {
        Intent intent = new Intent(activity, ReadingPartyTypeActivity.class);
        intent.putExtra("typeId", typeId);
        activity.startActivityForResult(intent,1);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_reading_party_type;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // typeId must be read before initRecyclerView, because the adapter is constructed with it.
        typeId = getIntent().getStringExtra("typeId");
        initTitleBar();
        initRecyclerView();
        loadTypes();
    }

    private void loadTypes() {
        // The categories arrive asynchronously through setReadingPartyTypeList.
        mvpPresenter.getReadingPartyType();
    }

    @Override
    protected ReadingPartyPresenter createPresenter() {
        // The presenter receives this activity as its view, which is how setReadingPartyTypeList
        // gets called.
        return new ReadingPartyPresenter(thisActivity, this);
    }

    private void initTitleBar() {

        TitleBarLayout titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("选择书会分类");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        typeAdapter = new ReadingPartyTypeAdapter(getActivity(), typeId);
        recyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        // A progress view is shown until the adapter gets data.
        recyclerView.setAdapterWithProgress(typeAdapter);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        typeAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // The name goes under "type" and the id under "typeId", both taken from the tapped
                // row's entry.
                intent.putExtra("type",typeAdapter.getAllData().get(position).clubTypeName);
                intent.putExtra("typeId",typeAdapter.getAllData().get(position).clubtypeid);
                setResult(1,intent);
                finish();
            }
        });
    }

    @Override
    public void setReadingPartyTypeList(List<ReadingPartyTypeResponse.ClubTypeListEntity> typeList) {
        // A null list leaves the current contents in place; a non-null list replaces them
        // completely, and an empty list clears the view.
        if (typeList != null) {
            typeAdapter.clear();
            typeAdapter.addAll(typeList);
            typeAdapter.notifyDataSetChanged();
        }
    }
}
