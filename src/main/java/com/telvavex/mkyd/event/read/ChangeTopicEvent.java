/*
 * Event that carries a position and a description string for a topic change.
 */
package com.telvavex.mkyd.event.read;

public class ChangeTopicEvent {
    public int position;
    public String description;
    public ChangeTopicEvent(int position,String description){
        this.position=position;
        this.description=description;
    }
}
