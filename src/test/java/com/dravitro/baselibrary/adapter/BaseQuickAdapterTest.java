/*
 * Drives BaseQuickAdapter inside a Robolectric activity: a RecyclerView of fixed size 480 by 2000
 * px is laid out by hand after each data change while the load-more listener's calls are counted.
 * The first test walks the paging cycle through complete and end; the second checks the insert
 * notification that addData sends. JUnit makes a new instance for each test, so requests starts at
 * zero each time.
 */
package com.dravitro.baselibrary.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Paging of the app's lists: when the end of the list shows, the next page is asked for once;
 * after loadMoreComplete the next end asks again, and after loadMoreEnd it never does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseQuickAdapterTest {

    private int requests;

    @Test
    public void endOfListAsksForOnePageUntilTheLastPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // 2000 px leaves room for every row, so the load-more row at the end is laid out at once.
        root.addView(recyclerView, 480, 2000);

        final BaseQuickAdapter<String, BaseViewHolder> adapter =
                new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        helper.setText(android.R.id.text1, item);
                    }
                };
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requests++;
            }
        }, recyclerView);

        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b")));
        layout(recyclerView);
        // Two short rows leave the end in view on the first layout, which asks exactly once.
        assertEquals(1, requests);
        assertEquals("a", ((TextView) recyclerView.getChildAt(0)).getText().toString());
        // rows: a, b and the load-more row
        assertEquals(3, adapter.getItemCount());

        // Laying out again while that request is open must not ask again.
        layout(recyclerView);
        assertEquals(1, requests);

        adapter.addData(Arrays.asList("c"));
        // loadMoreComplete after a new row arms the load-more row again, so the next layout asks a
        // second time.
        adapter.loadMoreComplete();
        layout(recyclerView);
        assertEquals(2, requests);

        adapter.addData(Arrays.asList("d"));
        // loadMoreEnd(true) takes the load-more row away: the count is the four data rows only,
        // and layouts no longer ask.
        adapter.loadMoreEnd(true);
        layout(recyclerView);
        assertEquals(2, requests);
        assertEquals(4, adapter.getItemCount());
    }

    @Test
    public void appendedItemIsReportedAtItsOwnRow() {
        BaseQuickAdapter<String, BaseViewHolder> adapter =
                new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                    }
                };
        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b")));
        final int[] inserted = {-1};
        // Registered after setNewData, so only the notification sent by addData is caught.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
            }
        });
        adapter.addData("c");
        // Position 2 is right after a and b; no header row shifts it.
        assertEquals(2, inserted[0]);
    }

    private static void layout(RecyclerView recyclerView) {
        // Runs what was posted before measuring, and again after layout so that anything the
        // layout posted runs too.
        ShadowLooper.idleMainLooper();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 2000);
        ShadowLooper.idleMainLooper();
    }
}
