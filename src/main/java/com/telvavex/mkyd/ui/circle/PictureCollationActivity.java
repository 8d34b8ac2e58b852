/*
 * Hosts the picture-favorites organizer: a horizontal strip of favorites groups sits above a pager
 * holding one PictureCollationFragment per group, and both are built in the same order so that a
 * strip index, a page index and currentIndex all name the same group. The presenter loads,
 * inserts, deletes and syncs groups, and reports back through the on...Complete callbacks, which
 * rebuild or patch both adapters together. The option button toggles an edit mode that locks
 * paging, and the fragment at currentIndex, reached through IPictureCollationState, carries out
 * move-to-top, move-to-group and delete. EventBus events about picture moves and user-info changes
 * trigger a sync. A user-info change also forces a full reload once that sync completes.
 */
package com.telvavex.mkyd.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.container.BaseFragmentIndicatorAdapter;
import com.dravitro.baselibrary.fileupload.PictureFavoritesContract;
import com.dravitro.baselibrary.fileupload.PictureFavoritesPresenter;
import com.dravitro.baselibrary.roomdatabase.entity.Favorites;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.TransparentBarUtil;
import com.dravitro.baselibrary.widget.ProhibitViewPager;
import com.dravitro.baselibrary.widget.dialog.CommonListDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.imsdk.even.EmotionModifyEvent;
import com.dravitro.imsdk.even.PictureUpdateEvent;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.EditUserInfoEvent;
import com.telvavex.mkyd.ui.circle.adapter.PictureFavoritesAdapter;
import com.telvavex.mkyd.ui.circle.fragment.PictureCollationFragment;
import com.telvavex.mkyd.ui.circle.state.IPictureCollationState;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片文件整理
 */
@Route(path = "/app/activity/PictureCollation")
public class PictureCollationActivity extends BaseContainerActivity<PictureFavoritesContract.Presenter> implements
        ViewPager.OnPageChangeListener, PictureFavoritesContract.View<Favorites>,
        CommonListDialog.OnDialogClickListener, PictureFavoritesAdapter.OnFavoritesItemClickListener {
    /**
     * Bottom bar of edit actions, visible only while editMode is on.
     */
    @BindView(R.id.layout_option)
    LinearLayout mOptionLayout;
    /**
     * Upgrade prompt shown only to non-VIP users; its tv_opening button routes to the VIP page.
     */
    @BindView(R.id.layout_vip)
    LinearLayout mVipLayout;
    /**
     * Group strip backed by adapter; its item positions match the pager's pages.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Swiping is turned off while editMode is on.
     */
    @BindView(R.id.viewPager)
    ProhibitViewPager mViewPager;
    /**
     * Overlay shown together with the edit bar.
     */
    @BindView(R.id.view_shade)
    View mShadeView;
    @BindView(R.id.tv_count)
    TextView mCountTv;
    @BindView(R.id.tv_delete)
    TextView mDeleteTv;
    @BindView(R.id.tv_movetop)
    TextView mMovetopTv;
    /**
     * Move-to-group action, shown only to VIP users.
     */
    @BindView(R.id.tv_movego)
    TextView mMoveGoTv;
    @BindView(R.id.tv_option)
    TextView mOptionTv;
    /**
     * adapter.getData() is the list of Favorites groups, indexed like the pager pages.
     */
    private PictureFavoritesAdapter adapter;
    /**
     * Holds one fragment per group, in the same order as adapter's data.
     */
    private BaseFragmentIndicatorAdapter pagerAdapter;
    /**
     * While true, paging is locked and the current fragment is in selection mode.
     */
    private boolean editMode;
    /**
     * Index of the shown group and page. Page selection and strip taps update it, and a group
     * delete resets it to 0. It picks the fragment that receives every edit request.
     */
    private int currentIndex;
    /**
     * Set by a user-info change so that the next onSyncFavoritesComplete runs a full query;
     * cleared once that query is requested.
     */
    private boolean pendingReload;

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.activity_picture_collation, container, true);
        TransparentBarUtil.addStatusBar(this);

        // Registered here and unregistered in onDestroy, so the MAIN-thread subscribers below only
        // run while the activity exists.
        EventBus.getDefault().register(this);
        // Must run after the layout is inflated and before any m* field is used below.
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter = new PictureFavoritesAdapter(this));
        mViewPager.setAdapter(pagerAdapter = new BaseFragmentIndicatorAdapter(getSupportFragmentManager()));
        // Keeps one neighbouring page on each side alive, so adjacent group fragments survive a
        // swipe.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(this);
        adapter.setOnFavoritesItemClickListener(this);

        // VIP users get the move-to-group action but no upgrade banner; non-VIP users get the
        // reverse.
        mVipLayout.setVisibility(SPConfig.isVip() ? View.GONE : View.VISIBLE);
        mMoveGoTv.setVisibility(SPConfig.isVip() ? View.VISIBLE : View.GONE);
        // The result arrives in onQueryFavoritesComplete, which fills both adapters.
        getPresenter().queryFavorites();
    }

    @OnClick({R.id.iv_back, R.id.tv_option, R.id.tv_movetop, R.id.tv_movego, R.id.tv_delete,R.id.tv_opening})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.onBackPressed();
                break;
            case R.id.tv_option://编辑
                // Turning edit mode on disables paging, so currentIndex stays on the fragment
                // holding the selection. Turning it off restores paging and hides the edit bar and
                // the shade.
                editMode = !editMode;
                getCurrentFragment().onRequestOption(editMode);
                adapter.setEditMode(editMode);
                mViewPager.setPagingEnabled(!editMode);
                mOptionTv.setText(editMode ? R.string.picture_collation_complete : R.string.picture_collation_option);
                mOptionLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
                mShadeView.setVisibility(editMode ? View.VISIBLE : View.GONE);
                // Entering or leaving edit mode starts with nothing selected, so the labels and
                // colors go back to their empty-selection look.
                this.onPictureSelectedCount(0);
                break;
            case R.id.tv_movetop:
                getCurrentFragment().onRequestMovetop();
                break;
            case R.id.tv_movego:
                // The group-choice dialog opens only when the current fragment reports a
                // selection; the chosen index comes back through onDialogConfirm.
                if (getCurrentFragment().onRequestSelected()) {
                    CommonListDialog dialog = new CommonListDialog(this);
                    dialog.setData(Arrays.asList(getResources().getStringArray(R.array.favorites_list)));
                    dialog.setMaxCount(adapter.getData().size());
                    dialog.setOnDialogClickListener(this);
                    dialog.show();
                }
                break;
            case R.id.tv_delete:
                getCurrentFragment().onRequestDelete();
                break;
            case R.id.tv_opening:
                ARouter.getInstance().build("/app/activity/OpenVipActivity").navigation();
                break;
        }
    }

    @Override
    protected PictureFavoritesContract.Presenter providePresenter(Context context) {
        return new PictureFavoritesPresenter(context, this);
    }

    /**
     * Example: count 2 shows the delete text followed by "(2)" in red, with both move actions in
     * the primary text color. A count of 0 or less shows the plain label, and all three actions
     * use the secondary color.
     */
    public void onPictureSelectedCount(int count) {
        if (count > 0) {
            mDeleteTv.setText(getString(R.string.picture_collation_delete) + "(" + count + ")");
            mDeleteTv.setTextColor(getResources().getColor(R.color.color_f03737));
            mMovetopTv.setTextColor(getResources().getColor(R.color.color_text1));
            mMoveGoTv.setTextColor(getResources().getColor(R.color.color_text1));
        } else {
            mDeleteTv.setText(getString(R.string.picture_collation_delete));
            mDeleteTv.setTextColor(getResources().getColor(R.color.color_text2));
            mMovetopTv.setTextColor(getResources().getColor(R.color.color_text2));
            mMoveGoTv.setTextColor(getResources().getColor(R.color.color_text2));
        }
    }

    public void onPictureUpdateCount(int count) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureUpdateEvent(PictureUpdateEvent event) {
        // For a move-to-group event, the strip position found for message[1] selects which page to
        // refresh. Every event, of any kind, then triggers a sync.
        if (event.event == PictureUpdateEvent.EVENT_MOVEGO) {
            pagerAdapter.update(adapter.position(event.message[1]));
        }
        getPresenter().syncFavorites();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(EditUserInfoEvent event) {//vip 状态更改
        // Re-reads VIP status to swap the banner and the move-to-group action. It then sets
        // pendingReload, so the following onSyncFavoritesComplete rebuilds both lists through
        // queryFavorites.
        mVipLayout.setVisibility(SPConfig.isVip() ? View.GONE : View.VISIBLE);
        mMoveGoTv.setVisibility(SPConfig.isVip() ? View.VISIBLE : View.GONE);
        pendingReload = true;
        getPresenter().requestFavorites();
    }

    @Override
    public void onQueryFavoritesComplete(List<Favorites> favoritesList) {
        // Both adapters are cleared and refilled together, which keeps strip items and pages
        // aligned by index.
        pagerAdapter.clear();
        adapter.getData().clear();
        // The null check in the loop condition lets a null result leave the pager empty instead of
        // throwing.
        for (int i = 0; favoritesList != null && i < favoritesList.size(); i++) {
            pagerAdapter.addFragment(createPageFragment(favoritesList.get(i)));
        }
        pagerAdapter.notifyDataSetChanged();
        adapter.addData(favoritesList);
        adapter.notifyDataSetChanged();
        // Returns to the group that was shown before the rebuild.
        mViewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onSyncFavoritesComplete() {
        // Only the sync that follows a user-info change requeries; syncs after picture moves do
        // nothing here.
        if (pendingReload) {
            getPresenter().queryFavorites();
            pendingReload = false;
        }
    }

    @Override
    public void onInsertFavoritesComplete(Favorites favorites) {
        // The new group is appended to both the strip and the pager, and the pager jumps to it.
        // Its name is then broadcast as an EmotionModifyEvent.INSERT.
        adapter.addData(favorites);
        pagerAdapter.addFragment(createPageFragment(favorites));
        pagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(pagerAdapter.getCount() - 1);

        EventBus.getDefault().post(new EmotionModifyEvent(EmotionModifyEvent.INSERT, favorites.getGroupname()));
    }

    @Override
    public void onDeleteFavoritesComplete(Favorites favorites) {
        // The value returned by the strip removal selects which page to drop, so both lists stay
        // aligned.
        pagerAdapter.remove(adapter.remove(favorites.getGroupname()));
        pagerAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        // Jumps to the first group and resets currentIndex, since the old index may point past or
        // at the deleted group.
        mViewPager.setCurrentItem(currentIndex = 0);

        EventBus.getDefault().post(new EmotionModifyEvent(EmotionModifyEvent.DELETE, favorites.getGroupname()));
    }

    private IPictureCollationState getCurrentFragment() {
        // The cast succeeds only if every page built by createPageFragment implements
        // IPictureCollationState.
        return (IPictureCollationState) pagerAdapter.getFragment(currentIndex);
    }

    private Fragment createPageFragment(Favorites favorites) {
        // Each page receives the intent's extras plus its group name under "groupname", which
        // tells the fragment which group it shows.
        Bundle bundle = getIntent().getExtras();
        bundle.putString("groupname", favorites.getGroupname());
        return FragmentUtil.createFragment(PictureCollationFragment.class, bundle);
    }

    @Override
    public void onItemClick(int position) {
        // A strip tap moves the pager and sets currentIndex directly.
        mViewPager.setCurrentItem(currentIndex = position);
    }

    @Override
    public void onItemInsert() {//新建分组
        // Creating groups is VIP-only; for VIP users the new group arrives in
        // onInsertFavoritesComplete.
        if (!SPConfig.isVip()){
            ToastUtils.showShort("您还不是VIP，无法使用此功能");
        }else {
            getPresenter().insertFavorites();
        }
    }

    @Override
    public void onItemDelete(final int position) {
        // Deletion asks for confirmation first. The group is read from the strip data at position
        // only when confirm runs, and the result arrives in onDeleteFavoritesComplete.
        new PromptCenterDialog(this, "确定删除该分组？", "删除后该组内的表情也会被删除", true, "1", true, "删除", new Complete() {
            @Override
            public void confirm() {
                getPresenter().deleteFavorites(adapter.getData().get(position));
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    @Override
    public void onDialogConfirm(int which) {
        // Choosing the group already shown does nothing. Otherwise the current page moves its
        // selection to the group at that strip index, passing the group's name.
        if (which != currentIndex) {
            getCurrentFragment().onRequestMovego(adapter.getData().get(which).getGroupname());
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentIndex and the strip highlight in step with swipes, so later edit actions
        // reach the visible page.
        adapter.onPageSelected(currentIndex = position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the fragment at currentIndex.
        getCurrentFragment().onRequestResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
