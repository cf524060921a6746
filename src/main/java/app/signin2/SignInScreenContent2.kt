/*
 * Builds the sign-in and sign-up screen as composable content whose layout follows state objects
 * passed in by the caller. An outer scrolling column holds a header, an info dialog, a centered
 * column and a bottom column, and an account dialog may follow. The header is a back button plus
 * mode toggle in a row when isWide, or the toggle alone otherwise. The centered column has the
 * title, Google button, animated form fields, status message and either a forgot-password link or
 * the email button; the bottom column has terms, submit and shared content. Click handlers are
 * objects capturing those same states, mostly stored once and rebuilt only when a captured state
 * reports a change.
 */
package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.actions.StateAction
import app.core.PrefsDelegate
import app.forms.DialogConfirmAction
import app.forms.FormFieldContent
import app.google.GoogleSignInAction
import app.outline.ComposeOutlines
import androidx.navigation.NavHostController
import app.shared.SharedContent
import app.signin.SignInGate
import app.status.StatusMessageContent
import app.verify.VerificationAction
import app.widgets.CommonWidgets
import kotlinx.coroutines.CoroutineScope

/**
 * Every field is a dependency captured by the actions built in invoke. signInGate and
 * credentialGate are distinct SignInGate instances, and only signInGate's isActive() feeds the
 * Google button's busy flag.
 */
class SignInScreenContent2(
    val showAccountDialog: MutableState<Boolean>,
    val scope: CoroutineScope,
    val context: Context,
    val lazyService: Jb.h_2,
    val accountDialogChecked: MutableState<Boolean>,
    val isWide: Boolean,
    val optionEnabled: MutableState<Boolean>,
    val optionChecked: MutableState<Boolean>,
    val signInGate: SignInGate,
    val authState: MutableState<*>,
    val infoDialogVisible: MutableState<Boolean>,
    val isLoading: MutableState<Boolean>,
    val isGoogleLoading: MutableState<Boolean>,
    val emailState: MutableState<String>,
    val signInStatus: MutableState<SignInStatus?>,
    val nav: NavHostController,
    val showEmailForm: MutableState<Boolean>,
    val isSignUpState: MutableState<Boolean>,
    val credentialGate: SignInGate,
    val launcher: e.j_2,
    val showValidation: MutableState<Boolean>,
    val passwordState: MutableState<String>,
    val nameState: MutableState<String>,
    val keyboard: V0.W0,
    val formState: MutableState<*>,
    val messageState: MutableState<*>,
    val prefs: PrefsDelegate,
    val source: String,
    val stringContext: Context,
) : Function2<j0.k, Int, Unit> {

    /**
     * When the check on changed fails, control goes to the final else branch and none of the
     * content below is emitted; otherwise the body emits the nested containers in a fixed
     * outer-to-inner order.
     */
    override fun invoke(composer: j0.k, changed: Int) {
        val composerImpl = composer as j0.o_2
        if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
            val modifier = v0.p_2.a
            // Each call wraps the previous result, so the base modifier is layered with
            // OuterModifierFactory before InnerModifierFactory; swapping them changes which
            // wrapper sits outermost.
            val scrollModifier = x4.f_2.S(
                v0.a_2.a(
                    v0.a_2.a(
                        androidx.compose.foundation.layout.a_2.q(modifier, 16, 0.0F, 2)
                            .g(androidx.compose.foundation.layout.d_2.c),
                        OuterModifierFactory
                    ),
                    InnerModifierFactory
                ),
                x4.f_2.H(composerImpl), false, 14
            )
            // The same sequence of policy, key hash, local map and materialized modifier, applied
            // in this order, recurs for the wide row, the inner column and the bottom column, all
            // sharing constructor and the setter values below.
            val columnPolicy = I.x_2.a(I.l.g, v0.c_2.C, composerImpl, 6)
            val keyHash = composerImpl.P
            val localMap = composerImpl.m()
            val materialized = v0.a_2.c(composerImpl, scrollModifier)
            val constructor = U0.j_2.b
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.m0()
            }
            val setMeasurePolicy = U0.j_2.g
            j0.b_2.C(setMeasurePolicy, composerImpl, columnPolicy)
            val setLocalMap = U0.j_2.f
            j0.b_2.C(setLocalMap, composerImpl, localMap)
            val setKeyHash = U0.j_2.j
            // The key hash is applied only when composerImpl.O is set or the stored value differs
            // from keyHash, so an unchanged hash causes no write.
            if (composerImpl.O || composerImpl.M() != keyHash) {
                ComposeOutlines.setCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
            }
            val setModifier = U0.j_2.d
            j0.b_2.C(setModifier, composerImpl, materialized)
            // empty is compared by identity against each stored action slot; a match means nothing
            // has been stored yet, so the action is created and stored once.
            val empty = j0.j_2.a
            // Wide layouts get a full-width row with the back button before the toggle, and narrow
            // ones show the toggle alone. The two branches pass 0 and 1 as the last
            // OptionToggleAction argument, and they give ModeToggleHeader different modifier and
            // flag values.
            if (isWide) {
                composerImpl.Y(-1416308394)
                val rowModifier = androidx.compose.foundation.layout.d_2.e(modifier, 1.0F)
                val rowPolicy = I.t0_2.a(I.l.b, v0.c_2.A, composerImpl, 54)
                val rowKeyHash = composerImpl.P
                val rowLocalMap = composerImpl.m()
                val rowMaterialized = v0.a_2.c(composerImpl, rowModifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.m0()
                }
                j0.b_2.C(setMeasurePolicy, composerImpl, rowPolicy)
                j0.b_2.C(setLocalMap, composerImpl, rowLocalMap)
                if (composerImpl.O || composerImpl.M() != rowKeyHash) {
                    ComposeOutlines.setCompositeKeyHash(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                j0.b_2.C(setModifier, composerImpl, rowMaterialized)
                // Unlike the other actions, this one has no change check: it is built once around
                // infoDialogVisible and reused on every later pass.
                var backAction = composerImpl.M()
                if (backAction === empty) {
                    backAction = StateAction(12, infoDialogVisible)
                    composerImpl.j0(backAction)
                }
                CommonWidgets.BackButton(null, backAction as () -> Unit, composerImpl, 48)
                val enabled = optionEnabled.value
                val checked = optionChecked.value
                // Kotlin's `or` does not short-circuit, so all four change checks run on every
                // pass; with `||` the later checks would be skipped once an earlier one is true.
                val invalid = composerImpl.g(optionChecked) or composerImpl.i(signInGate) or composerImpl.g(authState) or composerImpl.i(lazyService)
                var toggleAction = composerImpl.M()
                if (invalid || toggleAction === empty) {
                    toggleAction = OptionToggleAction(signInGate, optionChecked, isLoading, isGoogleLoading, authState, lazyService, 0)
                    composerImpl.j0(toggleAction)
                }
                LoginScreenKt.ModeToggleHeader(modifier, toggleAction as () -> Unit, enabled, checked, composerImpl, 6, 0)
                composerImpl.p(true)
                composerImpl.p(false)
            } else {
                composerImpl.Y(-1415359887)
                val enabled = optionEnabled.value
                val checked = optionChecked.value
                val invalid = composerImpl.g(optionChecked) or composerImpl.i(signInGate) or composerImpl.g(authState) or composerImpl.i(lazyService)
                var toggleAction = composerImpl.M()
                if (invalid || toggleAction === empty) {
                    toggleAction = OptionToggleAction(signInGate, optionChecked, isLoading, isGoogleLoading, authState, lazyService, 1)
                    composerImpl.j0(toggleAction)
                }
                LoginScreenKt.ModeToggleHeader(null, toggleAction as () -> Unit, enabled, checked, composerImpl, 0, 1)
                composerImpl.p(false)
            }
            val dialogVisible = infoDialogVisible.value
            // Like the back action, the dismiss action is created once and never rebuilt; both
            // capture infoDialogVisible.
            var dismissAction = composerImpl.M()
            if (dismissAction === empty) {
                dismissAction = StateAction(15, infoDialogVisible)
                composerImpl.j0(dismissAction)
            }
            CommonWidgets.InfoDialog(dialogVisible, dismissAction as () -> Unit, composerImpl, 48)
            val centerAlignment = v0.c_2.D
            val verticalArrangement = I.l.c
            val innerPolicy = I.x_2.a(verticalArrangement, centerAlignment, composerImpl, 48)
            val innerKeyHash = composerImpl.P
            val innerLocalMap = composerImpl.m()
            val innerMaterialized = v0.a_2.c(composerImpl, modifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.m0()
            }
            j0.b_2.C(setMeasurePolicy, composerImpl, innerPolicy)
            j0.b_2.C(setLocalMap, composerImpl, innerLocalMap)
            if (composerImpl.O || composerImpl.M() != innerKeyHash) {
                ComposeOutlines.setCompositeKeyHash(innerKeyHash, composerImpl, innerKeyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composerImpl, innerMaterialized)
            val columnScope = I.A_2.a
            LoginScreenKt.ScreenTitle(isSignUpState.value, composerImpl, 0)
            // The Google section is shown exactly when the email form is hidden, so opening the
            // form animates it out.
            val googleSectionVisible = !showEmailForm.value
            val googleEnter = A.Z.d(null, 3).a(A.Z.c(null, null, 15))
            val googleExit = A.Z.e(null, 3).a(A.Z.k(null, null, 15))
            androidx.compose.animation.b_2.c(columnScope, googleSectionVisible, null, googleEnter, googleExit, null,
                SignInComposables.googleSectionContent(), composerImpl, 1600518, 18)
            val googleButtonModifier = androidx.compose.ui.platform.a_2.a(modifier, "google_sign_in_button")
            // The button shows busy while either the Google flow is loading or signInGate is
            // active; for example, isGoogleLoading false with an active gate still gives true.
            val googleBusy = isGoogleLoading.value || signInGate.isActive()
            // This action is created anew on every pass rather than stored, and receives both
            // gates plus launcher and lazyService.
            LoginScreenKt.GoogleSignInButton(googleButtonModifier, googleBusy,
                GoogleSignInAction(signInGate, context, scope, isGoogleLoading, optionChecked, credentialGate, authState, signInStatus, launcher, lazyService),
                composerImpl, 6)
            LoginScreenKt.OrDivider(composerImpl, 0)
            // Field errors are only computed once validation has been requested
            val fieldErrors: SignInFieldErrors
            if (showValidation.value) {
                val emailValid = CommonWidgets.isValidEmail(emailState.value.trim())
                fieldErrors = SignInFieldErrors.validate(passwordState.value, nameState.value, emailValid, isSignUpState.value)
            } else {
                fieldErrors = SignInFieldErrors(null, null, null)
            }
            // The name field needs both sign-up mode and an open email form; in sign-in mode with
            // the form open it stays hidden.
            androidx.compose.animation.b_2.c(columnScope, isSignUpState.value && showEmailForm.value, null,
                A.Z.d(null, 3).a(A.Z.c(null, null, 15)), A.Z.e(null, 3).a(A.Z.k(null, null, 15)), null,
                r0.d_2.e(-1654559834, FormFieldContent(fieldErrors, nameState, 24), composerImpl), composerImpl, 1600518, 18)
            // The email field uses only the first enter and exit transitions, without the combined
            // second one the other fields add. The two CredentialFieldContent calls place their
            // states differently: email before status here, and status before password below, with
            // final arguments 0 and 1.
            androidx.compose.animation.b_2.c(columnScope, showEmailForm.value, null, A.Z.d(null, 3), A.Z.e(null, 3), null,
                r0.d_2.e(-1206444249, CredentialFieldContent(fieldErrors, emailState, signInStatus, 0), composerImpl), composerImpl, 1600518, 18)
            androidx.compose.animation.b_2.c(columnScope, showEmailForm.value, null,
                A.Z.d(null, 3).a(A.Z.c(null, null, 15)), A.Z.e(null, 3).a(A.Z.k(null, null, 15)), null,
                r0.d_2.e(-758328664, CredentialFieldContent(fieldErrors, signInStatus, passwordState, 1), composerImpl), composerImpl, 1600518, 18)
            // Keeps the last non-null status so the message can animate out
            var lastStatusHolder = composerImpl.M()
            // The holder is seeded with the current signInStatus only when first created; later
            // passes reuse it.
            if (lastStatusHolder === empty) {
                lastStatusHolder = j0.b_2.v(signInStatus.value)
                composerImpl.j0(lastStatusHolder)
            }
            val lastStatus = lastStatusHolder as MutableState<SignInStatus?>
            // Trace: status is set to X, then cleared to null; lastStatus stays X while
            // statusVisible turns false.
            if (signInStatus.value != null) {
                lastStatus.value = signInStatus.value
            }
            // Both conditions are needed, so a status with the form hidden is not shown.
            val statusVisible = showEmailForm.value && signInStatus.value != null
            val statusEnter = A.Z.d(null, 3).a(A.Z.c(null, null, 15))
            val statusExit = A.Z.e(null, 3).a(A.Z.k(null, null, 15))
            androidx.compose.animation.b_2.c(columnScope, statusVisible, null, statusEnter, statusExit, null,
                r0.d_2.e(-310213079, StatusMessageContent(lastStatus, isWide, emailState, signInStatus, nav, infoDialogVisible), composerImpl),
                composerImpl, 1600518, 18)
            // Inside the form, the forgot-password link appears only in sign-in mode and only
            // while status is null or reports isComplete() false; sign-up mode or a complete
            // status yields no link.
            if (showEmailForm.value) {
                composerImpl.Y(-1056293386)
                if (!isSignUpState.value) {
                    val status = signInStatus.value
                    if (status == null || !status.isComplete()) {
                        composerImpl.Y(-1056063552)
                        // The forgot action is rebuilt when emailState, signInStatus or nav
                        // reports a change, or when nothing is stored yet.
                        val invalid = composerImpl.g(emailState) or composerImpl.g(signInStatus) or composerImpl.i(nav)
                        var forgotAction = composerImpl.M()
                        if (invalid || forgotAction === empty) {
                            forgotAction = VerificationAction(nav, emailState, signInStatus, 1)
                            composerImpl.j0(forgotAction)
                        }
                        LoginScreenKt.ForgotPasswordLink(forgotAction as () -> Unit, composerImpl, 0)
                    } else {
                        composerImpl.Y(-1125994933)
                    }
                } else {
                    composerImpl.Y(-1125994933)
                }
                composerImpl.p(false)
                composerImpl.p(false)
            } else {
                composerImpl.Y(-1055796890)
                // This is the email sign-in button
                val emailButtonModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.layout.a_2.o(modifier, 8),
                    "sign_in_with_email")
                val buttonColor = C0.t_2.l
                // Only a change to showEmailForm forces a new StateAction here.
                val invalid = composerImpl.g(showEmailForm)
                var showFormAction = composerImpl.M()
                if (invalid || showFormAction === empty) {
                    showFormAction = StateAction(13, showEmailForm)
                    composerImpl.j0(showFormAction)
                }
                g0.a2_2.b(showFormAction as () -> Unit, emailButtonModifier, false, null, buttonColor, 0L, 0.0F, 0.0F, null, null,
                    SignInComposables.emailButtonLabel(), composerImpl, 24624, 1004)
                composerImpl.p(false)
            }
            composerImpl.p(true)
            val bottomPolicy = I.x_2.a(verticalArrangement, centerAlignment, composerImpl, 48)
            val bottomKeyHash = composerImpl.P
            val bottomLocalMap = composerImpl.m()
            val bottomMaterialized = v0.a_2.c(composerImpl, modifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.m0()
            }
            j0.b_2.C(setMeasurePolicy, composerImpl, bottomPolicy)
            j0.b_2.C(setLocalMap, composerImpl, bottomLocalMap)
            if (composerImpl.O || composerImpl.M() != bottomKeyHash) {
                ComposeOutlines.setCompositeKeyHash(bottomKeyHash, composerImpl, bottomKeyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composerImpl, bottomMaterialized)
            // Terms appear only in sign-up mode; sign-in mode adds nothing to the bottom column
            // besides the animated blocks.
            if (isSignUpState.value) {
                composerImpl.Y(1060648393)
                LoginScreenKt.SignUpTerms(composerImpl, 0)
            } else {
                composerImpl.Y(989019700)
            }
            composerImpl.p(false)
            val formVisible = showEmailForm.value
            val formEnter = A.Z.d(null, 3).a(A.Z.c(null, null, 15))
            val formExit = A.Z.e(null, 3).a(A.Z.k(null, null, 15))
            // SubmitButtonContent takes 19 constructor arguments in an order unlike this class's
            // fields. Several share the type MutableState<Boolean>, so a swapped pair still
            // compiles and wires the wrong state.
            androidx.compose.animation.b_2.c(columnScope, formVisible, null, formEnter, formExit, null,
                r0.d_2.e(1851130790,
                    SubmitButtonContent(nav, keyboard, context, stringContext, optionChecked, authState, emailState, isSignUpState, nameState,
                        signInStatus, showValidation, formState, messageState, showAccountDialog, isLoading, passwordState, source, scope, prefs),
                    composerImpl), composerImpl, 1600518, 18)
            // This shared block appears with the email form and receives isSignUpState,
            // signInStatus and showValidation.
            androidx.compose.animation.b_2.c(columnScope, showEmailForm.value, null,
                A.Z.d(null, 3).a(A.Z.c(null, null, 15)), A.Z.e(null, 3).a(A.Z.k(null, null, 15)), null,
                r0.d_2.e(-1314800675, SharedContent(13, isSignUpState, signInStatus, showValidation), composerImpl), composerImpl, 1600518, 18)
            composerImpl.p(true)
            composerImpl.p(true)
            // The account dialog sits after all the columns and is emitted only while
            // showAccountDialog is true.
            if (showAccountDialog.value) {
                composerImpl.Y(-1910481005)
                val checked = accountDialogChecked.value
                // The confirm action is rebuilt when showAccountDialog, scope, context or
                // lazyService change; the checkbox action below is rebuilt only when
                // accountDialogChecked changes.
                val invalid = composerImpl.g(showAccountDialog) or composerImpl.i(scope) or composerImpl.i(context) or composerImpl.i(lazyService)
                var confirmAction = composerImpl.M()
                if (invalid || confirmAction === empty) {
                    confirmAction = DialogConfirmAction(scope, showAccountDialog, context, lazyService)
                    composerImpl.j0(confirmAction)
                }
                val onConfirm = confirmAction as () -> Unit
                val checkedInvalid = composerImpl.g(accountDialogChecked)
                var toggleCheckedAction = composerImpl.M()
                if (checkedInvalid || toggleCheckedAction === empty) {
                    toggleCheckedAction = StateAction(14, accountDialogChecked)
                    composerImpl.j0(toggleCheckedAction)
                }
                LoginScreenKt.AccountDialog(checked, onConfirm, toggleCheckedAction as () -> Unit, composerImpl, 0)
            } else {
                composerImpl.Y(-1984661897)
            }
            composerImpl.p(false)
        } else {
            composerImpl.S()
        }
    }
}
