// Part of the Material/androidx stand-ins (their AARs' resources do not build with Debian's aapt): reads the
// app-namespace attributes of a layout tag by name, since the stand-ins have no compiled styleables.
package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

public final class ResAutoAttrs {
    public static final String NS = "http://schemas.android.com/apk/res-auto";

    private ResAutoAttrs() {
    }

    public static int resource(AttributeSet attrs, String name) {
        return attrs == null ? 0 : attrs.getAttributeResourceValue(NS, name, 0);
    }

    public static boolean bool(Context context, AttributeSet attrs, String name, boolean def) {
        int res = resource(attrs, name);
        if (res != 0) {
            return context.getResources().getBoolean(res);
        }
        return attrs == null ? def : attrs.getAttributeBooleanValue(NS, name, def);
    }

    public static String string(Context context, AttributeSet attrs, String name) {
        int res = resource(attrs, name);
        if (res != 0) {
            return context.getResources().getString(res);
        }
        return attrs == null ? null : attrs.getAttributeValue(NS, name);
    }

    /** A color given as a reference or a literal; def when absent. */
    public static int color(Context context, AttributeSet attrs, String name, int def) {
        int res = resource(attrs, name);
        if (res != 0) {
            return context.getColor(res);
        }
        String value = attrs == null ? null : attrs.getAttributeValue(NS, name);
        if (value == null) {
            return def;
        }
        return attrs.getAttributeUnsignedIntValue(NS, name, def);
    }

    /** A dimension in pixels given as a reference or a literal such as "8.0dip"; def when absent. */
    public static float dimension(Context context, AttributeSet attrs, String name, float def) {
        int res = resource(attrs, name);
        if (res != 0) {
            return context.getResources().getDimension(res);
        }
        String value = attrs == null ? null : attrs.getAttributeValue(NS, name);
        if (value == null) {
            return def;
        }
        String[][] units = {{"dip", "1"}, {"dp", "1"}, {"sp", "2"}, {"px", "0"}, {"pt", "3"}, {"in", "4"}, {"mm", "5"}};
        for (String[] u : units) {
            if (value.endsWith(u[0])) {
                try {
                    float f = Float.parseFloat(value.substring(0, value.length() - u[0].length()));
                    return TypedValue.applyDimension(Integer.parseInt(u[1]), f, context.getResources().getDisplayMetrics());
                } catch (NumberFormatException e) {
                    return def;
                }
            }
        }
        return def;
    }

    /** The theme's color for a framework attribute such as android.R.attr.colorAccent. */
    public static int themeColor(Context context, int attr, int def) {
        TypedValue tv = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, tv, true)) {
            return def;
        }
        if (tv.resourceId != 0) {
            return context.getColor(tv.resourceId);
        }
        return tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT ? tv.data : def;
    }
}
