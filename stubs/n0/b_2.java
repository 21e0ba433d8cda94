// Stand-in for androidx.core's HtmlCompat under its renamed name n0.b_2 (androidx.core ships only
// as an AAR whose resources Debian's aapt cannot build), over the framework Html.
package n0;

import android.text.Html;
import android.text.Spanned;

public final class b_2 {
    /** fromHtml */
    public static Spanned a(String source, int flags) {
        // Unlike HtmlCompat, no fallback below API 24.
        return Html.fromHtml(source, flags);
    }
}
