package session2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * Holds the current user session, which is persisted as JSON under "ct_u". getInstance throws
 * until instance has been assigned.
 */
public final class SessionManager2 {

    public static SessionManager2 instance;

    public final SharedPreferences prefs;

    @Nullable public UserSession session;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Gson gson = new Gson();

    public final ArrayList<SessionListener> listeners = new ArrayList<SessionListener>();


    public SessionManager2(final Context context) {
        prefs = context.getSharedPreferences("com.obtevia.loyalty.session", Context.MODE_PRIVATE);
        // Loaded here so session matches the stored value from the start.
        loadSession();
    }


    public static synchronized SessionManager2 getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Uninitialized component");
        }

        return instance;
    }

    /**
     * A missing key yields a null string, and Gson returns null for it. A value that fails with
     * m_2 also clears the session.
     */
    public synchronized void loadSession() {
        // get the stored user token value from shared preference
        String value = prefs.getString("ct_u", null);
        try {
            // load the session and assigned to session
            session = gson.fromJson(value, new SessionToken().getType());
        } catch (JsonSyntaxException e) {
            session = null;
        }
    }

    /**
     * Set the user session for shared preference
     *
     * @param userSession user session details
     *
     * @return true if value can be saved to shared preference else false
     */
    public synchronized boolean saveSession(@Nullable UserSession userSession) {
        // Captured before any change so an account switch can be detected afterwards.
        final String previous = this.session != null ? this.session.getUsername() : null;


        // check if session is valid and set session to null if invalid
        if (userSession != null && !userSession.isValid()) {
            Log.w("wb_l_sm", "set: Invalid user session or expired");
            // An invalid session is stored as null. gson.toJson(null) writes "null", which loads
            // back as no session.
            userSession = null;
        }

        // tries to store user session into shared preference
        final boolean success = prefs.edit().putString("ct_u", gson.toJson(userSession)).commit();

        // On success, session is reread from storage so it matches what was saved. On failure, the
        // new value is kept in memory only.
        if (success) {
            // when storing into the shared preference is success then load session from shared preference
            loadSession();
        } else {
            // else use provided user session value
            session = userSession;
        }


        final String next = session != null ? session.getUsername() : null;


        // check for account change
        if ((previous != null && !previous.equals(next)) || (next != null && !next.equals(previous))) {
            // The runnable runs later on the main thread and reads the session field at that time,
            // not when it was posted.
            handler.post(new Runnable() {
                @Override public void run() {
                    for (SessionListener object : listeners) {
                        object.onSessionChanged(session);
                    }
                }
            });
        }

        return success;
    }

    /**
     * There is no duplicate check, so a listener added twice is notified twice.
     */
    public void addListener(SessionListener listener) {
        listeners.add(listener);
    }
}
