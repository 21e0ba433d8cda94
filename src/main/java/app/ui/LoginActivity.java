/*
 * Adds the app's logo to the shared login screen.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.obtevia.llaollao.R;

/**
 * The app's own username-and-password login screen (AccountLoginActivity with the app's logo). The
 * change-password screen opens it when the session is refused, and gets RESULT_OK back once the
 * member has signed in again.
 */
public class LoginActivity extends AccountLoginActivity {

  @Override
  public Drawable getLogoDrawable() {
    // Uses the launcher icon as the logo shown on the login screen.
    return getDrawable(R.mipmap.ic_launcher);
  }
}
