/*
 * Wraps either a SurfaceTexture or a SurfaceHolder, whichever its constructor received, and
 * rejects null.
 */
package camera;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

/**
 *  Wrapper for surface preview available across APIs.
 *  Contains exactly one of SurfaceTexture, SurfaceHolder
 */
public final class PreviewSurface
{

    /**
     * Each constructor sets only its own field, so exactly one of these two fields is non-null,
     * and callers can test which one to use.
     */
    public SurfaceTexture surfaceTexture;
    public SurfaceHolder surfaceHolder;

    public PreviewSurface(SurfaceHolder surfaceHolder)
    {
        if (surfaceHolder == null) {
            throw new IllegalArgumentException("surfaceHolder may not be null");
        }
        this.surfaceHolder = surfaceHolder;
    }

    public PreviewSurface(SurfaceTexture surfaceTexture)
    {
        if (surfaceTexture == null) {
            throw new IllegalArgumentException("surfaceTexture may not be null");
        }
        this.surfaceTexture = surfaceTexture;
    }
}
