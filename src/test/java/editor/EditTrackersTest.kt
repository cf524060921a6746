package editor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The trackers the editor's composing region and auto-space rest on. */
class EditTrackersTest {
    @Test
    fun lastCommitFallsBackToAnEarlierPositionWhenTextBeforeItIsDeleted() {
        val last = LastCommitPosition(-1)
        assertEquals(5, last.applyEdit(SelectionAction.PICK, TextRange(5, 5), -1))
        assertEquals(11, last.applyEdit(SelectionAction.PICK, TextRange(11, 11), -1))
        // deleting back to 8 drops the commit at 11 and returns to the one at 5
        assertEquals(5, last.applyEdit(SelectionAction.DELETE, TextRange(8, 8), -1))
        assertEquals(-1, last.applyEdit(SelectionAction.DELETE, TextRange(2, 2), -1))
    }

    @Test
    fun autoSpaceSurvivesItsOwnCommitAndEndsOnTheNextMove() {
        val autoSpace = AutoSpaceState()
        autoSpace.reset(10, 4)
        autoSpace.onSelectionChanged(TextRange(10, 10)) // the commit's own update lands on the space
        assertTrue(autoSpace.isActive())
        assertEquals(10, autoSpace.getSpacePosition())
        autoSpace.onSelectionChanged(TextRange(3, 3)) // the user moves the cursor away
        assertFalse(autoSpace.isActive())
        assertEquals(-1, autoSpace.getSpacePosition())
    }

    @Test
    fun theTypedRunFollowsTheCursorAndHidesTextAfterAWordTypedInFrontOfAnother() {
        val run = ComposingWordTracker()
        run.onTextChanged(4, 5, 0, "a", true)
        run.onTextChanged(5, 6, 0, "b", true)
        assertEquals(4, run.clampStart(6, 0))
        assertEquals("", run.filterTextAfter(TextRange(6, 6), "word"))
        run.onSelectionChanged(TextRange(2, 2))
        assertEquals("word", run.filterTextAfter(TextRange(6, 6), "word"))
    }
}
