package quarelio;

/**
 * A screen that submits a payment request through DialogPresenter and shows its progress and
 * outcome in dialogs.
 */
public interface DialogView {
}
