/*
 * Sets the flag true; meterBar's LaunchedEffect calls this so its fill animates up from empty.
 */
package app.home

import androidx.compose.runtime.MutableState

internal suspend fun visibilityCoroutine(visible: MutableState<Boolean>) { visible.value = true }
