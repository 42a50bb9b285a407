// Stand-in for the aggregator framework (one framework; the channel adapter and the self-test app both use it).
package com.alvador.fengniao.sdk.framework;

public class PoolRoleInfo {
    String serverID;
    String serverName;
    String roleID;
    String roleName;
    String roleLevel;
    String roleSex;
    String custom;
    long roleCTime;
    String partyName;
    String roleType;
    long roleChangeTime;
    String vipLevel;
    String diamond;
    String moneyType;
    String callType;

    public void setServerID(String serverID) { this.serverID = serverID; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleSex(String roleSex) { this.roleSex = roleSex; }
    public void setCustom(String custom) { this.custom = custom; }
    public void setRoleCTime(long roleCTime) { this.roleCTime = roleCTime; }
    public void setPartyName(String partyName) { this.partyName = partyName; }
    public void setRoleType(String roleType) { this.roleType = roleType; }
    public void setRoleChangeTime(long roleChangeTime) { this.roleChangeTime = roleChangeTime; }
    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
    public void setDiamond(String diamond) { this.diamond = diamond; }
    public void setMoneyType(String moneyType) { this.moneyType = moneyType; }
    public void setCallType(String callType) { this.callType = callType; }

    public String getServerID() { return serverID; }
    public String getRoleID() { return roleID; }
    public String getRoleName() { return roleName; }
    public String getRoleLevel() { return roleLevel; }
}
