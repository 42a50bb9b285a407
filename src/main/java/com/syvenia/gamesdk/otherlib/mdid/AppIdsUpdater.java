/*
 * Callback interface; implementers receive an oaid string through OnIdsAvalid.
 */
package com.syvenia.gamesdk.otherlib.mdid;

public interface AppIdsUpdater
{
	public void OnIdsAvalid(String oaid);
}
