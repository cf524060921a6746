/*
 * Focus listener tied to one request token. When the window loses focus and the host still reports
 * that token as its current request, the host records a focus loss; gaining focus does nothing.
 */
package app.signin;

import android.view.ViewTreeObserver;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final SignInTracker host;
    public final int token;

    public WindowFocusListener(SignInTracker host, int token) {
        this.host = host;
        this.token = token;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus && host.isCurrentRequest(token)) {
            host.recordFocusLoss();
        }
    }
}
