/*
 * Declares a single no-argument refresh action for implementers to provide.
 */
package feedcallback;

public interface Refreshable {

    void refresh();

}
