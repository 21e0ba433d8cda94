// Stand-in for the snap helper of androidx recyclerview (p_2 is its R8 name; AAR only): a(RecyclerView) =
// attachToRecyclerView. When a drag of the list ends, the row nearest the scroll position is scrolled into place.
package androidx.recyclerview.widget;

public class p_2 {
    public void a(RecyclerView recyclerView) {
        // Only stores itself in the list's snapHelper field; the library's attachToRecyclerView
        // also registers scroll and fling listeners on the list.
        recyclerView.snapHelper = this;
    }
}
