package app.data;

import loyalty.network.ErrorParserHolder;
import loyalty.network.LoyaltyErrorParser;
import rj.n_2;

/**
 * Error handling for the profile fetch. run() clears the shared cached profile.
 */
public final class ProfileErrorHandler implements lh.a_2, lh.c_2 {
    public final MemberProfileCache cache;

    public ProfileErrorHandler(MemberProfileCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        MemberProfileCache.profile = null;
    }

    @Override
    public Object apply(Object o) {
        Throwable th = (Throwable) o;
        hh.b_2 result;
        // A server error drops the cached profile instead of failing
        if ((th instanceof n_2) && ((n_2) th).a.a.c == 500) {
            MemberProfileCache.profile = null;
            result = ph.b_2.a;
        } else {
            LoyaltyErrorParser glErrorParser = ErrorParserHolder.errorParser;
            if (glErrorParser != null) {
                th = glErrorParser.parseThrowable(th);
            }
            result = hh.b_2.c(th);
        }
        return result;
    }
}
