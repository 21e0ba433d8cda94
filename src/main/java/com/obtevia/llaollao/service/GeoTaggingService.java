/*
 * Foreground service that watches a circular geofence around every stored outlet so that
 * GeoTaggingBroadcastReceiver is woken on entry. onCreate loads the stores through StoreQuery and
 * builds geofenceList once. Each onStartCommand then posts the ongoing notification, removes
 * geofences tied to the cached PendingIntent, and re-adds the whole list with an initial enter
 * trigger. The client, the list and the PendingIntent are instance state shared by these steps,
 * and the service lifecycle runs onCreate before onStartCommand.
 */
package com.obtevia.llaollao.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.TaskExecutors;
import com.obtevia.llaollao.R;

import failure.GeofenceFailureListener;
import listener.FailureListener;
import listener.ServiceCache;
import config.RemoteConfig;
import app.model2.Visit;
import app.rx.observer.ParcelUtils;
import store.db.StoreQuery;

import java.util.ArrayList;

public class GeoTaggingService extends Service{

	/**
	 * Shared with GeoTaggingBroadcastReceiver, which posts its entry alerts on this same channel.
	 */
	public static final String CHANNEL_ID = "GEO_TAGGING_SERVICE";
	/**
	 * Filled once in onCreate and reused on every start. It stays empty when there are no stores
	 * or every build failed, and then no geofences are added.
	 */
	public final ArrayList<Geofence> geofenceList = new ArrayList<>();
	public GeofencingClient geofencingClient;
	/**
	 * Cached by getGeofencePendingIntent so that removal and addition in onStartCommand refer to
	 * the same broadcast.
	 */
	public PendingIntent geofencePendingIntent;
	public static final int REQUEST_CODE = 0;

	/**
	 * Calling this while the service is already running delivers another onStartCommand, which
	 * re-registers all geofences.
	 */
	public static void launch(Context context) {
		RemoteConfig.log("GeoTaggingService", "startService");

		Intent intent = new Intent(context.getApplicationContext(), GeoTaggingService.class);
		context.getApplicationContext().startService(intent);
	}

	public final PendingIntent getGeofencePendingIntent() {
		RemoteConfig.log("GeoTaggingService", "getGeofencePendingIntent: invoked");

		// After the first call, the cached instance is returned without building a new one.
		if (geofencePendingIntent!=null){
			return geofencePendingIntent;
		}

		// Explicit intent, so geofence events fired against this PendingIntent arrive in
		// GeoTaggingBroadcastReceiver.onReceive.
		final Intent intent = new Intent(this, GeoTaggingBroadcastReceiver.class);

		// The location service fills the geofence event into this intent, which an immutable intent
		// would drop, so from API 23 it is FLAG_MUTABLE; older devices pass FLAG_UPDATE_CURRENT alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			geofencePendingIntent = PendingIntent.getBroadcast(this, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		}else {
			geofencePendingIntent = PendingIntent.getBroadcast(this, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		return geofencePendingIntent;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		RemoteConfig.log("GeoTaggingService", "onCreate() invoked");

		// Must be set here, because onStartCommand uses it to remove and add geofences.
		geofencingClient = LocationServices.getGeofencingClient(this);

		// Each stored visit becomes one geofence. Its id is the request id that the receiver later
		// logs.
		for (Visit visit : StoreQuery.loadStores()) {
			try {
				// Each geofence has a 200-metre radius, no expiry and the enter transition only.
				// If building throws for one store, the catch logs it and the loop continues with
				// the rest.
				Geofence geofence = new Geofence.Builder()
					// Set the request ID of the geofence. This is a string to identify this
					// geofence.
					.setRequestId(visit.getId())

					// Set the circular region of this geofence.
					.setCircularRegion(
						visit.getLatitude(),
						visit.getLongitude(),
						200
					)

					.setExpirationDuration(Geofence.NEVER_EXPIRE)

					// Set the transition types of interest. Alerts are only generated for these transitions.
					.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
					.build();

				geofenceList.add(geofence);
			} catch (Exception e) {
				RemoteConfig.log("GeoTaggingService", "failed to initiate GeoFence list - " + e.getMessage());
			}
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		RemoteConfig.log("GeoTaggingService", "onDestroy() invoked");

		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
		// 10001 is the id given to startForeground, so this clears the ongoing notification when
		// the service stops.
		notificationManager.cancel(null, 10001);
	}

	@Override
	public final IBinder onBind(Intent intent) {
		// Only started, never bound: returning null refuses binding.
		return null;
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		RemoteConfig.log("GeoTaggingService", "onStartCommand() invoked");
		Log.d("GeoTaggingService", "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");

		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

		// Low importance keeps the persistent notification quiet. setSound(null) below does the
		// same on versions without channels.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			int importance = NotificationManager.IMPORTANCE_LOW;
			NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "GeoTagging", importance);
			notificationChannel.setDescription("Service that detect when you are nearby any frostee outlet");
			notificationManager.createNotificationChannel(notificationChannel);
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
		builder.setContentTitle("frostee service");
		builder.setContentText("This service will constantly check and notify when you are nearby any frostee outlet");

		NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
		bigStyle.bigText("This service will constantly check and notify when you are nearby any frostee outlet");
		builder.setStyle(bigStyle);

		builder.setSmallIcon(R.mipmap.ic_launcher);
		builder.setOnlyAlertOnce(true);
		builder.setSound(null);
		// An ongoing notification cannot be swiped away while the service runs.
		builder.setOngoing(true);
		builder.setGroup("com.obtevia.llaollao.NOTIFICATION");

		Notification notification = builder.build();
		// Runs on every start command, before any geofence work, so the service is in the
		// foreground from its first start.
		startForeground(10001, notification);

		// Existing registrations for this PendingIntent are removed before the list is added
		// again. The removal and the addition are separate asynchronous tasks, and the code does
		// not wait for the first to finish.
		geofencingClient.removeGeofences(getGeofencePendingIntent())
			.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ParcelUtils())
			.addOnFailureListener(new FailureListener());

		// An empty list is skipped, because a GeofencingRequest must hold at least one geofence.
		if (!geofenceList.isEmpty()) {
			geofencingClient.addGeofences(getGeofencingRequest(), getGeofencePendingIntent())
				.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ServiceCache())
				.addOnFailureListener(new GeofenceFailureListener());
		}

		// START_STICKY has the system recreate the service after it is killed. onStartCommand may
		// then get a null intent, which only reaches the log line above.
		return START_STICKY;
	}

	/**
	 * Wraps the whole geofenceList into one request, so every outlet is registered together on
	 * each start.
	 */
	private GeofencingRequest getGeofencingRequest() {
		GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

		// The INITIAL_TRIGGER_ENTER flag indicates that geofencing service should trigger a
		// GEOFENCE_TRANSITION_ENTER notification when the geofence is added and if the device
		// is already inside that geofence.
		builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);

		// Add the geofences to be monitored by geofencing service.
		builder.addGeofences(geofenceList);

		// Return a GeofencingRequest.
		return builder.build();
	}
}
