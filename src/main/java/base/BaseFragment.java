/*
 * Base for screens that follow the signed-in session. Each instance joins the session holder's
 * listeners in onCreate and leaves in onDestroy, so it hears of changes only between those two
 * calls. A change runs down the chain onLoginStateChanged, onRefreshEvent, onUserChanged, and a
 * subclass hooks in at whichever level it overrides. Overriding a higher level without calling
 * super stops the lower ones.
 */
package base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.session.AppAccount;
import app.session.CurrentUser;

import session2.SessionListener;
import session2.SessionManager2;
import session2.UserSession;

/**
 * Tabs and screens that read the signed-in session and the stored account, and hear of each
 * change of the signed-in account while they are created.
 */
public abstract class BaseFragment extends Fragment implements SessionListener {

    /** The session holder, read by screens as sessionContext.session. */
    public final SessionManager2 sessionContext = SessionManager2.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy; without that removal a destroyed fragment would
        // stay in the list and keep receiving changes.
        SessionManager2.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        SessionManager2.getInstance().listeners.remove(this);
        super.onDestroy();
    }

    @Override
    public void onSessionChanged(UserSession session) {
        // A change can arrive while the fragment exists but is detached. Skipping it then keeps
        // subclasses from needing a context that is not there; getAccount's requireContext would
        // throw.
        if (isAdded()) {
            onLoginStateChanged(session);
        }
    }

    public UserSession getSession() {
        return SessionManager2.getInstance().session;
    }

    public UserSession session() {
        return getSession();
    }

    public boolean isLoggedIn() {
        // A null session counts as signed out, and so does one whose isValid is false.
        return getSession() != null && getSession().isValid();
    }

    public boolean isSignedIn() {
        return isLoggedIn();
    }

    public CurrentUser getAccount() {
        // Loads the stored account again on each call, and throws when the fragment is not
        // attached, as requireContext does.
        return AppAccount.loadUser(requireContext());
    }

    public CurrentUser getUser() {
        return getAccount();
    }

    /** Called when the signed-in account changes; a screen that shows the account reloads here. */
    public void onLoginStateChanged(UserSession session) {
        onRefreshEvent(session);
    }

    /** The same change as the listing screens name it: a screen that loads for the session loads again. */
    public void onRefreshEvent(UserSession session) {
        onUserChanged(session);
    }

    /** The same change as the card history screens name it. */
    public void onUserChanged(UserSession session) {
    }
}
