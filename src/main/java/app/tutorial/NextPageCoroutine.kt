/*
 * Advances the tutorial by one page, or leaves it once the last page is shown. The page index is
 * read from the observed state, and leaving passes the navigation, preference and auth objects on
 * to leaveTutorial.
 */
package app.tutorial

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.prefs.PrefsDelegate

internal class NextPageCoroutine(
    private val tutorialData: List<TutorialPageData>,
    private val pagerState: PagerState,
    private val currentPage: State<Int>,
    private val context: Context,
    private val navController: NavController,
    private val leaving: MutableState<Boolean>,
    private val authManager: Lazy<*>,
    private val prefs: PrefsDelegate,
) {
    suspend operator fun invoke() {
        // With 5 pages, indices 0 to 3 scroll forward, and index 4, the last, leaves instead.
        if (currentPage.value < tutorialData.size - 1) {
            pagerState
                .scrollToPage(currentPage.value + 1)
        } else {
            leaveTutorial(context, navController, leaving, authManager, prefs)
        }
    }
}
