/*
 * Carries one public int, checkNumber, supplied to its only constructor.
 */
package com.dravitro.baselibrary.event.main;

/**
 * 文本校对消息
 */
public class DeskCheckTextEvent {

    public int checkNumber;//要校对的数量
    public DeskCheckTextEvent(int checkNumber){
        this.checkNumber = checkNumber;
    }
}
