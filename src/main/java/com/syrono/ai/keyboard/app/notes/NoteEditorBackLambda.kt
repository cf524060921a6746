/*
 * Back handler that starts back navigation in a coroutine on the given scope. It passes the nav
 * controller and the two state/lazy pairs through to handleBackNavigation.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NoteEditorBackLambda(
    private val scope: CoroutineScope,
    private val controller: NavHostController,
    private val firstState: MutableState<Any?>,
    private val firstLazy: Lazy<*>,
    private val secondState: MutableState<Any?>,
    private val secondLazy: Lazy<*>,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        // Both classId branches do the same thing, so the id does not change behaviour, and invoke
        // returns as soon as the coroutine is launched.
        when (classId) {
            0 -> {
                scope.launch {
                    handleBackNavigation(controller, firstState, firstLazy, secondState, secondLazy)
                }
            }
            else -> {
                scope.launch {
                    handleBackNavigation(controller, firstState, firstLazy, secondState, secondLazy)
                }
            }
        }
    }
}
