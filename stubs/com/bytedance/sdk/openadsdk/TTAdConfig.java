/*
 * Plain stand-in for the Pangle ad SDK: the settings handed to init; the stand-in keeps them only.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String appId;
    private String data;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder data(String data) {
            config.data = data;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
