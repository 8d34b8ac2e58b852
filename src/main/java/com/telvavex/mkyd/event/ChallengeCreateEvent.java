package com.telvavex.mkyd.event;

/**
 * Posted when a challenge has been created.
 */
public class ChallengeCreateEvent {
}
