package com.dravitro.baselibrary.event.circle;

/**
 * 圈子:秘籍_刷新界面
 */
public class NewFreshPocketEvent {
}
