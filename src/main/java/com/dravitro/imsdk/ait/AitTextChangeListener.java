package com.dravitro.imsdk.ait;

/**
 * The text field AitManager edits when a mention is added or broken.
 */
public interface AitTextChangeListener {

    /**
     * Insert text at start (length is its length).
     */
    void onTextAdd(String text, int start, int length);

    /**
     * A mention of length characters starting at start lost one of them: remove the rest.
     */
    void onTextDelete(int start, int length);

    /**
     * The member picked is mentioned already: drop the "@" just typed.
     */
    void onSameAitMember();
}
