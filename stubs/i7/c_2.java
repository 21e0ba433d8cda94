// Stand-in for the Maps SDK's OnMapReadyCallback (renamed i7.c_2): r(map) = onMapReady.
package i7;

public interface c_2 {
    void r(a_2 map);
}
