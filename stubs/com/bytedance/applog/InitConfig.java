// Stand-in for the analytics SDK's init config: keeps what the app sets on it.
package com.bytedance.applog;

public class InitConfig {
    private final String mAid;
    private final String mChannel;
    private int mUriConfig;
    private boolean mEnablePlay;

    public InitConfig(String aid, String channel) {
        mAid = aid;
        mChannel = channel;
    }

    public void setUriConfig(int uriConfig) {
        mUriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        mEnablePlay = enablePlay;
    }

    public String getAid() {
        return mAid;
    }

    public String getChannel() {
        return mChannel;
    }
}
