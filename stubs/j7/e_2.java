// Stand-in for the Maps SDK's UiSettings delegate (renamed j7.e_2). The store map calls O() and E()
// once each when the map is ready; which map controls they switch is not readable from the code,
// so the stand-in only records that they were called.
package j7;

import android.os.RemoteException;

public class e_2 {
    public boolean oCalled, eCalled;

    public void O() throws RemoteException {
        oCalled = true;
    }

    public void E() throws RemoteException {
        eCalled = true;
    }
}
