// Stand-in: Facebook's LoginManager under the name session.AuthLoginManager; see
// login.AuthLoginManager (stubs).
package session;

public class AuthLoginManager extends login.AuthLoginManager {
}
