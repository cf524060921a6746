package com.syrono.ai.keyboard.app.signIn

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.body1
import com.syrono.ai.keyboard.app.apptheme.caption1
import com.syrono.ai.keyboard.app.apptheme.grey6
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.authManager
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.serverAnalytics
import com.syrono.ai.keyboard.usecases.AuthManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The sign-in screen of the route "login/{source}": sign up (name, e-mail, password) or sign in
 * (e-mail, password), Google sign-in, forgot password and skip. A deleted account found on sign-in
 * opens the reactivate dialog. [source] tells where the user came from; the subscription sources
 * lead to the plan screen after sign-in (navigateToSetupScreen) and "LOGIN_SOURCE_SUBSCRIPTION_GOOGLE"
 * starts the Google sign-in at once (startGoogleSignIn).
 */
@Composable
fun SignInScreen(source: String) {
    val context = LocalContext.current
    val navController = LocalNavController.current
    val scope = rememberCoroutineScope()
    val prefs = florisPreferenceModel()
    val authManager = context.authManager()

    val name = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val isForRegister = remember { mutableStateOf(true) }
    val isSignInLoading = remember { mutableStateOf(false) }
    val isGoogleSignInLoading = remember { mutableStateOf(false) }
    val isGoingWithGoogle = rememberSaveable { mutableStateOf(true) }
    val reactivateDialog = remember { mutableStateOf(false) }

    val googleLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        GoogleSignInResultHandler(
            scope,
            isGoogleSignInLoading.let { @Suppress("UNCHECKED_CAST") (it as MutableState<Any?>) },
            context,
            source,
            navController,
            reactivateDialog.let { @Suppress("UNCHECKED_CAST") (it as MutableState<Any?>) },
        ),
    )

    LaunchedEffect(Unit) {
        Analytics.track("viewed_login_screen", mapOf("source" to source))
        startGoogleSignIn(source, context, googleLauncher, isGoingWithGoogle, authManager)
        // Once only: a recreated screen (rotation) does not start it again.
        isGoingWithGoogle.value = false
    }

    if (reactivateDialog.value) {
        ReactivateDialog(
            onReactivate = { scope.launch(Dispatchers.IO) { reactivateAccountAndNotify(context, reactivateDialog) } },
            onDismiss = { reactivateDialog.value = false },
        )
    }

    FlorisScreen {
        title = stringResource(R.string.sign_in)
        content {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.sign_in_to_app, stringResource(R.string.app_name)),
                    modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
                    style = MaterialTheme.typography.h5,
                    textAlign = TextAlign.Center,
                )
                if (isForRegister.value) {
                    NameFieldContainer(Modifier.testTag("name_field"), name.value, { name.value = it }).invoke()
                }
                EmailFieldContainer(Modifier.testTag("email_field"), email.value, { email.value = it.trim() }).invoke()
                PasswordFieldContainer(Modifier.testTag("password_field"), password.value, { password.value = it }).invoke()
                TextButton(
                    onClick = { navController.navigate("forgotPassword?email=${email.value}") },
                    modifier = Modifier.align(Alignment.End),
                ) {
                    Text(text = stringResource(R.string.forgot_password))
                }
                Button(
                    onClick = {
                        if (!isSignInLoading.value) {
                            scope.launch {
                                submitSignIn(
                                    context, email, password, name, isForRegister, isSignInLoading,
                                    scope, navController, source, prefs, reactivateDialog,
                                )
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth().height(56.dp).testTag("submit_button"),
                    shape = RoundedCornerShape(16),
                ) {
                    if (isSignInLoading.value) {
                        CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                    } else {
                        Text(text = stringResource(if (isForRegister.value) R.string.sign_up else R.string.sign_in))
                    }
                }
                Row(
                    modifier = Modifier.padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(
                            if (isForRegister.value) R.string.already_have_an_account else R.string.don_t_have_an_account,
                        ),
                        style = caption1,
                    )
                    TextButton(onClick = { isForRegister.value = !isForRegister.value }) {
                        Text(text = stringResource(if (isForRegister.value) R.string.sign_in else R.string.create_account))
                    }
                }
                Text(text = stringResource(R.string.or), style = caption1, modifier = Modifier.padding(vertical = 8.dp))
                OutlinedButton(
                    onClick = {
                        if (!isGoogleSignInLoading.value) {
                            Analytics.track("login_started", mapOf("source" to "google"))
                            context.serverAnalytics().value.track("login_started")
                            googleLauncher.launch(AuthManager.getGoogleLoginAuth(context).signInIntent)
                        }
                    },
                    modifier = Modifier.fillMaxWidth().height(56.dp).testTag("google_button"),
                    shape = RoundedCornerShape(16),
                ) {
                    if (isGoogleSignInLoading.value) {
                        CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                    } else {
                        Text(text = stringResource(R.string.continue_with_google))
                    }
                }
                TextButton(
                    onClick = { scope.launch(Dispatchers.IO) { handleSkip(context, authManager, navController) } },
                    modifier = Modifier.padding(top = 8.dp).testTag("skip_button"),
                ) {
                    Text(text = stringResource(R.string.skip_sign_in))
                }
            }
        }
    }
}

@Composable
fun NameTextContainer(text: String, onValueChange: (String) -> Unit, modifier: Modifier) {
    SignInTextField(text, onValueChange, modifier, stringResource(R.string.name), KeyboardType.Text, false)
}

@Composable
fun EmailTextContainer(text: String, onValueChange: (String) -> Unit, modifier: Modifier) {
    SignInTextField(text, onValueChange, modifier, stringResource(R.string.email), KeyboardType.Email, false)
}

@Composable
fun PasswordTextContainer(text: String, onValueChange: (String) -> Unit, modifier: Modifier) {
    SignInTextField(text, onValueChange, modifier, stringResource(R.string.password), KeyboardType.Password, true)
}

/** One field of the form, drawn like ForgotPasswordEmailTextContainer. */
@Composable
private fun SignInTextField(
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    placeholder: String,
    keyboardType: KeyboardType,
    hidden: Boolean,
) {
    TextField(
        value = text,
        onValueChange = onValueChange,
        placeholder = { Text(text = placeholder) },
        modifier = modifier.padding(top = 12.dp).fillMaxWidth(),
        textStyle = body1,
        singleLine = true,
        visualTransformation = if (hidden) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        shape = RoundedCornerShape(8.dp),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = grey6,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        ),
    )
}

/** Asks whether a deleted account should be reactivated (opened by submitSignIn on DeletedUserError). */
@Composable
fun ReactivateDialog(onReactivate: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(text = stringResource(R.string.this_account_has_been_deleted_would_you_like_to_reactivate_it)) },
        confirmButton = {
            TextButton(onClick = onReactivate, modifier = Modifier.testTag("reactivate_button")) {
                Text(text = stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(R.string.cancel))
            }
        },
    )
}
