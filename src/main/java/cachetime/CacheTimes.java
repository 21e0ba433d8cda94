package cachetime;

import java.util.concurrent.TimeUnit;

public final class CacheTimes {

    /**
     * Six hours in milliseconds: 6 × 3,600,000 = 21,600,000.
     */
    public static final long CACHE_DURATION_MS = TimeUnit.HOURS.toMillis(6);

    /**
     * No caching for an image request.
     */
    public static final int NONE = 0;

    static {
        TimeUnit.HOURS.toMillis(6);
    }

}
