/*
 * Hosts a TopUpCreditFragment for the payment gateway chosen by the caller and reports how the
 * payment screen ended. onCreate requires a PaymentGateway in the launch extras, keeps it in
 * paymentGateway and passes it to the fragment. For request code 10001, onActivityResult uses that
 * field to choose how the result intent is read. It then shows a success toast and closes, opens a
 * failure dialog, or shows a cancel toast.
 */
package com.obtevia.loyalty2.membership.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obtevia.llaollao.R;

import base.BaseActivity;
import callbacks.ResultCallback;
import config.RemoteConfig;
import gateway.PaymentStatus;
import app.loyalty.history.TopUpCreditFragment;
import app.rx.observer.PaymentGateway;
import paymentdata.PaymentResult;

public class TopUpCreditActivity extends BaseActivity implements ResultCallback {

    /**
     * Set in onCreate before the fragment is added; onActivityResult switches on it to pick how
     * the result intent is decoded.
     */
    public PaymentGateway paymentGateway;

    /**
     * Whatever the PaymentResult holds, the only effect is a refresh of the shared RemoteConfig
     * instance.
     */
    @Override
    public final void onResult(PaymentResult paymentResult) {
        RemoteConfig.instance.refresh();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 10001 is handled. Within it, RESULT_OK means the payment screen
        // returned a result, and any other result code shows the cancel toast.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {

                // Stays null unless the gateway is IPay88 and the result intent is non-null. When
                // it stays null, neither the toast nor the dialog appears and the activity stays
                // open.
                PaymentStatus paymentStatus = null;

                switch (paymentGateway) {
                    case IPay88:
                        if (data != null) {
                            String status = data.getStringExtra("paymentStatus");
                            // A status of "00", compared case-insensitively, counts as success.
                            // Any other value, including null, becomes a failure carrying the
                            // status and paymentMessage.
                            if ("00".equalsIgnoreCase(status)) {
                                paymentStatus = new PaymentStatus(true, null, null);
                            } else {
                                String message = data.getStringExtra("paymentMessage");
                                paymentStatus = new PaymentStatus(false, status, message);
                            }
                        }
                        break;
                }
                if (paymentStatus != null && paymentStatus.success) {
                    Toast.makeText(this, getString(R.string.loyalty_membership_paymentStatus_successMessage), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (paymentStatus != null && !paymentStatus.success) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                    // Status and message are joined with no separator, so status "05" with message
                    // "Declined" gives "05Declined", and a null part becomes the text "null".
                    builder.P.f = (String) paymentStatus.status + (String) paymentStatus.message;
                    builder.P.d = getString(R.string.loyalty_membership_paymentStatus_failedMessage);
                    builder.o(getString(R.string.general_dismiss), null);
                    AlertController.AlertParams params = builder.P;
                    params.m = true;
                    params.n = dialog -> finish();
                    builder.j();
                }
            } else {
                Toast.makeText(this, getString(R.string.loyalty_membership_paymentStatus_cancelMessage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loyalty_membership_activity_top_up_credit);
        setUpToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
        }

        // A missing extras bundle and a missing EXTRA_PAYMENT_GATEWAY both throw the same
        // IllegalArgumentException, so the screen cannot start without a gateway.
        if (getIntent().getExtras() == null) {
            throw new IllegalArgumentException("paymentGateway should not be null");
        }
        // The cast requires the stored Serializable to be a PaymentGateway; any other type throws
        // ClassCastException.
        paymentGateway = (PaymentGateway) getIntent().getExtras().getSerializable("EXTRA_PAYMENT_GATEWAY");
        if (paymentGateway == null) {
            throw new IllegalArgumentException("paymentGateway should not be null");
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);

        Bundle arguments = new Bundle();
        arguments.putSerializable("ARG_PAYMENT_GATEWAY", paymentGateway);
        Fragment fragment = new TopUpCreditFragment();
        fragment.setArguments(arguments);
        transaction.g(R.id.vFrame,fragment);
        transaction.d();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
