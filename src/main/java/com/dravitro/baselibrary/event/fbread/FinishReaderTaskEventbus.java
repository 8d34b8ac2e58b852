/*
 * Holds the shareRecodeId string passed to its only constructor, in a public field.
 */
package com.dravitro.baselibrary.event.fbread;

public class FinishReaderTaskEventbus {
    public String shareRecodeId;//分享的导读id
    public FinishReaderTaskEventbus(String shareRecodeId){
        this.shareRecodeId = shareRecodeId;
    }
}
