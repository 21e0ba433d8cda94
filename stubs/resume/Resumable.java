// Stands in for Kotlin's Continuation as the copied flow app.flow.RingBuffer resumes a waiter.
package resume;

public interface Resumable {
    void resumeWith(Object result);
}
