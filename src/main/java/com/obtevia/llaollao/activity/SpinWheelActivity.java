/*
 * Lucky-draw spin screen. onCreate shows the spendable points passed in the intent, opens a
 * progress dialog, and requests the campaign through LuckyDrawApi, handing the dialog and this
 * activity to the load listeners. The spin button goes ahead only when canSpin is true. Both the
 * spin and retry buttons ask for confirmation and then call performSpin, which animates the wheel,
 * sends the draw request with spinId and swaps the spin button for the retry button. Requests
 * tagged with this activity are cancelled in onDestroy.
 */
package com.obtevia.llaollao.activity;

import app.network.ApiRequestQueue;
import app.ui.listeners.SpinErrorListener;
import app.ui.listeners.SpinResultListener;
import app.ui.listeners.SpinWheelLoadErrorListener;
import app.ui.listeners.SpinWheelLoadSuccessListener;
import app.session.AppConfig;
import app.voucher.LuckyDrawApi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obtevia.llaollao.R;

import logging.NativeLibLoader;

import java.util.Map;

public class SpinWheelActivity extends AppCompatActivity implements View.OnClickListener {

    static {
        NativeLibLoader.load("SpinWheelActivity");
    }

    /**
     * Read from EXTRAS_SPENDABLE_POINTS; stays 0 when the intent has no extras.
     */
    public int spendablePoints;
    public TextView pointsLabel;
    public ImageView rewardImage;
    public View spinButton;
    public View retrySpinButton;

    /**
     * Starts false, so spin clicks show only a toast until it is set true; the retry button does
     * not check it.
     */
    public boolean canSpin = false;
    public Map<Long, String> prizeMap;
    /**
     * Sent to LuckyDrawApi.luckyDraw by performSpin; null until it is assigned.
     */
    public String spinId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_wheel);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().u("");
            getSupportActionBar().n(true);
        }

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // finish() does not return from onCreate, so the views below are still set up and the
            // label shows 0.
            finish();
        } else {
            spendablePoints = extras.getInt("EXTRAS_SPENDABLE_POINTS");
        }

        pointsLabel = findViewById(R.id.spinTopPointsLabel);
        rewardImage = findViewById(R.id.imgSpinWheelReward);
        spinButton = findViewById(R.id.btnSpin);
        retrySpinButton = findViewById(R.id.btnRetrySpin);
        spinButton.setOnClickListener(this);
        retrySpinButton.setOnClickListener(this);

        // %S formats the number as an upper-cased string, which leaves digits unchanged, e.g. 120
        // shows as "120".
        pointsLabel.setText(String.format("%S", spendablePoints));

        // The dialog is handed to both load listeners together with this activity.
        final ProgressDialog dialog = ProgressDialog.show(this, null, "Preparing to spin the wheel", false);
        LuckyDrawApi.fetchCampaignInfo(this, AppConfig.loadConfig(this),
                new SpinWheelLoadSuccessListener(this, dialog),
                new SpinWheelLoadErrorListener(this, dialog), this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters this screen from the shared request queue when it is destroyed.
        ApiRequestQueue.getSharedInstance().cancelAll(this);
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
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.btnSpin) {
            if (!canSpin) {
                Toast.makeText(this, "Unable to continue, try again later", Toast.LENGTH_SHORT).show();
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(SpinWheelActivity.this);
            builder.a.f = "Confirm spin?";
            // Confirming runs performSpin; the cancel choice has no listener, so nothing happens.
            builder.h(getString(R.string.general_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    performSpin(SpinWheelActivity.this);
                }
            });
            builder.f(getString(R.string.general_cancel), null);
            builder.j();
        } else if (vId == R.id.btnRetrySpin) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SpinWheelActivity.this);
            builder.a.f = "Confirm retry spin?";
            builder.h(getString(R.string.general_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    performSpin(SpinWheelActivity.this);
                }
            });
            builder.f(getString(R.string.general_cancel), null);
            builder.j();
        }
    }

    public static void performSpin(final SpinWheelActivity activity) {
        // Clearing first restarts the wheel animation from its beginning, even if an earlier spin
        // is still animating.
        activity.rewardImage.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_spin_wheel);
        activity.rewardImage.startAnimation(anim);

        // The result and any failure are handled by SpinResultListener and SpinErrorListener, both
        // given this activity.
        LuckyDrawApi.luckyDraw(activity, AppConfig.loadConfig(activity), activity.spinId,
                new SpinResultListener(activity),
                new SpinErrorListener(activity), activity);

        // The buttons swap right after the request is sent, without waiting for its result, so any
        // further spin goes through the retry confirmation.
        activity.spinButton.setVisibility(View.GONE);
        activity.retrySpinButton.setVisibility(View.VISIBLE);
    }
}
