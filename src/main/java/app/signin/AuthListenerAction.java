/*
 * No-argument callback bound to a SignInMonitor. Mode 0 forwards to onAuthStateChanged, and any
 * other mode calls reportSignIn tagged "auth_listener". Both return Unit.
 */
package app.signin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AuthListenerAction implements Function0 {
    public final SignInMonitor owner;
    public final int mode;

    public /* synthetic */ AuthListenerAction(SignInMonitor owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                owner.onAuthStateChanged();
                return Unit.INSTANCE;
            default:
                owner.reportSignIn("auth_listener");
                return Unit.INSTANCE;
        }
    }
}
