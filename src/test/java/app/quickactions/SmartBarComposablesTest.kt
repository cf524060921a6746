package app.quickactions

import app.keyboard.textkey.TextKey
import org.junit.Assert.assertEquals
import org.junit.Test

class SmartBarComposablesTest {

    private val actions = listOf(ActionNode(TextKey.voiceInput), ActionNode(TextKey.undo), TextNode("hi"))

    @Test
    fun overflowKeepsEveryActionInAPlainField() {
        assertEquals(actions, SmartBarComposables.filterVisibleActions(actions, false, false))
    }

    @Test
    fun overflowDropsVoiceInputInAPasswordField() {
        assertEquals(actions.drop(1), SmartBarComposables.filterVisibleActions(actions, true, false))
    }
}
