/*
 * Static reward legend dialog: inflates dialog_reward_legend in a titleless window with a
 * transparent background, dismisses on its close button, and logs a screen-loaded event without
 * parameters when it is created.
 */
package loyalty.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.b_2;

import com.obtevia.llaollao.R;

import config.RemoteConfig;

public final class RewardLegendDialog extends b_2  implements View.OnClickListener {
    public RewardLegendDialog(Context context) {
        super(context, 0);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view is ignored.
        if (v.getId() == R.id.dialogBtnClose) {
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, because the window refuses feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward_legend);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button closeButton = findViewById(R.id.dialogBtnClose);
        closeButton.setOnClickListener(this);

        RemoteConfig.logEvent("llaollao:membership:lifeTimePointDialog:screen-loaded", null);
    }
}
