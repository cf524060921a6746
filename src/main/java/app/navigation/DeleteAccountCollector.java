/*
 * Reacts to sign-out and account-deletion results from a ProfileStateHolder flow. Only a
 * FinishedState that the holder agrees to dismiss is handled. For such a state, deletions are
 * logged to analytics as succeeded or failed, and non-silent errors are shown. Unless a deletion
 * failed, a success toast is then shown and the app navigates to the login route with the profile
 * as its source.
 */
package app.navigation;

import app.signin.FinishedState;
import app.signin.ProcessState;
import app.signin.ProfileStateHolder;

import android.content.Context;

import com.syrono.ai.keyboard.app.MainActivity;

import app.compose.util.AppHelpers;
import utils.HashUtils;

public final class DeleteAccountCollector implements app.flow2.FlowCollector {
    final ProfileStateHolder runner;
    final Context context;
    final nav.NavHostState navController;
    final runtime.State signOutStringsDelegate;
    public DeleteAccountCollector(ProfileStateHolder profileStateHolder, Context context, nav.NavHostState navHostState, runtime.State state) {
        this.runner = profileStateHolder;
        this.context = context;
        this.navController = navHostState;
        this.signOutStringsDelegate = state;
    }

    @Override
    public final Object emit(Object value, continuation.Continuation9 continuation) {
        ProcessState processState = (ProcessState) value;
        // Any other ProcessState is ignored and yields Unit at once.
        FinishedState finishedState = processState instanceof FinishedState ? (FinishedState) processState : null;
        core.Unit unit = core.Unit.INSTANCE;
        if (finishedState == null) return unit;
        // tryDismiss gates everything below, so a state the holder refuses to dismiss produces no
        // analytics, message or navigation.
        boolean dismissed = this.runner.tryDismiss(finishedState);
        Throwable error = finishedState.getError();
        if (dismissed) {
            if (finishedState.isDeleteAccount()) {
                if (error == null) {
                    app.analytics2.AnalyticsFacade.INSTANCE.getClass();
                    app.analytics2.AnalyticsFacade.trackEvent("delete_account_succeeded", null);
                } else {
                    app.analytics2.AnalyticsFacade analyticsFacade = app.analytics2.AnalyticsFacade.INSTANCE;
                    // A failed deletion sends the described error as the reason parameter of the
                    // failure event.
                    events.Analytics.trackEventWithParam("reason", ui.ColorTheme.describe(error), analyticsFacade, "delete_account_failed");
                }
            }
            // An error for which isSilentError is true skips the message but still goes on to the
            // checks below.
            if (error != null && !AppHelpers.isSilentError(error)) {
                Context stringsContext = (Context) this.signOutStringsDelegate.getValue();
                DisplayCheckCoroutine companionObject = MainActivity.Companion;
                AppHelpers.showError(stringsContext, error, 0, 2);
            }
            // A failed account deletion stays on the profile screen
            if (finishedState.isDeleteAccount() && error != null) {
                return unit;
            }
            Context hostContext = this.context;
            Context stringsContext = (Context) this.signOutStringsDelegate.getValue();
            DisplayCheckCoroutine companionObject2 = MainActivity.Companion;
            int messageRes;
            // A sign-out that finished with an error still reaches this point and shows the logout
            // success toast, because only failed deletions return early.
            if (!finishedState.isDeleteAccount()) {
                messageRes = app.backup.StringResources.logout_success;
            } else {
                messageRes = app.backup.StringResources.profile_delete_account_success;
            }
            HashUtils.showToast(stringsContext, messageRes, hostContext, 1);
            androidx.navigation.NavHostController nc = this.navController;
            AuthRoutes.INSTANCE.getClass();
            // Navigates to the login route built for the profile source, using options from
            // NavHostRoutes on the same controller.
            String loginRoute = AuthRoutes.loginRoute("LOGIN_SOURCE_PROFILE");
            nav.NavHostState navStateHolder = this.navController;
            NavHostRoutes navHostRoutes = new NavHostRoutes(navStateHolder, 0);
            nc.navigate(loginRoute, navHostRoutes);
        }
        return unit;
    }
}
