// Stand-in for com.google.android.material.snackbar.Snackbar (Material components; its AAR's resources do not
// build with Debian's aapt): a dark bar with the message at the bottom of the nearest CoordinatorLayout or
// content frame, removed after the long duration. R8 names: k(View, CharSequence) = make (its duration argument
// was outlined), l() = show().
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class Snackbar {
    public static final int LENGTH_LONG_MS = 2750;

    private final ViewGroup parent;
    private final TextView view;

    private Snackbar(ViewGroup parent, CharSequence text) {
        this.parent = parent;
        this.view = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setBackgroundColor(0xFF323232);
        view.setElevation(6 * density);
        int pad = (int) (16 * density);
        view.setPadding(pad, (int) (14 * density), pad, (int) (14 * density));
    }

    public static Snackbar k(View view, CharSequence text) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        return new Snackbar(parent, text);
    }

    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return fallback;
    }

    /** show() */
    public void l() {
        if (view.getParent() == null) {
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        // Always removed after the long duration, with no queue, so snackbars can overlap;
        // Material's Snackbar honors the duration given to make and shows one snackbar at a time.
        view.postDelayed(() -> parent.removeView(view), LENGTH_LONG_MS);
    }
}
