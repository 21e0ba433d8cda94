package callbacks;

/**
 * What holds a service for its user (GeoServiceHolder holds the map screen's GeoService).
 */
public interface ServiceCallback {
}
