/*
 * Pairs a list of club members with a club id. The list reference is stored as given, not copied,
 * so later changes to that list are visible through getList. There are no setters.
 */
package com.telvavex.mkyd.event.circle;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

public class ChallengeAitEvent {

    private List<ReadingClubMemberResponse.ClubMember> list;
    private String clubId;

    public ChallengeAitEvent(List<ReadingClubMemberResponse.ClubMember> list, String clubId) {
        this.list = list;
        this.clubId = clubId;
    }

    public String getClubId() {
        return clubId;
    }

    public List<ReadingClubMemberResponse.ClubMember> getList() {
        return list;
    }
}
