/*
 * Callback that receives a BaseBackHandlingFragment, for callers that act on it.
 */
package app.callback;

import app.message.BaseBackHandlingFragment;

public interface ResultConsumer {
    void accept(BaseBackHandlingFragment baseBackHandlingFragment);
}
