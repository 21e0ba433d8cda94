/*
 * Reports payment failures. showError stores a result with paymentStatus "-901" and the error
 * message, then swaps the loader and payment views for the error layout with a Close button that
 * finishes the activity.
 */
package com.bravedex.android.sdk;

import android.content.Intent;
import android.view.View;

import payment.PaymentRequest;

import v1.PaymentException;

public final class PaymentErrorHandler implements BraveDexApi.Callback<String> {
    public final BraveDexActivity activity;
    public final PaymentRequest request;


    public PaymentErrorHandler(BraveDexActivity activity, PaymentRequest request) {
        this.activity = activity;
        this.request = request;
    }


    public final void showError(PaymentException error) {
        Intent data = new Intent();
        data.putExtra("paymentStatus", "-901");
        data.putExtra("paymentMessage", error.getMessage());

        // The result is set right away, so it is already in place when Close finishes the
        // activity.
        activity.setResult(BraveDexActivity.RESULT_OK, data);

        activity.loaderView.hide();
        activity.paymentLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.errorMessage.setText(error.getMessage());
        activity.errorMessage.setVisibility(View.VISIBLE);
        activity.errorAction.setVisibility(View.VISIBLE);
        activity.errorAction.setText("Close");
        activity.errorAction.setOnClickListener(v -> activity.finish());
    }
}
