// Stand-in for appcompat's AppCompatActivity (appcompat ships only as an AAR whose resources
// Debian's aapt cannot build): a FragmentActivity whose support action bar is the framework's
// action bar, or the Toolbar given to setSupportActionBar.
package androidx.appcompat.app;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar mActionBar;

    public ActionBar getSupportActionBar() {
        if (mActionBar == null) {
            android.app.ActionBar frameworkBar = getActionBar();
            if (frameworkBar != null) mActionBar = new ActionBar(frameworkBar);
        }
        return mActionBar;
    }

    /**
     * The Toolbar becomes the framework action bar when the window has none of its own;
     * otherwise it is driven directly as this activity's action bar.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        if (toolbar == null) {
            mActionBar = null;
            return;
        }
        android.app.ActionBar decorBar = getActionBar();
        if (decorBar == null || !getWindow().hasFeature(Window.FEATURE_ACTION_BAR)) {
            setActionBar(toolbar);
            mActionBar = new ActionBar(getActionBar());
        } else {
            // androidx throws IllegalStateException when the window decor already supplies an
            // action bar; this stub hides that bar and drives the Toolbar itself.
            decorBar.hide();
            mActionBar = new ActionBar(this, toolbar);
        }
    }
}
