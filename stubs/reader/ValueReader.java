// Stand-in for Lottie's JSON reader (renamed reader.ValueReader; Lottie ships only as an AAR whose
// resources Debian's aapt cannot build). It holds one JSON value of an animation, parsed by Gson,
// for the keyframe parsers in parse/.
package reader;

import com.google.gson.JsonElement;

public final class ValueReader {
    public final JsonElement value;

    public ValueReader(JsonElement value) {
        this.value = value;
    }
}
