// Stand-in for the Tencent IM SDK class V2TIMSDKConfig: in-memory IM, only the members the app calls.
package com.tencent.imsdk.v2;

/**
 * Options handed to initSDK. The in-memory IM writes no log file, so the level is only kept.
 */
public class V2TIMSDKConfig {
    public static final int V2TIM_LOG_INFO = 4;

    private int logLevel = V2TIM_LOG_INFO;

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
