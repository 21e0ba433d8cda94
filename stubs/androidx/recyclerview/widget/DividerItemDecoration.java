// Stand-in for androidx.recyclerview.widget.DividerItemDecoration (androidx recyclerview, AAR only): the theme's
// list divider, which the RecyclerView stand-in draws between its rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    final Drawable divider;

    /**
     * The orientation is ignored here; the library draws the divider for the given orientation.
     */
    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
        this.divider = a.getDrawable(0);
        a.recycle();
    }
}
