// Stand-in for Play services' TaskCompletionSource (named tasks.ResultSink in app/mapping/Helpers):
// the writing end of a Task.
package tasks;

import com.google.android.gms.tasks.Task;

public class ResultSink<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.setResult(result);
    }

    public void setException(Exception e) {
        task.setException(e);
    }
}
