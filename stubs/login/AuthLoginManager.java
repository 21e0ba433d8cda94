// Stand-in: Facebook's LoginManager under the name login.AuthLoginManager; the implementation is
// i5.z_2 (stubs), whose one instance is of this class. logout() is the same call as logOut().
package login;

public class AuthLoginManager extends i5.z_2 {
    public static AuthLoginManager getInstance() {
        return (AuthLoginManager) c();
    }

    public void logOut() {
        h();
    }

    public void logout() {
        h();
    }
}
