/*
 * Copies the "titleName" extra into "title" and then lets the base web screen take over.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.WebViewActivity;

/**
 * 活动详情
 * An activity's web page ("url") under its name ("titleName").
 */
@Route(path = "/app/activity/actDetail")
public class ActDetailActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The copy must come before super.onCreate, so the extra is present while the base class
        // sets up.
        getIntent().putExtra("title", getIntent().getStringExtra("titleName"));
        super.onCreate(savedInstanceState);
    }
}
