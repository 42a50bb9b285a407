/*
 * Resolves resource ids by name and type through Resources.getIdentifier, using the context's own
 * package name. Each public method only fixes the type string, and GetString also loads the text
 * for the id it finds.
 */
package com.syvenia.gamesdk.util;

import android.content.Context;

/**
 * Resource lookups by name under the app's own package, as MainActivity.getLayoutId does. A
 * missing name gives 0.
 */
public class ResStatic {

    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getResId(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getResId(context, name, "style");
    }

    public static String GetString(Context context, String name) {
        // An unknown name gives id 0 here, and getString(0) throws Resources.NotFoundException
        // instead of returning empty text.
        return context.getResources().getString(getResId(context, name, "string"));
    }

    private static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
