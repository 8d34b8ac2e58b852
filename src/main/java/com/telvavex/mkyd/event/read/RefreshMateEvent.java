package com.telvavex.mkyd.event.read;

/**
 * 我的约读事件
 */

public class RefreshMateEvent {
    public String description;//传张通知桌友的心得
    /**
     * All fields are public and set after construction; unset ones stay null, 0 or false.
     */
    public int position;
    public boolean isExit;//是否立即退出
    public boolean cancelDeskMate;//是否断崖式退出
    public String publicity;//发布
}
