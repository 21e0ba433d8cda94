// Stand-in for Facebook's LoginResult (renamed i5.b0_2): a = the access token of the login. The
// login stand-in (i5.z_2) never succeeds, so none is made here.
package i5;

public class b0_2 {
    public final k4.a_2 a;

    public b0_2(k4.a_2 a) {
        this.a = a;
    }
}
