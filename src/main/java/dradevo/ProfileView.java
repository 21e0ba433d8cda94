/*
 * Three callbacks a presenter calls to move a profile screen between loading, content and error.
 */
package dradevo;

import profile.UserProfile;

/**
 * Loading, content and error states for a screen that shows a UserProfile.
 */
public interface ProfileView {
    void showLoading();

    void showContent(UserProfile profile);

    void showProfileError(Throwable error);
}
