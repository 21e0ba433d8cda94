// Stand-in for the Facebook SDK's button base (FacebookButtonBase; renamed
// app.listeners.TrackedButton), which com.facebook.login.widget.LoginButton extends. A click goes
// through ClickDispatcher (kind 0, in the tree): the tap event is logged, then the button's own
// listener runs (as the SDK's internal one), or else the one set with setOnClickListener.
package app.listeners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class TrackedButton extends Button {
    public final String eventName;
    public View.OnClickListener listener;
    public View.OnClickListener fallbackListener;

    public TrackedButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, String eventName) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.eventName = eventName;
        super.setOnClickListener(new ClickDispatcher(this, 0));
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        fallbackListener = l;
    }
}
