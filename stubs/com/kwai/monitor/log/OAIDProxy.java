// Stand-in for the ad-attribution SDK's OAIDProxy (com.kwai.monitor.log).
package com.kwai.monitor.log;

public interface OAIDProxy {
    String getOAID();
}
