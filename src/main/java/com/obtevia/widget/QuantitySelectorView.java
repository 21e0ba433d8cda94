/*
 * A vertical widget with decrease and increase buttons around a quantity label, kept within
 * minimumQuantity and maximumQuantity. Every change goes through setQuantity, which clamps the
 * value, notifies the QuantityListener and reformats the label. The view handles its own clicks:
 * the buttons step by one, and when clickEditable is set, tapping the label opens an AlertDialog
 * with a numeric field. The min and max setters do not re-clamp the current quantity.
 */
package com.obtevia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.obtevia.llaollao.R;

import app.util.MapUtils;

import java.util.Locale;

public class QuantitySelectorView extends LinearLayout implements View.OnClickListener {

    /**
     * quantity starts at 0, so the constructor's setQuantity(1) is not skipped by the equality
     * check and the label gets filled in.
     */
    public int quantity;
    public int minimumQuantity = 1;
    public int maximumQuantity = Integer.MAX_VALUE;

    public boolean clickEditable = false;

    public int step = 1;
    public int selection = -1;

    public QuantityListener listener;

    public ImageView increaseView;
    public ImageView decreaseView;
    public TextView quantityLabelView;
    public TextView quantitySelectorLabel;

    public QuantitySelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate((R.layout.widget_quantity_selector_view), this, true);
        setOrientation(LinearLayout.VERTICAL);
        quantitySelectorLabel = findViewById(R.id.quantity_selector_label);
        increaseView = findViewById(R.id.quantity_increase);
        decreaseView = findViewById(R.id.quantity_decrease);
        quantityLabelView = findViewById(R.id.quantity_label);
        quantityLabelView.setOnClickListener(this);
        increaseView.setOnClickListener(this);
        decreaseView.setOnClickListener(this);

        // At this point no listener is set, so the value is set to 1 without any callbacks.
        setQuantity(minimumQuantity);
    }

    public void setQuantity(int newQuantity) {
        // The equality check runs before clamping. Setting the same value does nothing, but asking
        // for 9 while already at a maximum of 5 still clamps and fires both onMaximumReached and
        // onQuantityChanged.
        if (quantity == newQuantity) {
            return;
        }

        // For example, with min 1 and max 10, 12 becomes 10 and fires onMaximumReached, while 0
        // becomes 1 and fires onMinimumReached.
        if (newQuantity > maximumQuantity) {
            newQuantity = maximumQuantity;

            if (listener != null) {
                listener.onMaximumReached();
            }
        } else if (newQuantity < minimumQuantity) {
            newQuantity = minimumQuantity;

            if (listener != null) {
                listener.onMinimumReached();
            }
        }

        quantity = newQuantity;

        // This fires after any clamp callback, even when the clamped value equals the old
        // quantity.
        if (listener != null) {
            listener.onQuantityChanged();
        }

        // Locale.US with %,d always groups digits with commas, so 1234 is shown as "1,234".
        quantityLabelView.setText(String.format(Locale.US, "%,d", getQuantity()));
    }

    public void setQuantitySelectorLabelText(String quantityLabel) {
        // Null or empty text hides the label entirely.
        if (TextUtils.isEmpty(quantityLabel)) {
            quantitySelectorLabel.setVisibility(GONE);
        } else {
            quantitySelectorLabel.setVisibility(VISIBLE);
            quantitySelectorLabel.setText(quantityLabel);
        }
    }

    public ImageView getDecreaseView() {
        return decreaseView;
    }

    public ImageView getIncreaseView() {
        return increaseView;
    }

    public QuantityListener getListener() {
        return listener;
    }

    public int getMaximumQuantity() {
        return maximumQuantity;
    }

    public int getMinimumQuantity() {
        return minimumQuantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public TextView getQuantityLabelView() {
        return quantityLabelView;
    }

    public TextView getQuantitySelectorLabel() {
        return quantitySelectorLabel;
    }

    public String getQuantitySelectorLabelText() {
        return quantitySelectorLabel.getText().toString();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // A button at its limit does nothing and fires no callback. If min was raised above the
        // current quantity, decrease gives quantity − 1, which setQuantity then clamps up to min.
        if (id == decreaseView.getId()) {
            if (quantity != getMinimumQuantity()) {
                setQuantity(quantity - 1);
            }
        } else if (id == increaseView.getId()) {
            if (quantity != getMaximumQuantity()) {
                setQuantity(quantity + 1);
            }
        } else if (clickEditable && id == quantityLabelView.getId()) {
            final AlertDialog used = new AlertDialog.Builder(getContext()).a();
            final EditText input = new EditText(used.getContext());
            used.setTitle("Quantity");
            // The range message is added only once a finite maximum is set. For example, min 1 and
            // max 10 give "(Min: 1, separator, Max: 10)".
            if (getMaximumQuantity() != Integer.MAX_VALUE) {
                String message = String.format("(Min: %s \u16eb Max: %s)", getMinimumQuantity(), getMaximumQuantity());
                AlertController mAlert = used.e;
                mAlert.f = message;
                TextView mMessageView = mAlert.F;
                // The text is stored on the AlertController and is also written into the message
                // view when that view already exists.
                if (mMessageView != null) {
                    mMessageView.setText(message);
                }
            }
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The field starts with the current quantity and selects it on focus, so typing
            // replaces the value.
            input.setText(String.format("%s", getQuantity()));
            input.setSingleLine();
            input.setSelectAllOnFocus(true);
            int dialogPadding = MapUtils.dpToPx(getContext(), 20);
            int ETPadding = MapUtils.dpToPx(getContext(), 16);
            used.e.h = input;
            used.e.i = 0;
            used.e.n = true;
            used.e.j = dialogPadding;
            used.e.k = 0;
            used.e.l = ETPadding;
            used.e.m = 0;
            used.e.e(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.general_apply), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int whichButton) {
                    // Text that fails to parse, such as an empty field or a number too large for
                    // an int, falls back to the maximum. Input "0" parses but is then clamped up
                    // to the minimum.
                    int quantity = getMaximumQuantity();
                    try {
                        quantity = Integer.parseInt(input.getText().toString());
                    } catch (NumberFormatException exception) {
                        // do nothing
                    }
                    setQuantity(quantity);
                }
            });
            // The negative button has no listener, so Cancel only closes the dialog.
            used.e.e(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.general_cancel), (DialogInterface.OnClickListener) null);
            if (used.getWindow() != null) {
                used.getWindow().setSoftInputMode(16);
            }
            used.show();
        }
    }

    public void setClickEditable(boolean clickEditable) {
        this.clickEditable = clickEditable;
    }

    public void setListener(QuantityListener listener) {
        this.listener = listener;
    }

    /**
     * The current quantity and label stay as they are until the next setQuantity call.
     */
    public void setMaximumQuantity(int maximum) {
        maximumQuantity = maximum;
    }

    public void setMinimumQuantity(int minimum) {
        minimumQuantity = minimum;
    }

    /**
     * For a clamped value, the matching limit callback fires before onQuantityChanged.
     */
    public interface QuantityListener {

        void onMaximumReached();

        void onMinimumReached();

        void onQuantityChanged();

    }

}
