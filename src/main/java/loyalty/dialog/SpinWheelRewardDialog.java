/*
 * Dialog announcing a spin-wheel prize: the prize text given to the constructor is shown in
 * prizeWonLabel, the window is sized to 90 percent of the screen, and either the close button or
 * the close icon dismisses it.
 */
package loyalty.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.b_2;

import com.obtevia.llaollao.R;

public final class SpinWheelRewardDialog extends b_2 implements View.OnClickListener {
    public Context context;
    public String prizeText;

    public TextView prizeWonView;

    public SpinWheelRewardDialog(Context context, String prizeText) {
        super(context, 0);
        this.context = context;
        this.prizeText = prizeText;
    }

    @Override
    public void onClick(View v) {
        // Both close views lead to the same dismiss; other views do nothing.
        int id = v.getId();
        if (id == R.id.dialogBtnClose) {
            dismiss();
        } else if (id == R.id.iconClose) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_spin_wheel_reward);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        prizeWonView = findViewById(R.id.prizeWonLabel);

        View closeButton = findViewById(R.id.dialogBtnClose);
        closeButton.setOnClickListener(this);
        View closeIcon = findViewById(R.id.iconClose);
        closeIcon.setOnClickListener(this);

        // context must be an Activity, since its window manager supplies the screen size; any
        // other Context throws ClassCastException at the cast.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // Each side is 90 percent of the display, truncated: a 1080 by 2340 screen gives 972 by
        // 2106.
        getWindow().setLayout((int) (width * .9), (int) (height * .9));

        prizeWonView.setText(prizeText);
    }
}
