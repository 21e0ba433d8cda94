/*
 * Firebase messaging service that lets the SmartPush SDK handle its campaign pushes and shows
 * every other message as a local notification. onCreate creates SmartPush channel "1" on API 24
 * and above. onMessageReceived offers the raw data to SmartPush first and falls back to
 * showNotification only when the SDK declines. showNotification both posts the notification on
 * channel "1" and saves it as an InboxMessage. New tokens are passed on to SmartPush.
 */
package com.obtevia.llaollao.service;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.pritanor.android.smartechpush.SmartPush;
import com.pritanor.android.smartechpush.notification.channel.SMTNotificationChannel;
import com.obtevia.llaollao.R;

import data.db.NotificationMessageDb;
import app.inbox.InboxMessage;
import app.messaging.LoyaltyMessagingService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class MyFirebaseMessagingService extends LoyaltyMessagingService {

	@Override
	public final void onCreate() {
		super.onCreate();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// "1" is the channel id that showNotification builds against.
			SMTNotificationChannel.Builder channelBuilder = new SMTNotificationChannel.Builder("1", "Frostee main notification", android.app.NotificationManager.IMPORTANCE_DEFAULT);
			// optional parameters
			channelBuilder.setChannelDescription("Frostee main notification");

			SMTNotificationChannel notificationChannel = channelBuilder.build();
			SmartPush.getInstance(new WeakReference<>(this)).createNotificationChannel(notificationChannel);
		}
	}

	@Override
	public final void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);

		// The data map is passed as its toString() text. A true result ends handling here, with no
		// local notification and no inbox entry.
		final boolean isCampaignPushHandledBySDK = SmartPush.getInstance(new WeakReference<>(this.getApplicationContext())).handlePushNotification(remoteMessage.getData().toString());

		if (isCampaignPushHandledBySDK) {
			//ignore loyalty push handling
			return;
		}

		// A notification payload takes precedence. For data-only messages, the "title", "body" and
		// "imageUrl" keys are read and may be null.
		if (remoteMessage.getNotification() != null) {
			showNotification(
				remoteMessage.getNotification().getTitle(),
				remoteMessage.getNotification().getBody(),
				remoteMessage.getNotification().getImageUrl() != null ? remoteMessage.getNotification().getImageUrl().toString() : ""
			);
		} else {
			Map<String, String> messageData = remoteMessage.getData();

			showNotification(
				messageData.get("title"),
				messageData.get("body"),
				messageData.get("imageUrl")
			);
		}
	}

	public final void showNotification(String title, String body, String imgUrl) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "1");
		// Null title or body show as empty text, but the inbox item below keeps the raw values,
		// nulls included.
		builder.setContentTitle(title != null ? title : "");
		builder.setContentText(body != null ? body : "");
		builder.setSmallIcon(R.mipmap.ic_launcher);

		Notification notification = builder.build();

		Context context = getApplicationContext();
		NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
		// The fixed id 0 makes each message replace the one shown before, and
		// GeoTaggingBroadcastReceiver's alert uses the same id.
		notificationManagerCompat.notify(0, notification);

		// save history
		InboxMessage item = new InboxMessage();
		item.setItemIdToNow();
		item.setTitle(title);
		item.setBody(body);
		item.setImageUrl(imgUrl);

		ArrayList<InboxMessage> inboxItems = new ArrayList<>();
		inboxItems.add(item);

		// Unlike FirebaseBroadcastReceiver, this path also stores data-only messages.
		NotificationMessageDb.saveAll(inboxItems);
	}

	@Override
	public final void onNewToken(final String s) {
		super.onNewToken(s);
		SmartPush.getInstance(new WeakReference<>(this)).setDevicePushToken(s);
	}
}
