/*
 * Renders one of two input fields inside an animated visibility scope, chosen by kind: 0 shows the
 * email field and any other value shows the password field. Each field writes its own
 * MutableState, empties the other field's state on every edit, and shows the matching error from
 * errors. The test tags let tests find whichever field is shown.
 */
package app.signin2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Animated content showing the email field (kind 0) or the password field.
 */
class FieldsVisibilityContent(
    private val errors: SignInFieldErrors,
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val kind: Int,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Any kind other than 0, not just 1, takes the password branch, and after any edit at most
        // one of emailState and passwordState holds text.
        if (kind == 0) ReadOnlyTextField(
            value = emailState.value,
            onValueChange = {
                emailState.value = it
                passwordState.value = ""
            },
            modifier = Modifier.testTag(
                "email_field"
            ),
            error = errors.getEmail()
        )
        else PasswordField(
            value = passwordState.value,
            onValueChange = {
                passwordState.value = it
                emailState.value = ""
            },
            modifier = Modifier.testTag(
                "password_field"
            ),
            error = errors.getPassword()
        )
    }
}
