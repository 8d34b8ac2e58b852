/*
 * Stand-in for the FBReader engine's org.geometerplus.zlibrary.text.view.ZLTextPosition (outside
 * renderer): a place in a chapter as paragraph, element and character index. In this stand-in an
 * element is one character of the paragraph and the character index stays 0.
 */
package org.geometerplus.zlibrary.text.view;

public abstract class ZLTextPosition implements Comparable<ZLTextPosition> {
    public abstract int getParagraphIndex();

    public abstract int getElementIndex();

    public abstract int getCharIndex();

    /**
     * Unlike the engine's, there is no equals or hashCode here, so compare positions with
     * compareTo.
     */
    @Override
    public int compareTo(ZLTextPosition position) {
        if (getParagraphIndex() != position.getParagraphIndex()) {
            return getParagraphIndex() < position.getParagraphIndex() ? -1 : 1;
        }
        if (getElementIndex() != position.getElementIndex()) {
            return getElementIndex() < position.getElementIndex() ? -1 : 1;
        }
        return Integer.compare(getCharIndex(), position.getCharIndex());
    }

    @Override
    public String toString() {
        return getParagraphIndex() + ":" + getElementIndex() + ":" + getCharIndex();
    }
}
