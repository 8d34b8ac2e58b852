package com.telvavex.mkyd.event.circle;

/**
 * 分享
 */
public class ChallengeShareEvent {
}
