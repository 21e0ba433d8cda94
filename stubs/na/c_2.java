// Stand-in for the Maps SDK's UiSettings (renamed na.c_2): b is its delegate (j7.e_2).
package na;

public class c_2 {
    public final Object b;

    public c_2(Object b) {
        this.b = b;
    }
}
