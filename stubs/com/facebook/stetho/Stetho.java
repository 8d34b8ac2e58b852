// Stand-in for Stetho (com.facebook.stetho): the debug bridge to a desktop browser, which is not
// available here; initialising it does nothing.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    /**
     * This ignores its argument and starts nothing, whereas Stetho's initialize starts the dumpapp
     * and WebKit inspector servers that the initializer enables.
     */
    public static void initialize(Initializer initializer) {
    }

    public static InitializerBuilder newInitializerBuilder(Context context) {
        return new InitializerBuilder();
    }

    public static DumperPluginsProvider defaultDumperPluginsProvider(Context context) {
        return new DumperPluginsProvider();
    }

    public static InspectorModulesProvider defaultInspectorModulesProvider(Context context) {
        return new InspectorModulesProvider();
    }

    public static class DumperPluginsProvider {
    }

    public static class InspectorModulesProvider {
    }

    public static class Initializer {
    }

    public static class InitializerBuilder {
        public InitializerBuilder enableDumpapp(DumperPluginsProvider provider) {
            return this;
        }

        public InitializerBuilder enableWebKitInspector(InspectorModulesProvider provider) {
            return this;
        }

        public Initializer build() {
            return new Initializer();
        }
    }
}
