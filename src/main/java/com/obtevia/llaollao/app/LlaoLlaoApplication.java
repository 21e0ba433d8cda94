/*
 * Application entry point that, at process start, sets up version checking, remote configuration,
 * the Gardatra and SmartPush SDKs, event trackers, a push-inbox deeplink receiver and a lifecycle
 * observer, in that order. refreshGardatraUser copies the stored account into the session manager
 * and the crash logger, and it is public and static. onUpgrade flags cached data for a refresh,
 * and handleTrimLevel clears the stored account for trim levels up to 10020.
 */
package com.obtevia.llaollao.app;

import app.session.AppAccount;
import app.session.CurrentUser;
import app.session.EventBus;
import app.session.LoyaltyApplication;

import android.content.IntentFilter;

import androidx.lifecycle.u_2;

import com.pritanor.android.Gardatra;
import com.pritanor.android.smartechpush.SmartPush;
import com.obtevia.llaollao.R;

import crash.Logger2;

import loyalty.events.BrowserLauncher;
import loyalty.events.EvdezoUserSync;
import loyalty.events.LegacyEventTracker;
import loyalty.events.LoyaltyDefaults;
import loyalty.events.RemoteConfigLogger;
import loyalty.events.GardatraEventTracker;

import java.lang.ref.WeakReference;

import loyalty.LoyaltyConfig;
import config.RemoteConfig;

import app.network.VolleyUtils;

import gardatra.DeeplinkReceiver;

import session2.SessionManager2;
import session2.UserSession;

import app.versioning.VersionChecker;

public class LlaoLlaoApplication extends LoyaltyApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		VersionChecker.init(this);

		RemoteConfig.init(this, new LoyaltyConfig(getString(R.string.loyalty_domain), getString(R.string.loyalty_appid)));
		RemoteConfig.start();
		RemoteConfig.setDefaults(LoyaltyDefaults.defaults());

		RemoteConfig.setLogger(new RemoteConfigLogger(Logger2.getInstance()));

		VolleyUtils.reset();

		RemoteConfig.setLinkHandler(new BrowserLauncher());

		// Called after RemoteConfig setup, because it loads the account through
		// RemoteConfig.getContext().
		refreshGardatraUser();
		Gardatra gardatra = Gardatra.getInstance(new WeakReference<>(this));
		gardatra.initializeSdk(this);
		gardatra.trackAppInstallUpdateByGardatra();

		// Set up event trackers
		EventBus.addListener(new LegacyEventTracker(gardatra));
		RemoteConfig.addEventTracker(new GardatraEventTracker(gardatra));
		// Any exception while fetching the push token is caught and ignored, so startup continues
		// without a token.
		try {
			SmartPush smartPush = SmartPush.getInstance(new WeakReference<>(this));
			smartPush.fetchAlreadyGeneratedTokenFromFCM();

		} catch (Exception e) {

		}
		DeeplinkReceiver deeplinkReceiver = new DeeplinkReceiver();
		IntentFilter intentFilter = new IntentFilter("com.gardatra.EVENT_PN_INBOX_CLICK");
		// The receiver is registered on the application context, so it is tied to the process
		// rather than to any activity.
		getApplicationContext().registerReceiver(deeplinkReceiver, intentFilter);

		RemoteConfig.addEventTracker(new EvdezoUserSync());


		u_2.c()
			.getLifecycle()
			.a(new LlaollaoAppLifecycleObserver());

	}

	/**
	 * Called before any cache is opened when the installed version code is newer than the one
	 * stored (-1 on a first install). What a version keeps are its cached products, stores and
	 * messages, so each is marked for a fresh download.
	 */
	public final void onUpgrade(int lastVersion) {
		// apply() writes asynchronously, and the same three flags are set for every lastVersion,
		// including -1.
		getSharedPreferences("com.obtevia.loyalty.cache", MODE_PRIVATE).edit()
				.putBoolean("f.pt.ue.rd", true)
				.putBoolean("f.se.ue.rd", true)
				.putBoolean("f.me.ue.rd", true)
				.apply();
	}

	public final void handleTrimLevel(int trimLevel) {
		// For example, a trim level of 10020 clears the stored account, while 10021 leaves it.
		if (trimLevel <= 10020) {
			AppAccount.clear(this);
		}
	}

	public static void refreshGardatraUser() {
		CurrentUser currentUser = AppAccount.loadUser(RemoteConfig.getContext());
		// With no stored account, the session is cleared and the crash logger's user id is set to
		// an empty string. Otherwise both receive the trimmed username.
		if (currentUser == null) {
			SessionManager2.getInstance().saveSession(null);
			Logger2.getInstance().setUserId("");
		} else {
			SessionManager2.getInstance().saveSession(
					new UserSession(currentUser.getUsername().trim(),
							currentUser.getUserId(),
							currentUser.getSource().toString(),
							currentUser.getToken(),
							currentUser.getVerified()));
			Logger2.getInstance().setUserId(currentUser.getUsername().trim());
		}


		SessionManager2.getInstance();
	}

}
