// Stand-in for Lottie's number value parser (renamed parse.StandardValueParser; Lottie ships only as
// an AAR whose resources Debian's aapt cannot build). A value is a number or an array of numbers;
// each is multiplied by the scale, giving a float[]. The other parser names extend it: the stand-in
// renderer draws no frame, so they read values alike.
package parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class StandardValueParser implements ValueParser {
    public static final StandardValueParser INSTANCE = new StandardValueParser();

    @Override
    public Object parse(JsonElement value, float scale) {
        if (!value.isJsonArray()) {
            return new float[]{value.getAsFloat() * scale};
        }
        JsonArray array = value.getAsJsonArray();
        float[] values = new float[array.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.get(i).getAsFloat() * scale;
        }
        return values;
    }
}
