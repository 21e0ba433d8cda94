/*
 * A single callback carrying the new UserSession, annotated as never null.
 */
package dradevo;

import androidx.annotation.NonNull;

import session2.UserSession;

/**
 * A screen with account rows and a logout action, told when the session changes so it can show or
 * hide them.
 */
public interface LogoutView {
    void onSessionChanged(@NonNull UserSession session);
}
