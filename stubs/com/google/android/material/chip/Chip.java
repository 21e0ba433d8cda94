// Stand-in for com.google.android.material.chip.Chip (Material components; its AAR's resources do not build
// with Debian's aapt): a pill-shaped CheckBox without the box, filled when checked. As in the real chip, it
// checks only while checkable, and it tells its ChipGroup when its checked state changes.
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import com.google.android.material.internal.ResAutoAttrs;

public class Chip extends CheckBox {
    private boolean checkable;
    ChipGroup group;

    public Chip(Context context) {
        this(context, null);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.checkable});
        checkable = a.getBoolean(0, false);
        a.recycle();
        // No chip icon, check icon or close icon is drawn, unlike Material's chip.
        setButtonDrawable(null);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int accent = ResAutoAttrs.themeColor(context, android.R.attr.colorAccent, 0xFF018786);
        GradientDrawable pill = new GradientDrawable();
        pill.setCornerRadius(16 * density);
        // Colours come only from the theme accent. The app:chip colour, stroke and corner
        // attributes are ignored, unlike in Material's chip.
        pill.setColor(new ColorStateList(new int[][] {{android.R.attr.state_checked}, {}},
                new int[] {(accent & 0x00FFFFFF) | 0x40000000, 0xFFE0E0E0}));
        pill.setStroke((int) density, new ColorStateList(new int[][] {{android.R.attr.state_checked}, {}},
                new int[] {accent, Color.TRANSPARENT}));
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            setBackground(pill);
        }
        setMinHeight((int) (32 * density));
        setPadding((int) (12 * density), 0, (int) (12 * density), 0);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        if (!checkable && isChecked()) {
            super.setChecked(false);
        }
    }

    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean before = isChecked();
        if (!checkable && checked) {
            return;
        }
        super.setChecked(checked);
        if (group != null && before != isChecked()) {
            group.onChipCheckedChanged(this, isChecked());
        }
    }

    @Override
    public void toggle() {
        if (group != null && group.keepsChecked(this)) {
            return;
        }
        setChecked(!isChecked());
    }
}
