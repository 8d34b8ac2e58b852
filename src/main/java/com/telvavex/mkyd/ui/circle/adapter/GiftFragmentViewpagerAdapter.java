/*
 * Pages through a club's gift list, one GiftBagFragment per gift entry. getCount is the list size.
 * getItem builds a new fragment from the entry at that position and the club id. The list is kept
 * by reference, so changing it affects later getItem and getCount calls.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telvavex.mkyd.callback.onReceiveClubCallBack;
import com.telvavex.mkyd.ui.circle.fragment.GiftBagFragment;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryClubHeadGiftResponse;

public class GiftFragmentViewpagerAdapter extends FragmentStatePagerAdapter {

    private List<QueryClubHeadGiftResponse.GiftListEntity> gifts;
    private String clubId;
    private onReceiveClubCallBack callBack;

    public GiftFragmentViewpagerAdapter(FragmentManager fm,List<QueryClubHeadGiftResponse.GiftListEntity> gifts, String clubId, onReceiveClubCallBack callBack) {
        super(fm);
        this.gifts = gifts;
        this.clubId = clubId;
        this.callBack = callBack;
    }

    @Override
    public Fragment getItem(int position) {
        GiftBagFragment giftBagFragment = (GiftBagFragment) GiftBagFragment.getInstance(gifts.get(position), clubId);
        // The callback is attached only when one was supplied. Each fragment built by getItem
        // receives it separately.
        if (callBack!=null)giftBagFragment.setCallBack(callBack);
        return giftBagFragment;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }
}
