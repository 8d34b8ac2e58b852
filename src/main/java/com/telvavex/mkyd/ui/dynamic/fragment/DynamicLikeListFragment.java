/*
 * Shows the users who liked one dynamic post and lets the viewer follow or unfollow each of them
 * from the list. DynamicLikeListDetailPresenter loads the rows for the dynamicId argument. A
 * second presenter, FansPresenter, sends the follow and unfollow requests and answers through the
 * FansView callbacks that this fragment implements. The tapped row index is kept in
 * clickedPosition so those callbacks know which row to redraw. Follow changes made on other
 * screens arrive as DeleteMemberEvent on the EventBus, which is registered in onActivityCreated
 * and unregistered in onDestroyView.
 */
package com.telvavex.mkyd.ui.dynamic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;
import com.dravitro.baselibrary.util.ToastUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.DeleteMemberEvent;
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicLikeDetailListAdapter;
import com.telvavex.mkyd.ui.dynamic.presenter.DynamicLikeListDetailPresenter;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.presenter.FansPresenter;
import com.telvavex.mkyd.ui.mine.view.FansView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicLikeUserListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;

/**
 * 动态点赞用户列表
 */
public class DynamicLikeListFragment extends BaseRecyclerFragment<DynamicLikeListDetailPresenter, DynamicLikeDetailListAdapter, DynamicLikeUserListResponse.UserInfoListEntity>  implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,FansView{
    /**
     * Presenter used only for follow and unfollow; it is created and attached in providePresenter
     * and detached in onDestroyView.
     */
    private FansPresenter fansPresenter;
    /**
     * Row index of the last follow-button tap; setAddFocus and setRemoveFocus update whichever row
     * it holds when the reply arrives.
     */
    private int clickedPosition;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getAdapter().setOnItemChildClickListener(this);
        getAdapter().setOnItemClickListener(this);
        // First page load starts only once the adapter listeners are attached.
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);
        // This registration pairs with the unregister in onDestroyView; without it
        // onDeleteMemberEventBus never runs.
        EventBus.getDefault().register(this);
    }

    @Override
    protected DynamicLikeListDetailPresenter providePresenter(Context context) {
        // Because of this cast, the host context must be an RxAppCompatActivity, or a
        // ClassCastException is thrown here.
        fansPresenter = new FansPresenter((RxAppCompatActivity) context);
        fansPresenter.attachView(this);
        // The post id is read from the fragment arguments under the key dynamicId, so the fragment
        // must be created with that argument set.
        return new DynamicLikeListDetailPresenter(context,this,getArguments().getString("dynamicId"));
    }

    @Override
    protected DynamicLikeDetailListAdapter generateAdapter(Context context) {
        return new DynamicLikeDetailListAdapter(context);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OtherUserInfoActivity.startActivity(getContext(), getAdapter().getData().get(position).userid);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()){
                case R.id.ll_state:
                    // The position is stored before the fast-double-click check, so even a
                    // rejected repeat tap overwrites it.
                    clickedPosition = position;
                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    //关注
                    if("0".equals(getAdapter().getData().get(position).userFocusStatus)){
                        // Status "0" sends an add request and "1" or "2" sends a remove request;
                        // any other status makes the tap do nothing. The first argument "1" is the
                        // same for both calls.
                        fansPresenter.operateFocus("1", getAdapter().getData().get(position).userid,"add");
                        //取消关注
                    }else if(getAdapter().getData().get(position).userFocusStatus.equals("2")||getAdapter().getData().get(position).userFocusStatus.equals("1")){
                        fansPresenter.operateFocus("1", getAdapter().getData().get(position).userid,"remove");
                    }
                    break;
                case R.id.img_head:
                    OtherUserInfoActivity.startActivity(getContext(), getAdapter().getData().get(position).userid);
                    break;

            }

    }

    /**
     * The FansView loading hooks are left empty, so follow requests show no progress here; fail
     * and success below are empty as well.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fail() {

    }

    @Override
    public void success() {

    }

    /**
     * FansView can also deliver fan lists, which this screen ignores.
     */
    @Override
    public void setFansList(List<FansResponse.FansListEntity> list, int pageIndex, boolean hasMore) {

    }

    @Override
    public void setAddFocus(OperateFocusResponse response, boolean isSuccess) {
        if(isSuccess){
            // The new status comes from the server reply, so the row shows whatever followed state
            // is returned; notifyItemChanged redraws only that row.
            getAdapter().getData().get(clickedPosition).userFocusStatus = response.userFocusStatus;
            getAdapter().notifyItemChanged(clickedPosition);
            ToastUtils.showShort("关注成功");
        }
    }

    @Override
    public void setRemoveFocus(BaseResponse response, boolean isSuccess) {
        if(isSuccess){
            // After an unfollow the row is reset to "0", the status that makes the next tap send
            // an add request.
            getAdapter().getData().get(clickedPosition).userFocusStatus = "0";
            getAdapter().notifyItemChanged(clickedPosition);
            ToastUtils.showShort("取消关注成功");
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMemberEventBus(DeleteMemberEvent dele) {

        // Only events tagged TAG_FOCUS change this list; events with other tags are ignored.
        if(dele.getTag().equals(DeleteMemberEvent.TAG_FOCUS)){
            updateFocusStatus(dele.getMemberId(), dele.getFocusStatus());
        }
    }
    private void updateFocusStatus(String memberId,String focusStatus){
        // Linear scan by userid; the break means only the first matching row is updated, and an
        // unknown memberId changes nothing.
        for(int i=0;i<getAdapter().getData().size();i++){
            if(getAdapter().getData().get(i).userid.equals(memberId)){
                getAdapter().getData().get(i).userFocusStatus = focusStatus;
                getAdapter().notifyItemChanged(i);
                break;
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // fansPresenter stays null until providePresenter has run, hence the check.
        if (fansPresenter != null) {
            fansPresenter.detachView();
        }
    }
}
