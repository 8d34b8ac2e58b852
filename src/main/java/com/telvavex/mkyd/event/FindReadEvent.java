package com.telvavex.mkyd.event;

/**
 * Posted after a find-reader post was released, so the list reloads.
 */
public class FindReadEvent {
}
