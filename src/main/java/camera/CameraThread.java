/*
 * Runs posted work on one background HandlerThread that is created lazily on first use. Every
 * access to the thread, handler and refCount goes through the shared lock.
 */
package camera;

import android.os.Handler;
import android.os.HandlerThread;

public final class CameraThread
        {

                public static CameraThread            instance;
                public final Object                   lock = new Object();
                public int                            refCount = 0;
                public HandlerThread                  handlerThread;
                public Handler                        handler;

    // Starts the handler thread on first use; the thread must have been opened before
    public final void ensureStarted()
    {
    synchronized(lock) {
      if (this.handler == null) {
        // The thread is created only while refCount is positive; otherwise this throws before any
        // thread exists.
        if (this.refCount <= 0) {
          throw new IllegalStateException("CameraThread is not open");
        }
        this.handlerThread = new HandlerThread("CameraThread");
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
      }
    }
    }

    /**
     * Holding the lock across ensureStarted and post keeps the check and the post together; Java
     * locks are reentrant, so the nested lock in ensureStarted does not block.
     */
    public final void post(Runnable runnable)
    {
    synchronized(lock) {
      this.ensureStarted();
      this.handler.post(runnable);
    }
    }
        }
