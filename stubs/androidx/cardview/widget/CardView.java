// Stand-in for androidx.cardview.widget.CardView (androidx cardview), which is served only as an AAR whose
// resources Debian's aapt cannot build: a FrameLayout drawn as a rounded, raised card from its app:card*
// attributes.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.material.internal.ResAutoAttrs;

public class CardView extends FrameLayout {
    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable card = new GradientDrawable();
        // Defaults to white whatever the theme, where androidx picks a light or dark card colour
        // from the theme's background.
        card.setColor(ResAutoAttrs.color(context, attrs, "cardBackgroundColor", Color.WHITE));
        card.setCornerRadius(ResAutoAttrs.dimension(context, attrs, "cardCornerRadius", 2 * density));
        setBackground(card);
        setElevation(ResAutoAttrs.dimension(context, attrs, "cardElevation", 2 * density));
        setClipToOutline(true);
        int padding = (int) ResAutoAttrs.dimension(context, attrs, "contentPadding", 0);
        if (padding > 0) {
            setPadding(padding, padding, padding, padding);
        }
    }
}
