// Stand-in for the Facebook SDK's web dialog (WebDialog; renamed app.internal.ProgressDialog2),
// which ClickDispatcher (kind 1) cancels from its close button. The Facebook web pages it shows are
// not reachable here, so it is a plain dialog.
package app.internal;

import android.app.Dialog;
import android.content.Context;

public class ProgressDialog2 extends Dialog {
    public ProgressDialog2(Context context) {
        super(context);
    }
}
