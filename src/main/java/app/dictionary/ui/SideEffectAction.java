/*
 * Packs the inputs of one of three UI actions into a no-argument callback and runs the chosen one
 * on invoke. Kind 0 starts a Drive backup check: it updates the progress and message states, logs
 * an analytics event and passes a new BackupRunner, with the coroutine scope, to jc.E_2.A. Kind 1
 * hands its captured values to AppHelpers.launchSignInFlow. Kind 2 starts an email verification
 * check unless one is already running. Each constructor maps its parameters onto shared fields
 * whose names fit only some kinds, and invoke casts them back in each branch.
 */
package app.dictionary.ui;

import Jb.Pair;
import Jb.Unit;
import Wb.Function0;
import android.content.Context;
import app.analytics2.AnalyticsFacade;
import app.backup.DriveBackupManager;
import app.backup.StringResources;
import androidx.navigation.NavHostController;
import app.signin.AuthStateFlags;
import app.signin2.EmailVerificationKt;
import app.state.StateUtils;
import app.util.AppHelpers;
import j0.MutableState;
import jc.CoroutineScope;

import java.util.Map;

public final class SideEffectAction implements Function0 {
    public final int actionKind;
    /**
     * flags, extra, target and secondary are untyped and change meaning by kind: for kind 0, flags
     * and extra hold the two dialog states; for kind 1, the no-op state and sign-in progress; for
     * kind 2, the AuthStateFlags and the email.
     */
    public final Object flags;
    public final CoroutineScope scope;
    public final MutableState savingState;
    public final Context context;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final Object extra;
    public final Object target;
    public final Object secondary;

    public final MutableState resultState;

    public SideEffectAction(AuthStateFlags flags, CoroutineScope scope, MutableState savingState, Context context, MutableState loadingState, MutableState errorState, String email, Context currentActivity, NavHostController navController, MutableState isResendingVerification) {
        this.actionKind = 2;
        this.flags = flags;
        this.scope = scope;
        this.savingState = savingState;
        this.context = context;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.extra = email;
        this.target = currentActivity;
        this.secondary = navController;
        this.resultState = isResendingVerification;
    }

    /**
     * Kind 1 stores the launcher in target and currentActivity in secondary, and invoke casts them
     * back to Jb.h_2 and Context in that order.
     */
    public SideEffectAction(Jb.h_2 signInLauncher, Context context, Context currentActivity, MutableState isSigningIn, MutableState idleState, MutableState errorState, MutableState successState, MutableState noOpState, MutableState signInProgress, CoroutineScope scope) {
        this.actionKind = 1;
        this.savingState = isSigningIn;
        this.loadingState = idleState;
        this.errorState = errorState;
        this.resultState = successState;
        this.scope = scope;
        this.flags = noOpState;
        this.extra = signInProgress;
        this.target = signInLauncher;
        this.context = context;
        this.secondary = currentActivity;
    }

    public SideEffectAction(Context context, CoroutineScope scope, MutableState isLoading, MutableState showSnackbar, MutableState snackbarMessage, DriveBackupManager driveBackupManager, Function0 refreshStatus, MutableState noCoins, MutableState showEmailVerificationDialog, MutableState showVerificationPendingDialog) {
        this.actionKind = 0;
        this.context = context;
        this.scope = scope;
        this.savingState = isLoading;
        this.loadingState = showSnackbar;
        this.errorState = snackbarMessage;
        this.target = driveBackupManager;
        this.secondary = refreshStatus;
        this.resultState = noCoins;
        this.flags = showEmailVerificationDialog;
        this.extra = showVerificationPendingDialog;
    }

    @Override
    public final Object invoke() {
        switch (actionKind) {
            case 0: {
                // The saving flag, the cleared state and the checking message are all set before
                // BackupRunner is created, and the runner receives these same state objects.
                StateUtils.setFlag(savingState, true);
                loadingState.setValue(null);
                String checkingMessage = context.getString(StringResources.backup_checking_drive);
                errorState.setValue(checkingMessage);
                Map params = Kb.C_2.Y(new Pair("source", "backup_card"));
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.trackEvent("dictionary_backup_initiated", params);
                // Unlike the other two branches, this one returns the result of jc.E_2.A rather
                // than Unit.
                return jc.E_2.A(scope, null, null, new BackupRunner((DriveBackupManager) target, context, scope, (Function0) secondary, errorState, savingState, loadingState, resultState, (MutableState) flags, (MutableState) extra, null), 3);
            }
            case 1: {
                AppHelpers.launchSignInFlow((Jb.h_2) this.target, this.context, (Context) this.secondary, savingState, loadingState, errorState, resultState, (MutableState) this.flags, (MutableState) this.extra, scope);
                return Unit.INSTANCE;
            }
            default: {
                AuthStateFlags authFlags = (AuthStateFlags) flags;
                // While a check is already in progress a tap does nothing, so repeated taps
                // neither log the event again nor start a second check; the trigger passed along
                // is the string "tap".
                if (!authFlags.getChecking()) {
                    AnalyticsFacade.INSTANCE.getClass();
                    AnalyticsFacade.trackEvent("verified_email_button_clicked", null);
                    EmailVerificationKt.startVerificationCheck(authFlags, scope, savingState, context, loadingState, errorState, (String) extra, (Context) target, (NavHostController) secondary, resultState, "tap");
                }
                return Unit.INSTANCE;
            }
        }
    }
}
