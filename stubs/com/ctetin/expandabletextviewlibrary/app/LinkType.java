// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), written from the app's callers.
package com.ctetin.expandabletextviewlibrary.app;

/** Kinds of links in the text: a web address, or a topic written between two '#'. */
public enum LinkType {
    LINK_TYPE,
    TOPIC_TYPE
}
