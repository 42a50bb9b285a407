// Stand-in for the aggregator framework (one framework; the channel adapter and the self-test app both use it).
package com.alvador.fengniao.sdk.framework;

public class PoolLoginInfo {
    String token;
    String timestamp;
    String openId;
    String custom;
    String userName;
    String other;
    String userType;
    String serverSign;

    public void setToken(String token) { this.token = token; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public void setOpenId(String openId) { this.openId = openId; }
    public void setCustom(String custom) { this.custom = custom; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setOther(String other) { this.other = other; }

    public String getUserType() { return userType; }
    public String getTimestamp() { return timestamp; }
    public String getServerSign() { return serverSign; }
    public String getOpenID() { return openId; }
}
