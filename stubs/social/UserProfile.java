// Stand-in: Facebook's Profile under the name social.UserProfile; the implementation is
// app.listeners.h0_2 (stubs). getCurrentProfile() gives none until a login succeeds, which the
// stand-in never does.
package social;

import android.net.Uri;

public class UserProfile extends app.listeners.h0_2 {
    public final String id;
    public final Uri pictureUri;

    public UserProfile(String id, String firstName, String lastName, String name, Uri pictureUri) {
        super(firstName, lastName, name);
        this.id = id;
        this.pictureUri = pictureUri;
    }

    public static UserProfile getCurrentProfile() {
        app.listeners.h0_2 current = app.listeners.h0_2.a();
        return current instanceof UserProfile ? (UserProfile) current : null;
    }
}
