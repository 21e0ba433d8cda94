// Stands in for kotlinx.coroutines' MainDispatcherFactory (renamed coroutines.j_2): the service type
// that app.auth.ui.Helpers.getDispatcherFactories lists. Kotlin coroutines are not on this build's
// classpath and nothing in the app dispatches through it, so it is only a type.
package coroutines;

public interface j_2 {
}
