// Stand-in for androidx.core's ContentLoadingProgressBar (androidx.core ships only as an AAR
// whose resources Debian's aapt cannot build): a framework ProgressBar that show()/hide() (renamed
// b()/a()) make visible or gone. The real one delays both by up to half a second to avoid
// flicker; here they take effect at once.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class ContentLoadingProgressBar extends ProgressBar {
    public ContentLoadingProgressBar(Context context) {
        super(context);
    }

    public ContentLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /** Renamed hide(). */
    public void a() {
        hide();
    }

    /** Renamed show(). */
    public void b() {
        show();
    }
}
