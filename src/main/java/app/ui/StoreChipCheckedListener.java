package app.ui;

import android.app.ProgressDialog;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.obtevia.llaollao.R;
import com.obtevia.loyalty.activity.StoreSearchActivity;
import com.obtevia.loyalty.activity.StoreSearchResponseListener;

import app.session.AppConfig;

import java.util.List;

import loyalty.api.StoresApi;

/**
 * Handles a {@link CompoundButton.OnCheckedChangeListener} of a tag chip. The tag of the checked
 * chip is used as the store filter, the first tag of the list means no filter; then
 * {@link StoresApi} is called again to load the filtered stores
 */
public final class StoreChipCheckedListener implements CompoundButton.OnCheckedChangeListener {

  public final StoreSearchActivity activity;
  public final Chip chip;
  /**
   * Raw list whose entries are cast to String. Entry 0 is the tag that means no filter.
   */
  public final List tagList;

  public StoreChipCheckedListener(StoreSearchActivity activity, Chip chip, List tagList) {
    this.activity = activity;
    this.chip = chip;
    this.tagList = tagList;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    //Check if the chip is checked
    if (isChecked) {
      // The chip is already checked here, so this call triggers no further callback.
      chip.setChecked(true);
      // tagList must not be empty, or get(0) throws.
      String tagName = (String) tagList.get(0);
      if (tagName.equals(String.valueOf(chip.getTag()).trim())) {
        // An empty tag means the stores are loaded without a filter.
        activity.selectedTag = "";
      } else {
        activity.selectedTag = String.valueOf(chip.getTag()).trim();
      }
      //The chip of the first tag was unchecked: nothing to reload
    } else if (((String) tagList.get(0)).equals(chip.getTag())) {
      chip.setChecked(false);
      return;
    } else if (!String.valueOf(chip.getTag()).trim().equals(activity.selectedTag)) {
      //Another chip now holds the filter and has already reloaded
      return;
    } else {
      //The chip of the current filter was unchecked: load without a filter
      activity.selectedTag = "";
    }
    // Reached on any check and on unchecking the chip of the current filter. The reload uses the
    // current selectedTag.
    final ProgressDialog dialog = ProgressDialog
        .show(activity, null, activity.getString(R.string.general_pleaseWait), false, false);
    // Both listeners receive the non-cancelable dialog so either can dismiss it. The activity is
    // the request tag.
    StoresApi.getFilteredStores(activity, AppConfig.loadConfig(activity),
        activity.selectedTag,
        new StoreSearchResponseListener(activity, dialog),
        new StoreSearchErrorListener(activity, dialog), activity);
  }
}
