/*
 * Wraps a club member or a header title as a section item. The boolean-and-string constructor
 * builds a header row, and the member constructor builds a content row.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import com.dravitro.baselibrary.adapter.entity.SectionEntity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

public class ClubUserSection extends SectionEntity<ReadingClubMemberResponse.ClubMember> {
    public ClubUserSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ClubUserSection(ReadingClubMemberResponse.ClubMember clubMember) {
        super(clubMember);
    }


}
