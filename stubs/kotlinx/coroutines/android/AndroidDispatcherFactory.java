// Stands in for kotlinx-coroutines-android's AndroidDispatcherFactory (served only as an Android
// library): app.auth.ui.Helpers lists it as the main-dispatcher service; no coroutine runs here.
package kotlinx.coroutines.android;

public final class AndroidDispatcherFactory implements coroutines.j_2 {
}
