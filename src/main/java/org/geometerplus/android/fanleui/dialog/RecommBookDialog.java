/*
 * Bottom slide dialog that lists books related to a given book in a three-column grid, all
 * pre-checked, and lets the user subscribe to the checked ones or close. onCreate binds the grid
 * and buttons, then starts the related-books query. The adapter's check callback keeps the collect
 * button enabled only while something is selected. Collecting sends the selected ids in one
 * subscribe request and, on success, posts desk-refresh and subscribe events before dismissing.
 */
package org.geometerplus.android.fanleui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.RecommBookDialogAdapter;
import com.dravitro.baselibrary.container.BaseDialog;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.TextUtil;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.geometerplus.android.fanleui.even.UserSubscribeEvent;
import org.geometerplus.zlibrary.ui.android.R;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

public class RecommBookDialog extends BaseDialog implements View.OnClickListener, RecommBookDialogAdapter.OnCheckStatusListener{

    private TextView withoutButton;
    private TextView collectButton;
    private RecommBookDialogAdapter adapter;
    /**
     * Book whose related titles are queried.
     */
    private String bookId;

    public RecommBookDialog(Context context, String bookId) {
        super(context, R.style.style_default_slide_dialog);
        this.bookId = bookId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recomm_book_layout);
        setGravity(Gravity.BOTTOM);
        hideTitle();
        loadLikeBooks();
    }

    private void hideTitle() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_recycler);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        //让recyclerview的高度随其中的item自适应
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        adapter = new RecommBookDialogAdapter(mContext);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);

        withoutButton = (TextView) findViewById(R.id.tv_without);
        collectButton = (TextView) findViewById(R.id.tv_collect);
        collectButton.setOnClickListener(this);
        withoutButton.setOnClickListener(this);
        adapter.setOnCheckStatusListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_collect) {
            collectBooks();
        } else if (view.getId() == R.id.tv_without) {
            dismiss();
        }
    }

    private void collectBooks() {
        // The adapter supplies the selected ids as one string; when it is empty no report or
        // request is made.
        String bookids = adapter.getBookIds();
        if (!TextUtil.isEmpty(bookids)) {
            ReportShareEventUtils.reportExitReaderDialogAddDeskClick(mContext,bookids);
            ApiUtils.usersubscribe(getActivity(), bookids, null, "1", "1", new DefaultObserver<BaseResponse>(mContext) {
                @Override
                public void onSuccess(BaseResponse response) {
                    // Listeners refresh the desk and learn of the subscription before the dialog
                    // closes; in this code the dialog is dismissed only here, on success.
                    EventBus.getDefault().post(new NotifyDeskEven());
                    EventBus.getDefault().post(new UserSubscribeEvent(1));
                    RecommBookDialog.this.dismiss();
                }
            });

        }
    }

    private void loadLikeBooks() {
        // The failure and error handlers do nothing, so a failed query leaves the grid unchanged.
        ApiUtils.queryLikeBooks(getActivity(), bookId, "3", new DefaultObserver<QueryLikeBooksResponse>(mContext) {
            @Override
            public void onSuccess(QueryLikeBooksResponse response) {
                populateBooks(response);
            }

            @Override
            public void onFail(QueryLikeBooksResponse response) {
                onQueryFailed(response);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void populateBooks(QueryLikeBooksResponse response) {
                // Every returned book starts checked, so all are selected by default; a null list
                // skips this loop.
                if (response.getList() != null) {
                    for (QueryLikeBooksResponse.ListEntity item : response.getList()) {
                        item.setCheck(true);
                    }
                }
                // Existing items are cleared before adding, so a repeated load replaces rather
                // than appends.
                adapter.getData().clear();
                adapter.addData(response.getList());
            }

            public void onQueryFailed(QueryLikeBooksResponse response) {

            }
        });
    }

    @Override
    public void onCheckStatus() {
        // Whenever the adapter reports a check change, the collect button is enabled exactly while
        // at least one book is selected.
        collectButton.setEnabled(adapter.isSelected());
    }

}
