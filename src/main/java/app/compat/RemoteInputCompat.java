/*
 * Reads the bundle of remote input results out of an intent. From API 20 it delegates to the
 * platform call; on older releases it unpacks the bundle from an intent carried in the intent's
 * clip data. The nested classes are thin pass-throughs to the platform Intent and RemoteInput
 * methods.
 */
package app.compat;

import android.app.RemoteInput;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * Helper for accessing features of {@link RemoteInput}.
 */
public final class RemoteInputCompat {

    /**
     * Get the remote input results bundle from an intent.
     */
    public static Bundle getResultsFromIntent(Intent intent) {
        if (Build.VERSION.SDK_INT >= 20) {
            return RemoteInputApi20.getResultsFromIntent(intent);
        }
        // Older platforms carry the results as an intent inside the clip data.
        ClipData clipData = ClipDataCompat.getClipData(intent);
        Intent resultsIntent;
        ClipDescription description;
        // The clip must have both the intent MIME type and the results label. Any other clip, or
        // no clip at all, leaves resultsIntent null, so the method returns null.
        if (clipData != null && (description = clipData.getDescription()).hasMimeType("text/vnd.android.intent")
                && description.getLabel().toString().contentEquals("android.remoteinput.results")) {
            // Only the first clip item is read, and its intent is the one that carries the results
            // extras.
            resultsIntent = clipData.getItemAt(0).getIntent();
        } else {
            resultsIntent = null;
        }
        if (resultsIntent == null) {
            return null;
        }
        // The results bundle is stored as a parcelable extra under the results-data key of the
        // inner intent.
        return resultsIntent.getExtras().getParcelable("android.remoteinput.resultsData");
    }

    public static final class ClipDataCompat {
        public static ClipData getClipData(Intent intent) {
            return intent.getClipData();
        }

        public static void setClipData(Intent intent, ClipData clip) {
            intent.setClipData(clip);
        }
    }

    public static final class RemoteInputApi20 {
        /**
         * infos is typed as Object but must really be a RemoteInput array; any other type fails
         * the cast with a ClassCastException.
         */
        public static void addResultsToIntent(Object infos, Intent intent, Bundle results) {
            android.app.RemoteInput.addResultsToIntent(
                    (android.app.RemoteInput[]) infos, intent, results);
        }

        public static Bundle getResultsFromIntent(Intent intent) {
            return android.app.RemoteInput.getResultsFromIntent(intent);
        }
    }
}
