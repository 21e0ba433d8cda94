package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obtevia.llaollao.R;

import session2.SessionManager2;
import session2.UserSession;

/**
 * Screens that read the signed-in session, and that put their layout's toolbar in the action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public final SessionManager2 sessionManager = SessionManager2.getInstance();

    public UserSession getSession() {
        return sessionManager.session;
    }

    public boolean hasSession() {
        return getSession() != null;
    }

    public boolean hasActiveSession() {
        return hasSession() && getSession().isValid();
    }

    public boolean isLoggedIn() {
        return hasActiveSession();
    }

    public void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    public void setupToolbar() {
        setUpToolbar();
    }

    public void setupAppBar() {
        setUpToolbar();
    }
}
