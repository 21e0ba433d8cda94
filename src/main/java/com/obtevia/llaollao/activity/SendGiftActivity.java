/*
 * Send e-gift screen. onCreate places SendGiftStartFragment in the container, and when that
 * fragment reports onSendGift through SendGiftListener, the activity opens the gift web page in an
 * external viewer. The class passes its own name to NativeLibLoader.load when it is first
 * initialized.
 */
package com.obtevia.llaollao.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.promotion.SendGiftStartFragment;

import com.obtevia.llaollao.R;

import logging.NativeLibLoader;

public class SendGiftActivity
        extends AppCompatActivity
        implements SendGiftStartFragment.SendGiftListener {

    static {
        NativeLibLoader.load("SendGiftActivity");
    }

    @Override
    public final void onSendGift() {
        // ACTION_VIEW hands the address to whichever installed app handles it; startActivity
        // throws ActivityNotFoundException if none does.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = "https://gift.shop.example/";
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_gift);

        // Set action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().t(R.string.send_egift_title);
            getSupportActionBar().n(true);
        }

        // Add default fragment
        FragmentManager manager = getSupportFragmentManager();
        // The fragment gets an empty arguments bundle and is placed into R.id.container each time
        // onCreate runs.
        FragmentTransaction transaction = new BackStackRecord(manager);
        Fragment fragment = new SendGiftStartFragment();
        fragment.setArguments(new Bundle());
        transaction.g(R.id.container, fragment);
        transaction.d();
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
}
