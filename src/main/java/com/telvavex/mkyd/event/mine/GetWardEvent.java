package com.telvavex.mkyd.event.mine;

/**
 * 获取奖励的事件
 */

public class GetWardEvent {
}
