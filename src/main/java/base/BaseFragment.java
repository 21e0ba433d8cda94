package base;

import androidx.fragment.app.Fragment;

import app.session.AppAccount;
import app.session.CurrentUser;

import session2.SessionManager2;
import session2.UserSession;

/**
 * Tabs and screens that read the signed-in session and the stored account.
 */
public abstract class BaseFragment extends Fragment {

    public UserSession getSession() {
        return SessionManager2.getInstance().session;
    }

    public UserSession session() {
        return getSession();
    }

    public boolean isLoggedIn() {
        return getSession() != null && getSession().isValid();
    }

    public boolean isSignedIn() {
        return isLoggedIn();
    }

    public CurrentUser getAccount() {
        return AppAccount.loadUser(requireContext());
    }

    public CurrentUser getUser() {
        return getAccount();
    }

    /**
     * Told the new session when the signed-in account changes; a tab showing account data
     * overrides it to reload.
     */
    public void onLoginStateChanged(UserSession session) {
    }
}
