/*
 * Wraps a reading-list entry or a header title as a section item. The boolean-and-string
 * constructor builds a header row, and the single-entry constructor builds a content row.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import com.dravitro.baselibrary.adapter.entity.SectionEntity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReadingTogetherResponse;

public class ClubBookStoreSection extends SectionEntity<ReadingTogetherResponse.ReadingListBean> {
    public ClubBookStoreSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ClubBookStoreSection(ReadingTogetherResponse.ReadingListBean favoriteListBean) {
        super(favoriteListBean);
    }
}
