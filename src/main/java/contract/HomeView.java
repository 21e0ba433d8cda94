package contract;

/**
 * The home screen, as the tier banner presenter holds it (the observers cast it to HomeFragment).
 */
public interface HomeView {
}
