package app.compose.util

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import app.model.MaintainerInfo
import app.state.InstanceHolder
import app.state.InstanceRegistry
import app.state.SharedState
import app.ui.AppContent
import app.ui.auth.ForgotPasswordContent
import app.ui.auth.ForgotPasswordTopBar
import app.ui.components.AppDialog
import app.ui.components.MaintainerContactContent
import app.ui.components.PrimaryButton
import app.ui.components.SettingsItem
import app.ui.localizedContext
import app.util.isValidEmail
import app.window.Window

/**
 * Members of [ComposeHelpers] as the first commit had them, moved here unchanged: nothing in the tree calls them, and
 * the classes they use stand nowhere in the tree (app.window.Window, app.ui.components.*, app.ui.auth.ForgotPassword*,
 * app.ui.AppContent/localizedContext, app.model.MaintainerInfo, app.state.*; findNamedGroup reads kotlin-stdlib
 * internals of the regex match). The forgot-password pieces are another version of
 * com.syrono.ai.keyboard.app.signIn.ForgotPasswordScreen, which the graph routes to. This file stays out of the build.
 */
object ComposeHelpersLeftovers {

    fun drawWithWindow(modifier: Modifier, window: Window): Modifier {
        return modifier
            .drawWithContent { window.draw(this) }
            .pointerInput(window) { window.handlePointerInput(this) }
    }

    @Composable
    fun SendEmailButton(modifier: Modifier, onClick: () -> Unit, email: String, enabled: Boolean) {
        // Surrounding spaces are trimmed before validation, so a padded address still enables the
        // button.
        val canSend = enabled && isValidEmail(email.trim())
        PrimaryButton(
            text = stringResource(R.string.send_email),
            onClick = onClick,
            modifier = modifier.fillMaxWidth().height(56.dp),
            enabled = canSend
        )
    }

    @Composable
    fun MessageScaffold(email: String) {
        val navController = LocalNavController.current
        // The email argument only seeds the state the first time. isLoading uses plain remember,
        // so it resets after recreation, while the other flags survive.
        val emailState = rememberSaveable { mutableStateOf(email) }
        val isEmailSent = rememberSaveable { mutableStateOf(false) }
        val isLoading = remember { mutableStateOf(false) }
        val showError = rememberSaveable { mutableStateOf(false) }
        Scaffold(
            topBar = { ForgotPasswordTopBar(navController) },
            content = { paddingValues ->
                ForgotPasswordContent(paddingValues, emailState, showError, email, isEmailSent, navController, isLoading)
            }
        )
    }

    @Composable
    fun ProvideLocals() {
        val context = localizedContext()
        // Configuration is taken from the localized context, so resources read below it use that
        // context's locale.
        CompositionLocalProvider(
            LocalContext provides context,
            LocalConfiguration provides context.resources.configuration,
            content = { AppContent() }
        )
    }

    @Composable
    fun rememberHolder(): Window {
        return remember { Window() }
    }

    @Composable
    fun showMaintainerContact(maintainer: MaintainerInfo, modifier: Modifier = Modifier) {
        val context = LocalContext.current
        // The dialog's open state is saveable, so it survives configuration changes.
        val showDialog = rememberSaveable { mutableStateOf(false) }
        // One icon is shown per available contact method, and the item is disabled when there are
        // none.
        val icons = if (maintainer.email != null && maintainer.url != null) {
            listOf(R.drawable.ic_email, R.drawable.ic_link)
        } else if (maintainer.email != null) {
            listOf(R.drawable.ic_email)
        } else if (maintainer.url != null) {
            listOf(R.drawable.ic_link)
        } else {
            emptyList()
        }
        val clickable = maintainer.email != null || maintainer.url != null
        SettingsItem(
            title = maintainer.name,
            modifier = modifier,
            onClick = { showDialog.value = true },
            enabled = clickable,
            shape = RoundedCornerShape(4.dp),
            icons = icons
        )
        if (showDialog.value) {
            AppDialog(
                title = maintainer.name,
                onDismissRequest = { showDialog.value = false },
                content = { MaintainerContactContent(maintainer, context) }
            )
        }
    }

    fun sharedStateHolder(): InstanceHolder {
        val key = SharedState::class
        val instances = InstanceRegistry.instances
        synchronized(instances) {
            // The holder is created once per key under the map's lock, so every caller gets the
            // same SharedState.
            var holder = instances[key]
            if (holder == null) {
                holder = InstanceHolder(SharedState())
                instances[key] = holder
            }
            return holder as InstanceHolder
        }
    }

    fun findNamedGroup(groups: fc.l, name: String): MatchGroup? {
        val matcher = (groups.b as fc.m_2).a
        val start = matcher.start(name)
        val range = IntRange(start, matcher.end(name) - 1)
        // Matcher.start returns -1 for a group that took no part in the match, and that case
        // yields null. An unknown group name throws IllegalArgumentException.
        if (start >= 0) {
            return MatchGroup(matcher.group(name), range)
        }
        return null
    }
}
