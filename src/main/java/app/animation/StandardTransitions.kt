package app.animation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically

/** The enter transition AnimatedVisibility uses in a column: fade in while expanding vertically. */
fun EnterTransition.Companion.standardEnter(): EnterTransition = fadeIn() + expandVertically()

/** The matching exit: fade out while shrinking vertically. */
fun ExitTransition.Companion.standardExit(): ExitTransition = fadeOut() + shrinkVertically()
