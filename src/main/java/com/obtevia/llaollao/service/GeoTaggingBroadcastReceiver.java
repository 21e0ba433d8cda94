/*
 * Handles geofence events delivered through the PendingIntent that GeoTaggingService registers.
 * onReceive parses the intent into a GeofencingEvent and reports event errors through Logger2. On
 * an enter transition it posts an alert on the service's shared channel id, then logs which
 * geofence request ids fired. Any other transition only logs its value. The two private helpers
 * only build that log text.
 */
package com.obtevia.llaollao.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.obtevia.llaollao.R;

import config.RemoteConfig;
import reporting.Logger2;

import java.util.ArrayList;
import java.util.List;

public class GeoTaggingBroadcastReceiver extends BroadcastReceiver{

	@Override
	public final void onReceive(Context context, Intent intent) {
		String TAG = "GeofenceReceiver";
		RemoteConfig.log(TAG,"onReceive invoked");
		GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

		// A null event leaves nothing to handle, so the receiver logs and returns before touching
		// notifications.
		if(geofencingEvent == null) {
			RemoteConfig.log(TAG,"geofencingEvent is null");
			return;
		}

		// The error code is turned into its status-code name and reported as an exception; no
		// notification is shown for a failed event.
		if(geofencingEvent.hasError()){
			String errorMsg = GeofenceStatusCodes.getStatusCodeString(geofencingEvent.getErrorCode());
			Logger2.getInstance().report(new Exception(errorMsg));

			return;
		}

		int geofenceTransition = geofencingEvent.getGeofenceTransition();

		// Only enter transitions raise an alert. GeoTaggingService registers its geofences with
		// the enter type alone, so other values normally arrive only from other registrations.
		if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
			// get the geofence that were triggered
			List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

			String geofenceTransitionDetails = getGeofenceTransitionDetails(context, geofenceTransition, triggeringGeofences);

			NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

			// Channels exist from API 26 on. This reuses CHANNEL_ID from GeoTaggingService's
			// foreground notification, and re-creating a channel that already exists does not
			// change its importance.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				int importance = NotificationManager.IMPORTANCE_HIGH;
				NotificationChannel notificationChannel = new NotificationChannel(GeoTaggingService.CHANNEL_ID, "GeoTagging", importance);
				notificationChannel.setDescription("Service that detect when you are nearby any frostee outlet");
				notificationManager.createNotificationChannel(notificationChannel);
			}

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, GeoTaggingService.CHANNEL_ID);
			builder.setContentTitle("One Step Closer!");
			builder.setContentText("Come drop by since you are nearby!");
			builder.setSmallIcon(R.mipmap.ic_launcher);
			builder.setOnlyAlertOnce(true);
			builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			builder.setOngoing(false);

			Notification notification = builder.build();
			// With the fixed id 0, each entry replaces the previous alert rather than stacking.
			// MyFirebaseMessagingService.showNotification also posts with id 0, so the two replace
			// each other.
			notificationManager.notify(0, notification);

			// The details text is only logged: geofences with request ids 12 and 15 give
			// "transition - enter: 12, 15".
			Log.i(TAG, geofenceTransitionDetails);
		}else {
			RemoteConfig.log(TAG,"Invalid geofence transition type: " + geofenceTransition);
		}
	}

	/**
	 * Gets transition details and returns them as a formatted string.
	 *
	 * @param geofenceTransition The ID of the geofence transition.
	 * @param triggeringGeofences The geofence(s) triggered.
	 * @return The transition details formatted as String.
	 */
	private String getGeofenceTransitionDetails(Context context, int geofenceTransition, List<Geofence> triggeringGeofences) {

		String geofenceTransitionString = getTransitionString(context, geofenceTransition);

		// Get the Ids of each geofence that was triggered.
		ArrayList<String> triggeringGeofencesIdsList = new ArrayList<>();
		// Each triggering geofence adds its request id, which GeoTaggingService sets to the
		// store's visit id; TextUtils.join then separates them with comma and space.
		for (Geofence geofence : triggeringGeofences) {
			triggeringGeofencesIdsList.add(geofence.getRequestId());
		}
		String triggeringGeofencesIdsString = TextUtils.join(", ", triggeringGeofencesIdsList);

		return geofenceTransitionString + ": " + triggeringGeofencesIdsString;
	}

	/**
	 * Map geofence transition types to their human-readable equivalents.
	 *
	 * @param transitionType A transition type constant defined in Geofence
	 * @return A String indicating the type of transition
	 */
	private String getTransitionString(Context context, int transitionType) {
		// 1 and 2 are the Geofence enter and exit constants. Any other value, such as the dwell
		// type, falls through to the default text.
		switch (transitionType) {
			case 1:
				return "transition - enter";

			case 2:
				return "transition - exit";
		}

		return "unknown transition";
	}
}
