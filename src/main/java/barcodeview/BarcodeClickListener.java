/*
 * Handles taps on the barcode area by doing nothing.
 */
package barcodeview;

import android.view.View;

/**
 * Click listener of the reward screen's barcode area. The screen keeps no barcode dialog (it builds
 * one and drops it), so a tap has nothing to open.
 */
public final class BarcodeClickListener implements View.OnClickListener {

    /**
     * The tap is consumed, and no dialog opens.
     */
    @Override
    public void onClick(View v) {
    }
}
