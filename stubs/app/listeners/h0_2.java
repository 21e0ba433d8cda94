// Stand-in for Facebook's Profile (renamed app.listeners.h0_2): a() = the current profile (none
// until a login succeeds, which the stand-in never does); b = first name, d = last name, e = name.
package app.listeners;

public class h0_2 {
    public static h0_2 current;
    public final String b, d, e;

    public h0_2(String firstName, String lastName, String name) {
        this.b = firstName;
        this.d = lastName;
        this.e = name;
    }

    public static h0_2 a() {
        return current;
    }
}
