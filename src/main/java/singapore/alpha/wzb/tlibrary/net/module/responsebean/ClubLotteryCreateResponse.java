/*
 * Plain bean of four String values with getters and setters. Unlike the neighbouring replies, it
 * does not extend BaseResponse.
 */
package singapore.alpha.wzb.tlibrary.net.module.responsebean;

public class ClubLotteryCreateResponse {
    private String drawsOptionName;



    private String drawerGoodName;


    private String drawsOptionImg;


    /**
     * A count held as text, so it has to be parsed before any arithmetic.
     */
    private String drawsGoodNum;

    public String getDrawsOptionName() {
        return drawsOptionName;
    }

    public void setDrawsOptionName(String drawsOptionName) {
        this.drawsOptionName = drawsOptionName;
    }

    public String getDrawerGoodName() {
        return drawerGoodName;
    }

    public void setDrawerGoodName(String drawerGoodName) {
        this.drawerGoodName = drawerGoodName;
    }

    public String getDrawsOptionImg() {
        return drawsOptionImg;
    }

    public void setDrawsOptionImg(String drawsOptionImg) {
        this.drawsOptionImg = drawsOptionImg;
    }

    public String getDrawsGoodNum() {
        return drawsGoodNum;
    }

    public void setDrawsGoodNum(String drawsGoodNum) {
        this.drawsGoodNum = drawsGoodNum;
    }

}
