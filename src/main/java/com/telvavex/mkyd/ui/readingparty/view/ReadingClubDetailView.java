/*
 * Callback delivering a club's member list together with an isFollow flag passed as an int.
 */
package com.telvavex.mkyd.ui.readingparty.view;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

public interface ReadingClubDetailView {
    void setQueryClubMemberResult(List<ReadingClubMemberResponse.ClubMember> list, int isFollow);
}
