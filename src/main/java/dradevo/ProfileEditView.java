package dradevo;

/**
 * A profile form whose edits the update presenter sends; the presenter reports back to the form
 * itself.
 */
public interface ProfileEditView {
}
