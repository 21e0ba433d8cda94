/*
 * Bundles a limit and target size with a sizing strategy that defaults to FitPreviewStrategy.
 */
package camera;

import imaging.Size;

public final class PreviewRequest
{
    public int limit;
    public Size size;
    public PreviewSizeStrategy strategy;

    public PreviewRequest(int limit, Size size)
    {
        strategy = new FitPreviewStrategy();
        this.limit = limit;
        this.size = size;
    }
}
