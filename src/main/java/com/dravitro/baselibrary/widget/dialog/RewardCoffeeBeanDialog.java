/*
 * Shows a bottom sheet that lets the user pick a reward item from a three-column grid, next to a
 * balance text. The constructor builds the views, then starts a network request whose result is
 * appended to the grid adapter. Tapping an item passes its coin count and item id to the
 * registered RewardCallBackListener. The question icon opens a help web page.
 */
package com.dravitro.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryRewardItemsResponse;

/**
 * @描述：打赏
 */

public class RewardCoffeeBeanDialog  extends Dialog implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private Context context;
    private RecyclerView recyclerView;
    private RewardItemAdapter rewardAdapter;
    private TextView balanceView;
    private RewardCallBackListener callbackListener;
    private ImageView questionIcon;
    private final LayoutInflater inflater;
    /**
     * context must be an RxAppCompatActivity, because loadRewardItems casts it to one for the
     * request. initDialog has to run first so rewardAdapter exists when the request's result
     * arrives.
     */
    public RewardCoffeeBeanDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        initDialog();
        loadRewardItems();
    }

    private void loadRewardItems() {
        // Passes the activity to the request helper along with the observer. The success callback
        // casts the response to QueryRewardItemsResponse, and addData appends items, so each
        // dialog instance loads its list once.
        ApiUtils.queryrewarditems((RxAppCompatActivity) context, new DefaultObserver(context) {
            @Override
            public void onSuccess(BaseResponse response) {
                QueryRewardItemsResponse rewardItemsResponse = (QueryRewardItemsResponse) response;
                updateRewardItems(rewardItemsResponse);
            }
            public void updateRewardItems(QueryRewardItemsResponse rewardItemsResponse){
                rewardAdapter.addData(rewardItemsResponse.getRewardItems());
            }
        });
    }

    /**
     * requestFeature must come before setContentView. Item taps go through the adapter's item
     * listener, while the question icon uses this class's onClick.
     */
    public void initDialog() {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.layout_reward_coffee_bean_dialog, null);
        setContentView(contentView);
        recyclerView = contentView.findViewById(R.id.gridview);
        balanceView = contentView.findViewById(R.id.t_balance);
        questionIcon =  contentView.findViewById(R.id.img_question);
        questionIcon.setOnClickListener(this);
        rewardAdapter = new RewardItemAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));
        recyclerView.setAdapter(rewardAdapter);
        rewardAdapter.setOnItemClickListener(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Rect r = new Rect();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);
    }

    /**
     * balance is shown as given, with no formatting. Items may still be loading when the dialog
     * appears, in which case the grid fills in later.
     */
    public void showDialog(String balance) {
        if(balanceView != null){
            balanceView.setText(balance);
            show();
        }
    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the adapter's data at the tapped position. The listener gets the
        // item's coins and item id. The dialog stays open, so the caller decides when to close it.
        QueryRewardItemsResponse.RewardItemsEntity rewardItemsEntity = (QueryRewardItemsResponse.RewardItemsEntity) adapter.getItem(position);
        if(callbackListener != null && rewardItemsEntity != null){
            callbackListener.rewardNum(rewardItemsEntity.getCoins(),rewardItemsEntity.getItemid());
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if(resId == R.id.img_question){
            // Opens the reward help page in the app's web view activity, using a fixed title.
            WebViewActivity.startActivity(context,"打赏帮助","http://h5.sample.example/app/helpCenter/rewardHelp/");
        }
    }

    public void setRewardCallBackListener(RewardCallBackListener listener){
        this.callbackListener = listener;
    }
    public interface RewardCallBackListener{
        void rewardNum(int num,String rewardItemId);
    }

    /**
     * Each cell uses the item layout and shows the item's name, its image loaded through
     * GlideImageLoader, and its coin count followed by a fixed currency suffix.
     */
    static class RewardItemAdapter extends BaseQuickAdapter<QueryRewardItemsResponse.RewardItemsEntity,BaseViewHolder>{

        public RewardItemAdapter() {
            super(R.layout.item_reward_coffee_bean_num);
        }

        @Override
        protected void convert(BaseViewHolder helper, QueryRewardItemsResponse.RewardItemsEntity entity) {
            helper.setText(R.id.t_name,entity.getItemName())
            .setText(R.id.t_num,entity.getCoins() + "书币");
            GlideImageLoader.display(entity.getItemImg(), (ImageView) helper.getView(R.id.iv_itemImg));
        }
    }
}
