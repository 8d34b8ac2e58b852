package com.telvavex.mkyd.event.desk;

/**
 * 获取活动的事件
 */
public class ActPrizeEvent {
}
