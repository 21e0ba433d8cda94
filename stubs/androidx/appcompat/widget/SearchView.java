// Stand-in for appcompat's SearchView (appcompat ships only as an AAR whose resources Debian's
// aapt cannot build): the framework SearchView, with its OnQueryTextListener, as a menu's
// action view.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {
    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
