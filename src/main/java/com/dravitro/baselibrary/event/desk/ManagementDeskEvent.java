/*
 * Carries one public flag, isShow, taken from its only constructor.
 */
package com.dravitro.baselibrary.event.desk;

/**
 * 管理桌面的event
 */
public class ManagementDeskEvent {

    public boolean isShow;
    public ManagementDeskEvent(boolean isShow){
        this.isShow = isShow;
    }
}
