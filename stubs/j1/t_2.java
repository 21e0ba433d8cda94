// Stand-in for androidx.navigation's NavDestination under its renamed name j1.t_2 (navigation
// ships only as AARs): one destination of a navigation graph, a fragment class with an id and a
// label (renamed field d).
package j1;

public class t_2 {
    public final int id;
    public final String className;
    /** The label. */
    public CharSequence d;

    public t_2(int id, String className, CharSequence label) {
        this.id = id;
        this.className = className;
        this.d = label;
    }

    public int getId() {
        return id;
    }
}
