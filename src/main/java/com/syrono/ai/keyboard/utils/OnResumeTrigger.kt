/*
 * Runs a callback each time a navigation back stack entry resumes, while the calling composable
 * stays in composition.
 */
package com.syrono.ai.keyboard.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry

@Composable
fun OnResumeTrigger(
    backStackEntry: NavBackStackEntry,
    onResumeAction: () -> Unit
) {
    DisposableEffect(backStackEntry) {
        // Runs the action whenever the back stack entry is resumed
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                onResumeAction()
            }
        }
        // An observer added to an already resumed lifecycle gets the events up to the current
        // state, so the action also runs once straight away.
        backStackEntry.lifecycle.addObserver(observer)
        onDispose {
            backStackEntry.lifecycle.removeObserver(observer)
        }
    }
}
