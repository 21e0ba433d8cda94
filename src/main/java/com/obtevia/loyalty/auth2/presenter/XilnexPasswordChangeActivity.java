/*
 * Stand-alone screen that hosts only ChangePasswordFragment, fed the LoginSession from the
 * launching Intent. It finishes with RESULT_OK once the fragment reports a changed password.
 * onCreate throws when the configuration extra is missing.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i0_2;
import androidx.fragment.app.z_2;

import com.obtevia.llaollao.R;

import auth.AuthResultParser;

public class XilnexPasswordChangeActivity extends androidx.appcompat.app.c_2
        implements ChangePasswordFragment.PasswordChangeListener {

    public AuthResultParser.LoginSession configuration;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration =
                getIntent().getParcelableExtra("EXTRA_CONFIGURATION_PAYLOAD");
        if (configuration == null) {
            throw new IllegalStateException("Configuration is not provided.");
        }

        setContentView(R.layout.loyalty_activity_xilnex_password_change);

        z_2 fm = this.getSupportFragmentManager();
        i0_2 transaction = new androidx.fragment.app.a_2(fm);
        AuthResultParser.LoginSession configuration = this.configuration;
        Bundle args = new Bundle();
        // Same ARG_CONFIGURATION_PAYLOAD key that LoyaltyAuthActivity uses for its fragments; the
        // fragment goes into R.id.vRootView.
        args.putParcelable("ARG_CONFIGURATION_PAYLOAD", configuration);
        Fragment target = new ChangePasswordFragment();
        target.setArguments(args);
        transaction.g(R.id.vRootView, target);
        transaction.d();
    }

    @Override
    public final void onPasswordChanged() {
        // No result Intent is attached, so the caller receives only the RESULT_OK code.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
