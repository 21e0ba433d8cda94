/*
 * Ends a failed store search by closing the progress dialog shown for it and briefly showing the
 * error message in a toast.
 */
package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.network.VolleyUtils;

import com.obtevia.loyalty.activity.StoreSearchActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Displays a {@link Toast} with the server failed response
 */
public final class StoreSearchErrorListener implements Response.ErrorListener {

  public final StoreSearchActivity activity;
  public final ProgressDialog dialog;

  public StoreSearchErrorListener(StoreSearchActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // The dialog is dismissed first and without any check, even when the activity is finishing.
    dialog.dismiss();
    String description = VolleyUtils.getErrorMessage(error);
    Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
  }
}
