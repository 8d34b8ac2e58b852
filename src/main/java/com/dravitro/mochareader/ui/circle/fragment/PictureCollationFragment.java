/*
 * Shows a picture collection in a five-column grid and lets the user add, move to the top and
 * delete pictures through a presenter. The onRequest methods take user commands: they check the
 * adapter's selection and pass the adapter's own list to the presenter. The presenter answers
 * through the on…Complete callbacks. These update and redraw the adapter, push the picture and
 * selection counts to the host activity, and post a PictureUpdateEvent on the default EventBus.
 * The adapter's list is shared between the fragment and the presenter. The host must be a
 * PictureCollationActivity.
 */
package com.dravitro.mochareader.ui.circle.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dravitro.baselibrary.container.BaseRecyclerFragment;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.roomdatabase.entity.Pictures;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.imsdk.even.PictureUpdateEvent;
import com.dravitro.mochareader.ui.circle.PictureCollationActivity;
import com.dravitro.mochareader.ui.circle.adapter.PictureCollationAdapter;
import com.dravitro.mochareader.ui.circle.contract.PictureCollationContract;
import com.dravitro.mochareader.ui.circle.present.PictureCollationPresent;
import com.dravitro.mochareader.ui.circle.state.IPictureCollationState;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaAssist;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PictureCollationFragment extends BaseRecyclerFragment<PictureCollationPresent, PictureCollationAdapter, Pictures>
implements PictureCollationAdapter.OnCallback, PictureCollationContract.View<List<Pictures>>, IPictureCollationState{
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the list once with 256 as the argument, then turns pull-to-refresh off, so later
        // changes to the list come only from the callbacks below.
        getPresenter().onRefreshData(256);
        setEnableRefresh(false);
    }

    @Override
    protected PictureCollationAdapter generateAdapter(Context context) {
        return new PictureCollationAdapter(context, this);
    }

    @Override
    protected PictureCollationPresent providePresenter(Context context) {
        return new PictureCollationPresent(context, this);
    }

    @Override
    protected RecyclerView.LayoutManager generateLayoutManager(Context context) {
        return new GridLayoutManager(context, 5);
    }

    @Override
    public void onRefreshComplete(List<Pictures> data, LoadMore loadMore) {
        super.onRefreshComplete(data, loadMore);
        // Counted only after the base class has put the loaded data into the adapter.
        updatePictureCount();
    }

    @Override
    public void onPictureSelectedComplete(List<Pictures> data) {
        // Inserts after position 0, which stays in place: with [A, B] and new [X] the list becomes
        // [A, X, B]. The list must hold at least one item, or addAll throws
        // IndexOutOfBoundsException.
        getAdapter().getData().addAll(1, data);
        getAdapter().notifyDataSetChanged();
        updatePictureCount();
        EventBus.getDefault().post(new PictureUpdateEvent(PictureUpdateEvent.EVENT_SELECTED));
    }

    @Override
    public void onPictureMovetopComplete(List<Pictures> data) {
        // Moved pictures go to the front. The selection is then cleared and the activity's
        // selected count reset to 0, so the toolbar count matches the adapter.
        getAdapter().getData().addAll(0, data);
        getAdapter().clearSelected();
        getAdapter().notifyDataSetChanged();
        updatePictureCount();
        onPictureSelectedCount(0);
        EventBus.getDefault().post(new PictureUpdateEvent(PictureUpdateEvent.EVENT_MOVETOP));
    }

    @Override
    public void onPictureDeleteComplete(List<Pictures> data) {
        // The list itself is not edited here; the view is only redrawn from the adapter's list,
        // which onPictureDelete received directly.
        getAdapter().clearSelected();
        getAdapter().notifyDataSetChanged();
        updatePictureCount();
        onPictureSelectedCount(0);
        EventBus.getDefault().post(new PictureUpdateEvent(PictureUpdateEvent.EVENT_DELETE));
    }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity.
     */
    private void updatePictureCount() {
        ((PictureCollationActivity)getActivity()).onPictureUpdateCount(getAdapter().getPictureCount());
    }

    @Override
    public void onPictureSelectedCount(int count) {
        ((PictureCollationActivity)getActivity()).onPictureSelectedCount(count);
    }

    @Override
    public void onRequestOption(boolean visible) {
        getAdapter().setEditMode(visible);
    }

    @Override
    public void onRequestMovetop() {
        // With nothing selected the request is ignored; otherwise the presenter gets the whole
        // list plus the selected items.
        if (getAdapter().isSelected()) {
            getPresenter().onPictureMovetop(getAdapter().getData(), getAdapter().getPictureSelected());
        }
    }

    @Override
    public void onRequestDelete() {
        if (getAdapter().isSelected()){
            // Deletion runs only from confirm; cancelling the dialog leaves the list and selection
            // unchanged.
            PromptCenterDialog dialog = new PromptCenterDialog(mContext,"表情删除后不可恢复，是否删除？", "", true, "1", true, "删除", new Complete() {
                @Override
                public void confirm() {
                    getPresenter().onPictureDelete(getAdapter().getData());
                }

                @Override
                public void cancel() {
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onRequestResult(int requestCode, int resultCode, Intent data) {
        // -1 is a successful result, 188 the picture chooser request
        if (resultCode == -1 && requestCode == 188){
            // Reads the chosen media from the result Intent; a null or empty result is ignored,
            // and anything else is wrapped and uploaded into the adapter's list.
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia != null && localMedia.size() > 0) {
                getPresenter().onPictureUpload(getAdapter().getData(), new LocalMediaAssist(localMedia));
            }
        }
    }
}
