// Stand-in: the push message under the name app.push.PushMessage that ClickDispatcher hands to the
// marketing SDK. It is Firebase's RemoteMessage (stubs), under a second name.
package app.push;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

public class PushMessage extends RemoteMessage {
    public PushMessage(Bundle bundle) {
        super(bundle);
    }
}
