/*
 * Holds a focus distance and mode, which default to -1 and AUTO.
 */
package camera;

public final class FocusSettings
{
    public int focusDistance;
    public FocusMode focusMode;

    public FocusSettings()
    {
        focusDistance = -1;
        focusMode = FocusMode.AUTO;
    }

    public enum FocusMode
    {
        AUTO,
        CONTINUOUS,
        INFINITY,
        MACRO;
    }

}
