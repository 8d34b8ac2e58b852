/*
 * Stand-in for the FBReader engine's org.geometerplus.zlibrary.text.view.ZLTextWordCursor (outside
 * renderer): the position where a page starts or ends.
 */
package org.geometerplus.zlibrary.text.view;

/**
 * Immutable in this stub, whereas FBReader's word cursor is mutable and moves through a paragraph
 * cursor.
 */
public class ZLTextWordCursor extends ZLTextPosition {
    private final int paragraphIndex;
    private final int elementIndex;
    private final int charIndex;

    public ZLTextWordCursor(ZLTextPosition position) {
        this(position.getParagraphIndex(), position.getElementIndex(), position.getCharIndex());
    }

    public ZLTextWordCursor(int paragraphIndex, int elementIndex, int charIndex) {
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
        this.charIndex = charIndex;
    }

    @Override
    public int getParagraphIndex() {
        return paragraphIndex;
    }

    @Override
    public int getElementIndex() {
        return elementIndex;
    }

    @Override
    public int getCharIndex() {
        return charIndex;
    }
}
