// Stand-in for the Maps SDK's BitmapDescriptorFactory (renamed we.e_2): b is its delegate, made
// here at once instead of by MapsInitializer.
package we;

public class e_2 {
    public static d7.e_2 b = new d7.e_2();
}
