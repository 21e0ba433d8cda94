// Stand-in for one of Lottie's value parsers (renamed scalars.ScaledValueParser; Lottie ships only as an AAR whose
// resources Debian's aapt cannot build). It reads values as parse.StandardValueParser does.
package scalars;

import parse.StandardValueParser;

public final class ScaledValueParser extends StandardValueParser {
    public static final ScaledValueParser INSTANCE = new ScaledValueParser();
}
