// Stand-in alias: k_2 is the R8 name of androidx.recyclerview.widget.DividerItemDecoration (AAR only).
package androidx.recyclerview.widget;

import android.content.Context;

public class k_2 extends DividerItemDecoration {
    public k_2(Context context, int orientation) {
        super(context, orientation);
    }
}
