/*
 * Single-method callback that receives a PaymentResult when one is delivered.
 */
package callbacks;

import paymentdata.PaymentResult;

public interface ResultCallback {
  void onResult(PaymentResult result);
}
