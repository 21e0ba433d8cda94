// Stand-in for com.google.android.material.chip.ChipGroup (Material components; its AAR's resources do not
// build with Debian's aapt): chips laid out in wrapping rows. In single selection, checking a chip unchecks the
// others and the listener is told the checked chip's id (View.NO_ID when none); with selection required, the
// last checked chip cannot be unchecked by the user.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.internal.FlowLayout;
import com.google.android.material.internal.ResAutoAttrs;

public class ChipGroup extends FlowLayout {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(ChipGroup group, int checkedId);
    }

    private boolean singleSelection;
    private boolean selectionRequired;
    private OnCheckedChangeListener listener;
    private boolean updating;

    public ChipGroup(Context context) {
        this(context, null);
    }

    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // app:singleLine is not read, so chips always wrap, unlike Material's ChipGroup, which can
        // keep them on one row.
        singleSelection = ResAutoAttrs.bool(context, attrs, "singleSelection", false);
        selectionRequired = ResAutoAttrs.bool(context, attrs, "selectionRequired", false);
        float density = getResources().getDisplayMetrics().density;
        int spacing = (int) ResAutoAttrs.dimension(context, attrs, "chipSpacing", 8 * density);
        setSpacing((int) ResAutoAttrs.dimension(context, attrs, "chipSpacingHorizontal", spacing),
                (int) ResAutoAttrs.dimension(context, attrs, "chipSpacingVertical", spacing));
    }

    public void setSingleSelection(boolean singleSelection) {
        if (this.singleSelection != singleSelection) {
            this.singleSelection = singleSelection;
            clearCheck();
        }
    }

    public void setSelectionRequired(boolean selectionRequired) {
        this.selectionRequired = selectionRequired;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedChipId() {
        if (!singleSelection) {
            return View.NO_ID;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Chip && ((Chip) child).isChecked()) {
                return child.getId();
            }
        }
        return View.NO_ID;
    }

    public void clearCheck() {
        updating = true;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Chip) {
                ((Chip) getChildAt(i)).setChecked(false);
            }
        }
        updating = false;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof Chip) {
            if (child.getId() == View.NO_ID) {
                child.setId(View.generateViewId());
            }
            Chip chip = (Chip) child;
            chip.group = this;
            if (chip.isChecked()) {
                onChipCheckedChanged(chip, true);
            }
        }
        super.addView(child, index, params);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child instanceof Chip) {
            ((Chip) child).group = null;
        }
    }

    /** In single selection with selection required, the checked chip stays checked. */
    boolean keepsChecked(Chip chip) {
        return singleSelection && selectionRequired && chip.isChecked();
    }

    void onChipCheckedChanged(Chip chip, boolean checked) {
        if (updating) {
            return;
        }
        if (singleSelection && checked) {
            updating = true;
            for (int i = 0; i < getChildCount(); i++) {
                View other = getChildAt(i);
                if (other != chip && other instanceof Chip) {
                    ((Chip) other).setChecked(false);
                }
            }
            updating = false;
        }
        if (singleSelection && listener != null) {
            listener.onCheckedChanged(this, getCheckedChipId());
        }
    }
}
