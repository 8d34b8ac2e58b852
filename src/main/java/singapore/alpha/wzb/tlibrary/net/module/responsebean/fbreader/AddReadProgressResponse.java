/*
 * Holds the reply to a reading-progress call: one nested bean of four int counters, reached
 * through the public field drawJinDuMap or through its getter and setter. Nothing here computes or
 * checks the counters. They keep whatever values were set and read as 0 when never set.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class AddReadProgressResponse extends BaseResponse {

    public DrawJinDuMapBean drawJinDuMap;

    public DrawJinDuMapBean getDrawJinDuMap() {
        return drawJinDuMap;
    }

    public void setDrawJinDuMap(DrawJinDuMapBean drawJinDuMap) {
        this.drawJinDuMap = drawJinDuMap;
    }

    /**
     * Plain holder with package-private fields, so code outside this package must go through the
     * accessors; every field starts at 0.
     */
    public static class DrawJinDuMapBean {
        int drawReadTime;
        int drawFinishTimes;
        int drawAllReadTime;
        int drawMaxFinishTimes;

        public int getDrawReadTime() {
            return drawReadTime;
        }

        public void setDrawReadTime(int drawReadTime) {
            this.drawReadTime = drawReadTime;
        }

        public int getDrawFinishTimes() {
            return drawFinishTimes;
        }

        public void setDrawFinishTimes(int drawFinishTimes) {
            this.drawFinishTimes = drawFinishTimes;
        }

        public int getDrawAllReadTime() {
            return drawAllReadTime;
        }

        public void setDrawAllReadTime(int drawAllReadTime) {
            this.drawAllReadTime = drawAllReadTime;
        }

        public int getDrawMaxFinishTimes() {
            return drawMaxFinishTimes;
        }

        public void setDrawMaxFinishTimes(int drawMaxFinishTimes) {
            this.drawMaxFinishTimes = drawMaxFinishTimes;
        }
    }
}
