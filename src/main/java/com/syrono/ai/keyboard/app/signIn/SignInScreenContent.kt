/*
 * Renders the sign-in and registration screen as a Compose UI and routes its buttons to anonymous,
 * Google and email authentication. All screen state lives in MutableState objects passed in by the
 * caller, so the composable reads them through property delegates and recomposes whenever the
 * caller or a callback writes them. Two flags shape the layout: isGoingWithEmail reveals the email
 * form, and isForRegister switches that form between sign-in and sign-up. Successful anonymous,
 * registration and email sign-in paths navigate to a destination and pop the back stack up to and
 * including the start destination. Failures surface as error toasts or, for one sign-in error, the
 * reactivate dialog.
 */
package com.syrono.ai.keyboard.app.signIn

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.userProfileChangeRequest
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.UnknownHostException

/**
 * Holds the hoisted state, scope, launcher and navigation controller for the screen. Callers pass
 * in the MutableState instances they keep, so changes made here, such as clearing the loading
 * flag, are visible to them and the reverse. The authentication manager is passed as a Lazy and is
 * only resolved through value inside click handlers, so composing the screen does not create it.
 */
class SignInScreenContent(
    private val reactivateDialogDelegate: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val isSkipEnabled: MutableState<Boolean>,
    private val authManagerDelegate: kotlin.Lazy<AuthenticationManager>,
    private val navController: NavHostController,
    private val startForResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val isForRegisterDelegate: MutableState<Boolean>,
    private val isGoingWithEmailDelegate: MutableState<Boolean>,
    private val isGoogleSignInLoadingDelegate: MutableState<Boolean>,
    private val nameDelegate: MutableState<String>,
    private val emailDelegate: MutableState<String>,
    private val passwordDelegate: MutableState<String>,
    private val keyboardController: SoftwareKeyboardController?,
    private val prefsDelegate: CachedPreferenceModel<*>,
    private val source: String,
    private val isSignInLoadingDelegate: MutableState<Boolean>,
) {
    /**
     * Calling the instance like a function emits the whole screen. It must be invoked from a
     * composable context because it reads state and string resources during composition.
     */
    @Composable
    operator fun invoke() {
        // Delegated reads register these states with the current composition, so writing, for
        // example, isGoingWithEmailDelegate.value from a click triggers recomposition of this
        // screen.
        val isForRegister by isForRegisterDelegate
        val isGoingWithEmail by isGoingWithEmailDelegate
        val isGoogleSignInLoading by isGoogleSignInLoadingDelegate
        val name by nameDelegate
        val email by emailDelegate
        // Declared var, but the password field writes through passwordDelegate.value; reads here
        // still see the latest text.
        var password by passwordDelegate

        // These var delegates let the callbacks below write isSignInLoading and reactivateDialog
        // back into the caller's MutableState.
        var isSignInLoading by isSignInLoadingDelegate
        var reactivateDialog by reactivateDialogDelegate

        // SpaceBetween pushes the skip control to the top and the action column to the bottom,
        // with the form in between. verticalScroll keeps the whole column reachable when the
        // keyboard or a small screen leaves too little height.
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState())
        ) {
            // Anonymous sign-in runs on the IO dispatcher because Tasks.await blocks the calling
            // thread until the Firebase task completes. The button's enabled flag is read from
            // isSkipEnabled on each composition.
            SkipSignIn(onClick = {
                scope.launch(Dispatchers.IO) {
                    // Resolves the lazy authentication manager here, on first tap, rather than
                    // when the screen is built.
                    val auth = authManagerDelegate.value.auth
                    val result = auth.signInAnonymously()
                    // Any exception from await, such as a failed task, is swallowed here. Success
                    // is then read from the task itself, so a failure leaves the user on this
                    // screen without a message.
                    runCatching { Tasks.await(result) }
                    if (result.isSuccessful) {
                        // The non-null assertion relies on currentUser being set after a
                        // successful anonymous sign-in. The profile update task is started but not
                        // awaited, so the navigation below does not wait for the display name to
                        // be saved.
                        auth.currentUser!!.updateProfile(
                            userProfileChangeRequest {
                                displayName =
                                    context.getString(R.string.unsigned_user_label)
                            }
                        )
                        // Navigation is switched to the Main dispatcher because NavController must
                        // be driven from the main thread.
                        scope.launch(Dispatchers.Main) {
                            navController.navigate("dashboard") {
                                // popUpTo with inclusive true removes the start destination and
                                // everything above it, so pressing back from the dashboard does
                                // not return to sign-in.
                                popUpTo(navController.graph.startDestinationId) {
                                    inclusive = true
                                }
                            }
                        }
                    }
                }
            }, enabled = isSkipEnabled.value)

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The header follows isForRegister, so its wording switches between sign-in and
                // sign-up without rebuilding the form.
                SignInHeader(isForRegister)

                // The email prompt card shows only before the user picks the email route. It
                // collapses with a vertical shrink once isGoingWithEmail becomes true.
                AnimatedVisibility(
                    visible = !isGoingWithEmail,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically()
                ) {
                    // Zero elevation and the primary container color make the card read as a flat
                    // banner rather than a raised surface.
                    Card(
                        elevation= CardDefaults.cardElevation(
                            defaultElevation = 0.dp,
                        ),
                        shape = RoundedCornerShape(12.dp),
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary)
                    ) {
                        Text(
                            text = stringResource(R.string.signin_with_email_label),
                            textAlign = TextAlign.Center,
                            fontSize = 18.sp,
                            lineHeight = 24.sp,
                            modifier = Modifier.padding(8.dp)
                        )
                    }
                }

                // On Android 13 and later, a tap without the notification permission opens this
                // app's notification settings through startForResult. That tap does not start
                // Google sign-in. On older versions, or once the permission is granted, the tap
                // goes straight to the sign-in call.
                GoogleSignInButton(
                    modifier = Modifier.testTag("google_sign_in_button"),
                    isLoading = isGoogleSignInLoading,
                    onClick = {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.POST_NOTIFICATIONS
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // EXTRA_APP_PACKAGE selects this app's page in the system notification
                            // settings. The outcome is delivered to whatever callback
                            // startForResult was registered with.
                            startForResult.launch(Intent(
                                Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            ).apply {
                                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                            })
                        } else {
                            // Resolves the lazy manager if needed and hands the context to the
                            // hook's signIn.
                            authManagerDelegate.value.loadTrackerHook().signIn(context)
                        }
                    }
                )

                SpacerWithOrAtCenter()

                // The name field is needed only for registration, so it appears only when both the
                // email route and register mode are active. In sign-in mode its last value stays
                // in nameDelegate while hidden.
                AnimatedVisibility(
                    visible = (isForRegister && isGoingWithEmail),
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically()
                ) {
                    // Every keystroke writes straight into nameDelegate; the field shows whatever
                    // that state holds on the next composition.
                    OutlinedTextField(
                        value = name,
                        onValueChange = {
                            nameDelegate.value = it
                        },
                        label = {
                            Text(text = stringResource(R.string.name_label))
                        },
                        singleLine = true,
                        colors = SignInScreenTextFieldDefaults.signInScreenOutlinedTextFieldColors(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("name_input")
                    )
                }

                // The email field uses only a fade, unlike its neighbours. The Email keyboard type
                // asks the IME for an address-friendly layout.
                AnimatedVisibility(
                    visible = isGoingWithEmail,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    OutlinedTextField(
                        value = email,
                        onValueChange = {
                            emailDelegate.value = it
                        },
                        label = {
                            Text(text = stringResource(R.string.email_label))
                        },
                        singleLine = true,
                        colors = SignInScreenTextFieldDefaults.signInScreenOutlinedTextFieldColors(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("email_input"),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email
                        ),
                    )
                }

                AnimatedVisibility(
                    visible = isGoingWithEmail,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically(),
                ) {
                    // PasswordVisualTransformation masks the text on screen only. The value stored
                    // in passwordDelegate and sent to the manager stays plain.
                    OutlinedTextField(
                        value = password,
                        onValueChange = {
                            passwordDelegate.value = it
                        },
                        label = {
                            Text(text = stringResource(R.string.password_label))
                        },
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                        colors = SignInScreenTextFieldDefaults.signInScreenOutlinedTextFieldColors(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("password_input"),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password
                        )
                    )
                }

                // Email sign-in mode shows a forgot-password link, and email register mode shows
                // nothing here. Before email is chosen, a transparent text button sets
                // isGoingWithEmail to true; nothing on this screen sets it back to false.
                if (isGoingWithEmail) {
                    if (!isForRegister) {
                        // The link navigates to the "contact/enroll" route without popping
                        // anything. Back therefore returns here, with the typed fields kept in
                        // state.
                        ForgotPasswordButton(onClick = {
                            navController.navigate(
                                "contact/enroll"
                            )
                        })
                    }
                } else {
                    Surface(
                        onClick = {
                            isGoingWithEmailDelegate.value = true
                        },
                        modifier = Modifier
                            .padding(8.dp)
                            .testTag("sign_in_with_email"),
                        color = Color.Transparent
                    ) {
                        Text(
                            text = stringResource(R.string.signin_with_email_label),
                            textAlign = TextAlign.Center
                        )
                    }
                }

            }

            // The bottom column holds the terms, the main action button and the back-to-sign-in
            // link, kept at the foot of the screen by the outer SpaceBetween.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Terms are shown in register mode whether or not the email form is open.
                if (isForRegister) {
                    TermsAndCondition()
                }

                AnimatedVisibility(
                    visible = isGoingWithEmail,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically(),
                ) {
                    // One button serves both modes: its label and action follow isForRegister.
                    // While isSignInLoading holds, the button is disabled, which blocks repeat
                    // taps during a request.
                    CustomButton(
                        modifier = Modifier.testTag("authetication_button"),
                        isLoading = isSignInLoading,
                        enabled = !isSignInLoading,
                        text = stringResource(
                            if (isForRegister) R.string.signup_button_label else R.string.signin_button_label
                        ).uppercase(),
                        onClick = {
                            if (isForRegister) {
                                // This inner check guards against a second tap landing before
                                // recomposition disables the button. The register path does no
                                // client-side empty-field check. It relies on the manager's
                                // result, which the cause mapping below turns into messages.
                                if (!isSignInLoading) {
                                    isSignInLoading = true

                                    // Registration is launched on IO. The success branch
                                    // re-dispatches navigation to Main rather than navigating from
                                    // inside the callback.
                                    scope.launch(Dispatchers.IO) {
                                        authManagerDelegate.value.registerUser(
                                            context = context,
                                            name = name,
                                            email = email,
                                            password = password,
                                            onResult = { result ->
                                                isSignInLoading = false

                                                if (result.isSuccess) {
                                                    // Marks the clipboard-history activation preference
                                                    // as initialized after a successful registration.
                                                    // The email sign-in path sets the same flag.
                                                    prefsDelegate.set(
                                                        Keyboard.ACTIVATE_CLIPBOARD_HISTORY_PREFS_INITIALIZED,
                                                        true
                                                    )

                                                    // Shows the success toast before navigating, so the
                                                    // message stays visible across the screen change.
                                                    popUpSuccessToast(
                                                        context,
                                                        UiText.StringResource(R.string.signup_success_label)
                                                    )

                                                    // The loading flag is cleared a second time here on
                                                    // the Main dispatcher before navigating.
                                                    // Registration always goes to the dashboard,
                                                    // whatever the source.
                                                    scope.launch(Dispatchers.Main) {
                                                        isSignInLoading = false
                                                        navController.navigate("dashboard") {
                                                            popUpTo(navController.graph.startDestinationId) {
                                                                inclusive = true
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // exceptionOrNull is non-null here because the
                                                    // result failed.
                                                    val exp = result.exceptionOrNull()

                                                    // The error type is taken from the cause of a
                                                    // FirebaseException, not from the exception itself.
                                                    // If exp is not a FirebaseException or its cause
                                                    // matches no case, the else branch shows the raw
                                                    // exception text. For example, a FirebaseException
                                                    // whose cause is a WeakPasswordException yields the
                                                    // weak-password message.
                                                    when ((exp as? FirebaseException)?.cause) {
                                                        is MissingEmailException -> {
                                                            popUpErrorToast(
                                                                context,
                                                                UiText.StringResource(R.string.validation_missing_email)
                                                            )
                                                        }
                                                        is DuplicateEmailException -> {
                                                            popUpErrorToast(
                                                                context,
                                                                UiText.StringResource(R.string.validation_user_already_exist)
                                                            )
                                                        }
                                                        is FormattingException -> {
                                                            popUpErrorToast(
                                                                context,
                                                                UiText.StringResource(R.string.invalid_email)
                                                            )
                                                        }
                                                        is UndefinedNameException -> {
                                                            popUpErrorToast(
                                                                context,
                                                                UiText.StringResource(R.string.validation_missing_username)
                                                            )
                                                        }
                                                        is WeakPasswordException -> {
                                                            popUpErrorToast(
                                                                context,
                                                                UiText.StringResource(R.string.validation_weak_password)
                                                            )
                                                        }
                                                        is MissingPasswordException -> {
                                                            popUpErrorToast(
                                                                context,
                                                                UiText.StringResource(R.string.validation_missing_password)
                                                            )
                                                        }
                                                        else -> {
                                                            // Builds the message at runtime from the exception's
                                                            // string form, so this text is not localized.
                                                            popUpErrorToast(
                                                                context,
                                                                UiText.DynamicString("Unknown Error: $exp")
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        )
                                    }
                                }
                            } else {
                                // Sign-in requires both fields to be non-empty before any request.
                                // Whitespace-only input passes this check because isNotEmpty
                                // counts spaces.
                                if (email.isNotEmpty() && password.isNotEmpty()) {
                                    if (!isSignInLoading) {
                                        isSignInLoading = true
                                        // Hides the soft keyboard so the loading state and any
                                        // toast are not covered. If the controller is null,
                                        // nothing is hidden.
                                        keyboardController?.hide()
                                        // Unlike registration, sign-in is launched on Main, and
                                        // navigation in its callback is not re-dispatched.
                                        scope.launch(Dispatchers.Main) {
                                            authManagerDelegate.value.signInWithEmail(
                                                email = email,
                                                password = password,
                                                onResult = { result ->
                                                    isSignInLoading = false
                                                    if (result.isSuccess) {
                                                        // Records the sign-in through the manager with the
                                                        // "email_signin" label before navigating.
                                                        authManagerDelegate.value.trackSignIn(context, "email_signin")
                                                        prefsDelegate.set(
                                                            Keyboard.ACTIVATE_CLIPBOARD_HISTORY_PREFS_INITIALIZED,
                                                            true
                                                        )
                                                        // A source of exactly "MCPrompt" sends the user to
                                                        // the "mcprompts" route, and any other value goes to
                                                        // the dashboard. Both routes clear the back stack up
                                                        // to and including the start destination.
                                                        if (source == "MCPrompt") {
                                                            navController.navigate("mcprompts") {
                                                                popUpTo(navController.graph.startDestinationId) {
                                                                    inclusive = true
                                                                }
                                                            }
                                                        } else {
                                                            navController.navigate("dashboard") {
                                                                popUpTo(navController.graph.startDestinationId) {
                                                                    inclusive = true
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        val exp = result.exceptionOrNull()
                                                        // Checks run in order: the exception's own type
                                                        // first, then its cause for invalid credentials and
                                                        // for MalformedDataException. An
                                                        // UnknownHostException is matched only when it is
                                                        // exp itself. One wrapped as a cause falls through
                                                        // to the unknown-error message.
                                                        if (exp is FirebaseAuthInvalidUserException) {
                                                            popUpErrorToast(
                                                                context,
                                                                UiText.StringResource(R.string.validation_user_do_not_exist)
                                                            )
                                                        } else if ((exp as? FirebaseException)?.cause is FirebaseAuthInvalidCredentialsException) {
                                                            popUpErrorToast(
                                                                context,
                                                                UiText.StringResource(R.string.wrong_auth_label)
                                                            )
                                                        } else if ((exp as? FirebaseException)?.cause is MalformedDataException) {
                                                            // This cause opens the reactivate dialog instead of
                                                            // showing a toast.
                                                            reactivateDialog = true
                                                        } else {
                                                            popUpErrorToast(
                                                                context,
                                                                if (exp is UnknownHostException) {
                                                                    UiText.StringResource(R.string.failed_to_resolve_network_error)
                                                                } else {
                                                                    UiText.StringResource(R.string.unknown_error)
                                                                }
                                                            )
                                                        }
                                                    }
                                                }
                                            )
                                        }
                                    }
                                } else {
                                    // Only one message shows per tap, and email is checked first.
                                    // For example, email "" with password "x" reports the missing
                                    // email, and email "a" with password "" reports the missing
                                    // password.
                                    if (email.isEmpty()) {
                                        popUpErrorToast(
                                            context,
                                            UiText.StringResource(R.string.validation_missing_email)
                                        )
                                    } else if (password.isEmpty()) {
                                        popUpErrorToast(
                                            context,
                                            UiText.StringResource(R.string.validation_missing_password)
                                        )
                                    }
                                }
                            }
                        }
                    )
                }
                // The back link appears only in register email mode. Tapping it clears
                // isForRegister, which swaps the header, hides the name field and terms, and turns
                // the main button into sign-in. The entered email and password are kept.
                AnimatedVisibility(
                    visible = isForRegister && isGoingWithEmail,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically()
                ) {
                    TextButton(
                        modifier = Modifier
                            .testTag("back_to_sign_in")
                            .padding(8.dp),
                        onClick = {
                            isForRegisterDelegate.value = false
                        },
                        shape = RoundedCornerShape(8.dp)
                    ) {
                        // The leading phrase is a hard-coded English string joined to the
                        // localized sign-in label with a space, so only the label part follows the
                        // device language.
                        Text(
                            text = ("Already have an Account?").plus(" ").plus(stringResource(R.string.signin_button_label)),
                            textAlign = TextAlign.Center,
                            fontSize = 16.sp,
                            lineHeight = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }

        // The dialog is emitted after the outer column, outside its layout. It opens only through
        // the sign-in error handling above.
        if (reactivateDialog) {
            ReactivateDialog(onDismiss = {
                reactivateDialog = false
            }, onConfirmation = {
                scope.launch(Dispatchers.Main) {
                    // Confirming only closes the dialog, on the Main dispatcher; dismissing closes
                    // it directly.
                    reactivateDialog = false
                }
            })
        }
    }
}
