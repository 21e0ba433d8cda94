// Stand-in alias: ImageRequestOptions is a renamed name of Glide's request options, the type of
// com.bumptech.glide.RequestBuilder (Glide, served only as an AAR).
package imageoptions;

import android.graphics.drawable.Drawable;

public interface ImageRequestOptions {
    ImageRequestOptions placeholder(Drawable drawable);
}
