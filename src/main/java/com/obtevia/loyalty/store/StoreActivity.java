/*
 * Hosts a StoreMapFragment in the store fragment container and passes it the caller's "ly.se.scn"
 * PermissionState and quick-search flag. Back presses go first to the BaseBackHandlingFragment
 * last handed over through accept. The activity consults its fragment manager only when no handler
 * is set or the handler declines. The action bar's home item finishes the activity.
 */
package com.obtevia.loyalty.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callback.ResultConsumer;
import app.message.BaseBackHandlingFragment;
import com.obtevia.llaollao.R;
import locationpermission.PermissionState;
import locationpermission.StoreMapFragment;

import java.util.ArrayList;

public class StoreActivity extends AppCompatActivity implements ResultConsumer {

    /**
     * Null until accept is called and replaced on each later call, so only the most recent
     * fragment is asked about back presses.
     */
    public BaseBackHandlingFragment backHandler;

    @Override
    public final void onBackPressed() {

        // When handleBackPressed returns true, the fragment has consumed the press and nothing
        // else happens.
        if (this.backHandler == null || !this.backHandler.handleBackPressed()) {

            ArrayList<androidx.fragment.app.BackStackRecord> fragments = getSupportFragmentManager().d;
            // A null list counts as empty. With no BackStackRecord entries the default back
            // behaviour runs; otherwise the fragment manager's W is called instead.
            if ((fragments != null ? fragments.size() : 0) == 0) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().W();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
            getSupportActionBar().u(getString(R.string.store_title));
        }

        setContentView(R.layout.loyalty_activity_store);

        Intent intent = getIntent();
        PermissionState SCN = (PermissionState) intent.getParcelableExtra("ly.se.scn");
        // A missing quickSearch extra means false, and the value is forwarded under the different
        // key searchMode.
        boolean searchMode = intent.getBooleanExtra("quickSearch", false);

        Fragment demoFragment = new StoreMapFragment();
        Bundle arguments = new Bundle();
        // A missing ly.se.scn extra is forwarded as null.
        arguments.putParcelable("ly.se.scn", SCN);
        arguments.putBoolean("searchMode", searchMode);
        demoFragment.setArguments(arguments);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = new androidx.fragment.app.BackStackRecord(fragmentManager);

        transaction.g(R.id.loyalty_store_fragment_container, demoFragment);

        transaction.d();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public final void accept(BaseBackHandlingFragment backHandlingFragment) {
        this.backHandler = backHandlingFragment;
    }
}
