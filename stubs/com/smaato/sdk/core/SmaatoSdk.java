// Stand-in for the Smaato SDK (an ad service, not rebuilt here): records what it was started with.
package com.smaato.sdk.core;

import android.app.Application;

public class SmaatoSdk {
    private static Application application;
    private static Config config;
    private static String publisherId;

    public static void init(Application app, Config sdkConfig, String id) {
        application = app;
        config = sdkConfig;
        publisherId = id;
    }

    public static Application getApplication() {
        return application;
    }

    public static Config getConfig() {
        return config;
    }

    public static String getPublisherId() {
        return publisherId;
    }
}
