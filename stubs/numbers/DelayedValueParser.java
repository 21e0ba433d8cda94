// Stand-in for one of Lottie's value parsers (renamed numbers.DelayedValueParser; Lottie ships only as an AAR whose
// resources Debian's aapt cannot build). It reads values as parse.StandardValueParser does.
package numbers;

import parse.StandardValueParser;

public final class DelayedValueParser extends StandardValueParser {
    public static final DelayedValueParser INSTANCE = new DelayedValueParser();
}
