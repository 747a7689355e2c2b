// Stand-in for the ad-attribution SDK's InitConfig (com.bytedance.applog): holds the settings the
// SDK passes; nothing is sent anywhere.
package com.bytedance.applog;

public class InitConfig {
    private final String appId;
    private final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }

    @Override
    public String toString() {
        return appId + "/" + channel;
    }
}
