/*
 * Click action that forwards the captured view model, the password, email, code and second
 * password states, and the lazy navigation controller to LoginScreenKt.handleSkipClick.
 */
package app.signin2;

import androidx.compose.runtime.MutableState;

import app.signin.SignInViewModel;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SignInAction implements Function0 {
    public final int kind;
    public final SignInViewModel credentialVm;
    public final MutableState passwordState;
    public final MutableState emailState;
    public final MutableState codeState;
    public final MutableState password2State;
    public final Lazy navController;

    /**
     * kind is the last constructor argument and comes after the six values that are passed
     * through.
     */
    public SignInAction(SignInViewModel credentialVm, MutableState passwordState, MutableState emailState, MutableState codeState, MutableState password2State, Lazy navController, int kind) {
        this.credentialVm = credentialVm;
        this.passwordState = passwordState;
        this.emailState = emailState;
        this.codeState = codeState;
        this.password2State = password2State;
        this.navController = navController;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Both branches make the identical call, so kind 0 and any other value behave the same.
        switch (this.kind) {
            case 0:
                LoginScreenKt.handleSkipClick(this.credentialVm, this.passwordState, this.emailState, this.codeState, this.password2State, this.navController);
                return Unit.INSTANCE;
            default:
                LoginScreenKt.handleSkipClick(this.credentialVm, this.passwordState, this.emailState, this.codeState, this.password2State, this.navController);
                return Unit.INSTANCE;
        }
    }
}
