package singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin;

/**
 * One day of the sign-in calendar: the date ("yyyy-MM-dd"), its status ("2" signed in), the
 * coins it gives and an optional special gift name and icon.
 */
public class SignInDateStatusBean {
    private String date;
    /**
     * Compare "2" as text; other values mean not signed in.
     */
    private String status;
    private int coins;
    /**
     * May be null or empty when the day has no special gift; check before showing it and the icon.
     */
    private String specialShowName;
    private String specialIcon;

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public int getCoins() {
        return coins;
    }

    public String getSpecialShowName() {
        return specialShowName;
    }

    public String getSpecialIcon() {
        return specialIcon;
    }
}
