package session2;

import androidx.annotation.Nullable;

/**
 * An object that wants to know when the session change
 */
public interface SessionListener {

    /**
     * userSession is null when no valid session remains.
     */
    void onSessionChanged(@Nullable UserSession userSession);

}
