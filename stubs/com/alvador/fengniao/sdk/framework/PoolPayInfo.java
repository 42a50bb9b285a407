// Stand-in for the aggregator framework (one framework; the channel adapter and the self-test app both use it).
package com.alvador.fengniao.sdk.framework;

public class PoolPayInfo {
    String amount;
    String serverID;
    String serverName;
    String roleID;
    String roleName;
    String roleLevel;
    String productID;
    String productName;
    String productDesc;
    String exchange;
    String custom;

    public void setAmount(String amount) { this.amount = amount; }
    public void setServerID(String serverID) { this.serverID = serverID; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setProductID(String productID) { this.productID = productID; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setExchange(String exchange) { this.exchange = exchange; }
    public void setCustom(String custom) { this.custom = custom; }

    public String getAmount() { return amount; }
    public String getServerID() { return serverID; }
    public String getRoleID() { return roleID; }
    public String getRoleName() { return roleName; }
    public String getRoleLevel() { return roleLevel; }
    public String getProductID() { return productID; }
    public String getCustom() { return custom; }
}
