package com.sdk.platform.common;

import android.content.Context;

/**
 * Looks resources up by name in the app's merged resources, so library modules can share names
 * without sharing an R class.
 */
public class ResKit {

    private static Context context;

    static void init(Context ctx) {
        context = ctx;
    }

    /**
     * The string with that name; a name with no such string is returned as it is (so "" gives "").
     */
    public static String getRString(String name) {
        int id = identifier(name, "string");
        return id == 0 ? name : context.getString(id);
    }

    /**
     * The drawable's id, 0 when there is none.
     */
    public static int getDrawable(String name) {
        return identifier(name, "drawable");
    }

    private static int identifier(String name, String type) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
