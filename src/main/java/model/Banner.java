/*
 * Immutable banner value. id is a copy of url, so two banners that open the same page share an id.
 */
package model;

/**
 * The home screen's event banner: the page it opens and the image it shows. The page address also
 * identifies the banner.
 */
public final class Banner {
    public final String id;
    public final String url;
    public final String imageUrl;

    public Banner(String url, String imageUrl) {
        this.id = url;
        this.url = url;
        this.imageUrl = imageUrl;
    }
}
