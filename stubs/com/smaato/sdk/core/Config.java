// Stand-in for the Smaato SDK's configuration (an ad service, not rebuilt here).
package com.smaato.sdk.core;

import com.smaato.sdk.core.log.LogLevel;

public class Config {
    private final LogLevel logLevel;

    private Config(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public static Builder builder() {
        return new Builder();
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public static class Builder {
        private LogLevel logLevel;

        public Builder setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Config build() {
            return new Config(logLevel);
        }
    }
}
