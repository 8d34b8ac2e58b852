package com.telvavex.mkyd.event;

/**
 * Posted when the user's info changed, so screens showing it reload.
 */
public class EditUserInfoEvent {
}
