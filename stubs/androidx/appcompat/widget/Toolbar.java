// Stand-in for appcompat's Toolbar (appcompat ships only as an AAR whose resources Debian's aapt
// cannot build): the framework Toolbar, named by layouts and set as the support action bar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
