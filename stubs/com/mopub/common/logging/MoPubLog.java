// Stand-in for MoPub's logger (an ad service, not rebuilt here): writes to the Android log.
package com.mopub.common.logging;

import android.util.Log;

public class MoPubLog {
    public enum LogLevel { DEBUG, INFO }

    public enum AdapterLogEvent { CUSTOM, CUSTOM_WITH_THROWABLE }

    private static LogLevel logLevel = LogLevel.INFO;

    public static LogLevel getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    /**
     * Logs every event whatever level is set, unlike MoPub's logger, which drops events below the
     * set level.
     */
    public static void log(AdapterLogEvent event, Object... args) {
        StringBuilder message = new StringBuilder(event.name());
        Throwable throwable = null;
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                throwable = (Throwable) arg;
            } else {
                message.append(' ').append(arg);
            }
        }
        Log.i("MoPub", message.toString(), throwable);
    }
}
