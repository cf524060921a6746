/*
 * Suspends while calling b() on the given G1_2 state, returning nothing itself.
 */
package app.subscription

import X.G1_2

private suspend fun HideModalSheetCopy(modalSheetState: G1_2) {
    modalSheetState.b()
}
