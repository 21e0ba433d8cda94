// Stand-in for the Places SDK's search screen (needs Play services); the app only reads its error
// result code.
package com.google.android.libraries.places.widget;

/**
 * Unlike the SDK's, no Activity here.
 */
public final class AutocompleteActivity {
    public static final int RESULT_ERROR = 2;

    private AutocompleteActivity() {
    }
}
