// Stand-in: Facebook's AccessToken under the name app.listeners.a_2; the implementation is k4.a_2.
package app.listeners;

public class a_2 extends k4.a_2 {
    private a_2(String token) {
        super(token);
    }
}
