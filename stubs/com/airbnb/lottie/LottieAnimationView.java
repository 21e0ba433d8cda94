// Stand-in for com.airbnb.lottie.LottieAnimationView (Lottie, served only as an AAR whose resources Debian's
// aapt cannot build). The animations are cosmetic: setAnimation reads the composition from the assets and takes
// its size (w, h), so the view measures as with the real one, and d() (playAnimation, R8 name) has
// nothing to start: no frame is drawn from the JSON, a solid amber placeholder of that size shows instead.
package com.airbnb.lottie;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import org.json.JSONException;
import org.json.JSONObject;

public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            JSONObject composition = new JSONObject(out.toString("UTF-8"));
            float density = getResources().getDisplayMetrics().density;
            // Draws a flat amber box sized from the JSON w and h times density (200 at density 2
            // gives 400 px), where Lottie renders the animation's frames.
            ShapeDrawable frame = new ShapeDrawable();
            frame.getPaint().setColor(Color.rgb(255, 179, 0));
            frame.setIntrinsicWidth((int) (composition.optInt("w") * density));
            frame.setIntrinsicHeight((int) (composition.optInt("h") * density));
            setImageDrawable(frame);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unable to parse composition " + assetName, e);
        }
    }

    /** playAnimation */
    public void d() {
    }
}
