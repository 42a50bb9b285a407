/*
 * Lets login screens ask their host to show a toast, switch screens, refresh codes or close.
 */
package com.syvenia.gamesdk.interfaces;

import com.syvenia.gamesdk.common.SdkComm;

public interface ActivityInter {
    void ShowMsg(String msg);

    void ChangeView(SdkComm.LoginViewType type);

    void CallAction(SdkComm.OtherAction action);

    void FinshView();
}
