/*
 * Deferred handler for a finished credential sign-in. invoke first clears the outcome on the
 * credential view model. It then passes the outcome it captured to
 * LoginScreenKt.handleCredentialResult, together with the screen's loading flags, start time,
 * reactivate dialog state, navigation controller, both contexts, result launcher, lazy auth
 * manager, source string and coroutine scope.
 */
package app.signin2;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.signin.AccountSnapshot;
import app.signin.SignInViewModel;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class SignInOutcomeAction implements Function0 {
    final SignInViewModel credentialVm;
    /**
     * The outcome is held in this field, so setting the view model's outcome to null in invoke
     * does not lose the value being handled.
     */
    final AccountSnapshot outcome;
    final MutableState isSignInLoadingDelegate;
    final MutableState isGoogleSignInLoadingDelegate;
    final SignInViewModel googleFlowUsedDelegate;
    final CoroutineScope scope;
    final MutableState signInStartedAtDelegate;
    final Context context;
    final L3.o_2 navController;
    final String source;
    final Context stringContext;
    final MutableState reactivateDialogDelegate;
    final e.j_2 startForResult;
    final Lazy authManagerDelegate;

    /**
     * Parameters come in the same order as handleCredentialResult's parameters, not in field
     * order. A new argument belongs at the same position in both.
     */
    public SignInOutcomeAction(
        AccountSnapshot outcome,
        SignInViewModel googleFlowUsedDelegate,
        SignInViewModel credentialVm,
        Lazy authManagerDelegate,
        L3.o_2 navController,
        Context context,
        Context stringContext,
        e.j_2 startForResult,
        MutableState isSignInLoadingDelegate,
        MutableState isGoogleSignInLoadingDelegate,
        MutableState signInStartedAtDelegate,
        MutableState reactivateDialogDelegate,
        String source,
        CoroutineScope scope
    ) {
        this.credentialVm = credentialVm;
        this.outcome = outcome;
        this.isSignInLoadingDelegate = isSignInLoadingDelegate;
        this.isGoogleSignInLoadingDelegate = isGoogleSignInLoadingDelegate;
        this.googleFlowUsedDelegate = googleFlowUsedDelegate;
        this.scope = scope;
        this.signInStartedAtDelegate = signInStartedAtDelegate;
        this.context = context;
        this.navController = navController;
        this.source = source;
        this.stringContext = stringContext;
        this.reactivateDialogDelegate = reactivateDialogDelegate;
        this.startForResult = startForResult;
        this.authManagerDelegate = authManagerDelegate;
    }

    @Override
    public final Object invoke() {
        // The view model's outcome is set to null before the handler runs. The value handled is
        // the one captured in outcome.
        this.credentialVm.setOutcome(null);

        // The nested blocks only copy fields into locals and do not change behaviour.
        MutableState isSignInLoading = this.isSignInLoadingDelegate;
        {


            MutableState isGoogleSignInLoading = this.isGoogleSignInLoadingDelegate;
            {


                SignInViewModel googleFlowUsed = this.googleFlowUsedDelegate;
                {

                    CoroutineScope scope = this.scope;
                    {


                        MutableState signInStartedAt = this.signInStartedAtDelegate;
                        {


                            Context context = this.context;
                            {


                                SignInViewModel credentialVm = this.credentialVm;
                                {


                                    L3.o_2 navController = this.navController;
                                    {
                                        String source = this.source;


                                        {

                                            Context stringContext = this.stringContext;
                                            {


                                                MutableState reactivateDialog = this.reactivateDialogDelegate;
                                                {
                                                    e.j_2 startForResult = this.startForResult;
                                                    {


                                                        Lazy authManager = this.authManagerDelegate;
                                                        {

                                                            // context and stringContext are passed separately,
                                                            // and so are googleFlowUsed and credentialVm, even
                                                            // though each pair shares a type. Swapping either
                                                            // pair still compiles but changes the call.
                                                            LoginScreenKt.handleCredentialResult(this.outcome, googleFlowUsed, credentialVm, authManager, navController, context, stringContext, startForResult, isSignInLoading, isGoogleSignInLoading, signInStartedAt, reactivateDialog, source, scope);
                                                            return Unit.INSTANCE;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

}
