package feedcallback;

/**
 * Listener of a listing's view-all cell. The listing names its own implementation (a navigator
 * that knows the listing), which the adapter reads when the cell is clicked.
 */
public interface ViewAllListener {
}
