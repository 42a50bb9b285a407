/*
 * Receives the new account's uid after a successful registration.
 */
package com.syvenia.gamesdk.interfaces;

public interface RegisterCallback {
    void onRegisterSuccess(String uid);
}
