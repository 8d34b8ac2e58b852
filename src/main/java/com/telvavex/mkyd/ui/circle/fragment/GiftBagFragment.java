/*
 * Shows one gift-pack page for a single level of a club and lets the user claim it. getInstance
 * stores the gift entry and club id in the arguments, and onViewCreated reads them back, finds the
 * page views and hands off to bindGiftState, which styles the page by the entry's claim state. On
 * a claimable page a tap calls receiveClubHeadGift. That sends the claim request and, on success,
 * shows the server message, passes the returned notice list to the callback from setCallBack, and
 * switches the page to the claimed look.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.callback.onReceiveClubCallBack;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryClubHeadGiftResponse;

/**
 * 各个等级的礼包
 */

public class GiftBagFragment extends Fragment {

    /**
     * Argument key for the gift entry. The club id is stored under the literal key "clubId"
     * instead.
     */
    private static final String GIFT_BAG_DATA_KEY = "giftbad_data";

    private ImageView mImagePocket;
    private TextView mTvLevelText;
    private RelativeLayout mRlPageRoot;
    private BoldTypeFaceNumberTextView mTCoin;
    private LinearLayout mLlCoin;
    private onReceiveClubCallBack mCallBack;

    /**
     * The entry is stored as a Parcelable and reaches onViewCreated through this arguments bundle.
     */
    public static Fragment getInstance(QueryClubHeadGiftResponse.GiftListEntity itemData, String clubId) {
        GiftBagFragment fragment = new GiftBagFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(GIFT_BAG_DATA_KEY, itemData);
        bundle.putString("clubId", clubId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_president_pager_item, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments no views are looked up or bound, and the page keeps its inflated
        // defaults.
        if (arguments != null) {
            final QueryClubHeadGiftResponse.GiftListEntity itemData = arguments.getParcelable(GIFT_BAG_DATA_KEY);
            final String clubId = arguments.getString("clubId");

            mTvLevelText = (TextView) view.findViewById(R.id.t_level_text);
            mImagePocket = (ImageView) view.findViewById(R.id.image_president_pocket);
            mRlPageRoot = (RelativeLayout) view.findViewById(R.id.rl_page_root);
            mTCoin = (BoldTypeFaceNumberTextView) view.findViewById(R.id.t_coin);
            mLlCoin = (LinearLayout) view.findViewById(R.id.ll_coin);

            bindGiftState(itemData, clubId);
        }

    }

    private void bindGiftState(final QueryClubHeadGiftResponse.GiftListEntity itemData, final String clubId) {
        // Level 3, for example, gives the label "3级礼包".
        int level = itemData.getLevel();
        mTvLevelText.setText(level + "级礼包");

        // Following the case comments, 3 means not yet claimable, 1 means claimable and 2 means
        // already claimed. Any other value leaves the page as inflated.
        switch (itemData.getIsGet()){
            //不可领取
            case 3:
                mLlCoin.setVisibility(View.GONE);
                mImagePocket.setImageResource(com.dravitro.imsdk.R.drawable.image_president_pocket);
                // Half alpha dims the page, and a tap only shows a toast saying this month's
                // accumulated points have not reached the requirement.
                mRlPageRoot.setAlpha(0.5f);
                mRlPageRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.showShort("本月累计积分未达到礼包领取要求");
                    }
                });
                break;
            //可领取
            case 1:
                mLlCoin.setVisibility(View.GONE);
                mImagePocket.setImageResource(com.dravitro.imsdk.R.drawable.image_president_pocket);
                mRlPageRoot.setAlpha(1.0f);
                mRlPageRoot.setClickable(true);
                mRlPageRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        receiveClubHeadGift(clubId, itemData);
                    }
                });
                break;
            //已领取
            case 2:
                // The claimed state swaps in the opened-pocket image and shows the entry's coin
                // count.
                mImagePocket.setImageResource(com.dravitro.imsdk.R.drawable.image_president_pocketed);
                mLlCoin.setVisibility(View.VISIBLE);
                mTCoin.setText(itemData.getCoins() + "");
                mRlPageRoot.setClickable(false);
                break;
        }

    }

    public void receiveClubHeadGift(final String clubId, final QueryClubHeadGiftResponse.GiftListEntity item){
        // The level goes to the request as a string. The host activity is cast to
        // RxAppCompatActivity, so this fragment must live in such an activity.
        ApiUtils.receiveClubHeadGift((RxAppCompatActivity) getActivity(), clubId, String.valueOf(item.getLevel()), new DefaultObserver(getActivity()) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                onReceiveResult((QueryClubHeadGiftResponse)baseResponse);
            }

            public void onReceiveResult(QueryClubHeadGiftResponse data){
                // The server message is URL-decoded as UTF-8 before the toast. If decoding throws,
                // the toast is skipped, but the rest of the success handling still runs.
                String errorMsg = data.getErrorMsg();
                try {
                    ToastUtils.showShort(URLDecoder.decode(errorMsg,"UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The callback is optional. Without one, the notice list is not passed on.
                if(mCallBack != null) mCallBack.receiveSuccess(data.getNoticeList());
                //领取成功后改变界面及数据
                item.setIsGet(2);
                // Setting state 2 on the entry and applying the same view changes as case 2 of
                // bindGiftState keeps the data and the page in step, and leaves the page
                // non-clickable.
                mRlPageRoot.setClickable(false);
                mImagePocket.setImageResource(com.dravitro.imsdk.R.drawable.image_president_pocketed);
                mLlCoin.setVisibility(View.VISIBLE);
                mTCoin.setText(item.getCoins() + "");
            }
        });
    }

    /**
     * Must be set before a claim succeeds for that claim's notice list to reach the listener.
     */
    public void setCallBack(onReceiveClubCallBack callBack) {
        this.mCallBack = callBack;
    }
}
