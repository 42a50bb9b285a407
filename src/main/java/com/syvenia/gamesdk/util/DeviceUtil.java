/*
 * Collects device and app facts as strings from Android system services and Build fields, with
 * each method standing alone. Most of them catch lookup failures and map null values to ""
 * themselves.
 */
package com.syvenia.gamesdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts sent with every request. Each returns "" when the fact is not available.
 */
public class DeviceUtil {

    /** The first IPv4 address that is not a loopback one. */
    public static String GetIPAddress(Context context) {
        try {
            // Interfaces and their addresses are walked in the order the system lists them, so the
            // first match wins; a device with only loopback or IPv6 addresses gets "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String GetDeviceType() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String GetWifiName(Context context) {
        try {
            // Goes through the application context; a missing WifiManager or connection info
            // throws here and falls into the catch.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String ssid = wifi.getConnectionInfo().getSSID();
            return ssid == null ? "" : ssid;
        } catch (Exception e) {
            return "";
        }
    }

    public static String GetNetworkTypeName(Context context) {
        // A null NetworkInfo, from no active network or a failed lookup, gives "".
        NetworkInfo info = GetActiveNetwork(context);
        return info == null || info.getTypeName() == null ? "" : info.getTypeName();
    }

    public static boolean HasNetwork(Context context) {
        NetworkInfo info = GetActiveNetwork(context);
        // An active network is not enough; it must also report itself connected.
        return info != null && info.isConnected();
    }

    public static String GetAppVersion(Context context) {
        try {
            // Flag 0 asks for the basic PackageInfo only; a NameNotFoundException for the own
            // package is caught like any other failure.
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (Exception e) {
            return "";
        }
    }

    public static String GetPackageName(Context context) {
        // Unlike the other getters this one does no null check and returns the context's package
        // name as is.
        return context.getPackageName();
    }

    public static String GetSystemVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getAndroidId(Context context) {
        // Only a null result is mapped to ""; an exception from the content resolver still reaches
        // the caller.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Shared by GetNetworkTypeName and HasNetwork; any failure to get the ConnectivityManager or
     * its active network gives null, which both callers treat as no network.
     */
    private static NetworkInfo GetActiveNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
