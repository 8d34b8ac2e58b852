package org.geometerplus.android.fanleui.even;

/**
 * Asks the reader to go to an underlined passage: its chapter, paragraph and character.
 */
public class DrawUnderLineEven {
    private String chapterId;
    /**
     * paragraphIndex and charIndex start at 0 and chapterId at null until set.
     */
    private int paragraphIndex;
    private int charIndex;

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public void setParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }

    public int getCharIndex() {
        return charIndex;
    }

    public void setCharIndex(int charIndex) {
        this.charIndex = charIndex;
    }
}
