/*
 * Keeps process-wide static state for the SDK: the game and app keys set by InitSdkKey, device
 * identifiers, and the current user's credentials, token, uid and bind status, which any class can
 * read or overwrite. Its two enums name the login screens and the code-request actions that the
 * login dialog dispatches.
 */
package com.syvenia.gamesdk.common;

public class SdkComm {
    public static String GameId = "";
    public static String Ctype = "";
    public static String Tl_Ctype = "";
    public static String Private_Key = "";
    public static String Appid = "";
    public static String Version = "";
    public static String DeviceNo = "";
    public static String Customer = "";
    public static String CurrentUserName = "";
    public static String CurrentPassword = "";
    public static String CurrentAccessToken = "";
    public static String CurrentUid = "";
    public static int CurrentBindStatus = 0;
    public static int RegisterRetry = 1;
    public static String Oaid = "";

    /**
     * Declaration order matters: LoginManger sends each constant's ordinal as a Handler message
     * code and maps it back with values(). Last_View is a back command, not a screen.
     */
    public static enum LoginViewType {
        Entrance_View(0),
        Login_View(1),
        MobileRegister_View(2),
        NormalRegister_View(3),
        AutoLogin_View(4),
        MobileFindPwd_View(5),
        NormalResetPwd_View(6),
        BindPhone_View(7),
        Customer_View(8),
        Protocal_View(9),
        Last_View(10);
        private int mId;

        private LoginViewType(int id) {
            mId = id;
        }
    }

    public static enum OtherAction {
        MobileRegisterGetCode(0),
        MobileResetPwdGetCode(1),
        MobileBindGetCode(2);
        private int mId;

        OtherAction(int id) {
            mId = id;
        }
    }

    public static void InitSdkKey(String gid, String ctype, String tl_tyle, String priKey, String appid, String version) {
        GameId = gid;
        Ctype = ctype;
        Tl_Ctype = tl_tyle;
        Private_Key = priKey;
        Appid = appid;
        Version = version;
    }
}
