/*
 * A vertical, centred layout that inflates an error message and a retry button. The button stays
 * hidden until a click listener is attached. setOnClickListener and hasOnClickListeners are
 * redirected to the button, so callers treat the whole widget as one retry control.
 */
package com.obtevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevia.llaollao.R;

import app.util.MapUtils;

public class ErrorRetryView extends LinearLayout {

    public Button retryButton;
    public TextView errorDescriptionView;

    public ErrorRetryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated with attachToRoot true, so its children are added to this layout
        // and the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_error_retry_view, this, true);
        // 16dp is converted to pixels and used as the padding on all four sides.
        int padding = MapUtils.dpToPx(getContext(), 16f);
        setPadding(padding, padding, padding, padding);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        errorDescriptionView = findViewById(R.id.vErrorDescription);
        retryButton = findViewById(R.id.vRetryButton);
        retryButton.setVisibility(View.GONE);

        // In the layout editor, sample text and a visible button are shown for preview.
        if (isInEditMode()) {
            errorDescriptionView.setText("Error description");
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * the {@link OnClickListener} will be applied to the retry button.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        retryButton.setOnClickListener(listener);
        // Passing null removes the listener, which hides the button again. A non-null listener
        // shows it.
        retryButton.setVisibility(retryButton.hasOnClickListeners() ? View.VISIBLE : View.GONE);
    }

    public TextView getErrorDescriptionView() {
        return errorDescriptionView;
    }

    public Button getRetryButton() {
        return retryButton;
    }

    /**
     * whether the {@link Button} has a {@link OnClickListener}.
     */
    @Override
    public final boolean hasOnClickListeners() {
        // This reports only the button's listener; a listener on the layout itself is never set
        // through this class.
        return retryButton.hasOnClickListeners();
    }

    public void setErrorDescription(CharSequence text) {
        errorDescriptionView.setText(text);
    }

    public void setRetryText(CharSequence text) {
        retryButton.setText(text);
    }

    public final void hide() {
        setVisibility(View.GONE);
    }

}
