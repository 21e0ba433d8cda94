/*
 * Gives each screen access to the shared session manager. A session listener is registered in
 * onCreate and removed in onDestroy, and it forwards each change to onEvent, which subclasses
 * override. The helper methods read the manager's current session, which may be null.
 */
package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obtevia.llaollao.R;

import session2.SessionListener;
import session2.SessionManager2;
import session2.UserSession;

/**
 * Screens that read the signed-in session, and that put their layout's toolbar in the action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Every screen shares the one SessionManager2 instance, so a change to the session reaches all
     * of them.
     */
    public final SessionManager2 sessionManager = SessionManager2.getInstance();

    /** Hands each change of the signed-in session to onEvent while the screen exists. */
    private final SessionListener sessionListener = this::onEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so subclasses are fully created before onEvent can run.
        sessionManager.addListener(sessionListener);
    }

    @Override
    protected void onDestroy() {
        // The same stored listener instance is removed here. A fresh method reference would be a
        // different object and would stay registered.
        sessionManager.listeners.remove(sessionListener);
        super.onDestroy();
    }

    /** Called when the signed-in session changes; a screen that loads for the session loads again. */
    public void onEvent(UserSession session) {
    }

    public UserSession getSession() {
        // Null when no member is signed in.
        return sessionManager.session;
    }

    public boolean hasSession() {
        return getSession() != null;
    }

    public boolean hasActiveSession() {
        // hasSession is checked first, so isValid is never called on a null session.
        return hasSession() && getSession().isValid();
    }

    public boolean isLoggedIn() {
        return hasActiveSession();
    }

    public void setUpToolbar() {
        // Must be called after setContentView. Before it, or in a layout without a toolbar, the
        // lookup returns null and the default action bar stays.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    public void setupToolbar() {
        // Delegates to setUpToolbar, as setupAppBar does, so all three names behave the same.
        setUpToolbar();
    }

    public void setupAppBar() {
        setUpToolbar();
    }
}
