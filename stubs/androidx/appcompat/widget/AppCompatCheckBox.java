// Stand-in for appcompat's AppCompatCheckBox (appcompat ships only as an AAR whose resources
// Debian's aapt cannot build): the framework CheckBox under the name layouts use.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class AppCompatCheckBox extends CheckBox {
    public AppCompatCheckBox(Context context) {
        super(context);
    }

    public AppCompatCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
