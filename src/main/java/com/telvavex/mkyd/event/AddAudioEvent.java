package com.telvavex.mkyd.event;

/**
 * Posted when a new audio broadcast has been added, so the audio list reloads.
 */
public class AddAudioEvent {
}
