/*
 * Declares the callbacks for a sign-in member list: a page of club members to show, and the
 * add-focus or remove-focus outcome for the member at a given list position.
 */
package com.telvavex.mkyd.ui.circle.view;

import com.telvavex.mkyd.ui.mine.view.BaseQuickView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;

public interface SignDateListView extends BaseQuickView {
    void setPageData(boolean isNext, List<SignListResponse.ClubMember> members);
    void setAddFocus(boolean result, int position);
    void setRemoveFocus(boolean result, int position);
}
