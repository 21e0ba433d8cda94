/*
 * Runnable that, when run, passes its target to one of two static methods on the target's class:
 * one for mode 0, the other for any other mode.
 */
package evdezo;

import io.evdezo.g0.o_2$b;

public final class EvdezoCallback implements Runnable {
  public final int mode;
  public final o_2$b target;

  public EvdezoCallback(o_2$b target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0: o_2$b.b(target);
          return;
      default: o_2$b.e(target);
    }
  }
}
