// Stand-in for Play services' RuntimeRemoteException (renamed v1.c_2): a RemoteException from a
// map delegate, rethrown unchecked.
package v1;

import android.os.RemoteException;

public class c_2 extends RuntimeException {
    public c_2(RemoteException cause) {
        super(cause);
    }
}
