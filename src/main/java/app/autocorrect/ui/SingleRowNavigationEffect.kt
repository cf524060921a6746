/*
 * Returns a coroutine block that pops navController's back stack only when rows has exactly one
 * entry.
 */
package app.autocorrect.ui

import kotlinx.coroutines.CoroutineScope

fun singleRowNavigationEffect(
    rows: List<AutocorrectLanguageRow>,
    navController: androidx.navigation.NavController
): suspend CoroutineScope.() -> Unit = {
    if (rows.size == 1) {
        navController.popBackStack()
    }
}
