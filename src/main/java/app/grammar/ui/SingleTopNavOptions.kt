package app.grammar.ui

import androidx.navigation.NavOptionsBuilder

/** Navigation options that launch the destination as a single top entry. */
internal val SingleTopNavOptions: NavOptionsBuilder.() -> Unit = { launchSingleTop = true }
