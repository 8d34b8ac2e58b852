package com.dravitro.baselibrary.event.main;

/**批量退出
 *
 */
public class BatchExitDeskEvent {
}
