// Stand-in for the aggregator framework (one framework; the channel adapter and the self-test app both use it).
package com.alvador.fengniao.sdk.framework;

/** Keeps the game reports that would go to the aggregator server. */
public class PoolReport {
    static String sLastEnterGame;

    public static void reportEnterGame(String playerId, String roleName, int roleLevel, String serverId, String serverName) {
        sLastEnterGame = playerId + "," + roleName + "," + roleLevel + "," + serverId + "," + serverName;
        PoolSdkLog.logInfo("reportEnterGame " + sLastEnterGame);
    }

    public static String getLastEnterGame() {
        return sLastEnterGame;
    }
}
