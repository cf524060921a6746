/*
 * Renders the tutorial page at the pager's index and passes skippable on as the compact flag.
 */
package app.tutorial

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

internal class TutorialPagerLambda(
    private val pages: List<TutorialPageData>,
    private val skippable: Boolean,
) {
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int,
    ) {
        // page must be a valid index into pages, or indexing throws IndexOutOfBoundsException.
        TutorialPage(pages[page], compact = skippable)
    }
}
