// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), written from the app's callers.
package com.ctetin.expandabletextviewlibrary.app;

/** What a tap on the text did: expanded it, contracted it, or neither (a tap elsewhere). */
public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT,
    STATUS_OTHERS
}
