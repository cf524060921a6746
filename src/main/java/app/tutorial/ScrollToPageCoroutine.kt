/*
 * Suspends until the pager jumps straight to the fixed target page index, without animation.
 */
package app.tutorial

import androidx.compose.foundation.pager.PagerState

internal class ScrollToPageCoroutine(
    private val pagerState: PagerState,
    private val target: Int,
) {
    suspend operator fun invoke() {
        pagerState
            .scrollToPage(target)
    }
}
