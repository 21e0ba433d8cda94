/*
 * Lists locally stored PointsRecord notifications in a RecyclerView, in the reverse of the order
 * the query returns them, or shows an empty message when there are none. loadNotifications queries
 * Realm on every call. It runs once at creation and again whenever a row reports a deletion
 * through NotificationListener.
 */
package com.obtevia.llaollao.activity;

import app.data.model.PointsRecord;
import app.loyalty.list.NotificationAdapter;
import app.network.ApiRequestQueue;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.llaollao.R;
import com.obtevia.widget.ErrorRetryView;

import io.realm.Realm;

import app.ui.viewholder.NotificationViewHolder;

import java.util.Collections;
import java.util.List;

public class NotificationActivity extends AppCompatActivity implements NotificationViewHolder.NotificationListener {

    public ErrorRetryView errorView;
    public RecyclerView notificationList;
    public NotificationAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // Set action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().t(R.string.notification_title);
            getSupportActionBar().n(true);
        }

        ContentLoadingProgressBar loadingIcon = findViewById(R.id.loadingIcon);
        errorView = findViewById(R.id.errorRetryView);
        notificationList = findViewById(R.id.notificationRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new NotificationAdapter();

        notificationList.setLayoutManager(layoutManager);
        notificationList.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(notificationList.getContext(), layoutManager.F);
        notificationList.g(decoration);

        loadNotifications();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Cancels requests in the shared queue that are tagged with this activity, once the screen
        // stops.
        ApiRequestQueue.getSharedInstance().cancelAll(this);
    }

    @Override
    public final void onNotificationDeleted() {
        // The whole list is reloaded instead of removing one row, so deleting the last
        // notification switches the screen to the empty view.
        loadNotifications();
    }

    /**
     * Get the notification messages, then start display to the RecyclerView
     */
    public final void loadNotifications() {
        Realm realm = Realm.t0();
        List<PointsRecord> messages = realm.W(realm.B0(PointsRecord.class).d());
        // The Realm instance is opened and closed within this call, so none stays open between
        // loads.
        realm.close();
        // Show empty view when there is no local notification stored
        if (messages.isEmpty()) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorDescription(getString(R.string.message_public_noContent));
            notificationList.setVisibility(View.GONE);
        } else {
            // Reversing flips the query order for display, e.g. records A, B, C appear as C, B, A.
            Collections.reverse(messages);
            notificationList.setVisibility(View.VISIBLE);
            // The list is replaced as a whole, so the adapter is told that all of its data
            // changed.
            adapter.notifications = messages;
            adapter.notifyDataSetChanged();
        }
    }
}
