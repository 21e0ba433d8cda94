// Stands in for kotlinx-coroutines' empty array of waiters to resume (app.flow.RingBuffer).
package v4;

import resume.Resumable;

public final class ResumeSlots {
    public static final Resumable[] EMPTY = new Resumable[0];

    private ResumeSlots() {
    }
}
