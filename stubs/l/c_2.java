// Stand-in for appcompat's ContextThemeWrapper under its renamed name l.c_2 (appcompat ships only
// as an AAR whose resources Debian's aapt cannot build): the framework ContextThemeWrapper.
package l;

import android.content.Context;

public class c_2 extends android.view.ContextThemeWrapper {
    public c_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}
