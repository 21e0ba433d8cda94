package app.format;

import android.util.Log;

import logging.NativeLibLoader;

public final class EnumUtils {
    public final static String TAG = NativeLibLoader.logTag(EnumUtils.class.getSimpleName());

    public EnumUtils(){
        throw new AssertionError("Constructor should not be instantiated");
    }

    /**
     * Converts a String representing the name of an Enum into the Enum itself.
     *
     * @param enumClass the Enum Class to be used.
     * @param enumName the name of the Enum to look for into the {@code enumClass}
     * @param <T> the type of the desired Enum Constant
     * @return The Enum matching {@param enumName} in {@param enumClass}
     */
    public static <T extends Enum<T>> T parseEnum(Class<T> enumClass, String enumName){
        // Returns null instead of throwing, both for null input and for a name that does not
        // match. Matching is case-sensitive after trimming: " DINE_IN " gives DINE_IN, but
        // "dine_in" gives null.
        T returnEnum = null;
        if (enumName != null) {
            try {
                returnEnum = Enum.valueOf(enumClass, enumName.trim());
            } catch(IllegalArgumentException ex) {
                Log.e(TAG, "getEnumFromString: enumName provided '"+ enumName + "' does not match with any enum in enumClass. Note: enumName is case sensitive.");
            }
        }
        return returnEnum;
    }
}
