package com.syrono.ai.keyboard.app.setup

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.country.KeyboardStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

// The helpers SetupScreen (this package) names without imports: the keyboard's system state, the
// setup screen's local events, the action bar local and the settings paddings.

/** Whether this keyboard is enabled in, and selected as, the system's input method (via [KeyboardStatus]). */
class SystemSettings(private val context: Context) {
    fun getInputMethodIsEnabled(context: Context = this.context): Boolean = KeyboardStatus.isSyroNoEnabled(context)

    fun getInputMethodIsSelected(context: Context = this.context): Boolean = KeyboardStatus.isSyroNoSelected(context)
}

/** Events the setup screen sends and listens to within the app's process. */
sealed interface SystemEvents {
    /** The reply to [CheckIfInputMethodIsActive]. */
    data class InputMethodIsActive(val isEnabled: Boolean, val isSelected: Boolean) : SystemEvents

    data object InputMethodSubtypeChanged : SystemEvents

    /** Asks for the keyboard's state; answered at once with [InputMethodIsActive]. */
    data object CheckIfInputMethodIsActive : SystemEvents
}

@PublishedApi
internal val localSystemEvents = MutableSharedFlow<SystemEvents>(extraBufferCapacity = 16)

/** Sends [event] to the current subscribers; a [SystemEvents.CheckIfInputMethodIsActive] is answered right away. */
fun Context.sendLocalEvent(event: SystemEvents) {
    localSystemEvents.tryEmit(event)
    if (event is SystemEvents.CheckIfInputMethodIsActive) {
        val settings = SystemSettings(this)
        localSystemEvents.tryEmit(
            SystemEvents.InputMethodIsActive(settings.getInputMethodIsEnabled(this), settings.getInputMethodIsSelected(this))
        )
    }
}

/**
 * Calls [onEvent] for each event of type [T] sent from now on, until the calling coroutine (e.g. a
 * LaunchedEffect) ends. Returns at once, so several subscriptions can follow one another.
 */
suspend inline fun <reified T : SystemEvents> Context.subScribeToLocalEvent(noinline onEvent: (T) -> Unit) {
    CoroutineScope(currentCoroutineContext()).launch(start = CoroutineStart.UNDISPATCHED) {
        localSystemEvents.filterIsInstance<T>().collect { onEvent(it) }
    }
}

/** The last lifecycle event of this lifecycle while in composition (ON_ANY before the first). */
@Composable
fun Lifecycle.observeAsState(): State<Lifecycle.Event> {
    val state = remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    DisposableEffect(this) {
        val observer = LifecycleEventObserver { _, event -> state.value = event }
        addObserver(observer)
        onDispose { removeObserver(observer) }
    }
    return state
}

/** The action bar above a settings screen: whether its subheader shows, and its height in pixels. */
class ActionBarState(
    val subheaderVisible: Boolean = false,
    val MultiItemsVisibleHeight: Float = 0f,
)

/** No screen provides one yet: the default is a bar without subheader whose height is left out (0 px). */
val LocalActionBar = staticCompositionLocalOf { ActionBarState() }

/** The activity this composition runs in, or null (e.g. in a preview). */
@Composable
fun getActivity(): Activity? {
    var context: Context? = LocalContext.current
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/** The side padding of a settings grid. */
@Composable
fun Activity?.settingsHorizontalGridPadding(): Dp = 16.dp

/** The padding a settings screen's content keeps clear: the navigation bar at the bottom. */
@Composable
fun Activity?.settingsContentPadding(): PaddingValues = WindowInsets.navigationBars.asPaddingValues()
