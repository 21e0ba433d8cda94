package app.data;

import e7.qa_2;
import loyalty.network.ErrorParserHolder;
import loyalty.network.LoyaltyErrorParser;
import n7.s1_2;
import n7.u1_2;
import n7.v1_2;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Function;

/**
 * Single shared instance with no state. apply() passes the throwable through the global parser
 * when one is set, then wraps it.
 */
public final class DefaultErrorMapper implements s1_2, Function {
    public static final DefaultErrorMapper INSTANCE = new DefaultErrorMapper();

    @Override
    public Object zza() {
        u1_2 supplier = v1_2.b;
        return qa_2.b.zza_3().m();
    }

    @Override
    public Object apply(Object o) {
        Throwable th = (Throwable) o;
        LoyaltyErrorParser glErrorParser = ErrorParserHolder.errorParser;
        // With no parser set, the original throwable is wrapped unchanged.
        if (glErrorParser != null) {
            th = glErrorParser.parseThrowable(th);
        }
        return Completable.error(th);
    }
}
