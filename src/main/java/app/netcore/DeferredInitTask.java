/*
 * A Runnable that holds a target and an integer, and makes one of two static calls on i_2 with
 * that target when run.
 */
package app.netcore;

import com.pritanor.android.j.i_2;

public final class DeferredInitTask implements Runnable
{
    public final int kind;
    public final i_2 target;

    public DeferredInitTask(i_2 target, final int taskId) {
        this.kind = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 calls d. Any other value, including negatives, calls e.
        switch(this.kind)
        {
            case 0:
                i_2.d(this.target);
                break;
            default:
                i_2.e(this.target);
                break;
        }
    }
}
