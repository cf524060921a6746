package preference.dialog

import androidx.compose.runtime.Composable

/** The conditions a layout and a section start from: everything is enabled and shown. */
object DefaultHeaders {
    val rootItemHeader: @Composable PrefsScope.() -> Boolean = { true }
    val rootGroupHeader: @Composable PrefsScope.() -> Boolean = { true }
    val sectionItemHeader: @Composable PrefsScope.() -> Boolean = { true }
    val sectionGroupHeader: @Composable PrefsScope.() -> Boolean = { true }
}
