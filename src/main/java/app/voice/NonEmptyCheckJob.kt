package app.voice

import app.ime.ImeState

/** Tells whether the state holds any items. */
internal class NonEmptyCheckJob {
    /**
     * Only the item list is read; nothing else in the state matters.
     */
    operator fun invoke(state: ImeState): Boolean = !state.items.isEmpty()
}
