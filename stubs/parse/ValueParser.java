// Stand-in for Lottie's value parser type (renamed parse.ValueParser; Lottie ships only as an AAR
// whose resources Debian's aapt cannot build): turns one JSON value into a keyframe value, scaled.
package parse;

import com.google.gson.JsonElement;

public interface ValueParser {
    Object parse(JsonElement value, float scale);
}
