package permission;

/**
 * What a location permission prompt does when the user agrees to be asked.
 */
public final class PermissionPrompt {
    public interface Callback {
        /** Makes the system permission request. */
        void onRequest();
    }
}
