// Stand-in for Facebook's FacebookCallback (renamed k4.q_2): a(result) = onSuccess,
// b() = onCancel, c(error) = onError.
package k4;

public interface q_2<T> {
    void a(T result);

    void b();

    void c(s_2 error);
}
