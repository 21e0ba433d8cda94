package dradevo;

/**
 * A change-password form; the change-password presenter reports loading, success and errors back
 * to the form itself.
 */
public interface ChangePasswordView {
}
