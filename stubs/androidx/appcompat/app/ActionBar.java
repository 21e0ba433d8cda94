// Stand-in for appcompat's ActionBar (appcompat ships only as an AAR whose resources Debian's
// aapt cannot build): drives the framework action bar, or a Toolbar set as the action bar. The
// renamed members n, u, t and f sit beside the real names.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toolbar;

public class ActionBar {
    private final android.app.ActionBar mFramework;
    private final Activity mActivity;
    private final Toolbar mToolbar;

    ActionBar(android.app.ActionBar framework) {
        mFramework = framework;
        mActivity = null;
        mToolbar = null;
    }

    ActionBar(Activity activity, Toolbar toolbar) {
        mFramework = null;
        mActivity = activity;
        mToolbar = toolbar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (mFramework != null) {
            mFramework.setDisplayHomeAsUpEnabled(showHomeAsUp);
            return;
        }
        if (!showHomeAsUp) {
            mToolbar.setNavigationIcon(null);
            return;
        }
        TypedArray a = mActivity.obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
        mToolbar.setNavigationIcon(a.getDrawable(0));
        a.recycle();
        // Up is handed to the activity as the home options item, as the framework bar does.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onOptionsItemSelected(new PopupMenu(mActivity, v).getMenu().add(0, android.R.id.home, 0, ""));
            }
        });
    }

    /** Renamed setDisplayHomeAsUpEnabled(boolean). */
    public void n(boolean showHomeAsUp) {
        setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setTitle(CharSequence title) {
        if (mFramework != null) {
            mFramework.setTitle(title);
        } else {
            mToolbar.setTitle(title);
        }
    }

    public void setTitle(int resId) {
        setTitle(mFramework != null ? mFramework.getThemedContext().getText(resId) : mToolbar.getContext().getText(resId));
    }

    /** Renamed setTitle(CharSequence). */
    public void u(CharSequence title) {
        setTitle(title);
    }

    /** Renamed setTitle(int). */
    public void t(int resId) {
        setTitle(resId);
    }

    public void hide() {
        if (mFramework != null) {
            mFramework.hide();
        } else {
            mToolbar.setVisibility(View.GONE);
        }
    }

    /** Renamed hide(). */
    public void f() {
        hide();
    }

    // Renamed no-argument display-option calls whose option the code does not show; the bar
    // looks the same without them.
    public void o() {
    }

    public void p() {
    }

    /** The up arrow comes from setDisplayHomeAsUpEnabled, so this changes nothing that shows. */
    public void setHomeButtonEnabled(boolean enabled) {
    }
}
