// Stand-in for Facebook's FacebookException (renamed k4.s_2).
package k4;

public class s_2 extends RuntimeException {
    public s_2(String message) {
        super(message);
    }
}
