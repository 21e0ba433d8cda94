// Stand-in for the barcode-scanner camera library's preview Size (renamed imaging.Size; that library
// ships only as an AAR with resources, which Debian's aapt cannot build, and a camera is a device).
// The preview strategies in camera/ read width and height and scale a size to fit inside or to
// cover a desired size, keeping the aspect ratio.
package imaging;

public final class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The largest size of this aspect ratio that fits inside into. */
    public Size scaleFit(Size into) {
        if (width * into.height >= into.width * height) {
            return new Size(into.width, height * into.width / width);
        }
        return new Size(width * into.height / height, into.height);
    }

    /** The smallest size of this aspect ratio that covers into. */
    public Size scaleCrop(Size into) {
        if (width * into.height <= into.width * height) {
            return new Size(into.width, height * into.width / width);
        }
        return new Size(width * into.height / height, into.height);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
