/*
 * Receives the uid, user name and access token after a successful login.
 */
package com.syvenia.gamesdk.interfaces;

public interface LoginCallback {
    void onSuccess(String uid,String username,String accessToken);
}
