// Stand-in for appcompat's AppCompatImageView (appcompat ships only as an AAR whose resources
// Debian's aapt cannot build): the framework ImageView under the name the code extends.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppCompatImageView extends ImageView {
    public AppCompatImageView(Context context) {
        super(context);
    }

    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
