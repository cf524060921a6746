package com.syrono.ai.keyboard.ime.smartbar.quickaction

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import app.quickactions.DynamicItem
import app.quickactions.SmartBarComposables
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.ime.settle
import com.syrono.ai.keyboard.ime.startKeyboard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuickActionsEditorPanelTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun draggingTheFirstActionToTheEndOfItsRowStoresTheNewOrder() {
        val (field, service) = compose.startKeyboard()
        settle()
        val before = service.prefs.smartbar.actionArrangement.get().getDynamicActions()
        val shown = SmartBarComposables.filterVisibleActions(before, false, false)
        // The row's overflow toggle, then the overflow panel's customize button.
        ToggleOverflowPanelAction.execute(service)
        compose.onNodeWithText(field.context.getString(R.string.quick_actions_overflow__customize_actions_button)).performClick()
        compose.waitForIdle()

        val grid = compose.onNode(hasScrollAction())
        grid.performScrollToKey(DynamicItem(-1))
        val title = compose.onNodeWithText(field.context.getString(R.string.quick_actions_editor__subheader_dynamic_actions))
            .fetchSemanticsNode().boundsInRoot
        val gridTop = grid.fetchSemanticsNode().boundsInRoot.top
        val y = title.bottom - gridTop + 10f
        // A long press on the first tile picks it up; it is carried to the last tile of the row.
        grid.performTouchInput { down(Offset(10f, y)) }
        compose.mainClock.advanceTimeBy(1_000)
        grid.performTouchInput { moveTo(Offset(width - 10f, y)) }
        grid.performTouchInput { up() }
        compose.onNodeWithContentDescription(field.context.getString(R.string.cd_close)).performClick()
        compose.waitForIdle()

        val after = service.prefs.smartbar.actionArrangement.get().getDynamicActions()
        assertEquals(shown[1], SmartBarComposables.filterVisibleActions(after, false, false)[0])
        assertEquals(before.toSet(), after.toSet())
        assertFalse(service.keyboardManager.activeState.actionsEditorVisible)
    }

    @Test
    fun draggingTheFirstActionOntoTheStickySlotSwapsItWithTheStickyAction() {
        val (field, service) = compose.startKeyboard()
        settle()
        val before = service.prefs.smartbar.actionArrangement.get()
        val shown = SmartBarComposables.filterVisibleActions(before.getDynamicActions(), false, false)
        ToggleOverflowPanelAction.execute(service)
        compose.onNodeWithText(field.context.getString(R.string.quick_actions_overflow__customize_actions_button)).performClick()
        compose.waitForIdle()

        val grid = compose.onNode(hasScrollAction())
        // The sticky tile (the grid's second item) at the top and a little past it, so the row's first tile below its
        // title is clear of the bottom edge, where a carried tile scrolls the grid.
        grid.performScrollToIndex(1)
        grid.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 20f) }
        val title = compose.onNodeWithText(field.context.getString(R.string.quick_actions_editor__subheader_dynamic_actions))
            .fetchSemanticsNode().boundsInRoot
        val gridTop = grid.fetchSemanticsNode().boundsInRoot.top
        // A long press on the first tile of the row picks it up; it is carried up onto the sticky tile.
        grid.performTouchInput { down(Offset(10f, title.bottom - gridTop + 10f)) }
        compose.mainClock.advanceTimeBy(1_000)
        grid.performTouchInput { moveTo(Offset(10f, title.top - gridTop - 10f)) }
        grid.performTouchInput { up() }
        compose.onNodeWithContentDescription(field.context.getString(R.string.cd_close)).performClick()
        compose.waitForIdle()

        val after = service.prefs.smartbar.actionArrangement.get()
        assertEquals(shown[0], after.getStickyAction())
        assertEquals(before.getStickyAction(), SmartBarComposables.filterVisibleActions(after.getDynamicActions(), false, false)[0])
        assertEquals((before.getDynamicActions() + before.getStickyAction()).toSet(), (after.getDynamicActions() + after.getStickyAction()).toSet())
    }
}
