/*
 * Wraps one club-type entry from the type-list response as a list row, with a checked flag and a
 * row type that an adapter reads through getItemType to pick a layout.
 */
package com.telvavex.mkyd.ui.circle.module;

import com.dravitro.baselibrary.adapter.entity.MultiItemEntity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;

public class CircleClassfiyBean implements MultiItemEntity {
    private ReadingPartyTypeResponse.ClubTypeListEntity entity;
    private boolean checked;
    /**
     * Values for itemType; CircleClassfiyPresent tags each row it builds with CATE.
     */
    public final static int ALL = 1;
    public final static int CATE = 2;

    private int itemType;

    public ReadingPartyTypeResponse.ClubTypeListEntity getEntity() {
        return entity;
    }

    public void setEntity(ReadingPartyTypeResponse.ClubTypeListEntity entity) {
        this.entity = entity;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
