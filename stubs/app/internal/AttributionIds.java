// Stand-in for the Facebook SDK's attribution identifiers (AttributionIdentifiers; renamed
// app.internal.AttributionIds). The advertising id comes from Play services, which do not run here,
// so there is none.
package app.internal;

import android.content.Context;

public class AttributionIds {
    public static final Companion Companion = new Companion();

    public String getAdvertiserId() {
        return null;
    }

    public static final class Companion {
        public AttributionIds get(Context context) {
            return null;
        }
    }
}
