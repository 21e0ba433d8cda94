package newsview;

/**
 * A screen showing one news message (the observers cast it to NewsContentFragment).
 */
public interface NewsContentView {
}
