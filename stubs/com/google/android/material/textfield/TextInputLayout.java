// Stand-in for com.google.android.material.textfield.TextInputLayout (Material components; its AAR's resources
// do not build with Debian's aapt). A vertical LinearLayout around an EditText: its hint becomes the field's
// hint, and an error (in the error color) or helper text shows below the field.
package com.google.android.material.textfield;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.internal.ResAutoAttrs;

public class TextInputLayout extends LinearLayout {
    private EditText editText;
    private final TextView messageView;
    private CharSequence hint;
    private boolean hintEnabled;
    private boolean errorEnabled;
    private CharSequence error;
    private CharSequence helperText;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        hint = a.getText(0);
        a.recycle();
        hintEnabled = ResAutoAttrs.bool(context, attrs, "hintEnabled", true);
        errorEnabled = ResAutoAttrs.bool(context, attrs, "errorEnabled", false);
        helperText = ResAutoAttrs.string(context, attrs, "helperText");
        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        messageView.setVisibility(GONE);
        super.addView(messageView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateMessage();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A second EditText becomes an ordinary child here, where Material's TextInputLayout
        // throws; a ViewGroup with an EditText among its direct children also counts as the field
        // here, which the Material class does not do.
        if (child instanceof EditText && editText == null) {
            editText = (EditText) child;
            super.addView(child, indexOfChild(messageView), params);
            updateHint();
        } else if (child instanceof ViewGroup && editText == null && findEditText((ViewGroup) child) != null) {
            super.addView(child, indexOfChild(messageView), params);
            editText = findEditText((ViewGroup) child);
            updateHint();
        } else {
            super.addView(child, index, params);
        }
    }

    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        updateHint();
    }

    public void setHintEnabled(boolean enabled) {
        hintEnabled = enabled;
        updateHint();
    }

    private void updateHint() {
        if (editText == null) {
            return;
        }
        if (hintEnabled) {
            if (hint == null || hint.length() == 0) {
                hint = editText.getHint();
            }
            // The hint goes into the field's own hint and stays there; Material's TextInputLayout
            // instead shows it as a label floating above the field.
            editText.setHint(hint);
        }
    }

    public void setErrorEnabled(boolean enabled) {
        errorEnabled = enabled;
        if (!enabled) {
            error = null;
        }
        updateMessage();
    }

    public void setError(CharSequence errorText) {
        if (errorText == null || errorText.length() == 0) {
            error = null;
        } else {
            errorEnabled = true;
            error = errorText;
        }
        updateMessage();
    }

    public void setHelperText(CharSequence helperText) {
        this.helperText = helperText;
        updateMessage();
    }

    private void updateMessage() {
        if (errorEnabled && error != null) {
            messageView.setText(error);
            messageView.setTextColor(ResAutoAttrs.themeColor(getContext(), android.R.attr.colorError, Color.rgb(0xB0, 0x00, 0x20)));
            messageView.setVisibility(VISIBLE);
        } else if (helperText != null && helperText.length() > 0) {
            messageView.setText(helperText);
            messageView.setTextColor(Color.GRAY);
            messageView.setVisibility(VISIBLE);
        } else {
            messageView.setText(null);
            messageView.setVisibility(GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (editText != null) {
            editText.setEnabled(enabled);
        }
    }
}
