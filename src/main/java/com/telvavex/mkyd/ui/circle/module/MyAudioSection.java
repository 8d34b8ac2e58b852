/*
 * Section list item for club radio entries: the first constructor builds a header row carrying a
 * title, the second a content row holding one radio entry.
 */
package com.telvavex.mkyd.ui.circle.module;

import com.dravitro.baselibrary.adapter.entity.SectionEntity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubRadioResponse;

public class MyAudioSection extends SectionEntity<ClubRadioResponse.ClubRadioListBean> {
    public MyAudioSection(boolean isHeader, String header) {
        super(isHeader, header);
    }
    public MyAudioSection(ClubRadioResponse.ClubRadioListBean t) {
        super(t);
    }
}
