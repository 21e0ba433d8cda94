/*
 * Dialog showing a member's points and tier progress. The constructor parses membership JSON into
 * a HistoryEntry with Gson. onCreate binds the views, prints the entry's currency, title and total
 * as name, card number and points, then picks the current tier label, the next tier and the points
 * still needed from tierName. Finally it logs a screen-loaded event carrying the tier names, the
 * current total and the points to upgrade.
 */
package loyalty.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.b_2;

import com.google.gson.Gson;
import com.obtevia.llaollao.R;

import java.util.HashMap;

import app.format.NumberFormatUtils;
import app.loyalty.HistoryEntry;
import config.RemoteConfig;

public final class PointInfoDialog extends b_2 implements View.OnClickListener {
    public TextView accountNameView;
    public TextView accountNumberView;
    public TextView accountPointsView;
    public TextView currentTierView;
    public TextView nextTierView;
    public TextView pointsProgressView;

    public Context context;

    public HistoryEntry membershipInfo;
    public String tierName;

    /**
     * membershipInfo is JSON for a HistoryEntry and is parsed once here; tierName must not be
     * null, since onCreate switches on it and a switch on a null String throws
     * NullPointerException.
     */
    public PointInfoDialog(Context context, String membershipInfo, String tierName) {
        super(context, 0);
        this.context = context;
        this.membershipInfo = new Gson().fromJson(membershipInfo, HistoryEntry.class);
        this.tierName = tierName;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialogBtnClose) {
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate and setContentView, since the
        // window rejects feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lifetime_points);
        Window window = getWindow();
        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        accountNameView = findViewById(R.id.dialogAccountName);
        accountNumberView = findViewById(R.id.dialogAccountNumber);
        accountPointsView = findViewById(R.id.dialogAccountPoints);
        currentTierView = findViewById(R.id.dialogAccountCurrentTier);
        nextTierView = findViewById(R.id.dialogAccountNextTier);
        pointsProgressView = findViewById(R.id.dialogAccountPointsProgress);
        Button closeButton = findViewById(R.id.dialogBtnClose);
        closeButton.setOnClickListener(this);

        accountNameView.setText(membershipInfo.currency);
        accountNumberView.setText(String.format("(%s)", NumberFormatUtils.formatCardNumber(membershipInfo.title)));
        accountPointsView.setText(String.format("%s pts", NumberFormatUtils.formatPoints(membershipInfo.total)));

        // logic to determine the tier names and to determine how much points is needed for
        // the current status to reach the next one
        double pointsToUpgrade = 0d;
        // Points needed are the next threshold minus the total: a SMALL member with 120 points is
        // 150 - 120 = 30 short, and a MEDIUM member with 120 is 200 - 120 = 80 short.
        double currentPoints = membershipInfo.total;
        String currentTier = null;
        String nextTier = null;

        switch (tierName) {
            case "MEDIUM":
                pointsToUpgrade = 200 - currentPoints;
                currentTier = "MEDIUM";
                nextTier = "SANUM";
                currentTierView.setText(context.getString(R.string.member_tier_medium_label));
                nextTierView.setText("next: sanum level");
                pointsProgressView.setText(String.format("%s points to go", NumberFormatUtils.formatPoints(pointsToUpgrade)));
                break;

            case "SMALL":
                pointsToUpgrade = 150 - currentPoints;
                currentTier = "SMALL";
                nextTier = "MEDIUM";
                currentTierView.setText(context.getString(R.string.member_tier_small_label));
                nextTierView.setText("next: medium level");
                pointsProgressView.setText(String.format("%s points to go", NumberFormatUtils.formatPoints(pointsToUpgrade)));
                break;

            // Top tier has nothing left to reach, so pointsToUpgrade stays 0 and nextTier stays
            // null in the logged event.
            case "SANUM":
                currentTier = "SANUM";
                currentTierView.setText(context.getString(R.string.member_tier_sanum_label));
                nextTierView.setText("next: -");
                pointsProgressView.setText("You are at the highest level");
                break;

            default:
                // unknown tier: shown as small, but logged without tier data
                currentTierView.setText(context.getString(R.string.member_tier_small_label));
                nextTierView.setText("next: medium level");
                // The points shown here are computed inline, so the logged pointsToUpgrade stays 0
                // while the screen shows 150 minus the total.
                pointsProgressView.setText(String.format("%s points to go", NumberFormatUtils.formatPoints(150 - currentPoints)));
                break;
        }

        // log event for dialog screen load
        HashMap<String, Object> params = new HashMap<>();
        // These values may be null, as the tiers are for SANUM or an unknown name, and they go
        // into a HashMap, which accepts null values.
        params.put("loyalty:membership:pointInfoDialog:currentTier", currentTier);
        params.put("loyalty:membership:pointInfoDialog:nextTier", nextTier);
        params.put("loyalty:membership:pointInfoDialog:currentPoint", membershipInfo.total);
        params.put("loyalty:membership:pointInfoDialog:pointToUpgrade", pointsToUpgrade);
        RemoteConfig.logEvent("llaollao:membership:pointInfoDialog:screen-loaded", params);
    }
}
