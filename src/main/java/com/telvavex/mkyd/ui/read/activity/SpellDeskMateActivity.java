/*
 * Lists reading desks, either every desk or only those of one book, and lets the user narrow them
 * by member sex, age range and label. initUI reads the book from the intent, sets up the paged
 * list and makes the first query. The presenter answers through setQueryDeskList, and scrolling to
 * the end pages on from the last desk shown. Joining, quitting, removing, cancelling or retyping a
 * desk reloads the whole list when the presenter reports success. Taps on a desk, its book or a
 * member open other screens.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.read.SpellDeskmateAdapter;
import com.telvavex.mkyd.callback.OnDialogCallBack;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.desk.activity.MateDetailActivity;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.read.presenter.impl.SpellDeskMatePresenterImpl;
import com.telvavex.mkyd.ui.read.view.SpellDeskMateView;
import com.telvavex.mkyd.ui.read.viewholder.SpellDeskmateHolder;
import com.telvavex.mkyd.widget.dialog.read.DeskMateSortDialog;
import com.telvavex.mkyd.widget.dialog.read.JoinMateDialog;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseCurrentPrice;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.AttendFriendDeskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskListResponse;

/**
 * 拼同桌
 * Desks to read with others, all of them or those of one book, filtered by member: open a desk,
 * its book or a member, join a desk or search.
 */
@Route(path = "/app/activity/spell_desk_mate")
public class SpellDeskMateActivity extends BaseActivity<SpellDeskMatePresenterImpl> implements SpellDeskMateView,
        SpellDeskmateHolder.OnSpellMateClickListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.iv_search_delete)
    ImageView iv_search_delete;
    @BindView(R.id.erv_deskmate)
    EasyRecyclerView mErvDeskmate;

    private SpellDeskmateAdapter adapter;
    /**
     * Empty or null means no book filter; the delete icon can clear it later.
     */
    private String bookId;
    private String bookName;

    public static void startActivity(Context context, String bookId) {
        // Without a name the desk list is still filtered by book, but no title line is written for
        // it.
        startActivity(context, bookId, null);
    }

    public static void startActivity(Context context, String bookId, String bookName) {
        Intent intent = new Intent(context, SpellDeskMateActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("bookName", bookName);
        context.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_spell_desk_mate;
    }

    @Override
    protected SpellDeskMatePresenterImpl createPresenter() {
        return new SpellDeskMatePresenterImpl(thisActivity, this);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        bookId = getIntent().getStringExtra("bookid");
        bookName = getIntent().getStringExtra("bookName");
        adapter = new SpellDeskmateAdapter(this, this, null);
        mErvDeskmate.setLayoutManager(new FullyLinearLayoutManager(this));
        mErvDeskmate.setAdapterWithProgress(adapter);
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore);
        showBookFilter();
        loadDesks();
    }

    private void showBookFilter() {
        // The delete icon is shown only while a book filter is set. The "《name》的同桌" heading needs
        // the book name as well.
        boolean byBook = !TextUtils.isEmpty(bookId);
        iv_search_delete.setVisibility(byBook ? View.VISIBLE : View.GONE);
        if (byBook && !TextUtils.isEmpty(bookName)) {
            mTvInfo.setText("《" + bookName + "》的同桌");
        }
    }

    /**
     * Filters picked in the sort dialog. They stay null until the dialog first reports a choice,
     * and are passed to the presenter as they are.
     */
    private String sex, minAge, maxAge, label;

    /**
     * The presenter passes its arguments on by position: the third to sixth are sex, youngest and
     * oldest age and a member label, the ninth the book the desks read (null for any).
     */
    private void loadDesks() {
        mvpPresenter.requestQueryDeskList(null, null, sex, minAge, maxAge, label, null, null,
                bookId, null, null, false);
    }

    public void onSortClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_delete:
                // The sort filters are kept; only the book filter is dropped. showBookFilter then
                // hides the delete icon, and the list reloads with every book.
                bookId = null;
                bookName = null;
                mTvInfo.setText("");
                showBookFilter();
                loadDesks();
                break;
            case R.id.rl_search:
                startActivity(new Intent(this, DeskMateSearchActivity.class)
                        .putExtra("fromType", DeskMateSearchActivity.VALUE_FROM_READ_FRIEND));
                break;
            case R.id.tv_read_sort:
                DeskMateSortDialog sortDialog = new DeskMateSortDialog(thisActivity);
                sortDialog.setSelectTagListener(new DeskMateSortDialog.OnSelectTagListener() {
                    @Override
                    public void selectTag(String min, String max, String selectedSex, String selectedLabel) {
                        minAge = min;
                        maxAge = max;
                        sex = selectedSex;
                        label = selectedLabel;
                        loadDesks();
                    }
                });
                sortDialog.showDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void setQueryDeskList(List<QueryDeskListResponse.ListEntity> list, int mark, boolean hasMore, String info) {
        // onLoadMore reads this later to decide whether to ask for another page.
        isMore = hasMore;
        // The presenter's info line is shown only with no book filter, so it never replaces the
        // book heading.
        if (TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(info)) {
            mTvInfo.setText(info);
        }
        // mark 1 replaces the list and shows the empty view if no desks came. mark 3 appends a
        // page, and an empty page ends paging. mark 2 shows the error view. Any other value only
        // stops the load-more footer.
        switch (mark) {
            case 1:
                adapter.clear();
                if (list == null || list.isEmpty()) {
                    mErvDeskmate.showEmpty();
                } else {
                    adapter.addAll(list);
                }
                break;
            case 3:
                if (list != null && !list.isEmpty()) {
                    adapter.addAll(list);
                } else {
                    adapter.stopMore();
                }
                break;
            case 2:
                mErvDeskmate.showError();
                break;
            default:
                adapter.stopMore();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Paging works from a cursor: the id of the last desk now shown. For example, with 20
        // desks loaded, item 19's id is sent. With no more pages or an empty list, the footer is
        // stopped instead of querying.
        if (isMore && adapter.getCount() > 0) {
            String lastDeskId = adapter.getItem(adapter.getCount() - 1).getDeskmateid();
            mvpPresenter.loadMoreQueryDeskList(null, lastDeskId, false);
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void bookDetailItemClick(String bookId, int position) {
        DeskBookDetailsActivity.startActivity(this, bookId);
    }

    /**
     * isJoined and isOwner are not used. Every caller ends up on the same detail screen, keyed by
     * desk id, with the tapped position passed along.
     */
    @Override
    public void MateDetailsClick(int position, boolean isJoined, boolean isOwner) {
        Intent intent = new Intent(this, MateDetailActivity.class);
        intent.putExtra("deskmateid", adapter.getItem(position).getDeskmateid());
        intent.putExtra("CurrentPosition", position);
        startActivity(intent);
    }

    @Override
    public void inviteAddClcik(int position, boolean isJoined, String targetSex, String nickName) {
        // For a desk already joined, the invite screen gets the desk's book, name, description and
        // id. Otherwise a join dialog asks before joining.
        QueryDeskListResponse.ListEntity desk = adapter.getItem(position);
        if (isJoined) {
            Intent intent = new Intent(this, DeskMateInviteActivity.class);
            intent.putExtra("bookid", desk.getBookid());
            intent.putExtra("bookName", desk.getBookName());
            intent.putExtra("description", desk.getDescription());
            intent.putExtra("deskmateid", desk.getDeskmateid());
            startActivity(intent);
        } else {
            final JoinMateDialog dialog = JoinMateDialog.getInstance(desk.getDeskmateid());
            dialog.show(getSupportFragmentManager(), "joinMate");
            dialog.setDialogCallBack(new OnDialogCallBack() {
                @Override
                public void onSure() {
                    // As in the search results: book first, then the desk (the order ApiUtils takes).
                    mvpPresenter.attendFriendDesk(desk.getBookid(), desk.getDeskmateid(), null, position);
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void jumpOtherUser(String userId) {
        // Tapping one's own avatar does nothing. The current user's id comes from SPConfig.
        if (!TextUtils.equals(SPConfig.getUserInfo(this, "userid"), userId)) {
            OtherUserInfoActivity.startActivity(this, userId);
        }
    }

    @Override
    public void moreInfoClick(View view, int position) {
        // The more, share and other-member entries all reuse the detail screen.
        MateDetailsClick(position, true, true);
    }

    @Override
    public void otherSpellMoreInfo(View view, int position, boolean isJoined) {
        MateDetailsClick(position, isJoined, false);
    }

    @Override
    public void share(int position) {
        MateDetailsClick(position, true, false);
    }

    @Override
    public void attendFriendDeskSuccess(int position, AttendFriendDeskResponse response) {
        // A join reloads the list from the first page instead of updating the one row, so any
        // filters still in force apply again.
        loadDesks();
    }

    @Override
    public void attendFriendDeskFail(AttendFriendDeskResponse response) {
    }

    @Override
    public void quitDeskResult(boolean success, BaseCurrentPrice response, int position) {
        if (success) {
            loadDesks();
        }
    }

    @Override
    public void removeDeskMateResult(boolean success, BaseCurrentPrice response, int pos) {
        if (success) {
            loadDesks();
        }
    }

    @Override
    public void cancelDeskMateResult(boolean success, String content, int position) {
        if (success) {
            loadDesks();
        }
    }

    @Override
    public void modifyDeskTypeResult(boolean success, String message, int pos) {
        if (success) {
            loadDesks();
        }
    }

    @Override
    public void showMessage(TIMMessage message) {
    }

    @Override
    public void showMessage(List<TIMMessage> timMessageList) {
    }
}
