/*
 * Shows the pictures of one named group in a five-column grid and carries out edits on them
 * through PictureCollationPresenter. The host PictureCollationActivity drives it through the
 * IPictureCollationState methods: edit mode, upload of chosen local media, move to top, move to
 * another group and delete. The presenter reports back through the on...Complete callbacks. Each
 * one refreshes the grid, tells the host the new counts and posts a PictureUpdateEvent tagged with
 * this group. When the grid is empty, a VIP prompt layout is shown whose button opens the VIP
 * route.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.fileupload.PictureCollationContract;
import com.dravitro.baselibrary.fileupload.PictureCollationPresenter;
import com.dravitro.baselibrary.roomdatabase.entity.Pictures;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.imsdk.even.PictureUpdateEvent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaAssist;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.PictureCollationActivity;
import com.telvavex.mkyd.ui.circle.adapter.PictureCollationAdapter;
import com.telvavex.mkyd.ui.circle.state.IPictureCollationState;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PictureCollationFragment extends BaseRecyclerFragment<PictureCollationPresenter, PictureCollationAdapter, Pictures>
        implements View.OnClickListener, PictureCollationContract.View<List<Pictures>>,
        PictureCollationAdapter.OnCallback, IPictureCollationState {

    /**
     * Read from the "groupname" argument. The presenter receives it, and every PictureUpdateEvent
     * posted here carries it.
     */
    private String mGroupName;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The fragment must be created with arguments that hold "groupname".
        mGroupName = getArguments().getString("groupname");
        super.onActivityCreated(savedInstanceState);
        // The empty layout is replaced before initEmptyView runs, so its lookups in
        // mLoadingOrEmptyLayout see the prompt layout. Pull-to-refresh is then turned off, and the
        // first page is requested once with 0.
        replaceEmptyDataLayout(R.layout.layout_picture_collation_expire);
        initEmptyView();
        setEnableRefresh(false);
        getPresenter().onRefreshData(0);
    }

    @Override
    public void update() {
        // With no presenter yet, the call does nothing.
        if (getPresenter() != null)
            getPresenter().onRefreshData(0);
    }

    @Override
    protected PictureCollationAdapter generateAdapter(Context context) {
        return new PictureCollationAdapter(context, this);
    }

    @Override
    protected PictureCollationPresenter providePresenter(Context context) {
        return new PictureCollationPresenter(context, this, mGroupName);
    }

    @Override
    protected RecyclerView.LayoutManager generateLayoutManager(Context context) {
        return new GridLayoutManager(context, 5);
    }

    @Override
    public void onRefreshComplete(List<Pictures> data, LoadMore direction) {
        // After the base class applies the loaded data, the host's total count is brought up to
        // date.
        super.onRefreshComplete(data, direction);
        updateCount();
    }

    @Override
    public void onPictureSelectedComplete(List<Pictures> success) {
        // Newly added pictures go to the front of the list, and loadMoreEnd(true) ends load-more
        // for the grid.
        getAdapter().getData().addAll(0, success);
        getAdapter().notifyDataSetChanged();
        getAdapter().loadMoreEnd(true);
        updateCount();
        EventBus.getDefault().post(new PictureUpdateEvent(PictureUpdateEvent.EVENT_SELECTED, mGroupName));
    }

    @Override
    public void onPictureMovetopComplete(List<Pictures> success) {
        // Moved pictures are re-inserted at index 0. After the selection is cleared, the host's
        // selected count is reset to 0.
        getAdapter().getData().addAll(0, success);
        getAdapter().clearSelected();
        getAdapter().notifyDataSetChanged();
        updateCount();
        onPictureSelectedCount(0);
        EventBus.getDefault().post(new PictureUpdateEvent(PictureUpdateEvent.EVENT_MOVETOP, mGroupName));
    }

    @Override
    public void onPictureMovegoComplete(List<Pictures> success, String newGroupName) {
        // Unlike move-to-top, nothing is inserted here. The event carries both the old and the new
        // group names.
        getAdapter().clearSelected();
        getAdapter().notifyDataSetChanged();
        updateCount();
        onPictureSelectedCount(0);
        EventBus.getDefault().post(new PictureUpdateEvent(PictureUpdateEvent.EVENT_MOVEGO, mGroupName, newGroupName));
    }

    @Override
    public void onPictureDeleteComplete(List<Pictures> success) {
        getAdapter().clearSelected();
        getAdapter().notifyDataSetChanged();
        updateCount();
        onPictureSelectedCount(0);
        EventBus.getDefault().post(new PictureUpdateEvent(PictureUpdateEvent.EVENT_DELETE, mGroupName));
    }

    /**
     * The host must be PictureCollationActivity. The total it receives is the adapter's current
     * list size.
     */
    private void updateCount() {
        ((PictureCollationActivity)getActivity()).onPictureUpdateCount(getAdapter().getData().size());
    }

    @Override
    public void onPictureSelectedCount(int count) {
        ((PictureCollationActivity)getActivity()).onPictureSelectedCount(count);
    }

    @Override
    public void onRequestOption(boolean isEditing) {
        getAdapter().setEditMode(isEditing);
    }

    @Override
    public void onRequestMovetop() {
        // With nothing selected this request does nothing. The same guard applies to move-to-group
        // and delete.
        if (getAdapter().isSelected())
            getPresenter().onPictureMovetop(getAdapter().getData(), getAdapter().getSelected());
    }

    @Override
    public void onRequestMovego(String groupName) {
        if (getAdapter().isSelected())
            getPresenter().onPictureMovego(getAdapter().getData(), getAdapter().getSelected(), groupName);
    }

    @Override
    public void onRequestDelete() {
        // Deletion asks for confirmation first. Cancel does nothing, and confirm passes the full
        // data list to the presenter.
        if (getAdapter().isSelected())
            new PromptCenterDialog(mContext, "表情删除后不可恢复，是否删除？", "",
                    true, "1", true, "删除", new Complete() {
                        @Override
                        public void confirm() {
                            getPresenter().onPictureDelete(getAdapter().getData());
                        }

                        @Override
                        public void cancel() {

                        }
                    }).show();
    }

    @Override
    public boolean onRequestSelected() {
        return getAdapter().isSelected();
    }

    @Override
    public void onRequestResult(int requestCode, int resultCode, Intent data) {
        // An upload starts only for an OK result of PictureConfig.CHOOSE_REQUEST with at least one
        // chosen item, and the media are wrapped in LocalMediaAssist.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
                if (media != null && media.size() > 0)
                    getPresenter().onPictureUploadLocal(getAdapter().getData(), new LocalMediaAssist(media));
            }
        }
    }

    private void initEmptyView() {
        TextView tv_vip_message = mLoadingOrEmptyLayout.findViewById(R.id.tv_vip_message);
        TextView tv_vip_opening = mLoadingOrEmptyLayout.findViewById(R.id.tv_vip_opening);
        // SPConfig.isVipExpire() picks the texts: when it is false the open-VIP message and button
        // text show, and when it is true the expired ones show.
        tv_vip_message.setText(!SPConfig.isVipExpire() ? getString(R.string.picture_collation_vip_message_open) : getString(R.string.picture_collation_vip_mesage_expire));
        tv_vip_opening.setText(!SPConfig.isVipExpire() ? getString(R.string.picture_collation_vip_now_open) : getString(R.string.picture_collation_vip_now_expire));
        tv_vip_opening.setOnClickListener(PictureCollationFragment.this);
    }

    @Override
    public void onClick(View v) {
        // Only the prompt's opening button is registered with this listener, so every click
        // handled here goes to the OpenVipActivity route.
        ARouter.getInstance().build("/app/activity/OpenVipActivity").navigation();
    }
}
