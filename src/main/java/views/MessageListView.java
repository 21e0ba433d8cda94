/*
 * onRewardReset is called as loading begins, then either showRewards with the list or
 * onProfileFailed with the error.
 */
package views;

import java.util.List;

import rewards.Reward;

/**
 * Screen filled by MessageListPresenter.loadPopupMessages (the member's rewards; the home tab).
 */
public interface MessageListView {

    /** The rewards request has started. */
    void onRewardReset();

    void showRewards(List<Reward> rewards);

    /** The rewards request failed. */
    void onProfileFailed(Throwable e);
}
