package app.signin;

import android.view.ViewTreeObserver;

/**
 * Reacts to the window losing focus, but only for the request whose token is still current. Stale
 * listeners do nothing.
 */
public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final SignInTracker host;
    public final int token;

    public WindowFocusListener(SignInTracker signInTracker, int i) {
        this.host = signInTracker;
        this.token = i;
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        if (!z && host.isCurrentRequest(token)) {
            host.recordFocusLoss();
        }
    }
}
