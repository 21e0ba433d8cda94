// Stands in for kotlinx-coroutines-android's AndroidExceptionPreHandler (served only as an Android
// library): app.auth.ui.Helpers lists it as the exception pre-handler service; no coroutine runs
// here.
package kotlinx.coroutines.android;

public final class AndroidExceptionPreHandler implements zi.u_2 {
}
