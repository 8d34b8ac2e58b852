package singapore.alpha.wzb.tlibrary.net.module;

/**
 * First-run guide marks. SPConfig.setIsFirstGuide stores each flag that is true.
 */
public class GuideBean {
    /**
     * All start false, so a new GuideBean stores nothing until flags are set.
     */
    public boolean circleBBPlug;
    public boolean circleBookSetting;
    public boolean circleFirstGuide;
    public boolean circleRank;
    public boolean circleSetting;
    public boolean neverHintOpenNotify;
    public boolean isSecondOpenApp;
}
