package com.dravitro.imsdk.ait;

import java.util.ArrayList;
import java.util.List;

/**
 * One @-mention in the text being typed: the user and where "@" + nick stands in the text.
 */
public class AitBlock {
    public String nick;
    public String userid;
    /**
     * The places of the mention in the text; each covers "@" and the nick, end included.
     */
    public List<AitSegment> segments = new ArrayList<>();

    public AitBlock(String userid, String nick, int start) {
        this.userid = userid;
        this.nick = nick;
        // The segment covers "@" at start and the nick after it, end inclusive: "@Ann" at 5 gives
        // 5..8.
        segments.add(new AitSegment(start, start + nick.length()));
    }

    public static class AitSegment {
        public int start;
        public int end;

        public AitSegment(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
