// Stand-in for the MagicWindow deep-link SDK (cn.magicwindow): SDK entry point.
package cn.magicwindow;

public class MagicWindowSDK {
    private static MWConfiguration configuration;

    public static void initSDK(MWConfiguration config) {
        configuration = config;
    }
}
