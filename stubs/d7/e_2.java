// Stand-in for the Maps SDK's BitmapDescriptorFactory delegate (renamed d7.e_2): a() = the
// default marker icon, P(resId) = an icon from a drawable resource. Nothing is drawn, so the
// wrapped value is only the icon's identity.
package d7;

import android.os.RemoteException;

public class e_2 {
    public w6.b_2 a() throws RemoteException {
        return new w6.b_2("defaultMarker");
    }

    public w6.b_2 P(int resourceId) throws RemoteException {
        return new w6.b_2(resourceId);
    }
}
