// Stand-in for Play services' onResume lifecycle step (renamed w6.j_2), see w6.a_2.
package w6;

public class j_2 implements Runnable {
    private final a_2 helper;

    public j_2(a_2 helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.a.onResume();
    }
}
