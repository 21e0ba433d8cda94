/*
 * Caps how many tasks run at once on an underlying dispatcher. dispatch queues each task and,
 * while fewer than parallelism workers are counted, starts another worker by dispatching this
 * object itself. Each worker executes run, which drains the shared queue. The lock makes the count
 * check and change one step, and delays go to the underlying dispatcher when it implements Delay.
 */
package coroutines;

import context.EmptyExecutionContext;
import context.ExecutionContext;

import errors.ServiceCache;

import runtime.DefaultDelay;
import runtime.Delay;
import runtime.Dispatcher;

public final class LimitedDispatcher extends Dispatcher implements Runnable, Delay {
    /**
     * Workers currently dispatched or draining; every increment happens under the lock after a
     * check against parallelism, so the count never exceeds it.
     */
    private volatile int runningWorkers = 0;

    public final Dispatcher dispatcher;
    public final Delay delay;
    public final LockFreeQueue<Runnable> queue;
    public final int parallelism;
    public final Object lock;

    public LimitedDispatcher(Dispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        Dispatcher base = this.dispatcher;
        this.delay = base instanceof Delay ? (Delay) base : DefaultDelay.INSTANCE;
        this.queue = new LockFreeQueue<>();
        this.lock = new Object();
    }

    @Override
    public final void run() {
        int i = 0;
        while (true) {
            Runnable runnable = (Runnable) this.queue.removeFirstOrNull();
            if (runnable != null) {
                try {
                    runnable.run();
                } catch (Throwable th) {
                    // A failing task is reported and the loop continues, so one exception does not
                    // end the worker or lose its slot.
                    ServiceCache.handleException(EmptyExecutionContext.INSTANCE, th);
                }
                i++;
                // hand the thread back to the underlying dispatcher after a batch of tasks
                if (i >= 16 && this.dispatcher.isDispatchNeeded()) {
                    this.dispatcher.dispatch(this, this);
                    return;
                }
            } else {
                // Freeing the slot and rechecking the size under the lock closes the race with
                // dispatch: a task queued after the empty poll either sees the freed slot and
                // starts a new worker, or is picked up here when this worker takes its slot back.
                synchronized (this.lock) {
                    this.runningWorkers--;
                    if (this.queue.size() == 0) {
                        return;
                    }
                    this.runningWorkers++;
                    i = 0;
                }
            }
        }
    }

    @Override
    public final void dispatch(ExecutionContext context, Runnable block) {
        boolean z;
        this.queue.addLast(block);
        if (this.runningWorkers < this.parallelism) {
            synchronized (this.lock) {
                if (this.runningWorkers < this.parallelism) {
                    this.runningWorkers++;
                    z = true;
                } else {
                    z = false;
                }
            }
            if (z) {
                this.dispatcher.dispatch(this, this);
            }
        }
    }
}
