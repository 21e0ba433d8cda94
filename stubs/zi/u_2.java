// Stands in for kotlinx.coroutines' CoroutineExceptionHandler (renamed zi.u_2): the service type
// that app.auth.ui.Helpers.getExceptionPreHandlers lists. Kotlin coroutines are not on this build's
// classpath and nothing in the app runs coroutines, so it is only a type.
package zi;

public interface u_2 {
}
