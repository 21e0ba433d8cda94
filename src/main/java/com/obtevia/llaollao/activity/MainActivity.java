/*
 * Hosts the app's main screen, a bottom navigation bar tied to a navigation host, and reacts to
 * the results of account and login screens. onCreate wires the bar and destination listeners to
 * the controller taken from the nav host. It then may show a news popup and asks for notification
 * permission. Sign-in results arrive through onActivityResult and end in
 * notifyAccountStateChanged, which resets the tab to home. Back presses on the home tab need a
 * second press within two seconds to exit.
 */
package com.obtevia.llaollao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.Gson;
import com.obtevia.llaollao.R;
import com.obtevia.llaollao.app.LlaoLlaoApplication;

import app.session.AppAccount;
import auth.AuthRequest;
import auth.AuthResultParser;
import app.callback.ResultConsumer;
import config.RemoteConfig;
import data.db.MessageDb;
import loyalty.dialog.NewsPopupFragment;
import app.ui.listeners.MainDestinationListener;
import app.ui.listeners.NotificationPermissionListener;
import log.Logger2;
import login.LoginLauncher;
import app.message.BaseBackHandlingFragment;
import app.message.PublicMessageListFragment;
import app.data.model.VoucherRecord;
import app.network.ApiRequestQueue;
import app.validation.NotificationPermissionHelper;
import session.AuthLoginManager;
import logging.NativeLibLoader;

import com.android.volley.RequestQueue;

import j1.w_2;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class MainActivity extends AppCompatActivity
        implements PublicMessageListFragment.OnMessageSelectedListener, ResultConsumer {

    public static final String TAG = NativeLibLoader.makeLogTag("MainActivity");
    public BottomNavigationView bottomNavigation;
    /**
     * Taken from the nav host in onCreate; both navigation listeners are registered on it there.
     */
    public w_2 navController;
    /**
     * Set by the first back press on the home tab and cleared by a runnable posted for 2000 ms
     * later; a back press while it is still true exits.
     */
    public boolean exitPending = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bottomNavigation = findViewById(R.id.bottom_navigation);

        NavHostFragment navHostFragment =
                (NavHostFragment)
                        getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        // Throws NullPointerException if the layout holds no fragment with this id or the cast
        // target is absent.
        Objects.requireNonNull(navHostFragment);
        final w_2 navController = navHostFragment.a;
        if (navController == null) {
            throw new IllegalStateException("NavController is not available before onCreate()");
        }
        this.navController = navController;
        NavigationBarView navigationBarView = bottomNavigation;
        navigationBarView.setOnItemSelectedListener(new m1.a_2(navController, 0));
        WeakReference<NavigationBarView> weakReference =
                new WeakReference<>(navigationBarView);
        navController.b(
                new m1.b_2(weakReference, navController));
        this.navController.b(new MainDestinationListener(this));

        // Defaults to false, so the popup path runs unless this preference has been stored as
        // true.
        boolean disabled = getSharedPreferences("com.obtevia.llaollao.cache", Context.MODE_PRIVATE).getBoolean("s.k.n.p.p", false);
        if (disabled) {
            Log.d(TAG, "Pop-up news setting is disabled");
        } else {
            Log.d(TAG, "Pop-up news setting is enabled");
            // The popup is shown only when the message cache does not need a refresh and at least
            // one pending message is loaded; either condition alone skips it.
            if (MessageDb.CacheFreshness.needsRefresh(this) || MessageDb.loadPending().isEmpty()) {

                Log.d(TAG, "News content could be outdated or MessageDb has no parent messages. Do not show news pop up");
            } else { // show news popup
                DialogFragment newsPopupDialog = new NewsPopupFragment(this);
                FragmentManager manager = getSupportFragmentManager();
                BackStackRecord transaction = new BackStackRecord(manager);
                // A dialog already shown under the same tag is looked up so the same transaction
                // can deal with it before the new popup is shown with that tag.
                Fragment prevDialog = getSupportFragmentManager().findFragmentByTag("dialog");
                if (prevDialog != null) {
                    transaction.n(prevDialog);
                }
                transaction.c(null);
                newsPopupDialog.show(transaction, "dialog");
                Log.d(TAG, "Show pop-up news");
            }
        }
        // Runs on every onCreate, whether or not the popup was shown; the permission result is
        // delivered to the shared listener instance.
        NotificationPermissionHelper.requestPostNotificationPermission(this, this.registerForActivityResult(new e.c_2(), NotificationPermissionListener.instance));
    }


    @Override
    public final void onStop() {
        super.onStop();
        RequestQueue requestQueue = ApiRequestQueue.getSharedInstance();
        Objects.requireNonNull(requestQueue);
        // Volley cancels every queued request whose tag is this activity, so requests tagged with
        // it get no response after the screen stops.
        requestQueue.cancelAll(this);
    }

    @Override
    public final void onBackPressed() {
        // The choice is based on the selected bottom item, not on the fragment back stack, so any
        // other tab backs out normally on the first press.
        final int currentDestination = bottomNavigation.getSelectedItemId();
        if(currentDestination == R.id.vBottomNavHome) {
            if (exitPending) {
                super.onBackPressed();
            } else {
                exitPending = true;
                Toast.makeText(this, "Click again to exit", Toast.LENGTH_SHORT).show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void accept(BaseBackHandlingFragment result) {
    }

    public final void notifyAccountStateChanged() {
        RemoteConfig.log("MainActivity",
                "notifyAccountStateChanged(): invoked");

        // A null result means no saved account, so the logger's user id is cleared rather than
        // left at the previous user.
        if (AppAccount.loadUser(this) == null) {
            Logger2.getInstance().setUserId("");
        }
        // Runs on every call, even when home is already selected.
        bottomNavigation.setSelectedItemId(R.id.vBottomNavHome);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For this request code a cancelled result logs out; otherwise the result is parsed and a
        // null parse does nothing.
        if (requestCode == 10001) {
            if (resultCode != RESULT_CANCELED) {
                AuthRequest authRequest = AuthResultParser.parseResult(resultCode, data);
                if (authRequest != null) {
                    // A fresh registration is not kept signed in: the session is logged out and
                    // the login screen started again so the user signs in with the new account.
                    if (authRequest.type == AuthRequest.AuthType.REGISTER) {
                        Toast.makeText(this, "Kindly login with your newly registered account", Toast.LENGTH_SHORT).show();
                        AuthLoginManager.getInstance();
                        AuthLoginManager.getInstance().logOut();
                        LoginLauncher.start(this);
                    } else {
                        // The user is saved before notifyAccountStateChanged runs, so its loadUser
                        // check finds an account and keeps the logger id just set.
                        AppAccount.saveUser(this, authRequest.user);
                        LlaoLlaoApplication.refreshGardatraUser();
                        Logger2.getInstance().setUserId(authRequest.user.getUserId());
                        notifyAccountStateChanged();
                    }
                }
            } else {
                AuthLoginManager.getInstance();
                AuthLoginManager.getInstance().logOut();
            }
        } else if (requestCode == 10003) {
            // For this code only RESULT_OK refreshes the account state; other results are ignored.
            if (resultCode == RESULT_OK) {
                notifyAccountStateChanged();
            }
        }
    }

    @Override
    public final void onMessageSelected(VoucherRecord selectedMessage) {
        if (selectedMessage != null) {
            // Returns the message to open for this selection, which is sent as JSON in the
            // childMessage extra; a null selection or a null lookup opens nothing.
            VoucherRecord nextParentMessage = MessageDb.findNextMessage(selectedMessage);
            if (nextParentMessage != null) {
                Intent intent = new Intent(this, CustomPublicMessageActivity.class);
                intent.putExtra("childMessage", new Gson().toJson(nextParentMessage));
                startActivity(intent);
            }
        }
    }
}
