/*
 * Turns a push broadcast into a saved inbox entry. onReceive rebuilds a RemoteMessage from the
 * intent extras. Only when that message has a notification payload does it copy the title, body
 * and image link into one InboxMessage and hand it to NotificationMessageDb.saveAll. Data-only
 * messages are ignored here.
 */
package com.obtevia.llaollao.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import data.db.NotificationMessageDb;
import app.inbox.InboxMessage;
import logging.NativeLibLoader;

import java.util.ArrayList;

public class FirebaseBroadcastReceiver extends BroadcastReceiver {

	public static final String LOG_TAG = NativeLibLoader.tagFor("FirebaseBroadcastReceiver");

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle intentExtras = intent.getExtras();
		RemoteMessage receivedMsg = new RemoteMessage(intentExtras);

		if (receivedMsg.getNotification() != null) {
			Log.d(LOG_TAG, "Receiving notification in background");
			InboxMessage item = new InboxMessage();
			item.setTitle(receivedMsg.getNotification().getTitle());
			item.setBody(receivedMsg.getNotification().getBody());
			// A missing image URI is stored as an empty string, not null.
			item.setImageUrl(receivedMsg.getNotification().getImageUrl() != null ? receivedMsg.getNotification().getImageUrl().toString() : "");

			ArrayList<InboxMessage> inboxItems = new ArrayList<>();
			inboxItems.add(item);

			NotificationMessageDb.saveAll(inboxItems);
		}
	}
}
