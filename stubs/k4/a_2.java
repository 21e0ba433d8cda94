// Stand-in for Facebook's AccessToken (renamed k4.a_2; also named app.listeners.a_2): a() = the
// current token (none until a login succeeds, which the stand-in never does), d() = clear it,
// e = the token string.
package k4;

public class a_2 {
    public static a_2 current;
    public final String e;

    public a_2(String token) {
        this.e = token;
    }

    public static a_2 a() {
        return current;
    }

    public static void d() {
        current = null;
    }
}
