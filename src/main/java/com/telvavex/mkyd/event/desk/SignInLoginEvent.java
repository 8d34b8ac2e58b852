package com.telvavex.mkyd.event.desk;

/**
 * 登陆刷新事件
 */
public class SignInLoginEvent {
}
