/*
 * Forwards the given context to JLibrary.InitEntry and does nothing else.
 */
package com.syvenia.gamesdk.otherlib.mdid;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;

public class MdinInit {
	public static void Init(Context context){
		JLibrary.InitEntry(context);
	}
}
