/*
 * Holds the share outcome as one boolean from its only constructor; false covers every case other
 * than success.
 */
package com.dravitro.baselibrary.event.main;

/**任务导读分享的event直接传一个参数：分享成功(success)、取消(cancel)
 *
 */
public class TaskPocketShareEvent {

    public boolean shareSuccess;

    public TaskPocketShareEvent(boolean shareSuccess){
        this.shareSuccess = shareSuccess;
    }
}
