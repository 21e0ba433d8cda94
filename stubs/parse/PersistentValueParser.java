// Stand-in for one of Lottie's value parsers (renamed parse.PersistentValueParser; Lottie ships only as an AAR whose
// resources Debian's aapt cannot build). It reads values as parse.StandardValueParser does.
package parse;

import parse.StandardValueParser;

public final class PersistentValueParser extends StandardValueParser {
    public static final PersistentValueParser INSTANCE = new PersistentValueParser();
}
