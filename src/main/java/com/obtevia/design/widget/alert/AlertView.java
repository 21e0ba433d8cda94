/*
 * Shows an inline alert panel: a description above up to three buttons, which sit in a flexbox
 * action row. The constructor inflates the layout into this view, keeps the child views in public
 * fields and starts with every button hidden. showAlert then sets the text, labels and listeners
 * and makes the panel visible, and hide takes it out of layout. The shorter show methods all call
 * showAlert, so every call hides the neutral button, and the action row is hidden whenever no
 * button is visible.
 */
package com.obtevia.design.widget.alert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.obtevia.llaollao.R;

import app.util.MapUtils;

public class AlertView extends LinearLayout {

    public TextView descriptionView;

    public Button positiveButton;

    public Button neutralButton;

    public Button negativeButton;

    public FlexboxLayout actionLayout;

    public AlertView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Passing true for attachToRoot makes this LinearLayout the parent of the inflated views,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.wd_alert_view, this, true);

        // Converts 16 dp to pixels for the current screen density and uses that as the padding on
        // all four sides.
        int padding = MapUtils.dpToPx(getContext(), 16.0F);
        setPadding(padding, padding, padding, padding);
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        descriptionView = findViewById(R.id.vDescription);
        positiveButton = findViewById(R.id.vPositiveAction);
        neutralButton = findViewById(R.id.vNeutralAction);
        negativeButton = findViewById(R.id.vNegativeAction);
        actionLayout = findViewById(R.id.vActionLayout);

        // The buttons stay hidden until showAlert gives them labels.
        positiveButton.setVisibility(GONE);
        neutralButton.setVisibility(GONE);
        negativeButton.setVisibility(GONE);

        // In layout previews the panel shows sample text with the positive and neutral buttons
        // visible, so the design can be seen without data.
        if (isInEditMode()) {
            descriptionView.setText("Alert description");
            positiveButton.setVisibility(VISIBLE);
            neutralButton.setVisibility(VISIBLE);
            negativeButton.setVisibility(GONE);
        }
    }

    /**
     * A null label hides its button and clears its text and listener. A non-null label shows the
     * button with that label and the given listener, which may itself be null. The neutral button
     * is cleared on every call.
     */
    public final void showAlert(String description, String positiveLabel, OnClickListener positiveClick,
                                String negativeLabel, OnClickListener negativeClick) {
        descriptionView.setText(description);
        if (positiveLabel == null) {
            positiveButton.setVisibility(GONE);
            positiveButton.setText(null);
            positiveButton.setOnClickListener(null);
        } else {
            positiveButton.setVisibility(VISIBLE);
            positiveButton.setText(positiveLabel);
            positiveButton.setOnClickListener(positiveClick);
        }

        if (negativeLabel == null){
            negativeButton.setVisibility(GONE);
            negativeButton.setText(null);
            negativeButton.setOnClickListener(null);
        } else{
            negativeButton.setVisibility(VISIBLE);
            negativeButton.setText(negativeLabel);
            negativeButton.setOnClickListener(negativeClick);
        }
        neutralButton.setVisibility(GONE);
        neutralButton.setText(null);
        neutralButton.setOnClickListener(null);

        // The action row is shown only if at least one button ended up visible. For example,
        // showMessage passes only nulls, so every button and the row are GONE and only the
        // description shows.
        if (positiveButton.getVisibility() != GONE || negativeButton.getVisibility() != GONE || neutralButton.getVisibility() != GONE) {
            actionLayout.setVisibility(VISIBLE);
        } else {
            actionLayout.setVisibility(GONE);
        }
        // The panel itself becomes visible last, so calling any show method after hide brings it
        // back.
        setVisibility(VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).setEnabled(enabled);
        }
    }

    public final void hide() {
        this.setVisibility(GONE);
    }

    public final void showMessage(String description) {
        showAlert(description, null, null, null, null);
    }

    public final void showPositive(String description, String label, OnClickListener positiveClick) {
        showAlert(description, label, positiveClick, null, null);
    }

    public final void showPositiveAndNegative(String description,
                                              String positiveLabel, OnClickListener positiveClick,
                                              String negativeLabel, OnClickListener negativeClick) {
        showAlert(description, positiveLabel, positiveClick, negativeLabel, negativeClick);
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    public Button getNeutralButton() {
        return neutralButton;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }

    public TextView getDescriptionView() {
        return descriptionView;
    }

    public FlexboxLayout getActionLayout() {
        return actionLayout;
    }
}
