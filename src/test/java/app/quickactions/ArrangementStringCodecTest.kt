package app.quickactions

import app.keyboard.textkey.TextKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ArrangementStringCodecTest {

    @Test
    fun storedArrangementReadsBackEqual() {
        val arrangement = QuickActionArrangement(
            ActionNode(TextKey.settings),
            listOf(ActionNode(TextKey.clipboard), TextNode("hello")),
            listOf(ActionNode(TextKey.undo)),
        )
        val text = ArrangementStringCodec.serialize(arrangement)
        assertEquals(arrangement, ArrangementStringCodec.deserialize(text))
        assertEquals(QuickActionArrangement.Default, ArrangementStringCodec.deserialize(ArrangementStringCodec.serialize(QuickActionArrangement.Default)))
    }

    @Test
    fun addMissingActionsAppendsUndoRedoThenInsertsShiftAtFour() {
        val old = QuickActionArrangement(null, listOf(ActionNode(TextKey.clipboard), ActionNode(TextKey.emoji)), emptyList())
        val updated = old.addMissingActions()!!
        assertEquals(
            listOf(ActionNode(TextKey.clipboard), ActionNode(TextKey.emoji), ActionNode(TextKey.undo), ActionNode(TextKey.shift), ActionNode(TextKey.redo)),
            updated.getDynamicActions(),
        )
        assertNull(QuickActionArrangement.Default.addMissingActions())
    }
}
