/*
 * Routes the inherited loading and message-list callbacks to the screen's own hideContent and
 * showCampaigns.
 */
package contract;

import java.util.List;

import loyalty.Campaign;

/**
 * The campaign listing screens' view of MessageListPresenter.loadFilteredMessages: loading hides
 * the content, and the loaded list is shown as campaigns.
 */
public interface TertiaryMessageView extends views.TertiaryMessageView {

    void hideContent();

    void showCampaigns(List<Campaign> campaigns);

    @Override
    default void showLoading() {
        hideContent();
    }

    /**
     * The raw List is passed on without checks, so callers must hand over a list whose elements
     * are Campaign objects.
     */
    @Override
    default void showMessages(List messages) {
        showCampaigns(messages);
    }
}
