// Stand-in for androidx.core's ViewCompat under its renamed name accessibility.f0_2 (androidx.core
// ships only as an AAR whose resources Debian's aapt cannot build).
package accessibility;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class f0_2 {
    public static final class d_2 {
        /** setBackground */
        public static void q(View view, Drawable background) {
            view.setBackground(background);
        }
    }
}
