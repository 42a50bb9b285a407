/*
 * Holds one account's user name and password as public fields.
 */
package com.syvenia.gamesdk.data;

public class User {
    public User(String userName, String pwd) {
        mUserName = userName;
        mPassword = pwd;
    }

    public String mUserName;
    public String mPassword;
}
