/*
 * Runs the "others" menu screen: tapping a row opens profile editing, sales or point history,
 * tutorial, nutrition, contact, legal or FAQ pages, or asks to confirm logout. A switch starts or
 * stops GeoTaggingService after checking location permissions, with separate paths for API 28 and
 * below, API 29, and API 30 and up. The context field, set in onAttach, is shared by most methods
 * and is cast to MainActivity for profile launches and logout. LogoutSubscription reports session
 * changes to onSessionChanged, which refreshes which account rows are visible. finishLogout clears
 * stored session, preference and Realm point data, then tells MainActivity that the account state
 * changed.
 */
package com.obtevia.llaollao.fragment;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.Gson;
import com.obtevia.llaollao.R;
import com.obtevia.llaollao.TutorialPageActivity;
import com.obtevia.llaollao.activity.ContactUsActivity;
import com.obtevia.llaollao.activity.CustomUserProfileActivity;
import com.obtevia.llaollao.activity.MainActivity;
import com.obtevia.llaollao.activity.NutritionalActivity;
import com.obtevia.llaollao.activity.TempActivity;
import com.obtevia.llaollao.app.LlaoLlaoApplication;
import com.obtevia.llaollao.service.GeoTaggingService;
import com.obtevia.loyalty.activity.WebViewActivity;
import com.obtevia.loyalty2.point.presentation.activity.PointHistoryActivity;
import com.obtevia.loyalty2.sales.presentation.activity.SalesHistoryActivity;

import app.session.AppAccount;
import auth.SessionUtils;
import base.BaseFragment;
import cache.PreferenceStore;
import compat.ContextColors;
import config.BrowserOpener;
import config.RemoteConfig;
import profile.ServiceLocator;
import io.realm.Realm;
import app.promotion.OthersConfirmClickListener;
import app.promotion.OthersDismissListener;
import app.promotion.OthersDismissListenerB;
import app.promotion.OthersDismissListenerC;
import app.promotion.OthersPermissionRequest;
import app.promotion.OthersPermissionRequestB;
import listeners.OthersPermissionRequestC;
import login.AuthLoginManager;
import dradevo.LogoutView;
import app.data.model.PointsRecord;
import app.network.ApiRequestQueue;
import permission.PermissionDialog;
import app.loyalty.presenter.LogoutSubscription;
import session2.SessionManager2;
import session2.UserSession;

public class OthersFragment extends BaseFragment implements View.OnClickListener, LogoutView {
    /**
     * Request code for the standalone background-location request on API 30 and up;
     * onRequestPermissionsResult handles only this code.
     */
    private static final int RC_PERMISSION_ACCESS_BACKGROUND = 10099;
    public View profileContainer, salesHistoryContainer, pointHistoryContainer, tutorialContainer, nutritionalContainer, faqContainer, contactUsContainer, legalContainer, logoutContainer;
    /**
     * Set in onAttach and read by the click handlers, updateAccountViews and finishLogout, so
     * onViewCreated relies on onAttach having run first.
     */
    public Context context;
    /**
     * Created in onViewCreated; finishLogout dismisses it.
     */
    public ProgressDialog progressDialog;
    public SwitchMaterial geoTaggingSwitch;
    /**
     * Created in onViewCreated with this fragment as the LogoutView and disposed in onDetach.
     */
    public LogoutSubscription logoutSubscription;

    public OthersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("OthersFragment", "onCreateView() called with: inflater = [" + inflater + "], container = [" + container + "], savedInstanceState = [" + savedInstanceState + "]");
        return inflater.inflate(R.layout.fragment_others, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d("OthersFragment", "onViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");
        super.onViewCreated(view, savedInstanceState);
        // Session changes reach onSessionChanged through this subscription, which keeps the
        // profile and logout rows in step with the stored user.
        logoutSubscription = new LogoutSubscription(ServiceLocator.provideSessionSource(), this);
        progressDialog = new ProgressDialog(requireContext());
        profileContainer = view.findViewById(R.id.profileContainer);
        salesHistoryContainer = view.findViewById(R.id.vSalesHistoryContainer);
        pointHistoryContainer = view.findViewById(R.id.vPointHistoryContainer);
        tutorialContainer = view.findViewById(R.id.tutorialContainer);
        view.findViewById(R.id.geoTaggingContainer);
        nutritionalContainer = view.findViewById(R.id.nutritionalContainer);
        faqContainer = view.findViewById(R.id.faqContainer);
        contactUsContainer = view.findViewById(R.id.contactUsContainer);
        legalContainer = view.findViewById(R.id.legalContainer);
        logoutContainer = view.findViewById(R.id.logoutContainer);
        geoTaggingSwitch = view.findViewById(R.id.geoTaggingSwitch);
        profileContainer.setOnClickListener(this);
        salesHistoryContainer.setOnClickListener(this);
        pointHistoryContainer.setOnClickListener(this);
        tutorialContainer.setOnClickListener(this);
        nutritionalContainer.setOnClickListener(this);
        faqContainer.setOnClickListener(this);
        contactUsContainer.setOnClickListener(this);
        legalContainer.setOnClickListener(this);
        logoutContainer.setOnClickListener(this);
        // Checking the switch runs the permission checks and may start the service; unchecking it
        // always stops the service.
        geoTaggingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                boolean startGeoTaggingService = false;
                // At API 28 and below, background location is not a separate permission, so only
                // fine and coarse are checked before starting.
                if (Build.VERSION.SDK_INT <= 28) {
                    if (ContextColors.checkPermission(getContext(), ACCESS_FINE_LOCATION) != PERMISSION_GRANTED
                            || ContextColors.checkPermission(getContext(), ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
                        PermissionDialog.show(getContext(), new OthersPermissionRequest(this), new OthersDismissListener(this));
                    } else {
                        startGeoTaggingService = true;
                    }
                } else if (Build.VERSION.SDK_INT == 29) {
                    // At API 29, all three location permissions are checked together, and a single
                    // dialog covers whichever of them is missing.
                    if (ContextColors.checkPermission(getContext(), ACCESS_FINE_LOCATION) != PERMISSION_GRANTED
                            || ContextColors.checkPermission(getContext(), ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED
                            || ContextColors.checkPermission(getContext(), ACCESS_BACKGROUND_LOCATION) != PERMISSION_GRANTED
                    ) {
                        PermissionDialog.show(getContext(), new OthersPermissionRequestC(this), new OthersDismissListenerB(this));
                    } else {
                        startGeoTaggingService = true;
                    }
                } else {
                    // At API 30 and up, foreground location goes through the dialog first.
                    // Background location is then requested on its own with
                    // RC_PERMISSION_ACCESS_BACKGROUND, and the answer arrives in
                    // onRequestPermissionsResult.
                    if (ContextColors.checkPermission(getContext(), ACCESS_FINE_LOCATION) != PERMISSION_GRANTED
                            || ContextColors.checkPermission(getContext(), ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
                        PermissionDialog.show(getContext(), new OthersPermissionRequestB(this), new OthersDismissListenerC(this));
                    } else if (ContextColors.checkPermission(getContext(), ACCESS_BACKGROUND_LOCATION) != PERMISSION_GRANTED) {
                        requestPermissions(new String[]{ACCESS_BACKGROUND_LOCATION}, RC_PERMISSION_ACCESS_BACKGROUND);
                    } else {
                        startGeoTaggingService = true;
                    }
                }
                // The service starts here only when every permission needed on this API level is
                // already granted; otherwise starting waits on the permission flow, such as
                // onRequestPermissionsResult.
                if (startGeoTaggingService) {
                    GeoTaggingService.launch(context);
                }
            } else {
                RemoteConfig.log("GeoTaggingService", "stopService");
                // The application context is used to build and stop the intent, so stopping does
                // not depend on this fragment's activity.
                Intent intent = new Intent(context.getApplicationContext(), GeoTaggingService.class);
                context.getApplicationContext().stopService(intent);
            }
        });
        new Intent(context, TempActivity.class);
        // Sets up row visibility and switch state. A sync that checks the switch fires the
        // listener above, which runs the permission branch again.
        updateAccountViews();
        syncGeoTaggingSwitch();
        ((TextView) view.findViewById(R.id.versionName)).setText(String.format("v-%s", "1.13.3"));
        // Sends the screen-loaded analytics event each time the view is created.
        RemoteConfig.logEvent("llaollao:other:other:screen-loaded", null);
    }

    @Override
    public void onDetach() {
        Log.d("OthersFragment", "onDetach() called");
        super.onDetach();
        // The subscription is created only in onViewCreated, so it may be null if the fragment
        // detaches before a view was made.
        if (logoutSubscription != null) {
            logoutSubscription.dispose();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults
    ) {
        if (requestCode == RC_PERMISSION_ACCESS_BACKGROUND) {
            // Only one permission is requested under this code, so only the first result is read.
            // An empty array, which Android delivers when the request is interrupted, falls
            // through to the denial branch.
            if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                // Even after a grant, the permission is checked again; if it still reads as not
                // granted, the request repeats and the switch is synced below.
                if (ContextColors.checkPermission(getContext(), ACCESS_BACKGROUND_LOCATION) != PERMISSION_GRANTED) {
                    requestPermissions(new String[]{ACCESS_BACKGROUND_LOCATION}, RC_PERMISSION_ACCESS_BACKGROUND);
                } else {
                    GeoTaggingService.launch(getContext());
                    // The switch is already checked; a sync now would run before the service
                    // reaches the foreground and uncheck it.
                    return;
                }
            } else {
                // Denying or interrupting the request shows this toast. Unchecking the switch
                // fires its listener, which stops the service.
                Toast.makeText(getContext(), "Please enable location permission and select 'Allow all the time' from the selection in application or setting to enable this function", Toast.LENGTH_LONG).show();
                geoTaggingSwitch.setChecked(false);
                return;
            }
            // Reflects whether the service runs in the foreground while the request is repeated.
            syncGeoTaggingSwitch();
        }
    }

    @Override
    public void onResume() {
        Log.d("OthersFragment", "onResume() called");
        super.onResume();
    }

    @Override
    public void onStart() {
        Log.d("OthersFragment", "onStart() called");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.d("OthersFragment", "onStop() called");
        super.onStop();
        getContext();
        // Cancels pending network requests tagged with this fragment, so their responses are not
        // delivered once the screen is stopped.
        ApiRequestQueue.getSharedInstance().cancelAll(this);
    }

    @Override
    public void onAttach(Context context) {
        Log.d("OthersFragment", "onAttach() called with: context = [" + context + "]");
        super.onAttach(context);
        // The context is stored only while an activity is present.
        if (getActivity() != null) {
            this.context = context;
        }
    }

    /**
     * The profile and logout rows are shown only when AppAccount holds a stored user and hidden
     * otherwise. This runs at view creation and on every session change.
     */
    public final void updateAccountViews() {
        if (AppAccount.loadUser(context) == null) {
            profileContainer.setVisibility(View.GONE);
            logoutContainer.setVisibility(View.GONE);
        } else {
            profileContainer.setVisibility(View.VISIBLE);
            logoutContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the session in a fixed order: in-memory session, stored account, preference stores,
     * cached key, profile, Realm point records, then the external login. Only after all of that is
     * MainActivity notified, so it sees a fully logged-out state. The host must be MainActivity,
     * or the final cast throws.
     */
    public final void finishLogout() {
        progressDialog.dismiss();
        SessionManager2 sessionManager = SessionManager2.getInstance();
        // Locks on the shared SessionManager2 instance, so clearing the session does not
        // interleave with other code that holds the same lock.
        synchronized (sessionManager) {
            sessionManager.saveSession(null);
        }
        Toast.makeText(requireContext(), getString(R.string.others_logout_successMessage), Toast.LENGTH_SHORT).show();
        AppAccount.clear(context);
        PreferenceStore.clearSessionState(context);
        PreferenceStore.clearSyncState(context);
        SharedPreferences.Editor editor = context.getSharedPreferences("com.obtevia.llaollao.cache", Context.MODE_PRIVATE).edit();
        editor.remove("s.k.n.p.p");
        // commit writes synchronously, so the key is gone before the steps that follow.
        editor.commit();
        PreferenceStore.clearProfile(context);
        Realm realmContext = Realm.getDefaultInstance();
        // Realm accepts writes only inside a transaction. All PointsRecord rows are removed in one
        // commit, and then the instance is closed to release it.
        realmContext.beginTransaction();
        realmContext.delete(PointsRecord.class);
        realmContext.commitTransaction();
        realmContext.close();
        LlaoLlaoApplication.refreshGardatraUser();

        // The external login is ended only if it is still logged in.
        if (SessionUtils.isLoggedIn())
            AuthLoginManager.getInstance().logout();

        ((MainActivity) context).notifyAccountStateChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 is the request code used when the profile screen is launched from onClick.
        if (requestCode == 10003) {
            if (resultCode == Activity.RESULT_OK) {
                ((MainActivity) context).notifyAccountStateChanged();
            }
        }
    }

    @Override
    public void onClick(
            View view
    ) {
        // Branches on the tapped row's view id; an unknown id does nothing.
        switch (view.getId()) {
            case R.id.profileContainer: {
                RemoteConfig.logEvent("llaollao:other:other:profile-clicked", null);
                // Field names are serialized by Gson and read back by the profile screen
                CustomUserProfileActivity.ProfileConfig config = new CustomUserProfileActivity.ProfileConfig();
                // These flags set how the profile screen behaves: validation is forced, the name
                // editor is shown, date of birth is required, and the NRIC and contact fields are
                // fixed.
                config.forceValidation = true;
                config.showNameEditor = true;
                config.dobRequired = true;
                config.nricFixed = true;
                config.contactFixed = true;
                ComponentActivity activity = (MainActivity) context;
                Intent intent = new Intent(activity, CustomUserProfileActivity.class);
                // The config travels as a Gson JSON string under the "config" extra, so its field
                // names must match what the profile screen parses.
                intent.putExtra("config", new Gson().toJson(config));
                activity.startActivityForResult(intent, 10003);
                break;
            }
            case R.id.vSalesHistoryContainer:
                // When isSignedIn is false, the browser opener is used instead of opening history;
                // return skips the activity launch below.
                if (!isSignedIn()) {
                    BrowserOpener browserOpener = RemoteConfig.browserOpener;
                    requireContext();
                    browserOpener.open();
                    return;
                }
                startActivity(new Intent(requireContext(), SalesHistoryActivity.class));
                break;
            case R.id.vPointHistoryContainer:
                // The same signed-out fallback as for sales history.
                if (!isSignedIn()) {
                    BrowserOpener browserOpener = RemoteConfig.browserOpener;
                    requireContext();
                    browserOpener.open();
                    return;
                }
                requireContext().startActivity(new Intent(requireContext(), PointHistoryActivity.class));
                break;
            case R.id.tutorialContainer: {
                RemoteConfig.logEvent("llaollao:other:other:tutorial-clicked", null);
                Intent intent = new Intent(context, TutorialPageActivity.class);
                // Opens the tutorial in CUSTOM mode, passed as the EXTRA_TUTORIAL_MODE extra.
                intent.putExtra("EXTRA_TUTORIAL_MODE", TutorialPageActivity.TutorialMode.CUSTOM);
                context.startActivity(intent);
                break;
            }
            case R.id.nutritionalContainer:
                startActivity(new Intent(context, NutritionalActivity.class));
                break;
            case R.id.logoutContainer:
                // The prompt appears only when a stored user exists. It cannot be cancelled, so
                // only Yes or No closes it. Yes goes to OthersConfirmClickListener, and No just
                // closes the dialog.
                if (AppAccount.loadUser(context) != null) {
                    new AlertDialog.Builder(context)
                            .setMessage(getString(R.string.account_logout_prompt))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.general_yes), new OthersConfirmClickListener(this))
                            .setNegativeButton(getString(R.string.general_no), null)
                            .show();
                }
                break;
            case R.id.contactUsContainer:
                RemoteConfig.logEvent("llaollao:other:other:contactUs-clicked", null);
                startActivity(new Intent(context, ContactUsActivity.class));
                break;
            case R.id.legalContainer:
                // Opens the terms page in the in-app web view with the given title; the FAQ row
                // below works the same way.
                WebViewActivity.start(context, "https://support.example/terms-and-conditions/", "terms of use");
                break;
            case R.id.faqContainer:
                WebViewActivity.start(context, "https://support.example/frequently-asked-questions/", "faqs");
                break;
            default:
                break;
        }
    }

    /**
     * Sets the switch to match whether GeoTaggingService is running in the foreground. It returns
     * early when the fragment has no context, as when it is detached.
     */
    public final void syncGeoTaggingSwitch() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String serviceName = GeoTaggingService.class.getName();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        boolean isGeoTaggingServiceRunning = false;
        // Integer.MAX_VALUE asks for every running service. The service counts as on only if both
        // its class name matches and it is in the foreground, so a running background-only
        // instance leaves the switch off.
        for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(serviceInfo.service.getClassName()) && serviceInfo.foreground) {
                isGeoTaggingServiceRunning = true;
                break;
            }
        }

        // setChecked fires the change listener only when the state actually changes, so a sync
        // that turns the switch on runs the permission checks again, and one that turns it off
        // stops the service.
        if (isGeoTaggingServiceRunning) {
            geoTaggingSwitch.setChecked(true);
        } else {
            geoTaggingSwitch.setChecked(false);
        }
    }

    /**
     * The location prompt closed, by either answer: the switch again shows whether the service runs.
     */
    public final void onDialogDismissed() {
        syncGeoTaggingSwitch();
    }

    @Override
    public void onSessionChanged(@NonNull final UserSession session) {
        // The session argument is not read; visibility is derived again from the stored user.
        updateAccountViews();
    }
}
