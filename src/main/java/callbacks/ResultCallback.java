package callbacks;

import app.rx.observer.PaymentResult;

/**
 * Has a single method, so a lambda can receive the PaymentResult.
 */
public interface ResultCallback {
  void onResult(PaymentResult result);
}
