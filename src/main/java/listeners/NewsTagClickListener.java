/*
 * One-method callback that receives the Label whose row was tapped.
 */
package listeners;

import loyalty.reward.model.Label;

/**
 * Told when the "view all" row of a tag is tapped.
 */
public interface NewsTagClickListener {
    void onTagClicked(Label label);
}
