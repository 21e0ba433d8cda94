/*
 * Receives push messages and logs the sender and every data entry as warnings, then acts only on
 * messages from the content_update topic. For those, the type field picks one boolean flag to set
 * in the cache preferences file. Other types are logged as errors, and a message without a type is
 * ignored. Flags are written with commit, which blocks until they are stored.
 */
package app.messaging;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.auth.ui.Helpers;

import java.util.Map;

import logging.NativeLibLoader;

import com.google.firebase.messaging.RemoteMessage;

public class LoyaltyMessagingService extends FirebaseMessagingService {

    public static final String tag = NativeLibLoader.get("LoyaltyMessagingService");

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Log.w(tag, "Remote message received");

        if (remoteMessage == null) {
            Log.w(tag, "'remoteMessage' is null");
        } else {
            Log.w(tag, "         #");

            Log.w(tag, "    from # '" + remoteMessage.bundle.getString("from") + "'");

            Map<String, String> data = remoteMessage.getData();

            // An empty data map is logged as a single line instead of a dump.
            if (remoteMessage.getData().size() > 0) {
                Log.w(tag, " payload # ---      Dumping payload(s)     ---");


                for (Map.Entry<String, String> payload : data.entrySet()) {
                    Log.w(tag, Helpers.newBuilder(" payload # \t[").append(payload.getKey()).append("] ").append(payload.getValue()).toString());
                }

                Log.w(tag, "           ---  End of payload(s) dumping  ---");

            } else {

                Log.w(tag, " payload # ---  Content with no payload(s) ---");
            }

            Log.w(tag, "         #");
        }

        final String from = remoteMessage.bundle.getString("from");
        final Map<String, String> dataMessage = remoteMessage.getData();

        // Only the sender /topics/content_update is handled; any other sender, topic or not, ends
        // here.
        if (from.contains("/topics/") && from.equals("/topics/content_update")) {
            final String type = dataMessage.get("type");

            if (type != null) {
                // Lower-casing lets the type match regardless of case, e.g. Store selects the
                // store flag.
                switch (type.toLowerCase()) {
                    case "product":
                        // Each case sets one key in the same file and leaves the other flags as
                        // they are.
                        getSharedPreferences("com.obtevia.loyalty.cache", Context.MODE_PRIVATE)
                                .edit()
                                .putBoolean("f.pt.ue.rd", true)
                                .commit();
                        break;

                    case "store":
                        getSharedPreferences("com.obtevia.loyalty.cache", Context.MODE_PRIVATE)
                                .edit()
                                .putBoolean("f.se.ue.rd", true)
                                .commit();
                        break;

                    case "public_message":
                        getSharedPreferences("com.obtevia.loyalty.cache", Context.MODE_PRIVATE)
                                .edit()
                                .putBoolean("f.me.ue.rd", true)
                                .commit();
                        break;

                    default:
                        Log.e(tag, "Unknown 'content_update' type : " + type);
                }
            }
        }
    }
}
