/*
 * CharSequence view-property accessor built with the accessibility-pane-title tag id, a
 * caller-given type and API level P. b reads the value through f0_2.m_2.b, and c writes it through
 * f0_2.m_2.h.
 */
package p0;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import io.evdezo.R;

public final class c0 extends f0_2.b_2 {

    @Override
    public final void c(View view, Object value) {
        f0_2.m_2.h(view, (CharSequence) value);
    }

    @Override
    public final boolean f(Object a, Object b) {
        // TextUtils.equals treats two nulls as equal, so f reports a change only when the texts
        // really differ, as with null against an empty string.
        return !TextUtils.equals((CharSequence) a, (CharSequence) b);
    }

    public c0(Class type) {
        super(R.id.tag_accessibility_pane_title, type, 8,
                Build.VERSION_CODES.P);
    }

    @Override
    public final Object b(View view) {
        return f0_2.m_2.b(view);
    }

}
