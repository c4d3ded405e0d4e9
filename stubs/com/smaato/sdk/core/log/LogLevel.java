// Stand-in for the Smaato SDK's log level (an ad service, not rebuilt here).
package com.smaato.sdk.core.log;

public enum LogLevel {
    DEBUG,
    ERROR
}
