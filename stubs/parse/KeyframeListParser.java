// Stand-in for Lottie's keyframes parser (renamed parse.KeyframeListParser; Lottie ships only as an
// AAR whose resources Debian's aapt cannot build). An animatable property is {"k": value}, or the
// value itself; the value is either static or an array of keyframe objects, each with its start
// value in "s". The result lists one parsed value per keyframe (one for a static value).
// forceWidthAndHeight has no effect: the stand-in renderer draws no frame.
package parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import reader.ValueReader;
import scene.SceneInfo;

public final class KeyframeListParser {

    private KeyframeListParser() {
    }

    public static List parse(ValueReader reader, SceneInfo scene, float scale, ValueParser parser,
                             boolean forceWidthAndHeight) {
        List<Object> keyframes = new ArrayList<>();
        JsonElement value = reader.value;
        if (value.isJsonObject() && value.getAsJsonObject().has("k")) {
            value = value.getAsJsonObject().get("k");
        }
        if (value.isJsonArray() && value.getAsJsonArray().size() > 0
                && value.getAsJsonArray().get(0).isJsonObject()) {
            for (JsonElement element : value.getAsJsonArray()) {
                JsonObject keyframe = element.getAsJsonObject();
                // A keyframe without "s" is dropped, and times, end values and easing are never
                // read, unlike Lottie, which builds each keyframe from them.
                if (keyframe.has("s")) {
                    keyframes.add(parser.parse(keyframe.get("s"), scale));
                }
            }
        } else {
            keyframes.add(parser.parse(value, scale));
        }
        return keyframes;
    }
}
